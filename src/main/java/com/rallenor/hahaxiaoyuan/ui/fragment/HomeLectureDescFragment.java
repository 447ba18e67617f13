/*
 * Shows a course description, passed in the fragment arguments under "desc", in a single text
 * view.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 课程简介
 */

public class HomeLectureDescFragment extends BaseFragment {

    protected TextView tvDesc;
    private String desc;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_lecture_desc, null);
    }

    @Override
    public void onPageTurnBackground() {

    }


    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {

        showTitle(false);
        initView(rootView);
        getIntentData();
        // initView must run first so that tvDesc exists. If no "desc" argument was given, desc
        // stays null and the concatenation shows the text "null".
        tvDesc.setText("" + desc);

    }

    private void getIntentData() {
        if (getArguments() != null) {
            desc = getArguments().getString("desc");
        }

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {

        tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);

    }


}
