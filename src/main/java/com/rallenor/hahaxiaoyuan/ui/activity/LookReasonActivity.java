package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetRefuseReasonDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetRefuseReasonResponseJson;

import org.json.JSONException;

/**
 * 查看拒绝原因
 */

public class LookReasonActivity extends BaseActivity implements OnResponseCallback {

    /**
     * 查看拒绝原因
     */
    public final int getTag = 2;

    private TextView tvContent;
    private GetRefuseReasonDao getRefuseReasonDao;

    private int type;
    private String column_id;
    private String other_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_reason);
        getRefuseReasonDao = new GetRefuseReasonDao(this);

        initView();
        initTitle();
        // initIntentData must run before registers, because the request reads type, column_id and
        // other_id.
        initIntentData();
        registers();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    private void initTitle() {
        setTitle("拒绝原因");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initIntentData() {
        // The activity must be started with extras; the defaults below apply only to keys missing
        // from that bundle.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type", 0);//类型：0通知，否则新闻
        column_id = bundle.getString("column_id", "");//栏目ID
        other_id = bundle.getString("other_id", "");//与类型对应的ID
    }

    private void registers() {
        showDialogLoading();

        // A type of 0 asks for the notice reason. Any other value asks for the news reason.
        if (type == 0) {
            getRefuseReasonDao.sendRequestNotice(getTag, column_id, other_id);
        } else {
            getRefuseReasonDao.sendRequestNews(getTag, column_id, other_id);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is closed before parsing, so it goes away even if parse throws JSONException.
        dismissDialogLoading();

        GetRefuseReasonResponseJson responseJson = new GetRefuseReasonResponseJson();
        responseJson.parse(result);


        // Only code 1 shows the content. Otherwise the server message is toasted.
        if (responseJson.code == 1) {
            tvContent.setText(responseJson.content);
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
