/*
 * Language entry that pairs a display label with its locale. Items compare by label, and toString
 * returns the label, so sorting and any rendering that uses toString both work on the label text.
 */
package com.ixtetec.secret.language;

import java.text.Collator;
import java.util.Locale;

class LocaleItem implements Comparable {
    /**
     * Collator for the default locale, taken once when the class loads, so ordering follows
     * locale-aware rules rather than char codes.
     */
    private static final Collator COLLATOR = Collator.getInstance();
    String label;
    Locale locale;

    public LocaleItem(String label, Locale locale) {
        this.label = label;
        this.locale = locale;
    }

    public int compareLabel(LocaleItem another) {
        return COLLATOR.compare(this.label, another.label);
    }

    @Override
    public int compareTo(Object another) {
        // Raw Comparable: comparing with anything that is not a LocaleItem throws
        // ClassCastException.
        return compareLabel((LocaleItem) another);
    }

    @Override
    public String toString() {
        return label;
    }
}
