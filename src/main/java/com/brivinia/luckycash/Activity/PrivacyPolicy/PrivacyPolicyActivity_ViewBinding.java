/*
 * Assigns PrivacyPolicyActivity's webView and toolbar fields from its layout, and binding fails if
 * either id is missing or is not of the requested view type. The one-argument form searches the
 * window's decor view, so setContentView must already have run. unbind nulls both fields again.
 */
package com.brivinia.luckycash.Activity.PrivacyPolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivinia.luckycash.R;

/**
 * Binds PrivacyPolicyActivity's annotated fields to their views.
 */
public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable so its fields can still be cleared after
        // this.target is nulled. A null target means unbind already ran.
        PrivacyPolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.toolbar = null;
    }
}
