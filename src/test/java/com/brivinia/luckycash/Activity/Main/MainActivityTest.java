/*
 * Robolectric test that clicks each MainActivity button in turn. It reads the started intent from
 * the shadow activity's queue and checks that the intent targets the expected screen class.
 */
package com.brivinia.luckycash.Activity.Main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivinia.luckycash.Activity.PrivacyPolicy.PrivacyPolicyActivity;
import com.brivinia.luckycash.Activity.Redeem.RedeemPointsActivity;
import com.brivinia.luckycash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheRedeemAndPrivacyScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // performClick passes through the ButterKnife debouncing listener, which calls
        // onViewClicked.
        activity.findViewById(R.id.btn_redeem_points).performClick();
        assertEquals(RedeemPointsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Running the main looper lets the debounced listener accept clicks again, so the second
        // button's click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
