package f4;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * TODO(helper): finish.
 */
public class EraseImageView extends ImageView {
    public EraseImageView(Context context) {
        super(context);
    }

    public void setOffset(int offset) {}
    public int getOffset() { return 0; }
    public void setRadius(int radius) {}
    public void setThreshold(int threshold) {}
    public void setContainerScale(float scale) {}
    public void setTouchEnabled(boolean enabled) {}
    public void setMODE(int mode) {}
    public void setUndoRedoListener(UndoRedoListener listener) {}
    public void setActionListener(EraseActionListener listener) {}
    public void undo() {}
    public void redo() {}
    public void cut(boolean outside) {}
    public Bitmap getFinalBitmap() { return null; }
}
