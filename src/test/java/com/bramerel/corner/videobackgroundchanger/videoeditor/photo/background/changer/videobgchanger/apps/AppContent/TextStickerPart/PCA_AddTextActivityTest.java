/*
 * Covers the add-text screen's two ways out without a sticker. Done with an empty field shows a
 * toast and keeps the screen open. Close, even with text typed, finishes the screen with
 * RESULT_CANCELED and leaves TextStyle.bitmap null.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import common.TextStyle;

/**
 * The add-text screen's two ways out without a sticker: done with no text, and close.
 */
@RunWith(RobolectricTestRunner.class)
public class PCA_AddTextActivityTest {

    @Test
    public void emptyTextToastsAndStaysAndCloseCancels() {
        // Cleared first, so the final null check shows that closing wrote no bitmap, rather than
        // passing on a value left by another test.
        TextStyle.bitmap = null;
        PCA_AddTextActivity activity = Robolectric.buildActivity(PCA_AddTextActivity.class).setup().get();
        activity.findViewById(R.id.done).performClick();
        assertEquals("Please Enter Something !!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edittext)).setText("Hi");
        // Text is typed before Close, so the cancelled result shows that Close ignores whatever
        // the field holds.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(TextStyle.bitmap);
    }
}
