/*
 * Lets the user type a name and returns it to the caller as an activity result. The launching
 * intent may carry a current name, which is pre-filled, and a type whose value 1 or 2 picks the
 * title and hint. Tapping save returns the trimmed text under "room_name" with RESULT_OK and
 * closes the screen; while the field is blank the tap does nothing.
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

public class CreateLtRoomNameActivity extends BaseActivity {


    private EditText tv_room_name;
    private AppCompatButton btn_save;
    private String name;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_roomname_layout);
        tv_room_name = (EditText) findViewById(R.id.tv_room_name);
        btn_save = (AppCompatButton)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtil.isEmpty(tv_room_name.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("room_name",tv_room_name.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Runs after the views are looked up, because it writes the hint and text into
        // tv_room_name.
        getIntentData();
        initView();

    }

    private void initView() {
    }

    private void getIntentData() {
        if (getIntent() != null){
            name = getIntent().getStringExtra("name");
            // A missing type reads as 0, which matches neither branch, so the layout's own title
            // and hint stay.
            type = getIntent().getIntExtra("type",0);
            if (type == 1){
                setTitle("系列讲座名称");
                tv_room_name.setHint("请输入系列讲座名称");
            }else if (type == 2){
                setTitle("讲座间名称");
                tv_room_name.setHint("请输入讲座间名称");
            }
            if(!TextUtil.isEmpty(name)){
                tv_room_name.setText(name);
                // Puts the cursor after the pre-filled name, at index 5 for a five-character name.
                tv_room_name.setSelection(name.length());
            }
        }
    }
}
