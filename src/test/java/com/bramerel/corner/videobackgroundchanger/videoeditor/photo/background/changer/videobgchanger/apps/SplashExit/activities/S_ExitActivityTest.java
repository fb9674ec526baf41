/*
 * Tests the exit screen's app grid and exit panel, and the two splash screens' list loading. They
 * run against an HttpServer on the loopback address, and the tests change its status code and body
 * between loads. setUp resets AppConfig's static list, drawables, cursor and links, starts the
 * server on a free port, publishes its URL in the "applist.url" system property and routes
 * AsyncTask work to a PausedExecutorService. A load therefore runs only when finishLoads calls
 * runAll; the main looper is then idled so the results reach the views. tearDown stops the server
 * and the executor and clears the property.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

/**
 * The exit screen's "more apps" grid and panel, and the splashes' load, against an app-list
 * server on the loopback address. The loader's background work runs when the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {
    /**
     * Two apps and an ac_link. Tests derive variants from it: a failed status by replacing "true"
     * with "false", or a third app spliced in before the closing "]}".
     */
    static final String LIST = "{\"status\": true, \"ac_link\": \"https://more.test/dev\", \"data\": ["
            + "{\"app_name\": \"Alpha\", \"app_link\": \"market://details?id=a.alpha\"},"
            + "{\"app_name\": \"Beta\", \"app_link\": \"market://details?id=b.beta\"}]}";

    HttpServer server;
    /**
     * The handler reads code and body on every request, so a test can change them between loads,
     * for example 500 for one load, then 200 with a false status.
     */
    int code = 200;
    String body = LIST;
    /**
     * Holds AsyncTask work queued by the screens until runAll is called from the test thread.
     */
    PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        AppConfig.appItems = new ArrayList<>();
        AppConfig.drawables = new ArrayList<>();
        // Reset with the list and drawables, so each test starts the download-background sequence
        // from the same point.
        AppConfig.drawableCursor = 1;
        AppConfig.acLink = "";
        AppConfig.privacyLink = "";
        // Port 0 lets the system choose a free port, and the URL below reads the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/applist.json", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The declared length is the byte count of the UTF-8 body, not its character count,
            // and it must be sent before the body is written.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("applist.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/applist.json");
        // From here on, AsyncTask work goes to the paused executor instead of running by itself.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        server.stop(0);
        background.shutdownNow();
        System.clearProperty("applist.url");
    }

    /** Sends the connectivity broadcast and lets any load it starts finish. */
    void connectivityChanged(Activity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the receiver's work run, which may queue a load; finishLoads then runs that
        // load.
        shadowOf(Looper.getMainLooper()).idle();
        finishLoads();
    }

    void finishLoads() {
        // runAll runs the queued background work on the test thread. The idle that follows
        // delivers its main-thread results.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void goOffline() {
        // A null active network makes the app see no connection, which is how the offline paths
        // are reached.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The grid's items as "name:download background". */
    static String grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvApplist);
        // An exact 480x800 measure and a layout are needed before the RecyclerView creates item
        // views; without them getChildCount would be 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // getCreatedFromResId gives the drawable resource each download button's background
            // came from, so a row reads like "Alpha:<bg1 id>".
            items.append(((TextView) item.findViewById(R.id.tv_app_name)).getText()).append(':')
                    .append(shadowOf(item.findViewById(R.id.btn_download).getBackground()).getCreatedFromResId()).append(' ');
        }
        return items.toString().trim();
    }

    @Test
    public void connectivityFillsGridFromServerThenFromSavedListOffline() {
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        exit.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", grid(exit)); // the fetch waits for the background thread
        finishLoads();

        // The first two items take the two backgrounds in order, one each.
        int bg1 = R.drawable.s_applist_download_bg_1, bg2 = R.drawable.s_applist_download_bg_2;
        assertEquals("Alpha:" + bg1 + " Beta:" + bg2, grid(exit));
        // The raw response must be saved under "exit_json". Trimming lets only surrounding
        // whitespace differ.
        assertEquals(LIST, AppConfig.readPref(exit, "exit_json").trim());
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        // Clicking the second item must open its app_link with ACTION_VIEW.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=b.beta", store.getDataString());
        // The "more" button opens the list's ac_link.
        exit.findViewById(R.id.exit_more).performClick();
        assertEquals("https://more.test/dev", shadowOf(exit).getNextStartedActivity().getDataString());

        // Offline, the saved list is shown; backgrounds are taken in turn past the two made first.
        goOffline();
        // The in-memory list is emptied and the saved pref gains a third app, so a three-item grid
        // can only come from the pref.
        AppConfig.appItems = new ArrayList<>();
        AppConfig.savePref(exit, "exit_json", LIST.replace("]}", ",{\"app_name\": \"Gamma\", \"app_link\": \"x\"}]}"));
        S_ExitActivity offline = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        connectivityChanged(offline);
        // The third item, Gamma, gets the first background again.
        assertEquals("Alpha:" + bg1 + " Beta:" + bg2 + " Gamma:" + bg1, grid(offline));
        assertEquals(3, AppConfig.appItems.size());
    }

    @Test
    public void exitPanelShowsOnBackOrWithNoListAndItsButtonsAct() {
        S_ExitActivity exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        // The exit panel stays hidden until back is pressed.
        View panel = exit.findViewById(R.id.exit_dialog);
        assertEquals(View.GONE, panel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Offline, with no list loaded, the panel is shown once connectivity is reported.
        goOffline();
        S_ExitActivity offline = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
        connectivityChanged(offline);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.exit_dialog).getVisibility());
        offline.findViewById(R.id.exit_more).performClick();
        // Offline, the "more" button shows this toast instead of opening a link.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        // The yes button starts the thank-you screen and finishes the exit screen.
        offline.findViewById(R.id.exit_yes).performClick();
        assertEquals(S_ThankyouActivity.class.getName(),
                shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void splashesLoadListOnConnectivityAndKeepItOnFailure() {
        // The list object is kept, so assertSame can show that failed loads leave the same object
        // in place.
        ArrayList<AppItem> kept = new ArrayList<>();
        AppConfig.appItems = kept;
        ActivityController<S_FirstSplashActivity> first = Robolectric.buildActivity(S_FirstSplashActivity.class).setup();
        S_FirstSplashActivity splash = first.get();
        // The first load gets HTTP 500 and the second gets 200 with status false. Neither may
        // change the list, the saved pref or acLink.
        code = 500;
        connectivityChanged(splash);
        code = 200;
        body = LIST.replace("true", "false");
        connectivityChanged(splash);
        assertSame(kept, AppConfig.appItems);
        assertEquals("", AppConfig.readPref(splash, "exit_json"));
        assertEquals("", AppConfig.acLink);

        body = LIST;
        // With the real body restored, one load fills the list with both apps in server order.
        connectivityChanged(splash);
        assertEquals(2, AppConfig.appItems.size());
        assertEquals("Beta", AppConfig.appItems.get(1).appName);

        // The second splash loads it too, once the first no longer listens.
        first.pause();
        // The kept list is put back, so a two-item list afterwards can only come from the second
        // splash's own load.
        AppConfig.appItems = kept;
        connectivityChanged(Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get());
        assertEquals(2, AppConfig.appItems.size());
    }
}
