/*
 * Drives the video editor's save flow under Robolectric. The setup opens the save dialog, picks
 * the neutral choice and checks that a consent screen is started for a result; each test then
 * answers that consent through answerConsent. Media, registered under the "media" authority,
 * captures the ContentValues the recording inserts and answers the path query, so the tests can
 * check the stored name and the path written to TextStyle.videoPath. Time moves only when idle
 * advances the main looper, which lets the tests place assertions just before and just after the
 * five-second mark.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import common.TextStyle;
import holder.BitmapHolder;

/** Records from the video editor through the HBRecorder stand-in to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /** MediaStore stand-in: insert gives a Uri, query answers "_data" from the inserted name. */
    public static class Media extends ContentProvider {
        /**
         * Static so the tests can read the inserted values after the activity is done with them.
         * It keeps only the latest insert, and query reads from it, so a query is expected only
         * after an insert.
         */
        static ContentValues values;

        public boolean onCreate() { return true; }
        /**
         * Every insert answers with id 7 appended to the given Uri, whatever values were passed.
         */
        public Uri insert(Uri uri, ContentValues v) { values = v; return ContentUris.withAppendedId(uri, 7); }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // The single row is built from the inserted display name. For example,
            // "2024-01-02-03-04-05" becomes "/sdcard/Movies/2024-01-02-03-04-05.mp4", which is the
            // path the first test expects in TextStyle.videoPath.
            cursor.addRow(new Object[]{"/sdcard/Movies/" + values.getAsString("_display_name") + ".mp4"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    ActivityController<PCA_VideoBackgroundActivity> controller;
    PCA_VideoBackgroundActivity editor;
    IntentForResult consent;

    @Before
    public void chooseFiveSeconds() {
        // The path is emptied first, so the later check on videoPath shows that this recording
        // wrote it and not an earlier test.
        TextStyle.videoPath = "";
        BitmapHolder.bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The provider is registered before the activity is built, so an insert made during the
        // flow reaches Media.
        Robolectric.setupContentProvider(Media.class, "media");
        controller = Robolectric.buildActivity(PCA_VideoBackgroundActivity.class).setup();
        editor = controller.get();
        // Saving opens a dialog, and its neutral button is the choice these tests follow; the
        // later countdown check expects that choice to stop at "00:05".
        editor.findViewById(R.id.ic_save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Zero milliseconds runs whatever is already due on the main looper without moving the
        // clock, so any work queued by the click has run before the started activities are read.
        idle(0);
        consent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(777, consent.requestCode);
        // getNextStartedActivity takes the first started intent. Matching it to the consent intent
        // shows that nothing else was started before the consent screen.
        assertEquals(consent.intent, shadowOf(editor).getNextStartedActivity());
    }

    /** The consent screen covers the editor, then hands back its answer. */
    void answerConsent(int resultCode) {
        // Pausing before the result and resuming after it mirror a screen that covers the editor;
        // receiveResult delivers the answer to the editor against the consent intent.
        controller.pause();
        shadowOf(editor).receiveResult(consent.intent, resultCode, new Intent());
        controller.resume();
    }

    @Test
    public void fiveSecondRecordingOpensShareScreenWithStoredPath() {
        answerConsent(Activity.RESULT_OK);
        assertEquals("Movies/" + editor.getString(R.string.app_name), Media.values.getAsString("relative_path"));
        // The display name must be four digits followed by five dash-separated pairs, for example
        // "2024-01-02-03-04-05".
        assertTrue(Media.values.getAsString("_display_name").matches("\\d{4}(-\\d\\d){5}"));
        assertEquals("video/mp4", Media.values.getAsString("mime_type"));
        assertEquals("/sdcard/Movies/" + Media.values.getAsString("_display_name") + ".mp4", TextStyle.videoPath);

        // At 5900 ms nothing has started yet. The next 200 ms cross 6000 ms, by which point the
        // countdown reads "00:05" and the share screen has been started, so the switch happens
        // between those two times.
        idle(5900);
        assertNull(shadowOf(editor).getNextStartedActivity());
        idle(200);
        assertEquals("00:05", ((TextView) editor.findViewById(R.id.countDown)).getText().toString());
        assertEquals(S_ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pausingDuringRecordingStopsItOnce() {
        answerConsent(Activity.RESULT_OK);
        idle(1500);
        // Pausing 1.5 seconds in ends the recording at once and starts the share screen.
        controller.pause();
        assertEquals(S_ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        idle(6000);
        // Six more seconds pass with no second start, so the timed stop does not also open the
        // share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void declinedConsentLetsTheEditorTakeTouchesAgain() {
        // The overlay is visible while the consent answer is pending; a declined consent must set
        // it to GONE.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_fakeTouch).getVisibility());
        answerConsent(Activity.RESULT_CANCELED);
        assertEquals(View.GONE, editor.findViewById(R.id.iv_fakeTouch).getVisibility());
    }

    /**
     * idleFor advances the main looper's clock by the given span and runs every task that falls
     * due within it.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
