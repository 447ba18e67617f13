/*
 * Editor screen titled with a short description heading. It pre-fills the "desc" extra into the
 * text field. On confirm it hands the trimmed text back to the caller in a "desc" extra with
 * RESULT_OK and closes. Blank input is ignored without any message.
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

public class SetLectureRoomDescActivity extends BaseActivity implements View.OnClickListener{

    protected EditText etRoomName;
    protected AppCompatButton btnSure;
    private String desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_series_desc);
        // The views must be looked up before getIntentData, which fills etRoomName.
        initView();
        getIntentData();
    }

    private void initView() {
        setTitle("简介");
        btnSure = (AppCompatButton) findViewById(R.id.line_Launch);
        btnSure.setOnClickListener(this);
        etRoomName = (EditText) findViewById(R.id.publish_photo_first_photo);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_Launch) {
            String name = etRoomName.getText().toString().trim();
            // Text made only of spaces trims to empty, so nothing is returned and the screen stays
            // open.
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
                etRoomName.setText(desc);
                // Moves the cursor to the end of the pre-filled description.
                etRoomName.setSelection(desc.length());
            }
        }
    }
}
