/*
 * Fetches a Twitter OAuth request token and opens the in-app web view at its authentication URL,
 * so the user can authorize sharing.
 */
package com.ixtetec.secret.view;

import android.content.Intent;

import twitter4j.TwitterException;

class OAuthRequestRunnable implements Runnable {
    final ShareChoiceActivity activity;

    OAuthRequestRunnable(ShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A blocking network call. The token is kept on the activity for the later
            // access-token exchange in TwitterAccessTokenRunnable.
            activity.twitterRequestToken = activity.twitter.getOAuthRequestToken();
        } catch (TwitterException e) {
            e.printStackTrace();
            // No earlier token is reused: progress closes and the failure is shown.
            activity.authorizationFailed();
            return;
        }

        // With a null token no page opens and the progress is left showing.
        if (activity.twitterRequestToken != null) {
            Intent intent = new Intent(activity, ShareWebviewActivity.class);
            intent.putExtra(ShareWebviewActivity.EXTRA_TARGET_AUTH_URL,
                    activity.twitterRequestToken.getAuthenticationURL());
            // Request code 1 marks the result that comes back from the web view.
            activity.startActivityForResult(intent, 1);
            activity.hideProgress();
        }
    }
}
