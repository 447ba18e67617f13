/*
 * Displays the activity_pay layout on top of BaseActivity. Its setup methods, click handler and
 * success callback have empty bodies, so beyond the layout its only behaviour is in
 * onRequestFailed. That method closes the base class's loading dialog and shows the error text as
 * a toast.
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

public class PayActivity extends BaseActivity  implements View.OnClickListener,OnResponseCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay);
        // The returned intent is neither stored nor read.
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
    public void onRequestSuccess(String result, int tag) throws JSONException {

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
