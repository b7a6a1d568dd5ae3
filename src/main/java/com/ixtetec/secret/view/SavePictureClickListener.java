/*
 * Saves the picture bytes currently held by the SecretView: with none it shows a failure toast,
 * otherwise it shows a saving dialog and runs a save task.
 */
package com.ixtetec.secret.view;

import android.view.View;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.R;

class SavePictureClickListener implements View.OnClickListener {

    final SecretView view;

    SavePictureClickListener(SecretView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // imageBytes is null until a download succeeds, and is set back to null after a failed
        // one.
        if (view.imageBytes == null) {
            view.showToast(R.string.save_picture_fail);
            return;
        }

        view.showSaveingDialog();
        ActionUtils.execute(new SavePictureTask(this, view.imageBytes));
    }
}
