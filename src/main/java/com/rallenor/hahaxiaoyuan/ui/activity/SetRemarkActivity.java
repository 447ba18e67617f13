/*
 * Sets a remark name for another user. The user id comes from the "fuser_id" extra. The title
 * bar's right text sends the typed remark through SetUserMarkDao under tag 1. Success shows a
 * toast, returns RESULT_OK and closes. Failure shows the error message and keeps the screen open.
 * The left button hides the keyboard and closes without a result.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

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
import com.rallenor.hahaxiaoyuan.Model.SetUserMarkDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

import org.json.JSONException;

public class SetRemarkActivity extends BaseActivity implements OnResponseCallback {
    @BindView(R.id.input_remark)
    EditText inputRemark;
    private SetUserMarkDao setUserMarkDao;
    private String fuser_id;
    public final int getRemarkTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);
        ButterKnife.bind(this);
        getData();
        initTitle();
        initDao();
    }

    private void getData() {
        if (getIntent() != null) {
            // If the extra is absent, fuser_id stays null, and the send branch below then does
            // nothing.
            fuser_id = getIntent().getStringExtra("fuser_id");
        }
    }

    private void initDao() {
        setUserMarkDao = new SetUserMarkDao(this);
    }

    private void initTitle() {
        setTitle("设置备注");
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text, so a remark made only of spaces passes and is
                // sent.
                if (TextUtil.isEmpty(inputRemark.getText().toString())) {
                    ToastUtils.getInstance().show("请输入备注名称");
                } else if (!TextUtil.isEmpty(fuser_id)) {
                    showDialogLoading();
                    // Tag 1 matches the only case handled in onRequestSuccess.
                    setUserMarkDao.sendRequest(SetRemarkActivity.this, 1, fuser_id,
                            inputRemark.getText().toString());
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
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before the switch, so the dialog also closes for any tag the switch does not
        // handle.
        dismissDialogLoading();
        switch (tag) {
            case 1:
                ToastUtils.getInstance().show("添加备注成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * 隐藏软件盘
     */
    private boolean hideKeyboard() {
        boolean isHideKeyboard = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is serving inputRemark. It gives inputRemark focus so
        // that getCurrentFocus supplies a window token. Returns whether a hide was requested.
        if (inputMethodManager.isActive(inputRemark)) {
            inputRemark.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isHideKeyboard = true;
        }
        return isHideKeyboard;
    }
}
