/*
 * Drives the erase editor under Robolectric with real clicks, bar progress and dispatched touch
 * events, then reads pixels back from getFinalBitmap, where alpha 0 counts as cleared. Shared
 * state runs through the static BitmapHolder.bitmap, which open or the photo pick fills before the
 * editor is built, and through the editor and view fields. Because of those fields, open has to
 * run before click, progress, stroke or assertClear. The first test follows a photo from the
 * splash pick through the editor to the video editor; the others each work one tool.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_SecondSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import f4.EraseImageView;
import holder.BitmapHolder;
import touch.TouchZoomListener;

/**
 * The erase editor's tools, driven through its bars and buttons, with pixels read back. The
 * picture is 320x320, which the default screen leaves unscaled: red, a blue right half, a near-red
 * patch at 20-60, a far-red patch at 100-140 and a red island in the blue at 240-280.
 */
@RunWith(RobolectricTestRunner.class)
public class PCA_EraseImageActivityTest {
    /**
     * The base colour and the island colour, compared exactly where the restore brush must bring
     * pixels back.
     */
    private static final int RED = Color.rgb(200, 0, 0);
    /**
     * Both set by open; view is the EraseImageView inside the picture's container.
     */
    private PCA_EraseImageActivity editor;
    private EraseImageView view;

    @Test
    public void pickedPhotoIsErasedAndShownInTheVideoEditor() throws Exception {
        // The splash is fully set up, so its choose-photo click starts a real pick intent that can
        // be answered below.
        S_SecondSplashActivity splash = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_choose_photo).performClick();
        Intent pick = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Cleared first so the cancelled pick can be shown to start nothing and leave the holder
        // empty.
        BitmapHolder.bitmap = null;
        shadowOf(splash).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(BitmapHolder.bitmap);

        // PNG at quality 100 is lossless, so the photo decoded from the registered content Uri has
        // exactly the test picture's pixels.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(splash.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(PCA_EraseImageActivity.class.getName(), started.getComponent().getClassName());
        // With an intent, open leaves the holder as the pick set it, so the editor shows the
        // picked photo.
        open(started);
        // A height of 320 shows the picture is laid out at one view pixel per picture pixel, so
        // touch points name pixels.
        assertEquals(320, view.getHeight());
        // The editor starts on the manual brush, 200 pixels above the finger.
        stroke(100, 300);
        // The finger at y 300 clears y 100; y 150 lies 50 pixels below the brush point and keeps
        // RED.
        assertClear(true, 100, 100);
        assertEquals(RED, view.getFinalBitmap().getPixel(100, 150));

