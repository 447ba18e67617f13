/*
 * Screen for a commodity's details that sets layout activity_commoditydetails and calls its init
 * steps in order. The title, view, data and event steps are empty, as are the click and success
 * callbacks. Only a failed request has an effect: it closes the loading dialog and shows the
 * error.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_commoditydetails);
        getIntent();
        initTitle();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {

    }

    private void initTitle() {

    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {



    }

    @Override
    public void onRequestSuccess(String result, int tag) {




    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Closes any loading dialog and shows the error text as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


}
