package com.hbisoft.hbrecorder;

/**
 * Stand-in for HBRecorder's listener, with the members the app implements.
 */
public interface HBRecorderListener {
    void HBRecorderOnStart();

    void HBRecorderOnComplete();

    void HBRecorderOnError(int errorCode, String reason);
}
