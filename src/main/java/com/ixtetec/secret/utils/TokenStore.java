/*
 * Static wrapper over one SharedPreferences file. It holds login state, the hashed phone number,
 * the last list of contact hashes, a cache string, twitter4j and scribe tokens, and various UI
 * flags. A single Editor is created when the class loads. Every setter writes through it and
 * commits synchronously, so each change is saved before the call returns. Getters read the same
 * prefs and fall back to a default when a key is absent.
 */
package com.ixtetec.secret.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixtetec.exception.AppConfig;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.exception.ServerUrls;
import com.ixtetec.secret.view.SecretView;

import org.scribe.model.Token;

import twitter4j.auth.AccessToken;

public class TokenStore {
    public static final String PREFS_NAME = "com.ixtetec.secret.utils";
    public static final String NUMBER_VERIFY_PASS = "number_verify_pass";
    public static final String NUMBER_STORE_KEY = "number_store_key";
    public static final String OLD_CONTACTS_STORE_KEY = "old_contacts_store_key";
    public static final String ALL_CACHE_KEY = "all_cache_key";
    public static final String FIRST_TIME_CONTACTS_UPLOAD_DONE_KEY = "first_time_contacts_upload_done_key";
    public static final String CONTACTS_CONTENT_CHANGED_KEY = "contacts_content_changed_key";
    /**
     * Fetched from SecretApplication.getInstance() during class initialization, so the application
     * instance must exist before any TokenStore member is used.
     */
    private static SharedPreferences prefs = SecretApplication.getInstance()
            .getSharedPreferences(PREFS_NAME, 0);
    /**
     * Every setter stages its values on this one Editor and commits them before returning.
     */
    private static SharedPreferences.Editor editor = prefs.edit();

    public static void setAllCache(String cache) {
        editor.putString(ALL_CACHE_KEY, cache);
        editor.commit();
    }

    /**
     * Stores the token, secret, screen name and user ID under separate keys. getTwitterToken
     * rebuilds the token from all of these except the screen name.
     */
    public static void saveTwitterToken(AccessToken token) {
        editor.putString("twitterTokenString", token.getToken());
        editor.putString("twitterTokenSecret", token.getTokenSecret());
        editor.putString("twitterTokenScreenName", token.getScreenName());
        editor.putLong("twitterTokenUserId", token.getUserId());
        editor.commit();
    }

    /**
     * Stores the scribe Token's token and secret, which getTumblrToken reads back.
     */
    public static void saveTumblrToken(Token token) {
        editor.putString("tumblrTokenString", token.getToken());
        editor.putString("tumblrTokenSecret", token.getSecret());
        editor.commit();
    }

    /**
     * Joins the hashes with commas and drops the trailing comma, so {"a","b"} is stored as "a,b".
     * An empty array stores an empty string, which getOldContacts turns back into an empty array.
     */
    public static void setOldContacts(String[] oldContacts) {
        StringBuilder oldContactsBuilder = new StringBuilder();
        for (String number : oldContacts) {
            oldContactsBuilder.append(number);
            oldContactsBuilder.append(",");
        }
        String oldContactsToBeStored = "";
        if (oldContactsBuilder.length() > 1) {
            oldContactsToBeStored = oldContactsBuilder.toString().substring(
                    0, oldContactsBuilder.length() - 1);
        }
        editor.putString(OLD_CONTACTS_STORE_KEY, oldContactsToBeStored);
        editor.commit();
    }

    /**
     * Normalizes the number with PhoneNumberNormalizer, then stores its MD5, in the same form as
     * the hashes from getContactNumbers. A number that normalizes to empty is stored as an empty
     * string, not hashed.
     */
    public static void saveNumber(Context context, String number) {
        String processedCurrentMobileNumber = PhoneNumberNormalizer
                .toInternationalNumber(context, number);
        if (AppConfig.debugMode) {
            Log.i("secret", "phoneNumber == " + number);
            Log.i("secret", "processedCurrentMobileNumber == "
                    + processedCurrentMobileNumber);
            Log.i("secret", "Utils.md5(processedCurrentMobileNumber) == "
                    + Utils.md5(processedCurrentMobileNumber));
        }
        if (TextUtils.isEmpty(processedCurrentMobileNumber)) {
            editor.putString(NUMBER_STORE_KEY, processedCurrentMobileNumber);
        } else {
            editor.putString(NUMBER_STORE_KEY, Utils.md5(processedCurrentMobileNumber));
        }
        editor.commit();
    }

