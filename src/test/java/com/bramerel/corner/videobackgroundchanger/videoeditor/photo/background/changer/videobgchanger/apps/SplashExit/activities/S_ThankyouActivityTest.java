/*
 * Walks the thank-you screen's buttons on two instances, because exit and cancel each finish the
 * screen they act on. Back is ignored. Rate opens the store page for the app's own package, exit
 * finishes, and cancel starts the first splash and finishes.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The thank-you screen's rate, exit and cancel buttons, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class S_ThankyouActivityTest {

    @Test
    public void rateExitCancelAndBack() {
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        // Back must neither finish the screen nor start anything.
        thanks.onBackPressed();
        assertFalse(thanks.isFinishing());
        assertNull(shadowOf(thanks).getNextStartedActivity());

        // The rate link is built from the running package name, so it follows whatever package the
        // test runs under.
        thanks.findViewById(R.id.exit_rate).performClick();
        Intent rate = shadowOf(thanks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + thanks.getPackageName(), rate.getDataString());
        thanks.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(thanks.isFinishing());

        // A fresh instance is used because the first one is already finishing.
        S_ThankyouActivity other = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        other.findViewById(R.id.exit_dialog_cancel).performClick();
        assertEquals(S_FirstSplashActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
