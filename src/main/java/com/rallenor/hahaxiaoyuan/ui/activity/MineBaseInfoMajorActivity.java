/*
 * Asks the user to type a major and returns it to the caller. Tapping the title bar's right "完成"
 * text checks the trimmed input. Non-empty text goes back under the "major" extra with RESULT_OK
 * and the screen closes, while empty input shows a toast and leaves the screen open.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;

public class MineBaseInfoMajorActivity extends BaseActivity{


    private EditText major_edit;
    private String major;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_major);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {



    }

    private void initView() {
        major_edit = (EditText) findViewById(R.id.mine_base_info_major);

    }

    private void initTitle() {

        setTitle("专业");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // The input is trimmed before the check, so text made only of spaces is rejected. The
        // caller must read the value under the "major" key of the returned intent.
        setOnRightTextClickListener(view -> {
            major = major_edit.getText().toString().trim();
            if(major!=null && !TextUtil.isEmpty(major)){
                Intent intent2 =  new Intent(this,MineBaseInfoActivity.class);
                intent2.putExtra("major", major);
                setResult(RESULT_OK, intent2);
                finish();
            }else{
                ToastUtils.getInstance().show("请输入院系");

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
