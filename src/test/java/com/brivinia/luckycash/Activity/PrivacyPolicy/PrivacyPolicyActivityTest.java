/*
 * Robolectric tests for the privacy policy screen. When online, the toolbar reads "Privacy Policy"
 * with an up arrow, the web view loads the app_privacy_policy string as its url, and no snackbar
 * appears. Navigating up finishes the activity. When the active network is removed, the screen
 * shows the check_internet text in a snackbar.
 */
package com.brivinia.luckycash.Activity.PrivacyPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivinia.luckycash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void showsThePolicyUnderItsToolbarAndUpClosesIt() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);

        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Privacy Policy", actionBar.getTitle());
        // A nonzero result of the mask means the DISPLAY_HOME_AS_UP flag is set, so the up arrow
        // shows.
        assertNotEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(activity.getString(R.string.app_privacy_policy), shadowOf(webView).getLastLoadedUrl());
        // Work posted to the main looper runs first, so a snackbar the screen posts would exist
        // before the check that none is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));

        // Returning true means the up press was handled, and the activity must then be finishing.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsCheckInternetSnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes Utils.isOnline return false for the activity created
        // next.
        shadowOf(cm).setActiveNetworkInfo(null);

        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // The snackbar's text view exists only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        TextView snackbarText = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.check_internet), snackbarText.getText().toString());
    }
}