    /**
     * Returns true only after setNumberVerifyPass(true) has committed, and false by default.
     */
    public static boolean isLoggedIn() {
        return prefs.getBoolean(NUMBER_VERIFY_PASS, false);
    }

    public static void setNumberVerifyPass(boolean verifyPass) {
        editor.putBoolean(NUMBER_VERIFY_PASS, verifyPass);
        editor.commit();
    }

    /**
     * Returns what saveNumber stored: the MD5 hex of the normalized number, or an empty string.
     */
    public static String getUserName() {
        return prefs.getString(NUMBER_STORE_KEY, "");
    }

    /**
     * Unlike the other members this is an instance method, so it needs a TokenStore object.
     */
    public void setServerEnv(int env) {
        editor.putInt("ServerEnv", env).commit();
    }

    /**
     * Falls back to ServerUrls.ENV_PRODUCTION when no value is stored.
     */
    public int getServerEnv() {
        return AppConfig.debugMode ? prefs.getInt("ServerEnv", ServerUrls.ENV_PRODUCTION)
                : prefs.getInt("ServerEnv", ServerUrls.ENV_PRODUCTION);
    }

    public static void setChannelId(String channelId) {
        editor.putString("channel_id", channelId);
        editor.commit();
    }

    public static String getChannelId() {
        // Returns "0" when no channel ID has been saved.
        return prefs.getString("channel_id", "0");
    }

    public static void setLoginNumber(int loginNumber) {
        editor.putInt("LoginNumber", loginNumber);
        editor.commit();
    }

    /**
     * A stored 0 and a missing key both come back as 1, so callers never see 0.
     */
    public static int getLoginNumber() {
        int loginNumber = prefs.getInt("LoginNumber", 1);
        return loginNumber == 0 ? 1 : loginNumber;
    }

    public static int getLoginTimes() {
        return prefs.getInt("LoginTimes", 0);
    }

    /**
     * Adds one to the stored count, starting from 0 when no count is stored yet.
     */
    public static void incrementLoginTimes() {
        int loginTimes = getLoginTimes();
        loginTimes++;
        editor.putInt("LoginTimes", loginTimes);
        editor.commit();
    }

    /**
     * Returns null unless a token, a secret and a non-zero user ID are all stored. The stored
     * screen name is not passed back into the object.
     */
    public static AccessToken getTwitterToken() {
        String twitterTokenString = prefs.getString("twitterTokenString", "");
        String twitterTokenSecret = prefs.getString("twitterTokenSecret", "");
        Long twitterTokenUserId = prefs.getLong("twitterTokenUserId", 0);
        if (TextUtils.isEmpty(twitterTokenString)
                || TextUtils.isEmpty(twitterTokenSecret)
                || twitterTokenUserId == 0) {
            return null;
        } else {
            return new AccessToken(twitterTokenString, twitterTokenSecret, twitterTokenUserId);
        }
    }

    /**
     * Returns null unless both the token and the secret are non-empty.
     */
    public static Token getTumblrToken() {
        String TumblrTokenString = prefs.getString("tumblrTokenString", "");
        String TumblrTokenSecret = prefs.getString("tumblrTokenSecret", "");
        if (TextUtils.isEmpty(TumblrTokenString)
                || TextUtils.isEmpty(TumblrTokenSecret)) {
            return null;
        } else {
            return new Token(TumblrTokenString, TumblrTokenSecret);
        }
    }

    /**
     * Clears by writing empty strings and 0 rather than removing keys. getTwitterToken treats
     * these values as absent.
     */
    public static void clearTwitterToken() {
        editor.putString("twitterTokenString", "");
        editor.putString("twitterTokenSecret", "");
        editor.putString("twitterTokenScreenName", "");
        editor.putLong("twitterTokenUserId", 0);
        editor.commit();
    }

