// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary), which no registry serves:
// the camera or the microphone could not be used.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
