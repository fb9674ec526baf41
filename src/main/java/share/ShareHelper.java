package share;

import android.app.Activity;

/**
 * TODO(helper): finish.
 */
public class ShareHelper {
    public static void shareWhatsapp(Activity activity, String path, String mimeType) {}
    public static void shareInstagram(Activity activity, String path, String mimeType) {}
    public static void shareTwitter(Activity activity, String path, String mimeType) {}
    public static void shareFacebook(Activity activity, String path, String mimeType) {}
    public static void shareOther(Activity activity, String path, String mimeType) {}
}
