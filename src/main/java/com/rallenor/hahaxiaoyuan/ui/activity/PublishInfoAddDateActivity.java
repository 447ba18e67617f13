/*
 * Screen where the user types one label. It is rejected with a toast when it equals the date field
 * of any PublishInfoDate passed in under "des_list". Otherwise it is returned to the caller as the
 * "date" extra with RESULT_OK.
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
import com.rallenor.hahaxiaoyuan.entity.PublishInfoDate;
import com.rallenor.hahaxiaoyuan.utils.InputKeyboardUtils;

import java.util.ArrayList;

public class PublishInfoAddDateActivity extends BaseActivity {
    /**
     * Entries already added, used only for the duplicate check in save.
     */
    private ArrayList<PublishInfoDate> publishInfoDates = new ArrayList<>();
    private EditText date_edit;
    private boolean isSave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info_add_date);
        initTitle();
        initView();
        intentGet();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        date_edit = (EditText) findViewById(R.id.publish_info_date_label);
    }

    private void intentGet() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Overwrites the empty default; it can become null when the extra is absent, which
                // save checks before looping.
                publishInfoDates = bundle.getParcelableArrayList("des_list");
            }
        }
    }

    private void initTitle() {
        setTitle("添加标签");
        setRightText("保存");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {

        String date = date_edit.getText().toString().trim();
        // Reset on every tap so that an earlier rejected attempt does not block this one.
        isSave = true;

        // Blank input, after trimming, does nothing and shows no message.
        if (!TextUtil.isEmpty(date)) {
            if (publishInfoDates != null && publishInfoDates.size() > 0) {
                for (PublishInfoDate pubDate : publishInfoDates
                        ) {
                    // The comparison is exact and case-sensitive on the trimmed text; the first
                    // match stops the save.
                    if (date.equals(pubDate.date)) {
                        isSave = false;
                        ToastUtils.getInstance().show("该类资料已添加");
                        return;
                    }
                }
            }
            if (isSave) {
                // Hides the soft keyboard before the result is set and the screen closes.
                InputKeyboardUtils.HideKeyboard(date_edit);
                ToastUtils.getInstance().show("已保存");
                Intent intent = new Intent();
                intent.putExtra("date", date);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }
}
