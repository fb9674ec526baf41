package common;

import android.graphics.Bitmap;

/**
 * Carries the text sticker from the add-text screen to the video editor (the captured bitmap and
 * its opacity, 0 to 255), and the recorded video's path from the video editor to the share screen.
 */
public class TextStyle {
    public static Bitmap bitmap;
    public static int opacity = 255;
    public static String videoPath = "";
}
