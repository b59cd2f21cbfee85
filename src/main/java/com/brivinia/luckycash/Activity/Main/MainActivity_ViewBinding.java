/*
 * Attaches debouncing click listeners to MainActivity's redeem and privacy buttons, and both
 * listeners forward to onViewClicked. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be set. The two views are kept only so that unbind
 * can clear their listeners. The target field acts as the bound flag, so unbind succeeds once and
 * throws on any later call.
 */
package com.brivinia.luckycash.Activity.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivinia.luckycash.R;

/**
 * Routes clicks on MainActivity's two buttons to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View viewRedeemPoints;

    private View viewPrivacyPolicy;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time when the layout lacks this id. The text names the
        // method that needs the view, for that error.
        view = Utils.findRequiredView(source, R.id.btn_redeem_points, "method 'onViewClicked'");
        viewRedeemPoints = view;
        // The debouncing listener passes on a single click at a time, so a quick double tap does
        // not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewRedeemPoints.setOnClickListener(null);
        viewRedeemPoints = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
