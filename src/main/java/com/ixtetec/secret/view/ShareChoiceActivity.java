/*
 * Screen that posts text to Twitter or Tumblr and gets OAuth access first when none is stored. A
 * click either uses the saved token and sends the handler a message, or sends 111 and starts a
 * thread that fetches a request token and opens web authorization. That result comes back in
 * onActivityResult, which starts the matching token-exchange runnable. Network work runs on
 * background threads, while ShareHandler and runOnUiThread bring results back to the UI; twitter,
 * the request tokens and shareContent are the state they share with this activity.
 */
package com.ixtetec.secret.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtetec.secret.R;
import com.ixtetec.secret.utils.TokenStore;

import org.json.JSONObject;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Shares the "content" extra to Twitter or Tumblr. A saved token is used directly; otherwise the
 * user authorizes in ShareWebviewActivity first (request code 1 Twitter, 2 Tumblr).
 */
public class ShareChoiceActivity extends Activity implements View.OnClickListener {

    /**
     * Built in onCreate from the share settings; the access token must be set on it before
     * posting.
     */
    Twitter twitter;
    RequestToken twitterRequestToken;
    /**
     * Written on the click thread just before the authorization screen opens, so it is set when
     * the result returns.
     */
    Token tumblrRequestToken;
    final ShareHandler messageHandler = new ShareHandler(this);
    String shareContent;
    private ProgressDialog progress;

    /**
     * Settings are Java system properties "share." + name: "url" is the base URL (ending in "/")
     * of a stand-in for both services, unset for the real ones; "twitter.key", "twitter.secret",
     * "tumblr.key", "tumblr.secret" and "callback" have placeholder defaults.
     */
    static String setting(String name) {
        // With no such properties, setting("url") is null, so at returns every URL unchanged.
        return System.getProperty("share." + name, name.equals("url") ? null
                : name.equals("callback") ? "http://callback.app.example/share" : "placeholder");
    }

    /**
     * The real URL, or the same path at the stand-in when "share.url" is set.
     */
    static String at(String real) {
        String url = setting("url");
        // indexOf('/', 8) skips the scheme's two slashes and finds the one after the host; for the
        // REST base the part kept is "1.1/", so a url setting ending in "/" gives that setting
        // followed by "1.1/".
        return url == null ? real : url + real.substring(real.indexOf('/', 8) + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_choice);
        shareContent = getIntent().getStringExtra("content");
        if (getIntent().getStringExtra("title") != null) {
            setTitle(getIntent().getStringExtra("title"));
        }
        // RequestToken takes its authentication URL from twitter4j's global configuration, which
        // reads this system property once, when twitter4j is first used.
        System.setProperty("twitter4j.oauth.authenticationURL",
                at("https://api.twitter.com/oauth/authenticate"));
        twitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(setting("twitter.key"))
                .setOAuthConsumerSecret(setting("twitter.secret"))
                .setOAuthRequestTokenURL(at("https://api.twitter.com/oauth/request_token"))
                .setOAuthAccessTokenURL(at("https://api.twitter.com/oauth/access_token"))
                .setRestBaseURL(at("https://api.twitter.com/1.1/")).build()).getInstance();
        findViewById(R.id.share_twitter).setOnClickListener(this);
        findViewById(R.id.share_tumblr).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_twitter) {
            // A stored token skips authorization altogether.
            AccessToken token = TokenStore.getTwitterToken();
            if (token != null) {
                twitter.setOAuthAccessToken(token);
                messageHandler.sendEmptyMessage(333);
            } else {
                messageHandler.sendEmptyMessage(111);
                new Thread(new OAuthRequestRunnable(this)).start();
            }
        } else if (TokenStore.getTumblrToken() != null) {
            messageHandler.sendEmptyMessage(444);
        } else {
            messageHandler.sendEmptyMessage(111);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // As on the Twitter path, a failure closes the progress and is shown.
                    try {
                        OAuthService service = TumblrApi.getServiceInstance();
                        // getRequestToken is a network call; the token is kept in the field for
                        // the exchange after authorization.
                        tumblrRequestToken = service.getRequestToken();
                        Intent intent = new Intent(ShareChoiceActivity.this,
                                ShareWebviewActivity.class);
                        intent.putExtra(ShareWebviewActivity.EXTRA_TARGET_AUTH_URL,
                                service.getAuthorizationUrl(tumblrRequestToken));
                        // The result comes back in onActivityResult with request code 2, which
                        // starts the Tumblr exchange.
                        startActivityForResult(intent, 2);
                        hideProgress();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        authorizationFailed();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed web step sends 555 and starts no exchange.
        if (resultCode != RESULT_OK) {
            messageHandler.sendEmptyMessage(555);
            return;
        }
        String verifier = data.getStringExtra("oauth_verifier");
        messageHandler.sendEmptyMessage(111);
        // Request code 1 goes to Twitter, and any other code to Tumblr.
        new Thread(requestCode == 1 ? new TwitterAccessTokenRunnable(this, verifier)
                : new TumblrAccessTokenRunnable(this, verifier)).start();
    }

    void showProgress() {
        // Must run on the UI thread, since it creates a dialog.
        progress = ProgressDialog.show(this, null, getString(R.string.share_authorizing));
    }

    void hideProgress() {
        // Moved onto the UI thread whichever thread calls it, so the background threads can call
        // it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageHandler.removeMessages(222);
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * A token request or exchange failed: progress closes and 555 shows the failure.
     */
    void authorizationFailed() {
        hideProgress();
        messageHandler.sendEmptyMessage(555);
    }

    /**
     * Target 1 is Twitter, 2 Tumblr. On confirm the text is posted off the UI thread and the
     * screen closes; a failure sends 555.
     */
    void showConfirmDialog(final int target, final String content) {
        new AlertDialog.Builder(this)
                .setTitle(target == 1 ? R.string.share_twitter : R.string.share_tumblr)
                .setMessage(content)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                post(target, content);
                            }
                        }).start();
                        // finish runs at once, without waiting for the post; a later failure still
                        // sends 555 to the handler.
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    final void post(int target, String content) {
        try {
            // Twitter needs only the status text; the access token must already be set on twitter.
            if (target == 1) {
                twitter.updateStatus(content);
                return;
            }
            // Tumblr posts to a blog: the user's primary blog is named in user/info.
            Token token = TokenStore.getTumblrToken();
            OAuthService service = TumblrApi.getServiceInstance();
            OAuthRequest info = new OAuthRequest(Verb.GET,
                    at("https://api.tumblr.com/v2/user/info"));
            service.signRequest(token, info);
            // For example, a user named b posts to blog/b.tumblr.com/post.
            String blog = new JSONObject(info.send().getBody()).getJSONObject("response")
                    .getJSONObject("user").getString("name");
            OAuthRequest request = new OAuthRequest(Verb.POST,
                    at("https://api.tumblr.com/v2/blog/" + blog + ".tumblr.com/post"));
            request.addBodyParameter("type", "text");
            request.addBodyParameter("body", content);
            service.signRequest(token, request);
            if (request.send().isSuccessful()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached by a Tumblr response that is not successful or by any exception; a successful
        // post returns before this line.
        messageHandler.sendEmptyMessage(555);
    }
}
