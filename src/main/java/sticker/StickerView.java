package sticker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * TODO(helper): finish.
 */
public class StickerView extends FrameLayout {
    public StickerView(Context context) {
        super(context);
    }

    public void setComponentInfo(ComponentInfo info) {}
    public void setOnStickerListener(StickerListener listener) {}
    public void setBorderVisibility(boolean visible) {}
    public boolean getBorderVisbilty() { return false; }
    public void setAlphaProg(int progress) {}
    public int getAlphaProg() { return 255; }
    public void setHueProg(int progress) {}
    public int getHueProg() { return 0; }

    public interface StickerListener {
        void onEdit(View view, String name);

        void onTouchDown(View view);

        void onDelete();

        void onTouchUp(View view);
    }
}
