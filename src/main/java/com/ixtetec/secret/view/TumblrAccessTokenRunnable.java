/*
 * Exchanges the stored Tumblr request token and the verifier from the authorization page for an
 * access token. It saves the token and asks the share handler to open the Tumblr confirm dialog.
 */
package com.ixtetec.secret.view;

import com.ixtetec.secret.utils.TokenStore;

import org.scribe.model.Token;
import org.scribe.model.Verifier;

class TumblrAccessTokenRunnable implements Runnable {
    final ShareChoiceActivity activity;
    final String verifier;

    TumblrAccessTokenRunnable(ShareChoiceActivity activity, String verifier) {
        this.activity = activity;
        this.verifier = verifier;
    }

    @Override
    public void run() {
        final Token accessToken;
        try {
            accessToken = TumblrApi.getServiceInstance().getAccessToken(
                    activity.tumblrRequestToken, new Verifier(verifier));
        } catch (RuntimeException e) {
            // A network failure or a rejected verifier: progress closes and the failure is shown.
            e.printStackTrace();
            activity.authorizationFailed();
            return;
        }

        // A null token is not saved, yet progress still closes and message 444 is still sent,
        // unlike the Twitter flow.
        if (accessToken != null) {
            TokenStore.saveTumblrToken(accessToken);
        }
        activity.hideProgress();
        // Message 444 makes ShareHandler open confirm dialog type 2 with the activity's share
        // content.
        activity.messageHandler.sendEmptyMessage(444);
    }
}
