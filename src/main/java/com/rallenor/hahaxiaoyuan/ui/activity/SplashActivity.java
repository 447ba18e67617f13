/*
 * Shows the splash image as the window background, then after two seconds opens the guide, login
 * or main screen and finishes itself. Each onResume reads msg_type from the launching intent and
 * posts the delayed hand-off again, and onPause cancels it, so leaving the screen restarts the
 * two-second wait. A UI event with what 1001 also restarts the wait. The next screen depends on
 * the login state and the first-run flag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.utlis.HandlerUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

/**
 * 闪屏页面
 */

public class SplashActivity extends AppCompatActivity implements UIEventListener {
    /**
     * Push message type from the launching intent, passed on to MainActivity.
     */
    private String msg_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // Using the image as the window background shows the splash without inflating any layout.
        Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.splash));
        getWindow().setBackgroundDrawable(drawable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending hand-off is dropped here; onResume posts it again.
        HandlerUtils.getMainZooerHandler().removeCallbacks(goNextRunnable);
    }

    private void getData() {
        if (getIntent() != null) {
            msg_type=getIntent().getStringExtra("msg_type");
        }
    }

    private final Runnable goNextRunnable = new Runnable() {
        @Override
        public void run() {
            goNextActivity();
        }
    };

    private void initData() {
        // Removing before posting keeps at most one hand-off pending, even when both onResume and
        // event 1001 call this method.
        HandlerUtils.getMainZooerHandler().removeCallbacks(goNextRunnable);
        HandlerUtils.getMainZooerHandler().postDelayed(goNextRunnable, 2000L);
    }

    private void goNextActivity() {
        // Any exception while choosing the next screen falls back to LoginActivity.
        try {
            //判断用户信息是否存在
            if (!UserInfoManager.getInstance().isLogin()) {
                // Logged out: on first run this goes to the guide (GuideActivity), otherwise to
                // LoginActivity.
                if (SharedPreUtil.getisFirst()) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
            } else {
                // A logged-in user goes to MainActivity, which handles the push message.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (!TextUtil.isEmpty("msg_type")) {
                    //收集到推送消息，点击跳转  传递给MainActivity进行处理
                    intent.putExtra("msg_type", msg_type);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } finally {
            // The splash screen finishes whichever screen was started, so Back does not return to
            // it.
            finish();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // Event 1001 restarts the two-second countdown.
            case 1001:
                initData();
                break;
            default:
                break;
        }
    }
}
