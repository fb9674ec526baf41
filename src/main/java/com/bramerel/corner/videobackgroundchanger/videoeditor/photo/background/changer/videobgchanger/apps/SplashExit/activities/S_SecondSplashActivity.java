/*
 * Fullscreen screen that lets the user pick a photo and passes it to the erase editor. The choose
 * button starts an image pick with request code PICK_IMAGE. onActivityResult decodes the returned
 * content into a Bitmap, stores it in BitmapHolder, and only then starts PCA_EraseImageActivity.
 * Like the first splash, it registers a network receiver in onResume and drops it in onPause.
 * onConnectionChanged loads the app list from the shared address, and a successful load replaces
 * AppConfig.appItems.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.AppContent.Activities.PCA_EraseImageActivity;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.R;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import cipher.TextCipher;
import config.AppConfig;
import holder.BitmapHolder;
import loader.AppListLoader;
import model.AppItem;

/**
 * Asks for a photo (request 101). A picked photo is decoded into BitmapHolder.bitmap and opens
 * PCA_EraseImageActivity; a cancelled pick changes nothing. Like the first splash, it loads the
 * "more apps" list on each connectivity change.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements AppListLoader.Listener {
    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int PICK_IMAGE = 101;

    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);

        findViewById(R.id.btn_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pick intent offers any image from the content providers. The chosen image's
                // Uri returns in data.getData().
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on another request, a cancelled pick, or a result with no Uri, leaving
        // everything unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding fails. A Uri that cannot be
        // opened throws a FileNotFoundException, which this catch handles as an IOException.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null when the content is not a decodable image.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a failed read or decode, BitmapHolder keeps its old picture and no editor opens.
        if (bitmap == null) {
            return;
        }
        // Set before the editor starts, because the editor takes the picture from this field.
        BitmapHolder.bitmap = bitmap;
        startActivity(new Intent(S_SecondSplashActivity.this, PCA_EraseImageActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new S_NetworkChangeReceiver(S_SecondSplashActivity.this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Loads the app list when online; the loader answers through onDataLoaded.
     */
    public void onConnectionChanged() {
        if (AppConfig.isOnline(S_SecondSplashActivity.this)) {
            // Uses the first splash's address, so both screens load the list from the same place.
            new AppListLoader().load(S_SecondSplashActivity.this, TextCipher.decrypt(S_FirstSplashActivity.APP_LIST_ADDRESS), true);
        }
    }

    @Override
    public void onDataLoaded(ArrayList<AppItem> items, boolean status) {
        // A failed load arrives as (null, false) and leaves the previous list in place.
        if (status && items != null) {
            AppConfig.appItems = items;
        }
    }
}
