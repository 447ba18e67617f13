// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary), which no registry serves:
// a photo taken or a video recorded.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
