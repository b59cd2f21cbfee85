/*
 * Launcher screen that inflates activity_main and then binds its clicks through ButterKnife, so
 * each of its two buttons starts its own screen: redeem points or the privacy policy. The bind
 * call must come after setContentView, because the generated binding finds the buttons in the
 * inflated layout.
 */
package com.brivinia.luckycash.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivinia.luckycash.Activity.PrivacyPolicy.PrivacyPolicyActivity;
import com.brivinia.luckycash.Activity.Redeem.RedeemPointsActivity;
import com.brivinia.luckycash.R;

/**
 * The launcher, also opened by push notifications: leads to the redeem and privacy policy screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_redeem_points, R.id.btn_privacy_policy})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this method, and each case starts a new activity with an
        // explicit intent. Any other id would fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_redeem_points:
                startActivity(new Intent(this, RedeemPointsActivity.class));
                break;
            case R.id.btn_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
