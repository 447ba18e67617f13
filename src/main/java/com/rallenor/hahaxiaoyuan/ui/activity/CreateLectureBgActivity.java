/*
 * Shows a fixed layout with the title bar hidden, and closes itself when the view with id
 * design_menu_item_action_area is tapped.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.galsatra.framelib.activity.BaseActivity;
import com.rallenor.hahaxiaoyuan.R;

/**
 * Desc   : 创建讲堂封面
 */
public class CreateLectureBgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imv_back_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_photo_adatper_two);
        initView();
    }

    private void initView() {
        showTitle(false);
        // The back control is looked up by this id in collect_photo_adatper_two, and the activity
        // itself is registered as its click listener.
        imv_back_btn = (ImageView) findViewById(R.id.design_menu_item_action_area);
        imv_back_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.design_menu_item_action_area:
                finish();
                break;
        }
    }
}
