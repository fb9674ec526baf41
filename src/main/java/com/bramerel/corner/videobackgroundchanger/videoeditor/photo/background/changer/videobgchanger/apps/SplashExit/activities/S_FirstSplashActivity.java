/*
 * Fullscreen start screen. Its start button opens the second splash, and the back key opens the
 * exit screen. While the screen is resumed it holds a fresh network receiver that is built with
 * this activity. loadData fetches the list through AppListLoader, using the address TextCipher
 * returns. onDataLoaded replaces AppConfig.appItems only on a successful load, so a failed load
 * keeps the list already held.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import cipher.TextCipher;
import config.AppConfig;
import loader.AppListLoader;
import model.AppItem;

/**
 * Start screen. Start opens S_SecondSplashActivity and back opens S_ExitActivity. On each
 * connectivity change the "more apps" list is loaded into AppConfig, so the exit screen can show it
 * at once.
 */
public class S_FirstSplashActivity extends AppCompatActivity implements AppListLoader.Listener {
    /**
     * The same hidden app-list address that S_ExitActivity loads first.
     */
    static final String APP_LIST_ADDRESS = "D049058B3BBC45D7CC6CE44792A55E1EA32303B35D76B59EDF0A2B59C9E4A7900CC8EE72A457C3AAA35F79627FD13728";

    /**
     * Created in each onResume and unregistered in each onPause, so it is registered only while
     * the screen is in front.
     */
    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new S_NetworkChangeReceiver(S_FirstSplashActivity.this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Loads the app list when online; the loader answers through onDataLoaded.
     */
    public void loadData() {
        if (AppConfig.isOnline(S_FirstSplashActivity.this)) {
            // The load passes true for baseUrl, though the loader treats both values the same way.
            // The loader casts this activity to its Listener, so the answer comes back here on the
            // main thread.
            new AppListLoader().load(S_FirstSplashActivity.this, TextCipher.decrypt(APP_LIST_ADDRESS), true);
        }
    }

    @Override
    public void onDataLoaded(ArrayList<AppItem> items, boolean status) {
        // A failed load arrives as (null, false), so the previous list stays in AppConfig.
        if (status && items != null) {
            AppConfig.appItems = items;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this screen. It opens the exit screen on
        // top instead.
        startActivity(new Intent(S_FirstSplashActivity.this, S_ExitActivity.class));
    }
}
