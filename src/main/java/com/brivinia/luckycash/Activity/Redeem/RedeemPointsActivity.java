/*
 * Lets the user redeem their points to a mobile number and shows their balance and redeem
 * threshold, with two banner ads. On create it requests the user details; each reply comes back
 * through onSuccess, which picks its branch by the request tag (USERDETAILS or REDEEMPOINTS).
 * Tapping Redeem runs redeemValidation and, if that passes, sends a redeem request for the whole
 * current balance. A successful redeem shows a dialog, saves the new balance to preferences and
 * updates the labels, and the points fields take the new values when OK is tapped. The isClick
 * flag stops a second redeem request while one is in flight.
 */
package com.brivinia.luckycash.Activity.Redeem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.brivinia.luckycash.Model.RedeemRequestModel;
import com.brivinia.luckycash.Model.UserDetailsModel;
import com.brivinia.luckycash.R;
import com.brivinia.luckycash.ServerRequest.BaseRequestData;
import com.brivinia.luckycash.ServerRequest.RequestedServiceDataModel;
import com.brivinia.luckycash.ServerRequest.ResponseDelegate;
import com.brivinia.luckycash.ServerRequest.ResponseType;
import com.brivinia.luckycash.Utility.Common;

public class RedeemPointsActivity extends AppCompatActivity implements ResponseDelegate {
    /**
     * Assigned in onCreate; it refers to this activity.
     */
    Context activity;
    /**
     * Holds the last parsed user-detail reply.
     */
    private UserDetailsModel userDetailsModel;
    /**
     * Holds the last parsed redeem reply; the success dialog's OK handler reads it later.
     */
    private RedeemRequestModel redeemRequestModel;
    /**
     * These two fields are filled from the USERDETAILS reply and refreshed after a successful
     * redeem. They hold 0 until then.
     */
    int redeempointslimit;
    int points;
    /**
     * Each request method replaces this with a new instance, so the field only ever refers to the
     * latest request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_points)
    TextView txtPoints;
    @BindView(R.id.mobile_edit_text)
    TextInputEditText mobileEditText;
    @BindView(R.id.btn_redeem)
    Button btnRedeem;
    @BindView(R.id.adView1)
    AdView adView1;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.adView2)
    AdView adView2;
    @BindView(R.id.txt_info)
    TextView txtInfo;
    /**
     * Set true only by a passed validation. It is cleared by a failed validation, by having no
     * connection when sending, and by any success or failure reply.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_reedeem_points);
        ButterKnife.bind(this);
        // Unlike the privacy screen, the window flags are set here after the layout is inflated
        // and bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        activity = RedeemPointsActivity.this;
        setBodyUi();
    }

    /**
     * Checks run in order and the first failure wins. The number is trimmed and needs at least 10
     * characters, so " 98765 " (5 characters) is rejected. Then the balance must reach the limit:
     * points 40 with a limit of 50 shows the warning dialog, while points 50 with a limit of 50
     * passes.
     */
    private boolean redeemValidation() {
        if (mobileEditText.getText().toString().trim().length() < 10) {
            mobileEditText.setError("Please enter a valid mobile number");
            mobileEditText.requestFocus();
            isClick = false;
            return false;
        } else if (points < redeempointslimit) {
            showCustomDialog();
            isClick = false;
            return false;
        } else {
            isClick = true;
            return true;
        }
    }

