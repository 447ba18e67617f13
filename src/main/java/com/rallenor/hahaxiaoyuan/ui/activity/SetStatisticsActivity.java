/*
 * Collects one label from the user and returns it to the calling screen as an activity result. An
 * optional "titletype" extra sets the title and hint. Otherwise a default title is used. The
 * right-hand "完成" text requires non-empty trimmed input, then returns the text under "data" with
 * result code 2 and finishes. The left button finishes without setting a result, and both exits
 * hide the soft keyboard first.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

/**
 * 創建統計項
 */
public class SetStatisticsActivity extends BaseActivity {
    @BindView(R.id.set_laber)
    EditText setLaber;
    private String titletype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_statistics);
        // Fills setLaber through SetStatisticsActivity_ViewBinding; it must come after
        // setContentView so the view exists.
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initTitle() {
        if (getIntent() != null) {
            titletype = getIntent().getStringExtra("titletype");
        }
        // A non-empty titletype becomes the title and switches the hint. Without it the default
        // "创建统计项" title is used.
        if (!TextUtil.isEmpty(titletype)) {
            setTitle(titletype);
            setLaber.setHint("请填写活动报名项名称(8个字以内)");
        } else {
            setTitle("创建统计项");
        }
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty after trim, so the toast is shown and the
                // screen stays open.
                if ("".equals(setLaber.getText().toString().trim())) {
                    ToastUtils.getInstance().show("请填写统计项目名称");
                } else {
                    String backData = setLaber.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("data", backData);
                    // The caller has to check for result code 2 to read the "data" extra.
                    setResult(2,intent);
                    hideKeyboard();
                    finish();
                }

            }
        });
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        // Switches the base layout to its normal content state so the form is visible.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * Returns true only when setLaber is the view the input method is serving and a hide was
     * requested.
     */
    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isShowKeyboard = false;
        if (inputMethodManager.isActive(setLaber)) {
            // Focus is moved to setLaber so getCurrentFocus yields a view whose window token is
            // used to hide the keyboard.
            setLaber.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isShowKeyboard = true;
        }
        return isShowKeyboard;
    }
}
