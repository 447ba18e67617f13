/*
 * Asks the user to type a department name and returns it to the caller. Tapping the title bar's
 * right "完成" text checks the trimmed input. Non-empty text goes back under the "department" extra
 * with RESULT_OK and the screen closes, while empty input shows a toast and leaves the screen
 * open.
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

public class MineBaseInfoDepartmentActivity extends BaseActivity{


    private EditText department_edit;
    private String department;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_department);
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {



    }

    private void initView() {
        department_edit = (EditText) findViewById(R.id.mine_base_info_department);

    }

    private void initTitle() {

        setTitle("院系");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // The input is trimmed before the check, so text made only of spaces counts as empty and
        // is rejected. The result intent names MineBaseInfoActivity, but setResult only delivers
        // it to whichever activity started this one for a result.
        setOnRightTextClickListener(view -> {
            department = department_edit.getText().toString().trim();
            if(department!=null && !TextUtil.isEmpty(department)){
                Intent intent2 =  new Intent(this,MineBaseInfoActivity.class);
                intent2.putExtra("department", department);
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
