/*
 * Drives the video editor under Robolectric: editor() fills BitmapHolder with a blank 40x40 bitmap
 * and builds the activity, then each test works its panels, bars and touches and reads back views,
 * drawn pixels, started intents and dialogs. The main looper is advanced with idle where panels
 * animate or clicks post work, so checks run after that work. The text test first runs the
 * add-text screen and keeps the bitmap it leaves in TextStyle.bitmap as the reference for the
 * sticker that appears.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.TextStickerPart.PCA_AddTextActivity;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import common.TextStyle;
import holder.BitmapHolder;
import sticker.StickerView;

/**
 * The video editor as the user drives it: background videos, the cut-out's opacity, stickers
 * (select, hue, alpha, drag), the cut-out's drag, the text sticker from the add-text screen, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PCA_VideoBackgroundActivityTest {

    /**
     * Filled before the build because the editor is opened with no intent.
     */
    private static PCA_VideoBackgroundActivity editor() {
        BitmapHolder.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(PCA_VideoBackgroundActivity.class).setup().get();
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward, so delayed work due within millis runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the item at position in an open panel's list. */
    private static void tapListItem(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // The holder exists only once the opened panel's list is laid out, hence the idle calls
        // before it.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.crd_main).performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and event time now, at the given point in the view's coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static int centrePixel(View view) {
        // The view draws itself into a bitmap of its own size and the centre pixel is read.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void thirdBackgroundPlaysThirdVideoAndThumbnailsTakeTheGivenSize() {
        PCA_VideoBackgroundActivity activity = editor();
        activity.findViewById(R.id.btn_background).performClick();
        idle(20);
        // Position 2 is the third item, so its URI must name the third raw video.
        tapListItem(activity, R.id.rv_backgrounds, 2);

        VideoView videoView = activity.findViewById(R.id.screen_view_anim);
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.pca_video03, shadowOf(videoView).getVideoURIString());
        View item = ((RecyclerView) activity.findViewById(R.id.rv_backgrounds)).getChildAt(0);
        // Each thumbnail's width is a sixth of the screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 6, item.getWidth());
    }

    @Test
    public void opacityBarFadesTheCutOut() {
        PCA_VideoBackgroundActivity activity = editor();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(55);
        // Bar progress 55 must come out as image alpha 200 on the cut-out.
        assertEquals(200, ((ImageView) activity.findViewById(R.id.collageViewMaker)).getImageAlpha());
    }

    @Test
    public void barsChangeOnlyTheSelectedStickerAndATouchSelectsAndDrags() {
        PCA_VideoBackgroundActivity activity = editor();
        activity.findViewById(R.id.btn_sticker).performClick();
        idle(20);
        // Two stickers are added; the later one is the selected one, so the bars below act on it
        // alone.
        tapListItem(activity, R.id.rv_stickers, 0);
        tapListItem(activity, R.id.rv_stickers, 1);
        ViewGroup container = activity.findViewById(R.id.fl_remove);
        StickerView first = (StickerView) container.getChildAt(0);
        StickerView second = (StickerView) container.getChildAt(1);
        SeekBar hueBar = activity.findViewById(R.id.stickerHueBar);
        SeekBar alphaBar = activity.findViewById(R.id.stickerAlphaBar);
        idle(20);

        hueBar.setProgress(180);
        alphaBar.setProgress(100);
        // The first sticker still draws pure opaque red.
        assertEquals(0xFFFF0000, centrePixel(first));
        int turned = centrePixel(second);
        // The orange sticker turned half way round comes out sky blue, and faded.
        assertEquals(100, Color.alpha(turned));
        assertEquals(255, Color.blue(turned));
        assertTrue(Color.red(turned) < 100);

        float x = second.getX();
        // Touch 70 pixels into the second sticker and drag 100 to the right.
        touch(container, MotionEvent.ACTION_DOWN, x + 70, second.getY() + 70);
        touch(container, MotionEvent.ACTION_MOVE, x + 170, second.getY() + 70);
        touch(container, MotionEvent.ACTION_UP, x + 170, second.getY() + 70);
        // The sticker moves by exactly the finger's 100 pixels.
        assertEquals(x + 100, second.getX(), 0.01);
        // A new sticker is the selected one, so touching the earlier one borders that one alone.
        tapListItem(activity, R.id.rv_stickers, 2);
        touch(container, MotionEvent.ACTION_DOWN, x + 170, second.getY() + 70);
        assertFalse(((StickerView) container.getChildAt(2)).getBorderVisbilty());
        // Removed so the remaining checks see only the first two stickers.
        container.removeViewAt(2);

        // Selecting the first sticker sets the bars to its own values while the second keeps its
        // hue 180 and alpha 100.
        touch(container, MotionEvent.ACTION_DOWN, first.getX() + 20, first.getY() + 70);
        assertTrue(first.getBorderVisbilty());
        assertFalse(second.getBorderVisbilty());
        assertEquals(0, hueBar.getProgress());
        assertEquals(255, alphaBar.getProgress());
        assertEquals(180, second.getHueProg());
        assertEquals(100, second.getAlphaProg());

        // Off the stickers, a drag reaches the cut-out under them and moves it.
        View cutOut = activity.findViewById(R.id.collageViewMaker);
        ViewGroup stage = (ViewGroup) container.getParent();
        touch(stage, MotionEvent.ACTION_DOWN, 5, 5);
        // The finger moves from (5,5) to (45,25), so the cut-out shifts by (40,20), and the
        // sticker border is cleared.
        touch(stage, MotionEvent.ACTION_MOVE, 45, 25);
        assertFalse(first.getBorderVisbilty());
        assertEquals(40, cutOut.getTranslationX(), 0.01);
        assertEquals(20, cutOut.getTranslationY(), 0.01);
    }

    @Test
    public void doneTextBecomesADoubledStickerFadedByItsOpacity() {
        PCA_AddTextActivity text = Robolectric.buildActivity(PCA_AddTextActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.edittext)).setText("Hi");
        text.findViewById(R.id.editDone).performClick();
        GridView fonts = text.findViewById(R.id.fontGV);
        // The font grid holds two fonts; font 1, colour 7 and opacity 128 are chosen next.
        assertEquals(2, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 1, 1);
        ((GridView) text.findViewById(R.id.colorGV)).performItemClick(null, 7, 7);
        ((SeekBar) text.findViewById(R.id.seek_opacity)).setProgress(128);
        idle(20);
        text.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // A copy, so later changes to TextStyle.bitmap cannot change the reference.
        Bitmap captured = TextStyle.bitmap.copy(Bitmap.Config.ARGB_8888, false);

        PCA_VideoBackgroundActivity activity = editor();
        activity.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        // The text screen is started for result with request code 222, and its result is fed back
        // as OK.
        assertEquals(222, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());

        ViewGroup container = activity.findViewById(R.id.fl_remove);
        StickerView sticker = (StickerView) container.getChildAt(container.getChildCount() - 1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        // The sticker's bitmap is twice the captured text's size on each side.
        assertEquals(2 * captured.getWidth(), shown.getWidth());
        assertEquals(2 * captured.getHeight(), shown.getHeight());
        int textPixels = 0;
        for (int y = 0; y < captured.getHeight(); y++) {
            for (int x = 0; x < captured.getWidth(); x++) {
                if (captured.getPixel(x, y) == text.textColors[7]) {
                    textPixels++;
                    // Each captured pixel becomes a 2x2 block, so (2x+1, 2y+1) lies inside the
                    // block; its alpha must be 128 within 1.
                    assertEquals(128, Color.alpha(shown.getPixel(2 * x + 1, 2 * y + 1)), 1);
                }
            }
        }
        // Makes sure the colour check ran on at least one text pixel.
        assertTrue(textPixels > 0);
    }

    @Test
    public void backClosesAnOpenPanelElseAsksAndYesFinishes() {
        PCA_VideoBackgroundActivity activity = editor();
        activity.findViewById(R.id.btn_background).performClick();
        activity.onBackPressed();
        // Gives the panel's close time to finish before its visibility is read.
        idle(600);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_background).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        // With no panel open, back shows a dialog whose positive button finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(activity.isFinishing());
    }
}
