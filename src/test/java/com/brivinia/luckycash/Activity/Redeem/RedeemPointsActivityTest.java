/*
 * Robolectric tests of the redeem screen against a MockWebServer. They cover loading user details,
 * redeeming the whole balance, ignoring a second tap while a redeem is in flight, releasing both
 * ad banners on destroy, local validation, the error dialog, and the offline toast. Each reply is
 * queued before the action that sends its request, and takeRequest confirms what went out.
 * Idle.until then runs the main looper until okhttp's reply has reached the views or a dialog.
 */
package com.brivinia.luckycash.Activity.Redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivinia.luckycash.Idle;
import com.brivinia.luckycash.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The screen talks to app_api_base_url, so the server stands on its port.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemPointsActivityTest {
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // A fixed port instead of a random one, so each test fails at start if port 8080 is
        // already in use.
        server.start(8080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Queues a userdetail reply with the given balance and limit, then creates the screen and
     * checks that onCreate sent GET /userdetail?user=luckycash. It returns only after the name
     * "Asha" is shown, which means the reply was handled.
     */
    private RedeemPointsActivity open(String balance, String limit) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"data\":{\"name\":\"Asha\",\"balance\":\""
                + balance + "\",\"limit\":\"" + limit + "\"}}"));
        final RedeemPointsActivity activity = Robolectric.setupActivity(RedeemPointsActivity.class);
        // Blocks until the request made in onCreate reaches the server.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/userdetail?user=luckycash", request.getPath());
        Idle.until(() -> text(activity, R.id.txt_name).equals("Asha"));
        return activity;
    }

    private static String text(RedeemPointsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types the number and taps Redeem, then runs the main looper so any dialog or toast from
     * local checks already shows.
     */
    private static void redeem(RedeemPointsActivity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.mobile_edit_text)).setText(mobile);
        activity.findViewById(R.id.btn_redeem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads text from the most recently shown dialog, which is how each outcome dialog is
     * identified.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserDetailsAndRedeemsTheBalance() throws Exception {
        final RedeemPointsActivity activity = open("500", "100");
        // Balance "500" and limit "100" from the reply are formatted into the two labels.
        assertEquals("Points : 500", text(activity, R.id.txt_points));
        assertEquals("You can Redeem Your Points After 100 points", text(activity, R.id.txt_info));

        // The redeem reply reports a new balance of "0" with the limit still "100".
        server.enqueue(new MockResponse().setBody("{\"status\":\"success\",\"message\":\"Request received\","
                + "\"data\":{\"balance\":\"0\",\"limit\":\"100\"}}"));
        redeem(activity, "9876543210");
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The request carries every value in its query: type paytm, the typed mobile number, and
        // requestpoints equal to the whole balance of 500.
        assertTrue(request.getPath(), request.getPath().startsWith("/reedemrequest?"));
        assertEquals("paytm", request.getRequestUrl().queryParameter("type"));
        assertEquals("9876543210", request.getRequestUrl().queryParameter("mobile"));
        assertEquals("500", request.getRequestUrl().queryParameter("requestpoints"));
        // The reply is handled once the points label shows the new balance.
        Idle.until(() -> text(activity, R.id.txt_points).equals("Points : 0"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Congratulations!", dialogText(R.id.txt_msg));
        assertEquals("Request received", dialogText(R.id.txt));
        // The new balance is also stored in shared preferences under total_points.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString("total_points", null));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());

        // OK took the new balance of 0, which is below the limit now.
        redeem(activity, "9876543210");
        // With balance 0 below limit 100, the warning dialog comes from a local check. The server
        // still counts only 2 requests, the userdetail and the first redeem.
        assertEquals("WARNING!", dialogText(R.id.txt_msg));
        assertEquals(2, server.getRequestCount());

        // Navigating up is handled and finishes the screen.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondTapBeforeTheReplySendsNothing() throws Exception {
        final RedeemPointsActivity activity = open("500", "100");
        // The first reply is delayed one second, so the second tap lands while the redeem is still
        // in flight. The second reply is kept for the tap that follows.
        server.enqueue(new MockResponse().setBody("{\"status\":\"failed\"}").setBodyDelay(1, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("{\"status\":\"failed\"}"));
        redeem(activity, "9876543210");
        redeem(activity, "9876543210");
        server.takeRequest();
        // No second request arrives within 500 ms, so the tap made during the wait sent nothing.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        // The reply lets Redeem send again.
        Idle.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        redeem(activity, "9876543210");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }

    /**
     * This shadow replaces BaseAdView.destroy, so the test can record the call without running the
     * ads SDK. Listing the ads package under instrumentedPackages is what lets Robolectric apply
     * it.
     */
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class ShadowBaseAdView extends ShadowViewGroup {
        boolean destroyed;

        @Implementation
        protected void destroy() {
            destroyed = true;
        }
    }

    @Test
    @Config(shadows = ShadowBaseAdView.class, instrumentedPackages = "com.google.android.gms.ads")
    public void destroyReleasesBothBanners() {
        // onCreate still requests user details, so a failed reply is queued for that request.
        server.enqueue(new MockResponse().setBody("{\"status\":\"failed\"}"));
        ActivityController<RedeemPointsActivity> controller = Robolectric.buildActivity(RedeemPointsActivity.class).setup();
        RedeemPointsActivity activity = controller.get();
        // Driving the lifecycle through destroy must call destroy on both banners, which are read
        // directly from the activity's fields.
        controller.destroy();
        assertTrue(((ShadowBaseAdView) Shadow.extract(activity.adView1)).destroyed);
        assertTrue(((ShadowBaseAdView) Shadow.extract(activity.adView2)).destroyed);
    }

    @Test
    public void shortMobileAndBalanceBelowLimitSendNothing() throws Exception {
        // A balance of 50 is below the limit of 100.
        RedeemPointsActivity activity = open("50", "100");

        // A five-digit number sets an error on the field, and no request is sent.
        redeem(activity, "12345");
        assertNotNull(((EditText) activity.findViewById(R.id.mobile_edit_text)).getError());

        // A valid number with too low a balance shows the warning dialog. Only the initial
        // userdetail request reaches the server.
        redeem(activity, "9876543210");
        assertEquals("WARNING!", dialogText(R.id.txt_msg));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedRedeemShowsErrorDialog() throws Exception {
        final RedeemPointsActivity activity = open("500", "100");
        // A "failed" status shows the "Something Went Wrong!" dialog, and the points label keeps
        // 500.
        server.enqueue(new MockResponse().setBody("{\"status\":\"failed\",\"message\":\"No\"}"));
        redeem(activity, "9876543210");
        server.takeRequest();
        Idle.until(() -> "Something Went Wrong!".equals(dialogText(R.id.txt_msg)));
        assertEquals("Points : 500", text(activity, R.id.txt_points));
    }

    @Test
    public void offlineShowsToastAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, onCreate shows the toast and sends no userdetail request.
        shadowOf(cm).setActiveNetworkInfo(null);

        Robolectric.setupActivity(RedeemPointsActivity.class);

        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
