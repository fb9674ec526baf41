package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for HBRecorder, the screen recorder, with the members the app calls. Screen capture
 * and encoding are the device's: this takes the settings it is given, keeps none of them since
 * nothing reads them back, and records nothing.
 * startScreenRecording() reports the start through the listener's HBRecorderOnStart();
 * stopScreenRecording() ends a running recording and reports it through HBRecorderOnComplete(),
 * and does nothing when none runs.
 */
public class HBRecorder {
    private final HBRecorderListener listener;
    private boolean recording;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.listener = listener;
    }

    public void enableCustomSettings() {
    }

    public void setAudioBitrate(int bitrate) {
    }

    public void setAudioSamplingRate(int samplingRate) {
    }

    public void recordHDVideo(boolean value) {
    }

    public void isAudioEnabled(boolean value) {
    }

    public void setScreenDimensions(int height, int width) {
    }

    public void setFileName(String name) {
    }

    public void setOutputPath(String path) {
    }

    public void setOutputUri(Uri uri) {
    }

    /** Starts recording with the screen-capture consent's result. */
    public void startScreenRecording(Intent data, int resultCode, Activity activity) {
        recording = true;
        listener.HBRecorderOnStart();
    }

    /** Stops a running recording. */
    public void stopScreenRecording() {
        if (recording) {
            recording = false;
            listener.HBRecorderOnComplete();
        }
    }
}