    public static void clearTumblrToken() {
        editor.putString("tumblrTokenString", "");
        editor.putString("tumblrTokenSecret", "");
        editor.commit();
    }

    public static void setCheckServerHaveLanguage(boolean checkServerHaveLanguage) {
        editor.putBoolean("CheckServerHaveLanguage", checkServerHaveLanguage);
        editor.commit();
    }

    public static boolean isCheckServerHaveLanguage() {
        // Defaults to true until a value is written.
        return prefs.getBoolean("CheckServerHaveLanguage", true);
    }

    public static void setRefreshPending(boolean forceRefresh) {
        editor.putBoolean("ForceRefresh", forceRefresh);
        editor.commit();
    }

    public static boolean isRefreshPending() {
        return prefs.getBoolean("ForceRefresh", false);
    }

    public static void setFriendHaveNewSecret(boolean havNewSecret) {
        editor.putBoolean("isFriendHaveNewSecret", havNewSecret);
        editor.commit();
    }

    public static boolean isFriendHaveNewSecret() {
        return prefs.getBoolean("isFriendHaveNewSecret", false);
    }

    public static void setFirstTime(boolean firstTime) {
        editor.putBoolean("firstTime", firstTime);
        editor.commit();
    }

    public static boolean isFirstTime() {
        // Defaults to true, so a fresh install reports a first run.
        return prefs.getBoolean("firstTime", true);
    }

    public static void setShareLink(int linkIndex) {
        editor.putInt("shareLink", linkIndex);
        editor.commit();
    }

    public static int getShareLink() {
        // Falls back to SecretView.FORMAL_SHARE_LINK when no index is stored.
        return prefs.getInt("shareLink", SecretView.FORMAL_SHARE_LINK);
    }

    public static void setRedPoint(boolean redPoint) {
        editor.putBoolean("redPoint", redPoint);
        editor.commit();
    }

    public static boolean isRedPoint() {
        return prefs.getBoolean("redPoint", false);
    }

    public static String getAllCache() {
        return prefs.getString(ALL_CACHE_KEY, "");
    }

    public static void setFirstTimeContactsUploadDone(boolean firstTimeContactsUploadDone) {
        editor.putBoolean(FIRST_TIME_CONTACTS_UPLOAD_DONE_KEY, firstTimeContactsUploadDone);
        editor.commit();
    }

    public static boolean isContactsUploaded() {
        // Reads the flag written by setFirstTimeContactsUploadDone, and is false until that is
        // set.
        return prefs.getBoolean(FIRST_TIME_CONTACTS_UPLOAD_DONE_KEY, false);
    }

    public static void setSyncNeeded(boolean contactsContentChanged) {
        editor.putBoolean(CONTACTS_CONTENT_CHANGED_KEY, contactsContentChanged);
        editor.commit();
    }

    public static boolean isSyncNeeded() {
        // Reads the flag written by setSyncNeeded, and is false until that is set.
        return prefs.getBoolean(CONTACTS_CONTENT_CHANGED_KEY, false);
    }

    public static void setDataCleared(boolean dataCleared) {
        // Chaining put and commit behaves the same as the separate calls used by the other
        // setters.
        editor.putBoolean("DataCleared", dataCleared).commit();
    }

    public static void setLanguageSelected(boolean languageSelected) {
        editor.putBoolean("LanguageSelected", languageSelected).commit();
    }

    public static void setLanguageNeedUpdate(boolean languageNeedUpdate) {
        editor.putBoolean("LanguageNeedUpdate", languageNeedUpdate).commit();
    }

    public static void setUnreadCount(int unreadCount) {
        editor.putInt("UnreadCount", unreadCount).commit();
    }

    /**
     * Reverses setOldContacts. An absent or empty value gives an empty array rather than an array
     * with one empty element.
     */
    public static String[] getOldContacts() {
        String oldContacts = prefs.getString(TokenStore.OLD_CONTACTS_STORE_KEY, "");
        String[] result = new String[] {};
        if (!TextUtils.isEmpty(oldContacts)) {
            result = oldContacts.split(",");
        }
        return result;
    }

}
