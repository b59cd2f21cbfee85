/*
 * Shows the app's privacy policy page in a WebView under a toolbar. onCreate plays the slide-in
 * animation, lets the layout draw under the status bar on KitKat and later, inflates the layout
 * and binds the views. It then calls setBodyUi, which sets up the toolbar, warns when offline and
 * loads the policy URL from a string resource. Both the toolbar's up arrow and the back key close
 * the screen with the reverse slide animation. The inner WebViewClient keeps the default URL
 * handling, so links open inside this WebView rather than in another app.
 */
package com.brivinia.luckycash.Activity.PrivacyPolicy;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivinia.luckycash.R;
import com.brivinia.luckycash.Utility.Common;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            // Clearing the translucent-status flag leaves the layout flags set on the next lines
            // to decide how content sits under the status bar.
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_privacy_policy);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout; before this, toolbar and webView are null.
        ButterKnife.bind(this);
        setBodyUi();
    }

    private void setBodyUi() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The offline check only shows a Snackbar; the page load below still runs either way.
        checkInternet();
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getResources().getString(R.string.app_privacy_policy));
        // Hides the on-screen zoom buttons while keeping the pinch zoom enabled above.
        webView.getSettings().setDisplayZoomControls(false);
    }

    private void checkInternet() {
        boolean isNet = Common.getConnectivityStatus(this);
        if (!isNet) {
            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.check_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed has already applied this animation pair; the call here sets the same
        // transition again.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Setting any WebViewClient makes the WebView load navigations itself, and deferring to the
     * default keeps that behaviour.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
