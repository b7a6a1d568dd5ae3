/*
 * Turns raw contact numbers into one international form and hashes them so they can be compared.
 * Each number is first cut down to digits and a leading plus. toInternationalNumber then rewrites
 * its prefix using the countrycode resource row chosen by the first three characters of the SIM
 * subscriber ID. That prefix and row are cached in static fields on first use. getContactNumbers
 * applies these steps to every contact number, collects the MD5 of each non-empty result, and
 * finally schedules a sync message.
 */
package com.ixtetec.secret.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.secret.ContactsMonitorService;
import com.ixtetec.secret.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PhoneNumberNormalizer {
    /**
     * Set on the first call and never re-read while the class stays loaded.
     */
    private static String currentMcc = null;
    /**
     * Matching countrycode row, kept once found. While no row matches it stays null, and the
     * lookup is retried on each call.
     */
    private static String[] countryCodes = null;
    /**
     * Single-character strings that keepDigitsAndPlus compares each input character against.
     */
    private static final String[] DIGITS = "0 1 2 3 4 5 6 7 8 9".split(" ");

    /**
     * Returns the first three characters of the subscriber ID, or an empty string when the ID is
     * null or empty.
     */
    private static String getSubscriberPrefix(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String subscriberId = tm.getSubscriberId();
        if (!TextUtils.isEmpty(subscriberId)) {
            return subscriberId.substring(0,3);
        }
        return "";
    }

    /**
     * Null, empty or under-three-character input becomes an empty string, which callers treat as
     * "skip". Otherwise the first matching rule applies. A leading plus is dropped. With a
     * three-field row, a leading field 0 is removed. With two or more fields, field 1 is prepended
     * unless the number already starts with it and has more than five characters after it. Example
     * with row {"0","44",x}: "07700" becomes "7700", "7700" becomes "447700", and "4477001234"
     * stays unchanged.
     */
    public static String toInternationalNumber(Context context,
            String nonInternationalNumber) {
        String internationalNumber = nonInternationalNumber;
        if (!TextUtils.isEmpty(internationalNumber) && internationalNumber.length() >= 3) {
            if (currentMcc == null) currentMcc = getSubscriberPrefix(context);
            if (AppConfig.debugMode) Log.i("secret", "currentMCC == " + currentMcc);
            if (countryCodes == null) {
                countryCodes = loadCountryCodes(context, currentMcc);
                // With no matching row the number is returned untouched, and the next call repeats
                // the lookup.
                if (countryCodes == null) return internationalNumber;
            }
            if (AppConfig.debugMode) {
                for (String i : countryCodes) {
                    Log.i("secret", "country code == " + i);
                }
            }
            // A number with a leading plus counts as already international and only loses the
            // plus.
            if ("+".equalsIgnoreCase(firstChar(internationalNumber))) {
                internationalNumber = internationalNumber.substring(1, internationalNumber.length());
            } else if (countryCodes.length == 3
                    && internationalNumber.startsWith(countryCodes[0].trim())) {
                internationalNumber = internationalNumber.substring(countryCodes[0].trim().length(), internationalNumber.length());
            } else if (countryCodes.length >= 2
                    && (!internationalNumber.startsWith(countryCodes[1].trim())
                    || internationalNumber.length() - countryCodes[1].length() <= 5)) {
                internationalNumber = countryCodes[1].trim() + internationalNumber;
            }
        }
        else {
            if (AppConfig.debugMode) Log.i("secret", "contactsNumber is less than 3 digits or empty");
            internationalNumber = "";
        }
        return internationalNumber;
    }

    /**
     * Copies a leading plus and every digit 0-9, in order, from the trimmed input. A plus in any
     * other position and all other characters are dropped. For example, " +1 (555) 12-3 " gives
     * "+1555123". Null or empty input gives an empty string.
     */
    public static String keepDigitsAndPlus(String input) {
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(input)) {
            String trimInput = input.trim();
            int inputLength = trimInput.length();
            for (int i = 0; i < inputLength; i++) {
                String char_i = trimInput.substring(i,i+1);
                if (i ==0&&char_i.equalsIgnoreCase("+")) {
                    sBuilder.append(char_i);
                }
                else {
                    for (String digit : DIGITS) {
                        if (char_i.equalsIgnoreCase(digit)) {
                            sBuilder.append(char_i);
                        }
                    }
                }
            }
            return sBuilder.toString();
        }
        return "";
    }

    /**
     * Queries every contact on the caller's thread. For each contact flagged as having a phone
     * number, it queries that contact's phone rows by ID. An exception in one contact's phone
     * query is printed, and the scan moves on. An exception in the outer query propagates after
     * its cursor is closed. Only when the scan completes does the handler get MSG_SYNC one second
     * later.
     */
    public static String[] getContactNumbers(Context context, Handler handler) {
        Cursor cursor = null;
        ArrayList<String> contactNumberListMd5 = new ArrayList<String>();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor
                            .getColumnIndex(BaseColumns._ID));
                    String has_phone_number = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // The flag is read as text and parsed. Only the value 1 triggers the
                    // per-contact phone query.
                    if (Integer.parseInt(has_phone_number) == 1) {
                        Cursor pCur = null;
                        try {
                            pCur = context.getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + id, null, null);
                            while (pCur != null && pCur.moveToNext()) {
                                String phoneNo = pCur.getString(pCur
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Formatting is stripped first so that the plus check in
                                // toInternationalNumber sees the real first character.
                                phoneNo = keepDigitsAndPlus(phoneNo);
                                phoneNo = phoneNo.trim();
                                phoneNo = toInternationalNumber(context,
                                        phoneNo);
                                // Numbers that normalized to empty are dropped rather than hashed.
                                if (!TextUtils.isEmpty(phoneNo)) {
                                    if (AppConfig.debugMode) Log.i("secret", "numberAfterProcessing == " + phoneNo);
                                    String md5Number = Utils.md5(phoneNo);
                                    contactNumberListMd5.add(md5Number);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (pCur != null) {
                                pCur.close();
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        int arrayListSize = contactNumberListMd5.size();
        if (AppConfig.debugMode) Log.i("secret", "number of contacts == " + arrayListSize);
        String[] MD5NumberToBeReturned = new String[arrayListSize];
        for (int i = 0; i < arrayListSize; i++) {
            MD5NumberToBeReturned[i] = contactNumberListMd5.get(i);
            if (AppConfig.debugMode) {
                Log.i("secret", "MD5 == " + MD5NumberToBeReturned[i]);
            }
        }
        handler.sendEmptyMessageDelayed(ContactsMonitorService.MSG_SYNC, 1000L);
        return MD5NumberToBeReturned;
    }

    /**
     * Expects a non-empty string. toInternationalNumber calls this only after its length check.
     */
    private static String firstChar(String src) {
        return src.substring(0,1);
    }

    /**
     * Reads the countrycode resource line by line, splitting on commas and trimming each field.
     * For lines of one, two or three fields, the last field is compared with mcc. Lines with any
     * other field count are ignored. The last matching line wins. Null is returned if nothing
     * matched. On an IOException, the error is printed and whatever matched so far is returned.
     */
    private static String[] loadCountryCodes(Context c, String mcc) {
        String[] CCode = null;
        try {
            InputStream ins = c.getResources().openRawResource(
                    R.raw.countrycode);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    ins, "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                String[] split = line.split(",");
                int splitLength = split.length;
                String[] result = new String[splitLength];
                for (int index = 0; index < splitLength; index++) {
                    result[index] = split[index].trim();
                }
                if (splitLength == 3) {
                    if (!mcc.equals(result[2])) {
                        result = null;
                    }
                } else if (splitLength == 2) {
                    if (!mcc.equals(result[1])) {
                        result = null;
                    }
                } else if (splitLength == 1) {
                    if (!mcc.equals(result[0])) {
                        result = null;
                    }
                } else {
                    result = null;
                }
                if (result != null) {
                    CCode = result;
                }
            }
            reader.close();
            ins.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return CCode;
    }
}
