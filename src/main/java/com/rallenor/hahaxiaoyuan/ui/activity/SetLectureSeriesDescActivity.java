/*
 * Editor screen for a lecture-series description. The text field starts with the "desc" extra.
 * When the confirm button is pressed with non-blank text, the trimmed text goes back to the caller
 * as the "desc" extra with RESULT_OK, and the screen finishes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;

public class SetLectureSeriesDescActivity extends BaseActivity implements View.OnClickListener{

    protected EditText etDesc;
    protected AppCompatButton btnSure;
    private String desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_series_desc);
        initView();
        initView();
        // Runs after initView, because it writes into etDesc.
        getIntentData();
    }

    private void initView() {
        setTitle("系列讲座简介");
        etDesc = (EditText) findViewById(R.id.publish_photo_first_photo);
        btnSure = (AppCompatButton) findViewById(R.id.line_Launch);
        btnSure.setOnClickListener(this);
        etDesc.setHint("请输入系列讲座简介");
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_Launch) {
            String name = etDesc.getText().toString().trim();
            // Blank input after trimming leaves the screen open with no feedback.
            if (!TextUtil.isEmpty(name)) {
                Intent intent = new Intent();
                intent.putExtra("desc", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
    private void getIntentData() {
        if (getIntent() != null) {
            desc = getIntent().getStringExtra("desc");
            if (!TextUtil.isEmpty(desc)) {
                etDesc.setText(desc);
                // Places the cursor after the existing text.
                etDesc.setSelection(desc.length());
            }
        }
    }
}
