/*
 * Lets the user name a place and attaches the device's last known coordinates. The name field
 * starts from the "address" extra. Confirming returns the trimmed name as "title" and the LatLng
 * as "latLng", with RESULT_OK. No map is shown and no new fix is requested; the coordinates are
 * read once in onCreate.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 选择所在位置: 名称可编辑 (带入 "address"), 坐标取设备最近一次定位;
 * 确定后返回 "title" 与 "latLng"
 */
public class MapActivity extends BaseActivity {

    private EditText etAddress;
    private TextView tvLocation;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select);
        setTitle("所在位置");
        etAddress = (EditText) findViewById(R.id.map_address);
        tvLocation = (TextView) findViewById(R.id.map_location);
        String address = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(address);
        }
        // Read only once, so a fix that arrives while the screen is open is not picked up. When it
        // is null the label says so, and confirming still returns a null "latLng".
        latLng = lastKnownLatLng();
        if (latLng != null) {
            tvLocation.setText(latLng.latitude + ", " + latLng.longitude);
        } else {
            tvLocation.setText("未能获取定位");
        }
        findViewById(R.id.map_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etAddress.getText().toString().trim();
                // Only the name is required; the coordinates may be missing.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.getInstance().show("请输入位置");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("title", title);
                data.putExtra("latLng", latLng);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private LatLng lastKnownLatLng() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // Only enabled providers are asked, in the order LocationManager lists them, and the
            // first one with any stored fix wins, however old that fix is.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
}
