/*
 * Builds the about menu item and the version dialog it opens. showAboutDialog fills a two-line
 * message with the version name and a build string from readBuildInfo. readBuildInfo takes that
 * string from the first line of a raw resource and appends the server environment. If the line has
 * no usable value or reading fails, the build falls back to DEFAULT_BUILD.
 */
package com.ixtetec.secret.language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

import com.ixtetec.exception.VersionInfo;
import com.ixtetec.secret.R;
import com.ixtetec.secret.utils.TokenStore;
import com.ixtetec.secret.view.actionbar.ActionItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

/**
 * 版本信息提示框(关于对话框)
 */
public class AboutDialog {

    /**
     * MessageFormat pattern in which {0} is the version name and {1} the build string. A literal
     * apostrophe added here would have to be doubled, because MessageFormat treats single quotes
     * as quoting.
     */
    private static final String VERSION_FORMAT = "Version: {0}\nBuild: {1}";
    /**
     * Returned as is when the first line has no '=' or is missing, and kept when readLine throws.
     */
    private static final String DEFAULT_BUILD = "9999";

    public static ActionItem createAboutItem() {
        return new ActionItem(R.string.about, R.string.about, 0, new AboutClickListener());
    }

    public static void showAboutDialog(Context context) {
        MessageFormat format = new MessageFormat(VERSION_FORMAT);
        String versionName = VersionInfo.getVersionName();
        String buildInfo = readBuildInfo(context);
        String message = format.format(new Object[] { versionName, buildInfo });

        // OK has no work to do, since AlertDialog buttons dismiss the dialog themselves.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, new OkClickListener()).show();
    }

    /**
     * 读取buildInfo
     */
    private static String readBuildInfo(Context context) {
        // Seeded with the default so every path that fails to parse still returns a value.
        String build = DEFAULT_BUILD;
        Resources resources = context.getResources();
        InputStream raw = resources.openRawResource(R.raw.build);
        if (raw != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(raw));
            String line = null;
            try {
                line = reader.readLine();
                if (line != null) {
                    // Takes the text between the first and any second '=': "build=1234" splits
                    // into ["build", "1234"] and gives "1234". A line without '=' splits into one
                    // element and keeps the default.
                    String[] split = line.split("=");
                    if (split.length > 1) {
                        build = split[1];
                    }
                }
            } catch (IOException e) {
                // A failed read leaves the default build, and the Env suffix below is still
                // appended.
                build = DEFAULT_BUILD;
                e.printStackTrace();
            }
            // Close failures are only logged; the parsed build is kept.
            try {
                raw.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Runs only when the stream is non-null. With build 1234 the result reads "1234  Env="
            // followed by the server env, with two spaces before Env.
            build += "  Env=" + new TokenStore().getServerEnv();
        }
        return build;
    }
}
