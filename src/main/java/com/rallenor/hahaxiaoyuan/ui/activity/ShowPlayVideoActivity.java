/*
 * Plays the video whose path arrives in the "video" bundle extra, using a SurfaceVideoViewCreator
 * built over the root RelativeLayout with autoplay on. The "Tag" extra picks the title bar. With 1
 * the title is hidden; any other value shows "1/1" and a delete button. That button opens a
 * confirm dialog, and confirming calls setDeleteImg(0) on SendPhotoorVidioActivity.instance and
 * closes this screen. The creator exists only when a non-empty path was given, so lifecycle and
 * key forwarding are guarded by null checks.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.view.SurfaceVideoViewCreator;

public class ShowPlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private int imgWidth,imgHeight;
    private SurfaceVideoViewCreator surfaceVideoViewCreator;
    private String video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_play_video1);
        // getIntentData must come first, because initTitel reads the tag it sets.
        getIntentData();
        initTitel();
    }

    private void initTitel() {
        // A missing "Tag" extra defaults to 0, which takes the delete-button branch.
        if (1 == tag){
            showTitle(false);
        }else {
            setTitle("1/1");
            setRightBtnRes(R.mipmap.con_release_shanchu);
            setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }
    }

    private void showDeleteDialog() {

        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();

            }

            @Override
            public void onRightClick() {
                // Index 0 is passed because this viewer only ever shows one item, as its "1/1"
                // title states.
                SendPhotoorVidioActivity.instance.setDeleteImg(0);
                finish();
            }
        });
        deleteDialog.show();
        
    }

    private int tag;
    private void getIntentData() {
        if (getIntent() != null){

            Bundle bundle = getIntent().getExtras();
            video = bundle.getString("video");
            imgWidth = bundle.getInt("imgWidth");
            imgHeight = bundle.getInt("imgHeight");
            tag = bundle.getInt("Tag", 0);
            // With an empty path no creator is built, and every forwarding method below skips
            // itself through its null check.
            if(!TextUtil.isEmpty(video))
                initView();
        }

    }

    private void initView() {
        surfaceVideoViewCreator = new SurfaceVideoViewCreator(this, (RelativeLayout)findViewById(R.id.activity_main)) {

            @Override
            protected Activity getActivity() {
                return ShowPlayVideoActivity.this;
            }

            @Override
            protected boolean setAutoPlay() {
                return true;
            }

            @Override
            protected int getSurfaceWidth() {
                return 0;
            }

            @Override
            protected int getSurfaceHeight() {
                // A video taller than it is wide gets the full phone height; for example 720x1280
                // gets the phone height, while 1280x720 gets 200.
                return imgHeight > imgWidth ? MyUtils.phoneHeight(ShowPlayVideoActivity.this) : 200;
            }

            @Override
            protected void setThumbImage(ImageView thumbImageView) {

            }

            @Override
            protected String getSecondVideoCachePath() {
                return null;
            }

            @Override
            protected String getVideoPath() {
                return video;
            }
        };
        surfaceVideoViewCreator.debugModel = true;//在logcat中输出调试信息
        // The "useCache" extra defaults to true when absent.
        surfaceVideoViewCreator.setUseCache(getIntent().getBooleanExtra("useCache", true));//使用边播边缓存模式
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming go to the creator so playback follows the activity's visibility.
        if (surfaceVideoViewCreator != null)
            surfaceVideoViewCreator.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceVideoViewCreator != null)
            surfaceVideoViewCreator.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (surfaceVideoViewCreator != null)
            surfaceVideoViewCreator.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (surfaceVideoViewCreator != null)
            surfaceVideoViewCreator.onKeyEvent(event);
        // The creator sees every key event, and normal dispatch follows whatever it does.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The title bar is hidden on every configuration change, whichever orientation the screen
        // takes.
        showTitle(false);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){



        }
    }









}
