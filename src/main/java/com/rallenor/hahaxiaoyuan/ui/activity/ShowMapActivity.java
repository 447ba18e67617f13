/*
 * Shows an event's place on an AMap 2D map. The "text" extra labels both the TextView and the
 * marker, and the "latitude" and "longitude" extras, passed as strings, place the marker and the
 * camera. The MapView is driven by hand: each activity lifecycle callback is forwarded to it, and
 * it gets onCreate with the saved state before any map use.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 活动地点：在地图上标出 latitude/longitude，并显示地点文字 text
 */
public class ShowMapActivity extends BaseActivity {
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.tv_map_location)
    TextView tv_map_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        ButterKnife.bind(this);
        setTitle("活动地点");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // The MapView is given onCreate with the saved state here, before getMap is called below.
        mapview.onCreate(savedInstanceState);
        tv_map_location.setText(getIntent().getStringExtra("text"));
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        // A place saved without coordinates is shown as text only.
        if (!TextUtil.isEmpty(latitude) && !TextUtil.isEmpty(longitude)) {
            // The same LatLng places the marker and centres the camera, so the marker starts in
            // the middle of the view.
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            AMap aMap = mapview.getMap();
            aMap.addMarker(new MarkerOptions().position(latLng).title(getIntent().getStringExtra("text")));
            // Zoom level 16 is applied in one step with no animation, because moveCamera is used
            // rather than animateCamera.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy each forward to the MapView method of
     * the same name, keeping the map in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }
}
