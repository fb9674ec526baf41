/*
 * Opens the share screen with TextStyle.videoPath set to a fixed path, then checks play and pause
 * over the still frame, the five share buttons, a missing target app and the home button. Each
 * click's intent is read back from the shadow's started-activity list, one per click.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.TextStyle;

/** The share screen: play/pause over the still frame, the share buttons and home. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    static final String PATH = "/sdcard/Movies/2024-01-02-03-04-05.mp4";
    S_ShareActivity share;

    @Before
    public void openShareScreen() {
        TextStyle.videoPath = PATH;
        share = Robolectric.buildActivity(S_ShareActivity.class).setup().get();
    }

    @Test
    public void playHidesStillFrameAndPauseShowsIt() {
        // Play and pause swap visibility with each other, and the still frame hides only while
        // playing.
        View still = share.findViewById(R.id.thumbimg), play = share.findViewById(R.id.play_vid), pause = share.findViewById(R.id.puse_vid);
        assertEquals(View.VISIBLE, still.getVisibility());
        play.performClick();
        assertEquals(View.GONE, still.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertEquals(View.VISIBLE, still.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
    }

    @Test
    public void eachShareButtonSendsTheVideoToItsApp() {
        // The arrays run in parallel: packages[i] is the package expected for buttons[i]. The null
        // entry marks the more button, which must target no package.
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_twitter, R.id.iv_facebook, R.id.iv_more};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.twitter.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                // The chooser wraps the real send intent in EXTRA_INTENT; it is unwrapped so the
                // same checks apply to all five buttons.
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("video/*", sent.getType());
            assertEquals(Uri.parse("file://" + PATH), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void missingAppToasts() {
        // checkActivities(true) makes a start fail when no activity resolves the intent, as when
        // the app isn't installed. The screen must then show a toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_instagram).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensSecondSplash() {
        share.findViewById(R.id.ivHome).performClick();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(S_SecondSplashActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by masking, so other flags set on the intent don't matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }
}
