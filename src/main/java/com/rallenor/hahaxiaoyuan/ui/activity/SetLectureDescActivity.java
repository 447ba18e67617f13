/*
 * Editor screen for a lecture description. It pre-fills the text passed in the "desc" extra. When
 * the confirm button is pressed, it returns the trimmed text in a "desc" extra with RESULT_OK and
 * finishes.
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

public class SetLectureDescActivity extends BaseActivity implements View.OnClickListener{

    protected EditText etDesc;
    protected AppCompatButton btnSure;
    private String desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_series_desc);
        setTitle("讲座简介");
        // initView must come first, because getIntentData writes into etDesc, which initView looks
        // up.
        initView();
        getIntentData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_Launch) {
            String name = etDesc.getText().toString().trim();
            // If the text is blank after trimming, the tap does nothing: no toast is shown and the
            // screen stays open.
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
                // Puts the cursor after the pre-filled text so that typing continues at its end.
                etDesc.setSelection(desc.length());
            }
        }
    }
    private void initView() {
        etDesc = (EditText) findViewById(R.id.publish_photo_first_photo);
        btnSure = (AppCompatButton) findViewById(R.id.line_Launch);
        btnSure.setOnClickListener(this);
        etDesc.setHint("请输入讲座简介");
    }
}
