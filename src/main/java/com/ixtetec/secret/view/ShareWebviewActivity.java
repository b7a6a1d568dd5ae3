/*
 * A WebView screen that loads the URL given in its starting intent and checks every navigation.
 * The first URL that begins with the "callback" setting ends the activity, with the verifier read
 * from that URL's query string. Any other URL is left for the WebView to load itself.
 */
package com.ixtetec.secret.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an OAuth authorization page. When the page goes to the callback it returns RESULT_OK
 * with the "oauth_verifier" extra, or RESULT_CANCELED when the callback carries none (refused);
 * back also returns RESULT_CANCELED.
 */
public class ShareWebviewActivity extends Activity {

    public static final String EXTRA_TARGET_AUTH_URL = "target_auth_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(ShareChoiceActivity.setting("callback"))) {
                    // Returning false lets the WebView follow the link as usual, so only the
                    // callback is intercepted.
                    return false;
                }
                String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                // For example, a callback URL ending "?oauth_token=a&oauth_verifier=v" gives
                // RESULT_OK with extra "v". The extra is put even when the verifier is null.
                setResult(verifier == null ? RESULT_CANCELED : RESULT_OK,
                        new Intent().putExtra("oauth_verifier", verifier));
                finish();
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_TARGET_AUTH_URL));
    }
}
