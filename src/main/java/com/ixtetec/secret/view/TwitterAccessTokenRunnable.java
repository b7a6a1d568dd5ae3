/*
 * Exchanges the Twitter request token fetched by OAuthRequestRunnable and the verifier for an
 * access token. It saves the token, installs it on the activity's Twitter client and signals 333
 * to open the Twitter confirm dialog.
 */
package com.ixtetec.secret.view;

import com.ixtetec.secret.utils.TokenStore;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class TwitterAccessTokenRunnable implements Runnable {
    final ShareChoiceActivity activity;

    final String verifier;

    TwitterAccessTokenRunnable(ShareChoiceActivity activity, String verifier) {
        this.activity = activity;
        this.verifier = verifier;
    }

    @Override
    public void run() {
        AccessToken accessToken = null;
        try {
            accessToken = activity.twitter.getOAuthAccessToken(activity.twitterRequestToken,
                    verifier);
        } catch (TwitterException e) {
            // The exchange failed: progress closes and the failure is shown.
            e.printStackTrace();
            activity.authorizationFailed();
            return;
        }

        // With a null token nothing further happens, and the progress stays showing.
        if (accessToken != null) {
            TokenStore.saveTwitterToken(accessToken);
            // Installing the token on the shared client lets later calls on the same instance act
            // as the authorized user.
            activity.twitter.setOAuthAccessToken(accessToken);
            activity.hideProgress();
            activity.messageHandler.sendEmptyMessage(333);
        }
    }
}
