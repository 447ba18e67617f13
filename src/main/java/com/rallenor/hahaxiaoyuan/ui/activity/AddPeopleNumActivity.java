/*
 * Small editor screen whose purpose is set by the "type" extra: that string becomes the title and
 * the input's hint. It returns the typed text to the caller under "editType" with RESULT_OK.
 * Tapping the right-hand "完成" text validates the input first, but only for the two types the code
 * knows about. Any other type is returned without checks.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;

public class AddPeopleNumActivity extends BaseActivity {


    @BindView(R.id.et_confirm)
    EditText etConfirm;

    @BindView(R.id.input_phone)
    EditText input_phone;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.submit_tv)
    TextView submitTv;

    private SetApplyDao setApplyDao;

    private String user_code;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    private String type;

    public final int getInfoTag = 1;

    public final int QRCODE = 222;

    /**
     * Holds the most recently created instance, assigned in onCreate, so the activity can be
     * reached without a reference being passed around.
     */
    public static AddPeopleNumActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Binding must follow setContentView, so that the views exist, and precede initTitle,
        // which uses submitTv and input_phone.
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initTitle();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        submitTv.setVisibility(View.GONE);
        setTitle(type);
        input_phone.setHint(type);
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone check tests only the length, so exactly 11 characters passes whether
                // or not they are all digits.
                if (type.equals("联系人电话")) {
                    if (input_phone.getText().toString().length() != 11) {
                        ToastUtils.getInstance().show("请输入正确的手机号");
                        return;
                    }

                } else if (type.equals("人数上限")) {
                    // Any text that fails to parse, including an empty field, becomes 0 and so
                    // falls below the range and is rejected. For example, "abc" gives 0 and is
                    // refused, "1000" is accepted, and "1001" is refused.
                    int limit;
                    try {
                        limit = Integer.parseInt(input_phone.getText().toString());
                    } catch (NumberFormatException e) {
                        // 非数字输入按超出范围处理
                        limit = 0;
                    }
                    if (1 > limit || limit > 1000) {
                        ToastUtils.getInstance().show("人数上限请设置在1-1000");
                        return;
                    }
                }
                Intent intent = new Intent();
                // The unparsed field text is returned, so the caller receives exactly what was
                // typed, e.g. "050" rather than 50.
                intent.putExtra("editType", input_phone.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
