package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * The "more apps" list and its links, kept for the exit screen, and the app's saved settings.
 * drawables holds one download button background per item, and drawableCursor (1 to 3) picks the
 * next one.
 */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";

    public static ArrayList<AppItem> appItems = new ArrayList<>();
    public static ArrayList<Integer> drawables = new ArrayList<>();
    public static int drawableCursor = 1;
    public static String acLink = "";
    public static String privacyLink = "";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The saved value, or "" when none was saved.
     */
    public static String readPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePref(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
