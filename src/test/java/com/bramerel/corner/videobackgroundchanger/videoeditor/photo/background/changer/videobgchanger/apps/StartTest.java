package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_FirstSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import config.AppConfig;

/**
 * The start: launches the manifest's MAIN/LAUNCHER activity as the launcher would, lets 4 seconds
 * pass on the main looper and prints the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensFirstSplashAfterFourSecondsAndIgnoresBack() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppConfig.appItems = new ArrayList<>();
        // As on a device, the connectivity broadcast is sticky: the first splash hears it at once.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The splash's delay starts in onCreate; laying it out runs its fade-in, which moves the
        // clock on, so the wait is measured from the start.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();

        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3900 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_FirstSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity shown = Robolectric.buildActivity(S_FirstSplashActivity.class, next).setup().get();
        StringBuilder screen = new StringBuilder("Screen shown: " + shown.getClass().getSimpleName() + "\n");
        describe(shown.getWindow().getDecorView().findViewById(android.R.id.content), "  ", screen);
        System.out.println(screen);

        // With applist.url set, the first splash loads the "more apps" list off the main thread.
        for (int i = 0; i < 100 && AppConfig.appItems.isEmpty() && !System.getProperty("applist.url", "").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("More apps loaded: " + AppConfig.appItems.size());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
