/*
 * Shows a four-page onboarding pager whose pages are blank Views. Tapping page 1, 2 or 3 moves to
 * the next page. The user leaves through the guide button, by tapping the last page, or by swiping
 * left on the last page. Every exit goes through goSlpash, which clears the first-launch flag in
 * SettingManager, starts SplashActivity and finishes this activity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页面
 */

public class GuideActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The adapter serves these same View instances, so pager positions equal indices in this list.
     */
    private List<View> list = new ArrayList<View>();
    protected ZNViewPager viewpage;
    protected Button btnGuide;
    protected RadioButton rb1;
    protected RadioButton rb2;
    /**
     * Stops the swipe path from exiting more than once, since many MOVE events can pass the
     * threshold; goSlpash clears it.
     */
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStatusBarEnald(false);
        super.setContentView(R.layout.activity_guide);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(false);
        initView();
        viewpage.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swipe-to-exit is checked only on the last page, index 3 of 4.
                if(viewpage.getCurrentItem() == list.size()-1){
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        downX = event.getX();
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getX();
                        // A leftward drag of more than 10 pixels exits: touching down at x=300 and
                        // moving to x=285 gives 15, which passes.
                        if((downX - moveX) > 10 && isFirst){
                            goSlpash();
                        }
                    }
                }
                // Returns false so the pager still handles the touch itself.
                return false;
            }
        });
    }

    private synchronized void goSlpash(){
        // The flag is cleared first, and the method is synchronized, so touch events arriving
        // during the exit are ignored.
        isFirst = false;
        SettingManager.getInstance().setIsFirstLaunch(false);
        startActivity(SplashActivity.class);
        finish();
    }

    private void initView() {
        View view1 = new View(this);
        View view2 = new View(this);
        View view3 = new View(this);
        View view4 = new View(this);
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
        btnGuide = (Button) findViewById(R.id.btn_guide);
        btnGuide.setOnClickListener(this);
        // The adapter is set only after the list is filled, because getCount reads list.size().
        viewpage.setAdapter(new MyAdapter());

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpage.setCurrentItem(1);
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpage.setCurrentItem(2);
            }
        });

        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpage.setCurrentItem(3);
            }
        });

        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSlpash();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide:
                goSlpash();
                break;
        }
    }

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own View, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object) {
            // Removes the same list View that instantiateItem added at this position.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {
            container.addView(list.get(position));
            return list.get(position);
        }
    }

}
