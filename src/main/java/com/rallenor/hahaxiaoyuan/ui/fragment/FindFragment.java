/*
 * Hosts the Find tab as a page with no data loading. startLoadView hides the title and sets the
 * layout status to normal. It sends no requests, and the response callbacks only dismiss the
 * loading indicator and show any error text.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

/**
 * 描述： 发现Fragment
 */

public class FindFragment extends BaseFragment implements View.OnClickListener, OnResponseCallback {


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_find, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float v, int i) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        // Sets the normal layout status directly, because no request runs that would otherwise
        // move the page out of its loading state.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        initView(rootView);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        // Only dismisses the loading indicator; the result is not read.
        dismissLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }
}
