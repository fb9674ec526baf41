package sticker;

import android.graphics.Bitmap;

/**
 * TODO(helper): finish.
 */
public class ComponentInfo {
    public void setPosX(int v) {}
    public void setPosY(int v) {}
    public void setWidth(int v) {}
    public void setHeight(int v) {}
    public void setRotation(float v) {}
    public void setResId(int v) {}
    public void setBitmap(Bitmap v) {}
    public void setType(String v) {}
}
