/*
 * Shows the agreement page in a WebView with no title bar, and uses the launching intent to decide
 * whether a back button appears. The region code picks either the Chinese-language asset page or
 * the default one. The intent's mode extra either hides the button or wires it to a
 * BackButtonListener that finishes this activity.
 */
package com.ixtetec.secret.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.ixtetec.exception.AppUtils;
import com.ixtetec.secret.R;

public class Disclaimer extends Activity {
    public static final String EXTRA_MODE = "mode";
    public static final int MODE_HIDE_BUTTON = 0x7d;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        WebView webview = findViewById(R.id.disclaimer_webview);
        if (AppUtils.getRegionCode().equals("31")) {
            webview.loadUrl("file:///android_asset/agreement_zh.htm");
        } else {
            webview.loadUrl("file:///android_asset/agreement.htm");
        }
        Button button = findViewById(R.id.button_back);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, mode stays 0, which differs from MODE_HIDE_BUTTON, so the button
        // stays visible. Extras that lack the mode key yield MODE_HIDE_BUTTON, which hides the
        // button.
        int mode = 0;
        if (extras != null) {
            mode = extras.getInt(EXTRA_MODE, MODE_HIDE_BUTTON);
        }
        switch (mode) {
        case MODE_HIDE_BUTTON:
            button.setVisibility(View.GONE);
            break;
        default:
            button.setOnClickListener(new BackButtonListener(this));
            break;
        }
    }

}
