package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for HBRecorder, the screen recorder, under the shrunk names the app calls. Screen
 * capture and encoding are the device's: this keeps the settings it is given and records nothing.
 * o() starts a recording and reports it through the listener's i(); q() ends a running recording
 * and reports it through o(), and does nothing when none runs.
 */
public class HBRecorder {
    private final HBRecorderListener listener;
    private boolean customSettings;
    private int audioBitrate;
    private int audioSamplingRate;
    private boolean flagG;
    private boolean flagF;
    private int screenHeight;
    private int screenWidth;
    private String fileName;
    private String outputPath;
    private Uri outputUri;
    private boolean recording;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.listener = listener;
    }

    public void e() {
        customSettings = true;
    }

    public void h(int bitrate) {
        audioBitrate = bitrate;
    }

    public void i(int samplingRate) {
        audioSamplingRate = samplingRate;
    }

    public void g(boolean value) {
        flagG = value;
    }

    public void f(boolean value) {
        flagF = value;
    }

    public void n(int height, int width) {
        screenHeight = height;
        screenWidth = width;
    }

    public void j(String name) {
        fileName = name;
    }

    public void k(String path) {
        outputPath = path;
    }

    public void l(Uri uri) {
        outputUri = uri;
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
