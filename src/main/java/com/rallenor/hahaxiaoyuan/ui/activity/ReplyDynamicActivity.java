/*
 * Lets the user post a comment on a photo or reply to another user, and returns the server
 * response to the caller. getIntentData reads the photo id, the target user's id and name, and the
 * group id. initTitle then picks comment or reply mode and wires the "发送" button to
 * photoEngineModel.onAddDiscuss. The response arrives in onRequestSuccess or onRequestFailed.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 回复动态
 */

public class ReplyDynamicActivity extends BaseActivity implements OnResponseCallback {
    protected EditText etContent;
    protected TextView tvCount;
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);
    private String photo_id;
    /**
     * -99 marks comment mode; any other value is the id of the user being replied to, and it is 0
     * when the extra is missing.
     */
    private int other_id;
    private String other_name;
    private int group_id;
    public final int ADDDISCUSS = 4;
    public static final String PHOTO_ID = "photo_id";
    public static final String OTHER_ID = "other_id";
    public static final String OTHER_NAME = "other_name";
    public static final String GROUP_ID_KEY = "group_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reply_dynamic);

        initView();
        initEvent();

        // getIntentData must run before initTitle, because the title, hint and send action all
        // depend on other_id and other_name.
        getIntentData();
        initTitle();
    }

    private void initTitle() {
        setRightText("发送");
        if (other_id == -99) {
            setTitle("评论");
            etContent.setHint("请输入您的评论");
        } else {
            setTitle("回复");
            etContent.setHint("回复" + other_name);
        }

        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();

                if (!TextUtil.isEmpty(content)) {
                    // In comment mode the target id is sent as 0, not -99. Nothing is sent when
                    // the trimmed content is empty.
                    if (other_id == -99) {
                        photoEngineModel.onAddDiscuss(group_id, photo_id, 0, content, ADDDISCUSS);
                    } else {
                        photoEngineModel.onAddDiscuss(group_id, photo_id, other_id, content, ADDDISCUSS);
                    }
                }
            }
        });
    }

    private void getIntentData() {
        if (null != getIntent()) {
            photo_id = getIntent().getStringExtra(PHOTO_ID);
            other_id = getIntent().getIntExtra(OTHER_ID, 0);
            other_name = getIntent().getStringExtra(OTHER_NAME);
            group_id = getIntent().getIntExtra(GROUP_ID_KEY, 0);
        }
    }

    private void initEvent() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw text length against 500, trailing spaces included.
                tvCount.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.et_content);

        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);

        // Code 1 means success: the raw response string goes back under "result" and the activity
        // closes. Otherwise the server's msg is shown and the screen stays open so the text can be
        // sent again.
        if (responseJson.code == 1) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
