package f4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The erase editor's picture. It keeps the original and an editable copy, which it shows; the
 * editor adds it at the picture's size, so a touch's coordinates are the copy's pixels. Modes:
 * 0 none (the zoom tool), 1 manual erase, 2 auto erase, 3 lasso, 4 restore, 5 display only. The
 * brush point lies the offset above the finger; each finished stroke, auto touch or cut is one
 * undo step, kept as a copy of the picture.
 */
public class EraseImageView extends ImageView {
    // Paints the original picture back where the restore brush goes.
    private BitmapShader restoreShader;
    private Bitmap edited;
    private Canvas editCanvas;
    private final ArrayList<Bitmap> steps = new ArrayList<>();
    private int step;
    private int offset;
    private int radius;
    // The editor sets the threshold only when its bar is let go; its starting progress 20 means 30.
    private int threshold = 30;
    private float containerScale = 1.0f;
    private boolean touchEnabled;
    private int mode;
    private UndoRedoListener undoRedoListener;
    private EraseActionListener actionListener;
    private final Path path = new Path();
    private final Paint brushPaint = new Paint();
    private final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final PorterDuffXfermode restoreMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float brushX;
    private float brushY;
    private boolean fingerDown;
    // Set when a lasso is closed, cleared by the next touch or cut: only a closed lasso is cut.
    private boolean lassoClosed;

    public EraseImageView(Context context) {
        super(context);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.RED);
    }

    /**
     * Keeps the bitmap as the original and shows an editable copy of it, the first undo step.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        restoreShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        edited = bm.copy(Bitmap.Config.ARGB_8888, true);
        editCanvas = new Canvas(edited);
        steps.clear();
        steps.add(edited.copy(Bitmap.Config.ARGB_8888, false));
        step = 0;
        super.setImageBitmap(edited);
    }

    /**
     * Always the picture's size, even where the container has shrunk since the editor sized the
     * picture to it, so that the picture is never scaled.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(edited.getWidth(), edited.getHeight());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setContainerScale(float scale) {
        this.containerScale = scale;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    public void setActionListener(EraseActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0 || mode == 5) {
            return false;
        }
        float x = event.getX();
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fingerDown = true;
                lassoClosed = false;
                path.reset();
                path.moveTo(x, y);
                if (mode == 2) {
                    autoErase((int) x, (int) y);
                    addStep();
                } else if (mode != 3) {
                    editCanvas.drawPoint(x, y, brush());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 4) {
                    editCanvas.drawLine(brushX, brushY, x, y, brush());
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                fingerDown = false;
                if (mode == 1 || mode == 4) {
                    addStep();
                } else if (mode == 3) {
                    path.close();
                    lassoClosed = true;
                    actionListener.onAction(5);
                }
                break;
            default:
                break;
        }
        brushX = x;
        brushY = y;
        invalidate();
        return true;
    }

    /**
     * Clears with manual erase, paints the original back with restore; the width is the brush's
     * diameter, so it keeps its size on screen however far the container is zoomed.
     */
    private Paint brush() {
        brushPaint.setStrokeWidth(2 * radius / containerScale);
        if (mode == 4) {
            brushPaint.setXfermode(restoreMode);
            brushPaint.setShader(restoreShader);
        } else {
            brushPaint.setXfermode(clearMode);
            brushPaint.setShader(null);
        }
        return brushPaint;
    }

    /**
     * Clears the pixels connected to (x, y), four ways, whose colour lies within the threshold's
     * distance (in RGB) of the colour there. A point off the picture or on a cleared pixel clears
     * nothing.
     */
    private void autoErase(int x, int y) {
        int width = edited.getWidth();
        int height = edited.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        edited.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        int[] stack = new int[width * height];
        int size = 0;
        stack[size++] = y * width + x;
        pixels[y * width + x] = 0;
        while (size > 0) {
            int at = stack[--size];
            int[] neighbours = {at % width > 0 ? at - 1 : -1, at % width < width - 1 ? at + 1 : -1, at - width, at + width};
            for (int next : neighbours) {
                if (next >= 0 && next < pixels.length && Color.alpha(pixels[next]) != 0 && near(pixels[next], seed)) {
                    pixels[next] = 0;
                    stack[size++] = next;
                }
            }
        }
        edited.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean near(int colour, int seed) {
        int red = Color.red(colour) - Color.red(seed);
        int green = Color.green(colour) - Color.green(seed);
        int blue = Color.blue(colour) - Color.blue(seed);
        return red * red + green * green + blue * blue <= threshold * threshold;
    }

    /**
     * Clears inside the closed lasso path, or outside it, as one undo step. Without a closed lasso,
     * such as a second tap after a cut, it changes nothing.
     */
    public void cut(boolean outside) {
        if (!lassoClosed) {
            return;
        }
        lassoClosed = false;
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        path.setFillType(outside ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
        editCanvas.drawPath(path, paint);
        path.reset();
        addStep();
        invalidate();
    }

    /**
     * Drops the steps that were undone and keeps the picture as it now is.
     */
    private void addStep() {
        while (steps.size() > step + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(edited.copy(Bitmap.Config.ARGB_8888, false));
        step++;
        showStep();
    }

    public void undo() {
        if (step > 0) {
            step--;
            showStep();
        }
    }

    public void redo() {
        if (step < steps.size() - 1) {
            step++;
            showStep();
        }
    }

    private void showStep() {
        edited.eraseColor(Color.TRANSPARENT);
        editCanvas.drawBitmap(steps.get(step), 0, 0, null);
        invalidate();
        undoRedoListener.onUndoStateChanged(step > 0);
        undoRedoListener.onRedoStateChanged(step < steps.size() - 1);
    }

    /**
     * Draws the lasso's path and, while the finger is down, a circle at the brush point.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 3) {
            canvas.drawPath(path, linePaint);
        }
        if (fingerDown) {
            canvas.drawCircle(brushX, brushY, radius / containerScale, linePaint);
        }
    }

    /**
     * A copy of the edited picture.
     */
    public Bitmap getFinalBitmap() {
        return edited.copy(Bitmap.Config.ARGB_8888, true);
    }
}