    private void setBodyUi() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Redeem Points");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The reply arrives later, through onSuccess, and fills points and redeempointslimit.
        serverRequestForUserDetail();
        try {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            // A single request object is shared by both banners.
            final AdRequest adRequest = new AdRequest.Builder().build();
            if (adRequest != null)
                adView1.loadAd(adRequest);
            // Every callback is empty, so ad load results and clicks have no effect on the screen.
            adView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            if (adRequest != null)
                adView2.loadAd(adRequest);
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The banners are paused before the activity's own pause. Because this is an else-if,
        // adView2 is handled only when adView1 is null.
        if (adView1 != null) {
            adView1.pause();
        } else if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The same else-if choice applies here: the banners resume before the activity's own
        // resume.
        if (adView1 != null) {
            adView1.resume();
        } else if (adView2 != null) {
            adView2.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Each banner is checked on its own here, so both are destroyed when they are bound.
        if (adView1 != null) {
            adView1.destroy();
        }
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_redeem)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_redeem:
                // isClick stays true from a passed validation until the redeem reply arrives, so
                // further taps send nothing meanwhile.
                if (!isClick && redeemValidation()) {
                    // The whole balance is requested, sent as text; a balance of 120 becomes
                    // "120".
                    serverRequestForRedeemPoints("paytm", mobileEditText.getText().toString(), String.valueOf(points));
                }
                break;
        }
    }

    private void serverRequestForRedeemPoints(String type, String mobile, String requestpoints) {
        if (Common.getConnectivityStatus(RedeemPointsActivity.this)) {
            String baseurl = getResources().getString(R.string.app_api_base_url);
            // Each call replaces requestedServiceDataModel. Tag REDEEMPOINTS routes the reply to the
            // redeem branch of onSuccess.
            requestedServiceDataModel = new RequestedServiceDataModel(baseurl, RedeemPointsActivity.this, RedeemPointsActivity.this);
            // The request settings are filled in before execute, which sends the request using
            // them.
            BaseRequestData baseRequestData = new BaseRequestData();
            baseRequestData.setWebservice("reedemrequest");
            baseRequestData.setTag(ResponseType.REDEEMPOINTS);
            baseRequestData.setServiceType(2);
            requestedServiceDataModel.setWebServiceType("");
            requestedServiceDataModel.putQurry("type", type);
            requestedServiceDataModel.putQurry("mobile", mobile);
            requestedServiceDataModel.putQurry("requestpoints", requestpoints);
            requestedServiceDataModel.setUser("luckycash");
            requestedServiceDataModel.setBaseRequestData(baseRequestData);
            requestedServiceDataModel.execute();
        } else {
            // Clears the flag because nothing was sent, so the user can tap Redeem again once they
            // are back online.
            isClick = false;
            Common.showToast(this, "Please check your internet connection.");
        }
    }

    private void serverRequestForUserDetail() {
        if (Common.getConnectivityStatus(this)) {
            String baseurl = getResources().getString(R.string.app_api_base_url);
            // Tag USERDETAILS routes the reply to the user-detail branch of onSuccess.
            requestedServiceDataModel = new RequestedServiceDataModel(baseurl, this, this);
            BaseRequestData baseRequestData = new BaseRequestData();
            baseRequestData.setWebservice("userdetail");
            baseRequestData.setTag(ResponseType.USERDETAILS);
            baseRequestData.setServiceType(1);
            requestedServiceDataModel.setWebServiceType("");
            requestedServiceDataModel.setUser("luckycash");
            requestedServiceDataModel.setBaseRequestData(baseRequestData);
            requestedServiceDataModel.execute();
        } else
            Common.showToast(this, "Please check your internet connection.");
    }

    @Override
    public void onSuccess(String msg, BaseRequestData baseRequestData) {
        // The tag set when the request was built decides which branch parses the reply.
        switch (baseRequestData.getTag()) {
            case ResponseType.REDEEMPOINTS:
                // Clears the flag on any redeem reply, success or not, so Redeem can be tapped
                // again.
                isClick = false;
                // The status test is case-insensitive, so "SUCCESS" counts as success too.
                redeemRequestModel = new Gson().fromJson(msg, RedeemRequestModel.class);
                if (redeemRequestModel.getStatus().equalsIgnoreCase("success")) {
                    if (redeemRequestModel.getData() != null) {
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(RedeemPointsActivity.this).inflate(R.layout.success_dialog, viewGroup, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(RedeemPointsActivity.this);
                        final Button okButton = dialogView.findViewById(R.id.buttonOk);
                        TextView msg1 = dialogView.findViewById(R.id.txt);
                        TextView txt = dialogView.findViewById(R.id.txt_msg);
                        txt.setText("Congratulations!");
                        msg1.setText(redeemRequestModel.getMessage());
                        // The dialog can't be cancelled, so it closes only through OK, which also
                        // updates the points fields.
                        builder.setCancelable(false);
                        builder.setView(dialogView);
                        final AlertDialog dailog = builder.create();
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Until OK is tapped, points and redeempointslimit keep their
                                // values from before the redeem, even though the labels below show
                                // the new balance right away.
                                points = 0;
                                redeempointslimit = 0;
                                // parseInt throws NumberFormatException if the balance or limit is
                                // not a plain integer.
                                points = Integer.parseInt(redeemRequestModel.getData().getBalance());
                                redeempointslimit = Integer.parseInt(redeemRequestModel.getData().getLimit());
                                dailog.dismiss();
                            }
                        });
                        dailog.show();
                        // Saves the new balance as text under the "total_points" key.
                        Common.SetPreferences(RedeemPointsActivity.this, "total_points", redeemRequestModel.getData().getBalance());
                        txtPoints.setText("Points : " + redeemRequestModel.getData().getBalance());
                        // With a limit of "500", this reads "You can Redeem Your Points After 500
                        // points".
                        txtInfo.setText("You can Redeem Your Points After " + redeemRequestModel.getData().getLimit() + " points");
                    }
                } else
                    showCustomDialogError();
                break;
            case ResponseType.USERDETAILS:
                userDetailsModel = new Gson().fromJson(msg, UserDetailsModel.class);
                if (userDetailsModel.getStatus().equalsIgnoreCase("success")) {
                    if (userDetailsModel.getData() != null) {
                        // These two values feed redeemValidation; a non-numeric balance or limit
                        // makes parseInt throw here.
                        points = Integer.parseInt(userDetailsModel.getData().getBalance());
                        redeempointslimit = Integer.parseInt(userDetailsModel.getData().getLimit());
                        txtName.setText(userDetailsModel.getData().getName());
                        txtPoints.setText("Points : " + userDetailsModel.getData().getBalance());
                        txtInfo.setText("You can Redeem Your Points After " + userDetailsModel.getData().getLimit() + " points");
                    }
                } else
                    showCustomDialogError();
                break;
        }
    }

    /**
     * A failure reply only lets Redeem be tapped again; the user sees no message.
     */
    @Override
    public void onFailure(String msg, BaseRequestData baseRequestData) {
        isClick = false;
    }

    @Override
    public void onNoNetwork(String msg, BaseRequestData baseRequestData) {
    }

    /**
     * Shown when validation finds the balance below the limit. It can't be cancelled, so only OK
     * closes it.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(RedeemPointsActivity.this).inflate(R.layout.warning_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(RedeemPointsActivity.this);
        final Button okButton = dialogView.findViewById(R.id.buttonOk);
        TextView msg = dialogView.findViewById(R.id.txt);
        TextView txt = dialogView.findViewById(R.id.txt_msg);
        txt.setText("WARNING!");
        msg.setText("You do not have enough points to redeem at this moment please collect some more!");
        builder.setCancelable(false);
        builder.setView(dialogView);
        final AlertDialog dailog = builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
        dailog.show();
    }

    /**
     * Shown for a non-success status on either request type, and built the same way as the warning
     * dialog but with the error layout.
     */
    private void showCustomDialogError() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(RedeemPointsActivity.this).inflate(R.layout.error_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(RedeemPointsActivity.this);
        final Button okButton = dialogView.findViewById(R.id.buttonOk);
        TextView msg = dialogView.findViewById(R.id.txt);
        TextView txt = dialogView.findViewById(R.id.txt_msg);
        txt.setText("Something Went Wrong!");
        msg.setText("Try to fix it as soon as possible");
        builder.setCancelable(false);
        builder.setView(dialogView);
        final AlertDialog dailog = builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
        dailog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed already applies this animation; the call here repeats it.
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
