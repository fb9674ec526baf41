package sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker inside the editor's FrameLayout: shows a drawable, or a bitmap when the resId is 0, at
 * the position and size its ComponentInfo gives. A touch selects it (the listener hears of it,
 * then the border shows) and a drag moves it. Its alpha (0 to 255) and hue turn (degrees) are kept
 * so the editor's bars can be set back to them.
 */
public class StickerView extends FrameLayout {
    private ImageView imageView;
    private GradientDrawable border;
    private StickerListener listener;
    private boolean borderVisible;
    private int alphaProg = 255;
    private int hueProg = 0;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        border = new GradientDrawable();
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
    }

    public void setComponentInfo(ComponentInfo info) {
        setLayoutParams(new LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        if (info.getResId() != 0) {
            imageView.setImageResource(info.getResId());
        } else {
            imageView.setImageBitmap(info.getBitmap());
        }
    }

    public void setOnStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(this);
                setBorderVisibility(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                listener.onTouchUp(this);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackground(visible ? border : null);
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setAlphaProg(int progress) {
        alphaProg = progress;
        imageView.setImageAlpha(progress);
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /**
     * Turns the hue by the given degrees: the colours go to YUV, U and V turn about the Y axis,
     * and they come back to RGB, so brightness stays.
     */
    public void setHueProg(int progress) {
        hueProg = progress;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRGB2YUV();
        ColorMatrix turn = new ColorMatrix();
        turn.setRotate(0, progress);
        matrix.postConcat(turn);
        ColorMatrix back = new ColorMatrix();
        back.setYUV2RGB();
        matrix.postConcat(back);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public int getHueProg() {
        return hueProg;
    }

    public interface StickerListener {
        void onEdit(View view, String name);

        void onTouchDown(View view);

        void onDelete();

        void onTouchUp(View view);
    }
}
