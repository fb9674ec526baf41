/*
 * Broadcast receiver that forwards each broadcast it gets to the screen it was built with, calling
 * loadData on the first splash screen or onConnectionChanged on the second splash or exit screen.
 */
package com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_ExitActivity;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_FirstSplashActivity;
import com.bramerel.corner.videobackgroundchanger.videoeditor.photo.background.changer.videobgchanger.apps.SplashExit.activities.S_SecondSplashActivity;

import receiver.BaseReceiver;

public class S_NetworkChangeReceiver extends BaseReceiver {
    Context context;

    /**
     * Leaves context null, so onReceive matches no branch and does nothing.
     */
    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context2) {
        this.context = context2;
    }

    /**
     * The context and intent passed in by the system are ignored; the runtime type of the stored
     * context alone picks the callback, and any other type is skipped without effect.
     */
    public void onReceive(Context context2, Intent intent) {
        Context context3 = this.context;
        if (context3 instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) context3).loadData();
        } else if (context3 instanceof S_SecondSplashActivity) {
            ((S_SecondSplashActivity) context3).onConnectionChanged();
        } else if (context3 instanceof S_ExitActivity) {
            ((S_ExitActivity) context3).onConnectionChanged();
        }
    }
}
