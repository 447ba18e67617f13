/*
 * Shows the current user's privacy settings and opens YinSiSeeSetActivity to change them. On each
 * onResume it rereads privacy_dynamic_type, privacy_msg_type and privacy_phone_type from
 * UserInfoManager's user info and maps codes "1" to "7" to labels. Values changed on the edit
 * screen therefore appear on return. Each of the five clickable rows launches YinSiSeeSetActivity.
 * Three of them add a "ptype" extra naming the setting to edit. The network callbacks only dismiss
 * the loading dialog, and failures are shown as a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import org.json.JSONException;

/**
 * 隐私设置
 */

public class SetYinSiActivity extends BaseActivity implements OnResponseCallback{


    @BindView(R.id.tv_ys_xinxianshi)
    LinearLayout tvYsXinxianshi;
    @BindView(R.id.tv_ys_huihua)
    LinearLayout tvYsHuihua;
    @BindView(R.id.tv_ys_tonghua)
    LinearLayout tvYsTonghua;
    @BindView(R.id.tv_ys_zuzhixinxi)
    TextView tvYsZuzhixinxi;
    @BindView(R.id.tv_ys_haoyouxinxi)
    TextView tvYsHaoyouxinxi;
    /**
     * Rebuilt on every click in onViewClicked, so it never carries extras from an earlier click.
     */
    private Intent intent;
    @BindView(R.id.tv_xinxianshi)
    TextView tvXinxianshi;
    @BindView(R.id.tv_huihua)
    TextView tvHuihua;
    @BindView(R.id.tv_tonghua)
    TextView tvTonghua;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_set_yinsi);
        // Binds all annotated views and routes the five row clicks to onViewClicked; it must
        // follow setContentView.
        ButterKnife.bind(this);
        getIntentData();
        initTitle();


    }

    private void getIntentData() {
        if (getIntent() != null) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化信息
        initView();

    }

    private void initView() {
        //动态信息查看权限
        //1-公开 2-私密 3-部分可见 4-部分不可见 5-部分组织可见 6-部分组织不可见 7-仅好友可见
        if ("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("公开");
        } else if ("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("私密");
        } else if ("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("部分可见");
        } else if ("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("部分不可见");
        } else if ("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("部分组织可见");
        } else if ("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("部分组织不可见");
        } else if ("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
            tvXinxianshi.setText("仅好友可见");
        }
        //聊天信息查看权限
        //1-公开 2-私密 3-部分好友可见 4-部分好友不可见 5-部分组织可见 6-部分组织不可见 7-仅好友可见
        if("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("公开");
        }else if("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("私密");
        }else if("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("部分好友可见");
        }else if("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("部分好友不可见");
        }else if("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("部分组织可见");
        }else if("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("部分组织不可见");
        }else if("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)){
            tvHuihua.setText("仅好友可见");
        }
        //电话信息查看权限
        //1-公开 2-私密 3-部分可见 4-部分不可见 5-部分组织可见 6-部分组织不可见 7-仅好友可见
        if("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("公开");
        }else if("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("私密");
        }else if("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("部分可见");
        }else if("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("部分不可见");
        }else if("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("部分组织可见");
        }else if("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("部分组织不可见");
        }else if("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)){
            tvTonghua.setText("仅好友可见");
        }


    }


    /**
     * Only the title and the layout state are set here; the values are filled later by initView in
     * onResume.
     */
    private void initTitle() {
        setTitle("隐私设置");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag)throws JSONException {
        // The result body is not read; this callback only closes the loading dialog.
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * All five rows share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_ys_xinxianshi, R.id.tv_ys_huihua, R.id.tv_ys_tonghua, R.id.tv_ys_zuzhixinxi, R.id.tv_ys_haoyouxinxi})
    public void onViewClicked(View view) {
        intent=new Intent(this, YinSiSeeSetActivity.class);
        switch (view.getId()) {
            case R.id.tv_ys_xinxianshi:
                //动态信息查看权限
                intent.putExtra("ptype", "1");
                startActivity(intent);
                break;
            case R.id.tv_ys_huihua:
                //聊天信息查看权限
                intent.putExtra("ptype", "2");
                startActivity(intent);
                break;
            case R.id.tv_ys_tonghua:
                //电话信息查看权限
                intent.putExtra("ptype", "3");
                startActivity(intent);
                break;
            case R.id.tv_ys_zuzhixinxi:
                //组织信息查看权限
                startActivity(intent);
                break;
            case R.id.tv_ys_haoyouxinxi:
                //好友信息查看权限
                startActivity(intent);
                break;
        }
    }


}
