/*
 * Assembles a feedback mail on the device and hands it to ErrorMailer in one pass. The subject
 * names the app version, the Android release and the phone model, and the body starts with a
 * localized explanation string. Logs come from a systemSecret folder on external storage, and the
 * app's Provider_DB database file is attached when it exists.
 */
package com.ixtetec.action;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ixtetec.exception.ErrorMailer;
import com.ixtetec.exception.SecretApplication;
import com.ixtetec.exception.VersionInfo;
import com.ixtetec.secret.R;

import java.io.File;

/**
 * Builds an issue report through ErrorMailer.
 */
public class FeedbackAction extends Action {

    private Context context;

    public FeedbackAction(Context context) {
        this.context = context;
    }

    @Override
    protected void execute() {
        String logdir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/systemSecret/";
        ErrorMailer mailer = new ErrorMailer(context);
        mailer.setLogDir(logdir);
        mailer.setSubject("Issue report(version:" + VersionInfo.getVersionName() + "、Android version:" + Build.VERSION.RELEASE + "、Phone Model:" + Build.MODEL + ")");

        mailer.appendLog(SecretApplication.getInstance().getString(R.string.feed_back_file_explain));

        File db_file = context.getDatabasePath("Provider_DB");
        // getDatabasePath only builds a path, so this check keeps a device that never created the
        // database from attaching a file that is not there.
        if (db_file.exists()) {
            mailer.addFile(db_file.getPath(), "");
        }
        mailer.setEmail("feedback@mail.example");
        mailer.sendReport();

    }

    /**
     * There is nothing to cancel, because execute hands the report off in one call.
     */
    @Override
    protected void cancel() {
    }

}
