/*
 * Connects RedeemPointsActivity to its layout. The constructor finds each view by id under a root
 * view, checks its type and assigns it to the matching activity field. It also wires the Redeem
 * button's click to onViewClicked through a debouncing listener. unbind reverses this by clearing
 * the fields and the click listener, and it may run only once.
 */
package com.brivinia.luckycash.Activity.Redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.brivinia.luckycash.R;

public class RedeemPointsActivity_ViewBinding implements Unbinder {
    private RedeemPointsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button.
     */
    private View viewRedeem;

    @UiThread
    public RedeemPointsActivity_ViewBinding(RedeemPointsActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's content is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedeemPointsActivity_ViewBinding(final RedeemPointsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view is of another type; the text
        // argument names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txt_points, "field 'txtPoints'", TextView.class);
        target.adView1 = Utils.findRequiredViewAsType(source, R.id.adView1, "field 'adView1'", AdView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.adView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'adView2'", AdView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
        target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mobileEditText'", TextInputEditText.class);
        // The button is fetched as a plain View first because the same view also gets the click
        // listener below.
        view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btnRedeem' and method 'onViewClicked'");
        target.btnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
        viewRedeem = view;
        // The debouncing listener ignores a further tap that arrives in quick succession, before
        // passing the click to the activity.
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
        RedeemPointsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txtName = null;
        target.txtPoints = null;
        target.adView1 = null;
        target.llTop = null;
        target.adView2 = null;
        target.txtInfo = null;
        target.mobileEditText = null;
        target.btnRedeem = null;

        // Removing the listener drops the reference that the click handler holds to the activity.
        viewRedeem.setOnClickListener(null);
        viewRedeem = null;
    }
}
