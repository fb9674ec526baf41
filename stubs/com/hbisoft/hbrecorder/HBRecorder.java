package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for HBRecorder, the screen recorder, under the shrunk names the app calls. Screen
 * capture and encoding are the device's: this takes the settings it is given, keeps none of them
 * since nothing reads them back, and records nothing.
 * o() starts a recording and reports it through the listener's i(); q() ends a running recording
 * and reports it through o(), and does nothing when none runs.
 */
public class HBRecorder {
    private final HBRecorderListener listener;
    private boolean recording;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.listener = listener;
    }

    public void e() {
    }

    public void h(int bitrate) {
    }

    public void i(int samplingRate) {
    }

    public void g(boolean value) {
    }

    public void f(boolean value) {
    }

    public void n(int height, int width) {
    }

    public void j(String name) {
    }

    public void k(String path) {
    }

    public void l(Uri uri) {
    }

    /** Starts recording with the screen-capture consent's result. */
    public void o(Intent data, int resultCode, Activity activity) {
        recording = true;
        listener.i();
    }

    /** Stops a running recording. */
    public void q() {
        if (recording) {
            recording = false;
            listener.o();
        }
    }
}
