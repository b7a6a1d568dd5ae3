package com.ixtetec.action;

import android.os.Bundle;

/**
 * A SendMessageAction that passes the secret id and comment on and ignores the result.
 */
class SilentCommentAction extends SendMessageAction {

    final ActionStarter owner;

    SilentCommentAction(ActionStarter owner, String secretId, String content) {
        super(secretId, content);
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle result, ActionResultCode resultCode) {
        // nothing to do
    }

}
