package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * Sends a video file to another app as ACTION_SEND with a file Uri in EXTRA_STREAM: to WhatsApp,
 * Instagram, Twitter or Facebook by package, or to any app through the chooser. Where the app is
 * not installed, a toast says so.
 */
public class ShareHelper {
    public static void shareWhatsapp(Activity activity, String path, String mimeType) {
        shareTo(activity, path, mimeType, "com.whatsapp", "WhatsApp");
    }

    public static void shareInstagram(Activity activity, String path, String mimeType) {
        shareTo(activity, path, mimeType, "com.instagram.android", "Instagram");
    }

    public static void shareTwitter(Activity activity, String path, String mimeType) {
        shareTo(activity, path, mimeType, "com.twitter.android", "Twitter");
    }

    public static void shareFacebook(Activity activity, String path, String mimeType) {
        shareTo(activity, path, mimeType, "com.facebook.katana", "Facebook");
    }

    public static void shareOther(Activity activity, String path, String mimeType) {
        activity.startActivity(Intent.createChooser(sendIntent(path, mimeType), "Share video"));
    }

    private static void shareTo(Activity activity, String path, String mimeType, String packageName, String appName) {
        Intent intent = sendIntent(path, mimeType);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent sendIntent(String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }
}
