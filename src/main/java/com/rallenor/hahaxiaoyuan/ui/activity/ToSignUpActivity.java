/*
 * Signs the user up for an event. getIntentData fills the header from intent extras and adds one
 * EditText per entry in like_list, keeping them in itemInputs in order. On submit each input is
 * trimmed and must be non-empty. The values become a JSON array of {"type":"text","value":...}
 * objects, sent by EnrollActivityDao together with article_id and enrollTag. The reply arrives
 * through onRequestSuccess or onRequestFailed, both of which close the loading dialog; on success
 * the screen shows the server message, refreshes the open detail screen and finishes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EnrollActivityDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ItemBean;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名活动：显示活动信息，按报名项（like_list）逐项填写后提交报名
 */
public class ToSignUpActivity extends BaseActivity implements OnResponseCallback {

    private String article_id;
    private ArrayList<ItemBean> like_list;
    /**
     * Holds one input per like_list entry, in the same order. submit walks this list rather than
     * like_list.
     */
    private final List<EditText> itemInputs = new ArrayList<>();
    private EnrollActivityDao enrollActivityDao;
    /**
     * Holds a constant value, so it can serve as the case label in onRequestSuccess.
     */
    public final int enrollTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_sign_up);
        setTitle("报名");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        enrollActivityDao = new EnrollActivityDao(this);
        getIntentData();
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        article_id = getIntent().getStringExtra("article_id");
        // The extra is cast unchecked. A missing extra gives null, and then no inputs are added.
        like_list = (ArrayList<ItemBean>) getIntent().getSerializableExtra("like_list");
        String cover_url = getIntent().getStringExtra("cover_url");
        SimpleDraweeView imgCampaign = (SimpleDraweeView) findViewById(R.id.img_campaign);
        // Without a cover URL, the bundled cover image is set as the background instead.
        if (!TextUtil.isEmpty(cover_url)) {
            imgCampaign.setImageURI(cover_url);
        } else {
            imgCampaign.setBackgroundResource(R.mipmap.img_act_cover);
        }
        ((TextView) findViewById(R.id.tv_campagin_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_campagin_time)).setText("发布时间：" + getIntent().getStringExtra("createtime"));
        ((TextView) findViewById(R.id.tv_campagin_num)).setText("报名：" + getIntent().getStringExtra("already_mem") + "/" + getIntent().getStringExtra("limit_mem"));
        LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.ll_enroll_items);
        if (like_list != null) {
            for (int i = 0; i < like_list.size(); i++) {
                EditText editText = new EditText(this);
                // Hints are numbered from 1; for example, the third input shows 报名项3.
                editText.setHint("报名项" + (i + 1));
                itemsLayout.addView(editText);
                itemInputs.add(editText);
            }
        }
    }

    private void submit() {
        JSONArray enroll_data = new JSONArray();
        try {
            for (int i = 0; i < itemInputs.size(); i++) {
                String value = itemInputs.get(i).getText().toString().trim();
                // Stops at the first blank input. For example, with the values "A" and " ", the
                // second trims to empty, the toast names 报名项2 and nothing is sent.
                if (TextUtil.isEmpty(value)) {
                    ToastUtils.getInstance().show("请填写报名项" + (i + 1));
                    return;
                }
                JSONObject item = new JSONObject();
                item.put("type", "text");
                item.put("value", value);
                enroll_data.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no inputs the array is empty, and the request is still sent.
        showDialogLoading();
        enrollActivityDao.sendRequest(this, enrollTag, article_id, enroll_data);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        switch (tag) {
            case enrollTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                ToastUtils.getInstance().show(responseJson.msg);
                // The detail screen is reloaded so it shows the new sign-up state.
                if (CampaignDetailActivity.instance != null) {
                    CampaignDetailActivity.instance.initDao();
                }
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the screen stays open with its inputs intact, so the user can submit again.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
