/*
 * Save action for picture bytes whose completion closes the saving dialog and shows a toast with
 * either the saved file path or a failure message.
 */
package com.ixtetec.secret.view;

import com.ixtetec.action.SaveImageAction;
import com.ixtetec.secret.R;

class SavePictureTask extends SaveImageAction {
    final SavePictureClickListener owner;

    SavePictureTask(SavePictureClickListener owner, byte[] imageBytes) {
        super(imageBytes);
        this.owner = owner;
    }

    @Override
    public void onSaved(boolean result, String localPath) {
        owner.view.dissmissSavingDialog();
        // The local path is formatted into the success text, so the toast tells where the picture
        // was saved.
        String message = result ? owner.view.getResources().getString(R.string.save_picture_success, localPath)
                : owner.view.getResources().getString(R.string.save_picture_fail);
        owner.view.showToast(message);

        // Only a successful save records the analytics event.
        if (result) {
            owner.view.addFlurry("SavePictureSuccess");
        }
    }
}
