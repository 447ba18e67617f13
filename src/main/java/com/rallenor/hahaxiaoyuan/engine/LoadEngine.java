/*
 * Contract for an image loader that fills ImageViews with a camera item or an image from a path
 * and reacts to GridView scrolling; because it is Parcelable, an implementation can travel in an
 * Intent.
 */
package com.rallenor.hahaxiaoyuan.engine;

import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

public interface LoadEngine extends Parcelable {

    String INITIALIZE_ENGINE_ERROR = "initialize error,image load engine can not be null";

    void displayCameraItem(ImageView imageView);

    void displayImage(String imagePath, ImageView imageView);

    void scrolling(GridView gridView);

}
