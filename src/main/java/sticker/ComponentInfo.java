package sticker;

import android.graphics.Bitmap;

/**
 * Where and how a StickerView first appears in its FrameLayout: position and size in pixels,
 * rotation in degrees, and the image, a drawable resId or, when resId is 0, a bitmap.
 */
public class ComponentInfo {
    private int posX, posY, width, height, resId;
    private float rotation;
    private Bitmap bitmap;
    private String type;

    public int getPosX() { return posX; }
    public void setPosX(int posX) { this.posX = posX; }
    public int getPosY() { return posY; }
    public void setPosY(int posY) { this.posY = posY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public void setType(String type) { this.type = type; }
}
