/*
 * Shows the order details layout and calls empty setup hooks from onCreate, in the order title,
 * view, data, event. As written, only a failed request does anything: it hides the loading dialog
 * and shows the error.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

import org.json.JSONException;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_orderdetails);
        getIntent();
        initTitle();

        //init view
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
    public void onClick(View v) {

    }

    private void initView() {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Every request tag ends the same way: the loading dialog is hidden and the error text is
        // shown as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
