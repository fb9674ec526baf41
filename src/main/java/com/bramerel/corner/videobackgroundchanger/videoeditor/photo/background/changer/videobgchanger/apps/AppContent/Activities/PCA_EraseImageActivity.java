/*
 * Lets the user erase parts of the image held in BitmapHolder.bitmap and then passes the result on
 * to PCA_VideoBackgroundActivity. onCreate binds the views and then posts setUpEditor, which fits
 * the bitmap to the screen and to the container and stacks a green-tinted preview view under an
 * EraseImageView. Each tool click sets a numeric mode on the erase view (0 zoom, 1 manual, 2 auto,
 * 3 lasso, 4 restore) and calls selectTool, which slides the matching seek-bar panel in or out and
 * hides the others. Seek bars write offset, radius and threshold straight into the erase view, and
 * the erase view reports undo/redo availability and mode-5 actions back through listeners. Saving
 * replaces BitmapHolder.bitmap with the erase view's final bitmap before the next activity starts.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;

import f4.BitmapScaler;
import f4.EraseActionListener;
import f4.EraseImageView;
import f4.UndoRedoListener;
import touch.TouchZoomListener;
import holder.BitmapHolder;

public class PCA_EraseImageActivity extends Activity implements View.OnClickListener {

    /**
     * Holds both editor views; zoom mode scales this container, and selectTool passes its scaleX
     * to the erase view.
     */
    private RelativeLayout bitmapContainer;
    private LinearLayout cutContainer;
    private RelativeLayout cutInsideButton;
    private RelativeLayout cutOutsideButton;
    /**
     * The editable view that every tool, seek bar and undo/redo action acts on; null until
     * setUpEditor runs, which onClick checks.
     */
    private EraseImageView eraseView;
    private FrameLayout listContainer;
    private LinearLayout cutPanel;
    private SeekBar cutSeekBar;
    private SeekBar offsetSeekBar;
    private LinearLayout offsetPanel;
    private SeekBar radiusSeekBar;
    private SeekBar secondThresholdSeekBar;
    private SeekBar thresholdSeekBar;
    private LinearLayout thresholdPanel;
    private TextView headerText;
    /**
     * Shows a green-tinted copy of the image beneath the erase view; visible only while the
     * restore tool is selected.
     */
    private EraseImageView previewView;

    /**
     * Looks up every panel and seek bar and attaches the listeners that map seek-bar progress onto
     * the erase view. It must run before selectTool or setUpEditor, which read these fields.
     */
    private void bindViews() {
        this.listContainer = findViewById(R.id.flListContainer);
        this.cutContainer = findViewById(R.id.relCut);
        this.headerText = findViewById(R.id.textviewSmoothHeaders);
        this.bitmapContainer = findViewById(R.id.relativeSmoothBitmap1);
        this.thresholdPanel = findViewById(R.id.linSeekThresold);
        this.offsetPanel = findViewById(R.id.linSeekBarOffset);
        this.cutPanel = findViewById(R.id.linCut);
        this.cutOutsideButton = findViewById(R.id.relCutOutSide);
        this.cutInsideButton = findViewById(R.id.relCutInside);
        this.cutOutsideButton.setOnClickListener(this);
        this.cutInsideButton.setOnClickListener(this);
        this.offsetSeekBar = findViewById(R.id.seekEraseOffset);
        this.thresholdSeekBar = findViewById(R.id.seekThresold);
        this.cutSeekBar = findViewById(R.id.seekCut);
        // Offset, threshold and cut bars share this listener, so all three set the same offset, as
        // progress - 300; progress 500 gives an offset of 200.
        SeekBar.OnSeekBarChangeListener SeekListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraseView.setOffset(progress - 300);
                eraseView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        this.offsetSeekBar.setOnSeekBarChangeListener(SeekListener);
        this.thresholdSeekBar.setOnSeekBarChangeListener(SeekListener);
        this.cutSeekBar.setOnSeekBarChangeListener(SeekListener);
        this.radiusSeekBar = findViewById(R.id.seekEraseRadius);
        // Radius is progress + 10, so progress 18 gives a radius of 28 and progress 0 still gives
        // 10.
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraseView.setRadius(progress + 10);
                eraseView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.secondThresholdSeekBar = findViewById(R.id.seekThresold2);
        // Applied only when the user lifts a finger, not on each step, as progress + 10; progress
        // 20 becomes a threshold of 30.
        this.secondThresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                eraseView.setThreshold(seekBar.getProgress() + 10);
            }
        });
    }

    /**
     * Resets all five tool icons to a white tint, then tints only the chosen one with the
     * highlight color.
     */
    private void highlightTool(ImageView selected) {
        ((ImageView) findViewById(R.id.iv_manual)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.iv_auto)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.iv_lasso)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.iv_restore)).setColorFilter(Color.parseColor("#ffffff"));
        ((ImageView) findViewById(R.id.iv_zoom)).setColorFilter(Color.parseColor("#ffffff"));
        selected.setColorFilter(Color.parseColor("#ffff6e6e"));
    }

    /**
     * Scales the bitmap so one side matches the screen while keeping the aspect ratio; a small
     * image is scaled up, not only down.
     */
    public Bitmap scaleToScreen(Bitmap bm) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = (float) metrics.widthPixels;
        float screenHeight = (float) metrics.heightPixels;
        float width = (float) bm.getWidth();
        float height = (float) bm.getHeight();
        float aspect = width / height;
        float rAspect = height / width;
        float newWidth = screenWidth;
        float newHeight = screenHeight;
        // Fit to the screen width, or else to the screen height, keeping the aspect ratio
        if (width > screenWidth || (!(height > screenHeight) && (aspect > 0.75f || !(rAspect > 1.5f)))) {
            // Width-fit case, e.g. a 2000x1000 image on a 1080x1920 screen: the width exceeds the
            // screen, so the result is 1080 x (1080 * 0.5) = 1080x540.
            newHeight = screenWidth * rAspect;
        } else {
            // Height-fit case, e.g. a 600x1200 image on the same screen: it fits both ways, aspect
            // 0.5 is not above 0.75 and rAspect 2 is above 1.5, so the result is (1920 * 0.5) x
            // 1920 = 960x1920.
            newWidth = screenHeight * aspect;
        }
        // Filtering is off, so pixels are sampled without smoothing.
        return Bitmap.createScaledBitmap(bm, (int) newWidth, (int) newHeight, false);
    }

    /**
     * For manual, auto, lasso and restore it moves the panel's bar to the current offset, then
     * toggles that panel: a visible one slides down and hides, a hidden one shows and slides up;
     * the other two panels are hidden. Zoom slides down and hides all three panels. The preview
     * and container scale are updated for every tool.
     */
    public void selectTool(final int resource, boolean clicked) {
        if (resource == R.id.iv_manual) {
            // Adding 300 reverses the listener's progress - 300 mapping, so the bar reflects the
            // view's current offset.
            this.offsetSeekBar.setProgress(this.eraseView.getOffset() + 300);
            if (this.offsetPanel.getVisibility() == View.VISIBLE) {
                listContainer.startAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_down_slide));
                // Hiding is delayed 500 ms so the slide-down animation plays before the panel
                // vanishes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        offsetPanel.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                this.offsetPanel.setVisibility(View.VISIBLE);
                listContainer.setAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_up_slide));
            }
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            headerText.setText("Manual");
        }
        if (resource == R.id.iv_auto) {
            this.thresholdSeekBar.setProgress(this.eraseView.getOffset() + 300);
            if (this.thresholdPanel.getVisibility() == View.VISIBLE) {
                listContainer.startAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 8 is the value of View.GONE.
                        thresholdPanel.setVisibility( 8);
                    }
                }, 500);
            } else {
                this.thresholdPanel.setVisibility(View.VISIBLE);
                listContainer.setAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_up_slide));
            }
            this.offsetPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            headerText.setText("Auto");
        }
        if (resource == R.id.iv_lasso) {
            this.cutSeekBar.setProgress(this.eraseView.getOffset() + 300);
            if (this.cutPanel.getVisibility() == View.VISIBLE) {
                listContainer.startAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        cutPanel.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                this.cutPanel.setVisibility(View.VISIBLE);
                listContainer.setAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_up_slide));
            }
            this.offsetPanel.setVisibility(View.GONE);
            this.thresholdPanel.setVisibility(View.GONE);
            headerText.setText("Lasso");
        }
        if (resource == R.id.iv_restore) {
            this.offsetSeekBar.setProgress(this.eraseView.getOffset() + 300);
            if (this.offsetPanel.getVisibility() == View.VISIBLE) {
                listContainer.startAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_down_slide));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        offsetPanel.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                this.offsetPanel.setVisibility(View.VISIBLE);
                listContainer.setAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_up_slide));
            }
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            headerText.setText("Restore");
        }
        if (resource == R.id.iv_zoom) {
            listContainer.startAnimation(AnimationUtils.loadAnimation(PCA_EraseImageActivity.this, R.anim.pca_bottom_down_slide));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    offsetPanel.setVisibility(View.GONE);
                    thresholdPanel.setVisibility(View.GONE);
                    cutPanel.setVisibility(View.GONE);
                }
            }, 500);
            headerText.setText("Zoom");
        }
        // Restore is the only tool that shows the tinted preview under the erase view.
        if (resource == R.id.iv_restore) {
            this.previewView.setVisibility(View.VISIBLE);
        } else {
            this.previewView.setVisibility(View.GONE);
        }
        if (resource != R.id.iv_zoom) {
            // Gives the erase view the container's current zoom scale so its touch handling
            // matches the zoom set in zoom mode.
            this.eraseView.setContainerScale(this.bitmapContainer.getScaleX());
        }
    }

    /**
     * Goes through runOnUiThread so it can be called from any thread; on the UI thread it runs at
     * once. Only the enabled state differs between calls, since the same drawable is passed for
     * undo and redo.
     */
    public void updateButton(final ImageView button, final int path, final boolean enable) {
        runOnUiThread(new Runnable() {
            public void run() {
                button.setImageResource(path);
                button.setEnabled(enable);
            }
        });
    }

    /**
     * Copies the bitmap with the same size and config, then fills the whole canvas with green at
     * alpha 80 of 255, so transparent areas also come out tinted.
     */
    public Bitmap createOverlay(Bitmap bmp) {
        Bitmap overlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(overlay);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAlpha(80);
        canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
        canvas.drawPaint(paint);
        return overlay;
    }

    /**
     * Runs from a post in onCreate, after the container has been laid out, because it reads the
     * container's width and height.
     */
    public void setUpEditor() {
        this.eraseView = new EraseImageView(this);
        this.previewView = new EraseImageView(this);
        // Both views must exist before this call, since selectTool reads the erase view's offset
        // and sets the preview's visibility.
        selectTool(R.id.iv_manual, true);
        highlightTool((ImageView) findViewById(R.id.iv_manual));
        // Two-stage fit: first to the screen, then to the container's measured size.
        Bitmap img = BitmapScaler.resizeToFit(scaleToScreen(BitmapHolder.bitmap), bitmapContainer.getWidth(), bitmapContainer.getHeight());
        this.eraseView.setImageBitmap(img);
        this.previewView.setImageBitmap(createOverlay(img));
        this.eraseView.setTouchEnabled(true);
        this.eraseView.setMODE(1);
        this.eraseView.invalidate();
        // Through the listeners, offset progress 500 becomes offset 200 and radius progress 18
        // becomes radius 28.
        this.offsetSeekBar.setProgress(500);
        this.radiusSeekBar.setProgress(18);
        // This listener acts only in onStopTrackingTouch, so setting progress here does not call
        // setThreshold.
        this.secondThresholdSeekBar.setProgress(20);
        // Clearing and resetting the scale means a repeated setup starts without old views or an
        // old zoom.
        this.bitmapContainer.removeAllViews();
        this.bitmapContainer.setScaleX(1.0f);
        this.bitmapContainer.setScaleY(1.0f);
        // The preview is added first so the erase view, added after it, is drawn on top.
        this.bitmapContainer.addView(this.previewView);
        this.bitmapContainer.addView(this.eraseView);
        this.previewView.setMODE(5);
        this.previewView.setTouchEnabled(false);
        this.eraseView.invalidate();
        this.previewView.setVisibility(View.GONE);
        // Both callbacks go through updateButton, so the erase view may report state changes from
        // any thread.
        this.eraseView.setUndoRedoListener(new UndoRedoListener() {
            public void onUndoStateChanged(boolean enable) {
                updateButton((ImageView) findViewById(R.id.ibEraseUndo), R.drawable.pca_bgndo, enable);
            }

            public void onRedoStateChanged(boolean enable) {
                updateButton((ImageView) findViewById(R.id.ibEraseRedo), R.drawable.pca_bgndo, enable);
            }
        });
        // Shows the cut container only when the erase view reports action mode 5.
        this.eraseView.setActionListener(new EraseActionListener() {
            public void onAction(final int MODE) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (MODE == 5) {
                            cutContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Before the editor exists, only the header (close) button is handled; any other click shows
     * the import prompt.
     */
    public void onClick(View v) {
        if (this.eraseView != null || v.getId() == R.id.ibEraseHeader) {
            switch (v.getId()) {
                case R.id.ibEraseRedo:
                    // The dialog cannot be cancelled; redo runs on the UI thread while this thread
                    // waits 500 ms and then dismisses the dialog.
                    final ProgressDialog dialog8 = ProgressDialog.show(this, "", "Redoing...", true);
                    dialog8.setCancelable(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                PCA_EraseImageActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        PCA_EraseImageActivity.this.eraseView.redo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog8.dismiss();
                        }
                    }).start();
                    return;
                case R.id.ibEraseUndo:
                    // Same pattern as redo: undo on the UI thread, dialog dismissed after a 500 ms
                    // wait.
                    final ProgressDialog dialog7 = ProgressDialog.show(this, "", "Undoing...", true);
                    dialog7.setCancelable(false);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                PCA_EraseImageActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        PCA_EraseImageActivity.this.eraseView.undo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog7.dismiss();
                        }
                    }).start();
                    return;
                case R.id.ibEraseHeader:
                    // Closes the editor and tells the caller nothing was produced.
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                case R.id.iv_manual:
                    selectTool(R.id.iv_manual, true);
                    highlightTool((ImageView) findViewById(R.id.iv_manual));
                    this.eraseView.setTouchEnabled(true);
                    // Drawing tools clear the container's touch listener so gestures reach the
                    // erase view instead of zooming.
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(1);
                    this.eraseView.invalidate();
                    return;
                case R.id.iv_zoom:
                    // Zoom disables drawing on the erase view and lets the container's
                    // TouchZoomListener handle gestures.
                    this.eraseView.setTouchEnabled(false);
                    highlightTool((ImageView) findViewById(R.id.iv_zoom));
                    this.bitmapContainer.setOnTouchListener(new TouchZoomListener(this, true, true, true, new TouchZoomListener.ZoomCallback() {
                        public void onZoomChanged() {
                        }
                    }));
                    selectTool(R.id.iv_zoom, true);
                    this.eraseView.setMODE(0);
                    this.eraseView.invalidate();
                    return;
                case R.id.iv_auto:
                    selectTool(R.id.iv_auto, true);
                    highlightTool((ImageView) findViewById(R.id.iv_auto));
                    this.eraseView.setTouchEnabled(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(2);
                    this.eraseView.invalidate();
                    return;
                case R.id.iv_lasso:
                    selectTool(R.id.iv_lasso, true);
                    highlightTool((ImageView) findViewById(R.id.iv_lasso));
                    this.eraseView.setTouchEnabled(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(3);
                    this.eraseView.invalidate();
                    return;
                case R.id.iv_restore:
                    selectTool(R.id.iv_restore, true);
                    highlightTool((ImageView) findViewById(R.id.iv_restore));
                    this.eraseView.setTouchEnabled(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(4);
                    this.eraseView.invalidate();
                    return;
                case R.id.relCutInside:
                    this.cutContainer.setVisibility(View.VISIBLE);
                    // Inside passes false to cut, outside passes true; both then stop any
                    // animation on the two cut buttons.
                    this.eraseView.cut(false);
                    this.cutOutsideButton.clearAnimation();
                    this.cutInsideButton.clearAnimation();
                    return;
                case R.id.relCutOutSide:
                    this.cutContainer.setVisibility(View.VISIBLE);
                    this.eraseView.cut(true);
                    this.cutOutsideButton.clearAnimation();
                    this.cutInsideButton.clearAnimation();
                    return;
                case R.id.relativeSmoothSave:
                    // The edited result replaces the shared bitmap before the next screen reads
                    // it; 111 is the request code.
                    BitmapHolder.bitmap = this.eraseView.getFinalBitmap();
                    startActivityForResult(new Intent(this, PCA_VideoBackgroundActivity.class), 111);
                    return;
                default:
                    return;
            }
        }
        Toast.makeText(this, "Please import image!!!", Toast.LENGTH_SHORT).show();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pca_activity_erase_image);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pca_animation_scale_view);
        bindViews();
        // Nothing to undo or redo yet; the erase view's listener enables them later.
        updateButton((ImageView) findViewById(R.id.ibEraseUndo), R.drawable.pca_bgndo, false);
        updateButton((ImageView) findViewById(R.id.ibEraseRedo), R.drawable.pca_bgndo, false);
        getSharedPreferences("MyPrefs", 0);
        // Posted so setUpEditor runs after the container is measured; before layout its width and
        // height are 0.
        this.bitmapContainer.post(new Runnable() {
            public void run() {
                PCA_EraseImageActivity.this.setUpEditor();
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
