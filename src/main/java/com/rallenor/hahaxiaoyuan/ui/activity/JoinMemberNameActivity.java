/*
 * Shows an organization's profile from string extras, including logo, name, code, introduction,
 * authentication text and address, and opens a QR-code popup when the QR image is tapped. onCreate
 * sets the title, copies the extras into fields, then writes them into the bound views. The
 * response callbacks parse a ShareResponseJson reply; code 1 returns RESULT_OK and closes the
 * screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

public class JoinMemberNameActivity extends BaseActivity implements OnResponseCallback {
    @BindView(R.id.imv_membername_logo)
    SimpleDraweeView imvMembernameLogo;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_membername_number)
    TextView tvMembernameNumber;
    @BindView(R.id.tv_organizationi_ntroduce)
    TextView tvOrganizationiNtroduce;
    @BindView(R.id.tv_renzhengshuoming)
    TextView tvRenzhengshuoming;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.iv_membername_qr)
    ImageView ivMembernameQr;
    private String group_name;
    private String group_id;
    private String group_type_text;
    private String group_qr;
    private String group_code;
    private String group_intro;
    private String group_logo;
    private String auth_intro;
    private String address;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    private String is_qua;
    private String show_sectors;
    private ErWeiMaViewWindow codeViewWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_member_name);
        ButterKnife.bind(this);
        initTitle();
        getIntentData();
        setData();
    }

    private void setData() {
        // The logo loads only for a non-null, non-empty URL; otherwise the view keeps the image
        // from its layout.
        if (group_logo != null && !TextUtil.isEmpty(group_logo)) {
            imvMembernameLogo.setImageURI(Uri.parse(group_logo));
        }
        tvMemberName.setText(group_name);
        tvMembernameNumber.setText("组织号: " + group_code);
        tvOrganizationiNtroduce.setText(group_intro);
        tvRenzhengshuoming.setText(auth_intro);
        tvDizhi.setText(address);
        // A recognised is_qua replaces the auth_intro text set just above: "1" gives 未认证, "2"
        // gives 待审核, "3" gives 已认证, "4" gives 认证未通过. Any other value keeps auth_intro.
        if ("1".equals(is_qua)) {
            tvRenzhengshuoming.setText("未认证");
        } else if ("2".equals(is_qua)) {
            tvRenzhengshuoming.setText("待审核");
        } else if ("3".equals(is_qua)) {
            tvRenzhengshuoming.setText("已认证");
        }else if ("4".equals(is_qua)) {
            tvRenzhengshuoming.setText("认证未通过");
        }
    }

    private void getIntentData() {
        // Extras that are absent leave their fields null.
        if (getIntent() != null) {
            group_id = getIntent().getStringExtra("group_id");
            group_name = getIntent().getStringExtra("group_name");
            group_logo = getIntent().getStringExtra("group_logo");
            group_type_text = getIntent().getStringExtra("group_type_text");
            group_qr = getIntent().getStringExtra("group_qr");
            group_code = getIntent().getStringExtra("group_code");
            group_intro = getIntent().getStringExtra("group_intro");
            auth_intro = getIntent().getStringExtra("auth_intro");
            address = getIntent().getStringExtra("address");
            is_qua = getIntent().getStringExtra("is_qua");

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("成员名称");
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed before parsing, so it closes whatever the code is.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            // RESULT_OK tells the calling activity that the reply had code 1.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    /**
     * The popup and its data are created on the first call only; later calls show the same window
     * with the same content, anchored to llView.
     */
    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        codeViewWindow.showPopupWindow(llView);

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure only shows the error text; the screen stays open.
        ToastUtils.getInstance().show(error);

    }



    /**
     * Both views are bound, but only the QR image has a case; a tap on tv_renzhengshuoming falls
     * to default and does nothing.
     */
    @OnClick({R.id.tv_renzhengshuoming, R.id.iv_membername_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_membername_qr:
                // Passes the QR image, the logo, the group name, a code line built from
                // group_code, and the fixed values 0 and 1 to the popup.
                showCodeViewWindow(group_qr, group_logo, group_name, "组织号:" + group_code, 0, 1);

                break;
            default:
                break;
        }
    }
}
