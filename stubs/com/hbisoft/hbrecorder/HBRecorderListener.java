package com.hbisoft.hbrecorder;

/**
 * Stand-in for HBRecorder's listener, under the shrunk names the app calls: i() the recording
 * started, o() it is complete.
 */
public interface HBRecorderListener {
    void i();

    void o();

    void HBRecorderOnError(int errorCode, String reason);
}
