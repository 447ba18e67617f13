/*
 * Screen that asks for a person limit. It returns the trimmed text as the "limit_count" string
 * extra with RESULT_OK, or shows a prompt and stays open when the field is blank.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.utils.InputKeyboardUtils;

public class PublishInfoLimitPersonCountActivity extends BaseActivity {

    private EditText limit_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info_limit_person_count);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("上限人数");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initView() {
        // initTitle runs first, but limit_edit is only read when the title button is tapped, after
        // this lookup.
        limit_edit = (EditText) findViewById(R.id.limit_person_count_edit);
    }

    private void save() {

        // The value goes back as trimmed text, with no numeric conversion done here.
        String limit_count = limit_edit.getText().toString().trim();

        if (TextUtil.isEmpty(limit_count)) {
            ToastUtils.getInstance()
                    .show("请输入上限人数");
        } else {
            // Hides the soft keyboard before the result is set and the screen closes.
            InputKeyboardUtils.HideKeyboard(limit_edit);
            Intent intent = new Intent();
            intent.putExtra("limit_count", limit_count);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
