package com.brivinia.luckycash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivinia.luckycash.Activity.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: plays the host's part, launching MainActivity under Robolectric and
 * printing the texts its screen shows. -Dsteps="Redeem Points,=9876543210,Redeem" then taps the
 * view showing each text (or types "=..." into the first field), starts any activity the app asks
 * for and prints the screen again. Not a test; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        show(activity);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            View root = dialog() != null ? dialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            if (step.startsWith("=")) {
                ((EditText) find(root, null)).setText(step.substring(1));
            } else {
                find(root, step).performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            show(activity);
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Lets replies from the server arrive, then prints the screen and any dialog over it. */
    private static void show(Activity activity) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("== dialog");
            print(dialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The first view showing this text, or with a null text the first field. */
    private static View find(View view, String text) {
        if (text == null ? view instanceof EditText : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
