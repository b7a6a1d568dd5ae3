/*
 * Gives each thread its own SimpleDateFormat with a date-only pattern; CommentAdapter compares
 * strings from it to test whether two times fall on the same day.
 */
package com.ixtetec.secret;

import java.text.SimpleDateFormat;

class DayFormatHolder extends ThreadLocal {
    final CommentAdapter owner;

    DayFormatHolder(CommentAdapter owner) {
        this.owner = owner;
    }
    protected SimpleDateFormat newFormat() {
        // Built lazily, once per thread, on that thread's first get().
        return new SimpleDateFormat("yyyy-MM-dd");
    }
    @Override
    protected  Object initialValue() {
        return newFormat();
    }
}
