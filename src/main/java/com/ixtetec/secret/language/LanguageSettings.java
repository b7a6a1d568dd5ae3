/*
 * Lets the user choose which languages their content comes in: it fetches the current list from
 * the server, shows a multi-choice dialog and submits a changed selection. loadLanguageList shows
 * a progress dialog and queues a LanguageProtocol request whose callback holds this instance, and
 * the picker, failure dialogs and submitLanguages are reached through the package-private methods
 * here. Codes travel in two forms, a server form such as zh-cn or id and a locale form such as
 * zh_CN or in, converted by normalizeLanguages and toLanguageCode. The single progressDialog field
 * is shared by showProgressDialog and dismissProgressDialog, and picker row 0 is always the All
 * entry.
 */
package com.ixtetec.secret.language;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;
import com.ixtetec.secret.SecretListActivity;
import com.ixtetec.secret.net.protocol.LanguageProtocol;
import com.ixtetec.secret.net.protocol.ProtocolHelper;
import com.ixtetec.secret.net.protocol.SettingProtocol;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.actionbar.ActionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class LanguageSettings {
    private static final int NO_ICON = 0;
    /**
     * Server code for every language; normalization drops it, and it drives the All entry and the
     * all-checked state instead.
     */
    private static final String ALL_LANGUAGES_CODE = "all";
    private static final String INDONESIAN_CODE = "id";
    /**
     * Indonesian is "id" in server codes and "in" in the locale-form codes used inside the picker.
     */
    private static final String INDONESIAN_OLD_CODE = "in";
    private static final String ZH_CN_CODE = "zh_CN";
    private static final String ZH_TW_CODE = "zh_TW";
    private static final String ZH_CN_HYPHEN_CODE = "zh-cn";
    private static final String ZH_TW_HYPHEN_CODE = "zh-tw";

    /**
     * Always offered in the picker alongside whatever the server returns; entries are in locale
     * form, so Indonesian is "in" and Simplified Chinese is zh_CN.
     */
    private static final String[] SUPPORTED_LANGUAGES = new String[] { "ar", "fr", "pt", "es", "in", "en", "zh_CN" };

    /**
     * Only the most recently shown progress dialog is kept, so showing a second one before
     * dismissing replaces the reference to the first.
     */
    private ProgressDialog progressDialog;

    /**
     * Menu entry with the same string for both text arguments and no icon; a click reaches
     * loadLanguageList through LanguageMenuClickListener.
     */
    public static ActionItem createActionBarItem() {
        return new ActionItem(R.string.secrt_list_set_language, R.string.secrt_list_set_language, NO_ICON,
            new LanguageMenuClickListener());
    }

    /**
     * Uppercases only the first character, so français becomes Français; an empty string is
     * returned unchanged so charAt(0) never runs on it.
     */
    private String capitalize(String input) {
        if (input.length() == 0) {
            return input;
        }
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }

    /**
     * Converts a picker locale back to server form: zh_CN gives zh-cn, zh_TW gives zh-tw, language
     * "in" gives id, and any other locale keeps only its language, so de_DE gives de.
     */
    private String toLanguageCode(Locale locale) {
        if (locale.toString().equalsIgnoreCase(ZH_CN_CODE)) {
            return ZH_CN_HYPHEN_CODE;
        } else if (locale.toString().equalsIgnoreCase(ZH_TW_CODE)) {
            return ZH_TW_HYPHEN_CODE;
        } else if (locale.getLanguage().equalsIgnoreCase(INDONESIAN_OLD_CODE)) {
            return INDONESIAN_CODE;
        } else {
            return locale.getLanguage();
        }
    }

    /**
     * knownLocales and knownNames are parallel arrays: a locale whose full string equals
     * knownLocales[i] gets knownNames[i], otherwise its platform name in its own language.
     */
    private String getLocaleDisplayName(Locale locale, String[] knownLocales, String[] knownNames) {
        String localeStr = locale.toString();
        for (int i = 0; i < knownLocales.length; i++) {
            if (knownLocales[i].equals(localeStr)) {
                return knownNames[i];
            }
        }
        return locale.getDisplayName(locale);
    }

    /**
     * Turns server codes into deduplicated locale-form codes: zh-cn becomes zh_CN, en-US becomes
     * en, id becomes in, and "all" or one-character codes are dropped. The result follows HashSet
     * order, not input order.
     */
    private ArrayList<String> normalizeLanguages(List<String> languages) {
        HashSet<String> set = new HashSet<String>();
        for (String language : languages) {
            if (language.equalsIgnoreCase(ZH_CN_HYPHEN_CODE) || language.equalsIgnoreCase(ZH_CN_CODE)) {
                set.add(ZH_CN_CODE);
            } else if (language.equalsIgnoreCase(ZH_TW_HYPHEN_CODE) || language.equalsIgnoreCase(ZH_TW_CODE)) {
                set.add(ZH_TW_CODE);
            } else if (!language.equalsIgnoreCase(ALL_LANGUAGES_CODE) && language.length() > 1) {
                // Keeping the first two characters folds regional variants into one language.
                String lang = language.substring(0, 2);
                if (lang.equalsIgnoreCase(INDONESIAN_CODE)) {
                    lang = INDONESIAN_OLD_CODE;
                }
                set.add(lang);
            }
        }
        return new ArrayList<String>(set);
    }

    /**
     * Not cancellable, so it stays up until dismissProgressDialog runs.
     */
    private void showProgressDialog(final Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        String message = context.getString(messageId);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Fetches the language list with no dialog and no LanguageSettings instance, handing the
     * runnables to SilentLanguageRequestCallback.
     */
    public static void requestWithCallbacks(Context context, Runnable onSuccess, Runnable onFailure) {
        SilentLanguageRequestCallback callback = new SilentLanguageRequestCallback(onSuccess, onFailure);
        LanguageProtocol languageProtocol = new LanguageProtocol(callback, ActionUtils.createRequestBundle());
        ProtocolHelper.addRequest(languageProtocol);
    }

    /**
     * Checked id 0 is the All entry and id k maps to languageOptions[k - 1]; the ids become
     * server-form codes, submitted only when they differ from languages.
     */
    void applySelectedLanguages(Context context, LocaleItem[] languageOptions, AlertDialog dialog,
                                        List<String> languages) {

        long[] checkItemIds = dialog.getListView().getCheckItemIds();
        final String[] selectedCodes;
        if (hasAllSelected(checkItemIds)) {
            selectedCodes = new String[] { ALL_LANGUAGES_CODE };
        } else {
            selectedCodes = new String[checkItemIds.length];
            for (int i = 0; i < selectedCodes.length; i++) {
                // Example: with options de, en, fr in that order, checked ids 1 and 3 give de and
                // fr.
                selectedCodes[i] = toLanguageCode(languageOptions[(int) checkItemIds[i] - 1].locale);
            }
        }
        // 检查用户是否真的改变了语言选择
        if (isSelectionChanged(languages, selectedCodes)) {
            submitLanguages(context, selectedCodes);
        }
    }

    /**
     * Both buttons get listeners bound to this instance; the positive one also receives the codes
     * that were being submitted.
     */
    void showSetLanguageFailDialog(final Context context, final String[] codes) {
        ResubmitLanguagesListener dialogListener = new ResubmitLanguagesListener(this, context, codes);
        SetLanguageCancelListener cancelListener = new SetLanguageCancelListener(this);
        new AlertDialog.Builder(context).setTitle(R.string.setting_language_fail_dialog_title)
            .setMessage(R.string.setting_language_fail_dialog_message)
            .setPositiveButton(R.string.setting_language_fail_dialog_positive, dialogListener)
            .setNegativeButton(R.string.setting_language_fail_dialog_negative, cancelListener).show();
    }

    /**
     * Keeps row 0 (All) consistent with the others: toggling it sets every row and checkedStates
     * entry to the same value, and unchecking any other row clears All. checkedStates needs one
     * slot per row, as buildCheckedStates makes.
     */
    void updateCheckedItems(boolean[] checkedStates, AlertDialog dialog,
                                            int which, boolean isChecked) {
        if (which == 0) {
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                dialog.getListView().setItemChecked(i, isChecked);
                checkedStates[i] = isChecked;
            }
        } else if (!isChecked) {
            checkedStates[0] = false;
            dialog.getListView().setItemChecked(0, false);
        }
        // The positive button is enabled only while at least one row is checked, so an empty
        // selection cannot be submitted.
        long[] checkedIds = dialog.getListView().getCheckItemIds();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(checkedIds.length != 0);
    }

    /**
     * zh_CN and zh_TW match by their full string, other locales by language alone, so en_GB counts
     * as present when en is in the set.
     */
    private boolean containsLocale(HashSet<String> target, Locale locale) {
        boolean isSpecial = locale.toString().equalsIgnoreCase(ZH_TW_CODE)
                || locale.toString().equalsIgnoreCase(ZH_CN_CODE);
        String code = isSpecial ? locale.toString() : locale.getLanguage();

        for (String code2 : target) {
            if (code2.equals(code))
                return true;
        }
        return false;
    }

    /**
     * Looks first for a new code absent from the original, then compares sizes to catch removals:
     * original en, fr against new en passes the loop but differs in length, so it counts as
     * changed. Both lists must use the same code form.
     */
    private boolean isSelectionChanged(List<String> origLangs, String[] langs) {
        for (String code : langs) {
            if (!origLangs.contains(code)) {
                return true;
            }
        }
        return (origLangs.size() != langs.length);
    }

    private boolean hasAllSelected(long[] checkedIds) {
        for (long id : checkedIds) {
            if (id == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes are sorted so variants of one language sit together; five-character codes like zh_CN
     * become language plus country, others language only. A lone language gets its native name,
     * but when neighbours share a language, such as zh_CN and zh_TW, both get full names from
     * getLocaleDisplayName so they can be told apart.
     */
    private LocaleItem[] buildLanguageOptions(Context context, List<String> languages) {
        String[] knownNames = context.getResources().getStringArray(R.array.special_locale_names);
        String[] knownLocales = context.getResources().getStringArray(R.array.special_locale_codes);
        String[] languageCodes = collectLanguageCodes(languages);
        Arrays.sort(languageCodes);
        int count = languageCodes.length;
        LocaleItem[] items = new LocaleItem[count];
        
        int itemIndex = 0;
        for (String code : languageCodes) {
            int len = code.length();
            String language = code.substring(0, 2);
            Locale locale;
            if (len == 5) { // language_COUNTRY
                String country = code.substring(3, 5);
                locale = new Locale(language, country);
            } else { // language only
                locale = new Locale(language);
            }
            if (itemIndex == 0) { // First item
                items[itemIndex++] = new LocaleItem(capitalize(locale.getDisplayLanguage(locale)), locale);
            } else if (items[itemIndex - 1].locale.getLanguage().equals(language)) {
                // Same language as the previous item: give both their distinct names
                items[itemIndex - 1].label = capitalize(getLocaleDisplayName(items[itemIndex - 1].locale, knownLocales, knownNames));
                items[itemIndex++] = new LocaleItem(capitalize(getLocaleDisplayName(locale, knownLocales, knownNames)), locale);
            } else {
                // The code zz_ZZ gets the fixed label Pseudo... instead of a platform name.
                String displayName = code.equals("zz_ZZ") ? "Pseudo..." : capitalize(locale.getDisplayLanguage(locale));
                items[itemIndex++] = new LocaleItem(displayName, locale);
            }
        }
        // Copies the filled entries into an exact-length array, then orders them by LocaleItem's
        // own comparison.
        LocaleItem[] targetItems = new LocaleItem[itemIndex];
        for (int i = 0; i < targetItems.length; i++) {
            targetItems[i] = items[i];
        }
        Arrays.sort(targetItems);
        return targetItems;
    }

    /**
     * Row 0 holds the localized All label and row i holds languageOptions[i - 1], the same mapping
     * applySelectedLanguages uses.
     */
    private String[] buildDisplayNames(Context context, LocaleItem[] languageOptions) {
        String[] names = new String[languageOptions.length + 1];
        for (int i = 0; i < names.length; i++) {
            if (i == 0) {
                names[0] = context.getString(R.string.set_language_all);
            } else {
                names[i] = languageOptions[i - 1].label;
            }
        }
        return names;
    }

    /**
     * With isAllLanguages every row, All included, is checked; otherwise All is unchecked and an
     * option is checked when its locale string, such as zh_CN, is in languages.
     */
    private boolean[] buildCheckedStates(LocaleItem[] languageOptions, String[] languages, boolean isAllLanguages) {
        boolean[] checkedStates = new boolean[languageOptions.length + 1];
        // With no saved selection, English and the device locale are preselected, for example en
        // and de_DE on a German device.
        if (languages == null || languages.length == 0) {
            languages = new String[] { "en", Locale.getDefault().toString() };
        }
        List<String> langList = Arrays.asList(languages);
        for (int i = 0; i < checkedStates.length; i++) {
            if (isAllLanguages) {
                checkedStates[i] = true;
            } else if (i == 0) {
                checkedStates[i] = false;
            } else if (langList.contains(languageOptions[i - 1].locale.toString())) {
                checkedStates[i] = true;
            } else {
                checkedStates[i] = false;
            }
        }
        return checkedStates;
    }

    /**
     * Clears the field first so a repeated call does nothing, and ignores any exception thrown by
     * dismiss.
     */
    void dismissProgressDialog(Context context) {
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * isAllLanguages is read from the raw list because normalizeLanguages drops "all"; the raw
     * languages also go unchanged to ItemSelectListener.
     */
    void showLanguagePicker(Context context, List<String> languages) {
        boolean isAllLanguages = languages.contains(ALL_LANGUAGES_CODE);
        ArrayList<String> normalizedLanguages = normalizeLanguages(languages);
        LocaleItem[] languageOptions = buildLanguageOptions(context, normalizedLanguages);
        String[] displayNames = buildDisplayNames(context, languageOptions);
        boolean[] checkedStates = buildCheckedStates(languageOptions, normalizedLanguages.toArray(new String[0]),
            isAllLanguages);
        MultiChoiceListener clickListener = new MultiChoiceListener(this, checkedStates);
        ItemSelectListener selectListener = new ItemSelectListener(this, context, languageOptions, languages);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.secrt_list_set_language).setMultiChoiceItems(
            displayNames, checkedStates, clickListener).setPositiveButton(R.string.set_language_button,
            selectListener).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows progress first, then queues a SettingProtocol request whose LanguageUpdateCallback
     * gets this instance and the codes being sent.
     */
    void submitLanguages(final Context context, final String[] selectedCodes) {
        showProgressDialog(context, R.string.setting_language_message);
        Bundle bundle = ActionUtils.createRequestBundle();
        // The server-form codes go under the same "setlanguages" key that
        // SilentLanguageRequestCallback reads from responses.
        bundle.putStringArray("setlanguages", selectedCodes);

        LanguageUpdateCallback languageUpdateCallback = new LanguageUpdateCallback(this, context, selectedCodes);
        SettingProtocol settingProtocol = new SettingProtocol(languageUpdateCallback, bundle);
        ProtocolHelper.addRequest(settingProtocol);
    }

    /**
     * Merges server languages with SUPPORTED_LANGUAGES and adds the device locale when its
     * language is not yet covered: de_DE is added on a German device, while en_US adds nothing
     * because en is always present. Devices whose language reports id are skipped.
     */
    private String[] collectLanguageCodes(List<String> languages) {
        HashSet<String> languageSet = new HashSet<String>();
        languageSet.addAll(languages);
        languageSet.addAll(Arrays.asList(SUPPORTED_LANGUAGES));
        Locale deviceLocale = Locale.getDefault();
        if (!deviceLocale.getLanguage().equalsIgnoreCase(INDONESIAN_CODE)) {
            if (!containsLocale(languageSet, deviceLocale)) {
                languageSet.add(deviceLocale.toString());
            }
        }
        return languageSet.toArray(new String[0]);
    }

    /**
     * Retry reaches loadLanguageList again through RetryClickListener; the negative button's
     * listener does nothing.
     */
    final void showGetLanguageFailDialog(final Context context) {
        DialogInterface.OnClickListener positiveListener = new RetryClickListener(this, context);
        DialogInterface.OnClickListener negativeListener = new NoOpClickListener(this);
        new AlertDialog.Builder(context).setTitle(R.string.get_language_fail_dialog_title)
            .setMessage(R.string.get_language_fail_dialog_message)
            .setPositiveButton(R.string.get_language_fail_dialog_positive, positiveListener)
            .setNegativeButton(R.string.get_language_fail_dialog_negative, negativeListener).show();
    }

    /**
     * Shows a toast, records in TokenStore that a language was chosen, and asks a
     * SecretListActivity context to reload its secrets.
     */
    final void onSetLanguageSuccess(Context context) {
        Toast.makeText(context, R.string.setting_language_success_toast, Toast.LENGTH_SHORT).show();
        TokenStore.setLanguageSelected(true);
        if (context instanceof SecretListActivity) {
            ((SecretListActivity)context).onSecretsReloadRequested();
        }
    }

    /**
     * Progress is shown before the request is queued; LanguageRequestCallback keeps this instance
     * and the context.
     */
    public void loadLanguageList(final Context context) {
        showProgressDialog(context, R.string.geting_language_list);
        LanguageRequestCallback callback = new LanguageRequestCallback(this, context);
        LanguageProtocol languageProtocol = new LanguageProtocol(callback, ActionUtils.createRequestBundle());
        ProtocolHelper.addRequest(languageProtocol);
    }

}
