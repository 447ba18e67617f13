/*
 * Implements the picker's LoadEngine with Glide. It draws the camera tile from a drawable
 * resource, and draws each picked image from its path with a placeholder and centre crop. A
 * resource id of 0 falls back to the launcher icon when the engine is constructed. The engine can
 * be written to a Parcel and rebuilt through CREATOR. Both ints are written and read in the same
 * order, so the chosen drawables survive the trip.
 */
package com.rallenor.hahaxiaoyuan.engine;

import android.os.Parcel;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallenor.hahaxiaoyuan.R;

/**
 * Loads the picker's images with Glide. The two ints are the placeholder and camera-item drawables; 0 uses the
 * defaults.
 */
public class GlideEngine implements LoadEngine {

    private int img_loading;
    private int img_camera;

    public GlideEngine() {
        this(0, 0);
    }

    public GlideEngine(int img_loading, int img_camera) {
        // 0 is treated as "not given", so passing 0 for either id selects ic_launcher.
        this.img_loading = img_loading == 0 ? R.mipmap.ic_launcher : img_loading;
        this.img_camera = img_camera == 0 ? R.mipmap.ic_launcher : img_camera;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the ids were already resolved, so no
     * 0 fallback is needed here.
     */
    protected GlideEngine(Parcel in) {
        this.img_loading = in.readInt();
        this.img_camera = in.readInt();
    }

    @Override
    public void displayCameraItem(ImageView imageView) {
        Glide.with(imageView.getContext()).load(img_camera).into(imageView);
    }

    @Override
    public void displayImage(String imagePath, ImageView imageView) {
        // The placeholder shows until the file loads, and centerCrop fills the square cell by
        // cropping the excess.
        Glide.with(imageView.getContext()).load(imagePath).placeholder(img_loading).centerCrop().into(imageView);
    }

    @Override
    public void scrolling(GridView gridView) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.img_loading);
        dest.writeInt(this.img_camera);
    }

    /**
     * Parcelable types need this static CREATOR so the system can rebuild the engine on the
     * receiving side.
     */
    public static final Creator<GlideEngine> CREATOR = new Creator<GlideEngine>() {
        @Override
        public GlideEngine createFromParcel(Parcel source) {
            return new GlideEngine(source);
        }

        @Override
        public GlideEngine[] newArray(int size) {
            return new GlideEngine[size];
        }
    };
}
