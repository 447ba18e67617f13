/*
 * Shows the school screen with a title and a filter-type text view that is registered for clicks.
 * The click case, the regisgers step and both request callbacks only close the dialog or toast the
 * message. No request is sent from this class.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

/**
 * 学校
 */
public class SchoolListActivity extends BaseActivity implements OnResponseCallback,View.OnClickListener {
    public TextView tvSelectType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school);
        initTitle();
        regisgers();
        initView();
    }

    /**
     * Called between initTitle and initView; its body is empty.
     */
    private void regisgers() {

    }

    private void initTitle() {
        setTitle("学校");
    }

    private void initView() {
        tvSelectType = (TextView) findViewById(R.id.tv_select_type);
        tvSelectType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //筛选模式
            case R.id.tv_select_type:
                // Tapping the filter text reaches this case and nothing further happens.
                break;
        }
    }

    @Override
    public void onRequestSuccess(String response,int tag) {
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String response,int tag) {
        ToastUtils.getInstance().show(response);
    }

}
