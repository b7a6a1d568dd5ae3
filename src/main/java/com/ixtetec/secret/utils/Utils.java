/*
 * Static helpers: MD5 hex hashing used for phone numbers, plus checks for platform version, SIM
 * readiness, airplane mode and whether this app owns the top task.
 */
package com.ixtetec.secret.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.List;

public class Utils {

    /**
     * MD5
     */
    public static String md5(String content) {
        // Returned unchanged if hashing throws, including for null input, so callers get an empty
        // string.
        String md5 = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(content.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps negative bytes to 0-255, and single-digit values are
                // zero-padded. For example, byte 0x0a becomes "0a", so the result is always 32
                // lowercase hex characters.
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1)
                    hash.append('0');
                hash.append(hex);
            }
            md5 = hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static boolean isKitKatOrLater() {
        // Returns true on API level 19 (KitKat) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return false;
    }

    /** 是否有sim卡 */
    public static boolean isSimReady(Context context) {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // True only when the SIM state is SIM_STATE_READY.
            result = TelephonyManager.SIM_STATE_READY == tm.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the SIM state throws, callers are told a SIM is ready.
            result = true;
        }
        return result;
    }

    /**
     * 判断当前是否在飞行模式 0 - 非飞行模式 1 - 飞行模式
     *
     * @return int
     */
    public static int getAirplaneMode(Context mContext) {
        // Parses the AIRPLANE_MODE_ON setting string as an integer, which the Javadoc describes as
        // 0 or 1.
        return Integer.parseInt(Settings.System.getString(mContext
                .getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task and compares the package of its top activity with this
        // app's package.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = list.get(0);
        String name = taskInfo.topActivity.getPackageName();
        if (name.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
