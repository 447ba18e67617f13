/*
 * Builds an image-pick request step by step. from(activity) starts it; count, enableCamera and
 * setEngine set options; and forResult has the activity start an ACTION_GET_CONTENT request for
 * openable images under the given request code. Each setter returns the same Picker, so calls can
 * be chained, and forResult must come last.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.rallenor.hahaxiaoyuan.engine.LoadEngine;

/**
 * Opens the system's image picker for result. The chosen images come back to the activity's onActivityResult and
 * are read with PicturePickerUtils.obtainResult.
 */
public class Picker {

    private final Activity activity;
    private int count = 1;
    private boolean enableCamera;
    private LoadEngine engine;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    /** How many images may be chosen. */
    public Picker count(int count) {
        this.count = count;
        return this;
    }

    /** How many images may be chosen now, out of max in all. */
    public Picker count(int count, int max) {
        // count(5, 3) allows 3, for example.
        return count(Math.min(count, max));
    }

    public Picker enableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
        return this;
    }

    public Picker setEngine(LoadEngine engine) {
        if (engine == null) {
            // A null engine is rejected at once with the LoadEngine error message instead of being
            // stored.
            throw new IllegalArgumentException(LoadEngine.INITIALIZE_ENGINE_ERROR);
        }
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // count only decides whether multiple selection is switched on (above 1); the intent
        // carries no upper limit.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        Intent intent = pick;
        if (enableCamera) {
            // With the camera enabled, a chooser wraps the picker and offers an image-capture
            // intent as an extra choice.
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
