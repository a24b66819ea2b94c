/*
 * Runs ShowAd against the stub interstitial and progress dialog. showAdsWithLoading must open a
 * non-cancellable spinner and hold back onAction. Because the stub posts both its load and close
 * callbacks to the main looper, one idle() carries the ad from loaded to closed. After that, the
 * action must have run once and the spinner must be gone.
 */
package com.brilevo.voltechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {

    @Test
    public void spinnerShowsUntilTheAdClosesThenActionRunsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array, because the anonymous subclass can capture only effectively final locals yet
        // must count calls.
        int[] actions = {0};
        new ShowAd(activity) {
            @Override
            public void onAction() {
                actions[0]++;
            }
        }.showAdsWithLoading();

        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        assertFalse(shadowOf(spinner).isCancelable());
        // texts walks the views depth-first and appends each TextView's text and a bar, so the
        // spinner adds nothing.
        assertEquals("Please wait|Loading Ads...|", texts(spinner.findViewById(android.R.id.content)));
        assertEquals(0, actions[0]);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actions[0]);
        assertFalse(spinner.isShowing());
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String texts = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