        click(R.id.relativeSmoothSave);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PCA_VideoBackgroundActivity.class.getName(), next.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(PCA_VideoBackgroundActivity.class, next).setup().get();
        ImageView cutOut = video.findViewById(R.id.collageViewMaker);
        // sameAs compares size, config and every pixel, so the cut-out is exactly the edited
        // picture.
        assertTrue(((BitmapDrawable) cutOut.getDrawable()).getBitmap().sameAs(view.getFinalBitmap()));
    }

    @Test
    public void manualBrushClearsOnlyWithinTheRadiusAroundTheOffsetPoint() {
        open(null);
        // 340 on the offset bar gives the offset of 40, and a radius bar at 0 gives the radius of
        // 10.
        progress(R.id.seekEraseOffset, 340);
        progress(R.id.seekEraseRadius, 0);
        // Offset 40, radius 10: the brush runs from (100, 200) to (130, 200).
        stroke(100, 240, 130, 240);
        // Points 8 from the path and from its ends clear, points 12 away stay; the finger's own
        // point at y 240 stays, since the brush sits 40 above it.
        assertClear(true, 100, 200, 92, 200, 115, 208, 138, 200);
        assertClear(false, 100, 240, 88, 200, 115, 212, 142, 200);
    }

    @Test
    public void autoEraseClearsTheConnectedSimilarColourOnly() {
        open(null);
        click(R.id.iv_auto);
        progress(R.id.seekThresold, 300);
        // The touched red connects to the near-red patch at (40,40) and to the red below it at
        // (150,300).
        stroke(80, 150);
        // Threshold 30: the near-red patch goes, the far-red patch, the blue and the island stay.
        assertClear(true, 80, 150, 40, 40, 150, 300);
        // The near-red patch differs from RED by 10 in red and 5 in green, the far-red one by 45
        // in red; the island matches RED but is cut off by blue.
        assertClear(false, 120, 120, 200, 150, 260, 260);
    }

    @Test
    public void lassoCutsInsideOrOutsideTheClosedPath() {
        open(null);
        click(R.id.iv_lasso);
        progress(R.id.seekCut, 300);
        View cutButtons = editor.findViewById(R.id.relCut);
        assertEquals(View.GONE, cutButtons.getVisibility());
        // A closed square from (50,50) to (150,150); the checks 5 pixels inside and 5 outside show
        // the lasso follows the finger's path.
        stroke(50, 50, 150, 50, 150, 150, 50, 150);
        assertEquals(View.VISIBLE, cutButtons.getVisibility());
        click(R.id.relCutInside);
        // A second cut without a new lasso changes nothing and adds no undo step.
        click(R.id.relCutOutSide);
        assertClear(true, 100, 100, 55, 145);
        assertClear(false, 45, 100, 100, 155, 250, 250);

        // One undo brings the whole picture back, as the second cut added no step; the same lasso
        // is then drawn again for an outside cut.
        view.undo();
        stroke(50, 50, 150, 50, 150, 150, 50, 150);
        click(R.id.relCutOutSide);
        assertClear(false, 100, 100, 55, 145);
        // Outside the lasso, even the blue at (250,250) goes.
        assertClear(true, 45, 100, 100, 155, 250, 250);
    }

    @Test
    public void restoreBrushPaintsTheOriginalBack() {
        open(null);
        progress(R.id.seekEraseOffset, 300);
        stroke(80, 200);
        click(R.id.iv_restore);
        // The restore tool shows the container's first child, the picture under the erase view.
        assertEquals(View.VISIBLE, ((ViewGroup) view.getParent()).getChildAt(0).getVisibility());
        progress(R.id.seekEraseRadius, 0);
        stroke(80, 200);
        assertEquals(RED, view.getFinalBitmap().getPixel(80, 200));
        // With offset 0 and radius 10 the restore reaches 87, 7 from the finger; 93 lies 13 away
        // and stays as the first, wider stroke left it.
        assertEquals(RED, view.getFinalBitmap().getPixel(87, 200));
        assertClear(true, 93, 200);
    }

    @Test
    public void undoAndRedoStepThroughStrokesAndTellTheButtons() {
        open(null);
        View undo = editor.findViewById(R.id.ibEraseUndo);
        View redo = editor.findViewById(R.id.ibEraseRedo);
        // Both start disabled, before any stroke exists.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        progress(R.id.seekEraseOffset, 300);
        // Offset 0, so each stroke clears the point it touches.
        stroke(60, 60);
        stroke(200, 200);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        view.undo();
        assertClear(true, 60, 60);
        assertClear(false, 200, 200);
        assertTrue(undo.isEnabled() && redo.isEnabled());
        view.undo();
        assertClear(false, 60, 60);
        assertFalse(undo.isEnabled());
        view.redo();
        assertClear(true, 60, 60);
        assertClear(false, 200, 200);
        // A new stroke drops the step that was undone.
        stroke(250, 60);
        assertFalse(redo.isEnabled());
        // With the undone step dropped, redo has nothing to bring back.
        view.redo();
        assertClear(false, 200, 200);
    }

    @Test
    public void toolsBeforeTheEditorIsSetUpAskForAnImage() {
        BitmapHolder.bitmap = picture();
        // Only create runs, so the editor's set-up after layout has not happened when a tool is
        // clicked.
        Activity early = Robolectric.buildActivity(PCA_EraseImageActivity.class).create().get();
        early.findViewById(R.id.iv_auto).performClick();
        assertEquals("Please import image!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoomToolMovesScalesAndTurnsThePictureAndTheBrushKeepsItsSize() {
        open(null);
        click(R.id.iv_zoom);
        View box = editor.findViewById(R.id.relativeSmoothBitmap1);
        // One finger from (10,10) to (30,50): at scale 1 and no rotation the mapped offset is
        // (20,40) unchanged.
        box.dispatchTouchEvent(event(ACTION_DOWN, 10, 10));
        box.dispatchTouchEvent(event(ACTION_MOVE, 30, 50));
        assertEquals(20, box.getTranslationX(), 0.01);
        assertEquals(40, box.getTranslationY(), 0.01);
        box.dispatchTouchEvent(event(ACTION_DOWN, 0, 0));
        // The index shifted into the action marks pointer 1 as the finger that went down.
        box.dispatchTouchEvent(two(ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 0));
        // The second finger goes from (100,0) to (0,200) about the first at the origin: distance
        // 100 to 200 gives scale 1 times 2, angle 0 to 90 gives 90 degrees.
        box.dispatchTouchEvent(two(ACTION_MOVE, 0, 200));
        assertEquals(2, box.getScaleX(), 0.01);
        assertEquals(90, box.getRotation(), 0.01);
        // Moving and zooming the container changes no picture pixel.
        assertClear(false, 10, 10);
        // Radius 28 at scale 2 clears 14 pixels around the brush point.
        click(R.id.iv_manual);
        progress(R.id.seekEraseOffset, 300);
        stroke(100, 100);
        // Offset 0 puts the brush at (100,100): 112 is 12 away and clears, 116 is 16 away and
        // stays.
        assertClear(true, 100, 112);
        assertClear(false, 100, 116);
        // The zoomed picture covers no header: a tap on Save saves.
        int[] save = new int[2];
        editor.findViewById(R.id.relativeSmoothSave).getLocationInWindow(save);
        // A down and up 2 pixels inside Save's window position reach it through the normal touch
        // path, as a real tap would.
        editor.getWindow().getDecorView().dispatchTouchEvent(event(ACTION_DOWN, save[0] + 2, save[1] + 2));
        editor.getWindow().getDecorView().dispatchTouchEvent(event(ACTION_UP, save[0] + 2, save[1] + 2));
        // Runs the click the tap posts before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PCA_VideoBackgroundActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // An array so the anonymous callback can count onZoomChanged calls.
        int[] zoomed = {0};
        View other = new View(editor);
        // Only scale allowed, so the one-finger move and the turn below must change nothing.
        TouchZoomListener listener = new TouchZoomListener(editor, false, false, true, new TouchZoomListener.ZoomCallback() {
            public void onZoomChanged() {
                zoomed[0]++;
            }
        });
        listener.onTouch(other, event(ACTION_DOWN, 0, 0));
        listener.onTouch(other, event(ACTION_MOVE, 50, 50));
        listener.onTouch(other, two(ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 0));
        // Second finger from (100,0) to (0,50): distance 100 to 50 gives scale 0.5, with a single
        // zoom callback.
        listener.onTouch(other, two(ACTION_MOVE, 0, 50));
        assertEquals(0, other.getTranslationX() + other.getRotation(), 0.01);
        assertEquals(0.5, other.getScaleY(), 0.01);
        assertEquals(1, zoomed[0]);
    }

    private static Bitmap picture() {
        Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(RED);
        // Filled first so the island drawn later in RED sits inside the blue half.
        fill(picture, 160, 0, 320, Color.BLUE);
        fill(picture, 20, 20, 60, Color.rgb(210, 5, 0));
        fill(picture, 100, 100, 140, Color.rgb(245, 0, 0));
        fill(picture, 240, 240, 280, RED);
        return picture;
    }

    private static void fill(Bitmap picture, int left, int top, int end, int colour) {
        Canvas canvas = new Canvas(picture);
        // The square runs from (left,top) to (end,end), so end bounds both x and y; for the blue
        // half that is x 160 to 320, y 0 to 320.
        canvas.clipRect(left, top, end, end);
        canvas.drawColor(colour);
    }

    /**
     * Opens the editor on the given intent, or on a fresh picture, and runs its set-up.
     */
    private void open(Intent intent) {
        // Only without an intent; with one, the holder keeps what the caller put there.
        if (intent == null) {
            BitmapHolder.bitmap = picture();
        }
        editor = Robolectric.buildActivity(PCA_EraseImageActivity.class, intent).setup().get();
        // Runs work posted during start-up so the editor's set-up is done before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The second child of the picture's container; the first is the picture the restore tool
        // shows.
        view = (EraseImageView) ((ViewGroup) editor.findViewById(R.id.relativeSmoothBitmap1)).getChildAt(1);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private void progress(int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    /**
     * Puts the finger down on the first point, moves it through all of them and lifts it.
     */
    private void stroke(float... points) {
        view.dispatchTouchEvent(event(ACTION_DOWN, points[0], points[1]));
        for (int i = 0; i < points.length; i += 2) {
            // The loop starts at the first point, so even a single-point stroke sends one move.
            view.dispatchTouchEvent(event(ACTION_MOVE, points[i], points[i + 1]));
        }
        view.dispatchTouchEvent(event(ACTION_UP, points[points.length - 2], points[points.length - 1]));
    }

    private void assertClear(boolean clear, int... points) {
        Bitmap edited = view.getFinalBitmap();
        for (int i = 0; i < points.length; i += 2) {
            // The message names the point, and a pixel counts as clear only when its alpha is 0.
            assertEquals(points[i] + "," + points[i + 1], clear, Color.alpha(edited.getPixel(points[i], points[i + 1])) == 0);
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        // A single pointer at (x,y) with down and event time 0.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * A second finger at (x, y), the first at (0, 0).
     */
    private static MotionEvent two(int action, float x, float y) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        second.x = x;
        second.y = y;
        // Pointer ids 0 and 1; the first pointer's coordinates keep their default of (0,0).
        return MotionEvent.obtain(0, 0, action, 2, new int[] {0, 1}, new MotionEvent.PointerCoords[] {first, second}, 0, 1, 1, 0, 0, 0, 0);
    }
}
