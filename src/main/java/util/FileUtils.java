package util;

import android.content.Context;
import android.net.Uri;

/**
 * TODO(helper): finish.
 */
public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        return null;
    }
}
