/*
 * Binds ShowMapActivity's map view and location text view from a root view, and fails at once if
 * either id is missing or has another type. unbind clears both fields.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.rallenor.hahaxiaoyuan.R;

public class ShowMapActivity_ViewBinding implements Unbinder {
    private ShowMapActivity target;

    @UiThread
    public ShowMapActivity_ViewBinding(ShowMapActivity target) {
        // The decor view is the root of the whole window, so it finds any id in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowMapActivity_ViewBinding(ShowMapActivity target, View source) {
        this.target = target;

        target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
        target.tv_map_location = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tv_map_location'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowMapActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapview = null;
        target.tv_map_location = null;
    }
}
