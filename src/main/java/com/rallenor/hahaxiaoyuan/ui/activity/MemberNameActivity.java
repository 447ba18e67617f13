/*
 * Shows a group's profile passed in through intent extras, lets the user edit its introduction
 * text and replace its logo, then saves both with a network request and returns the new image to
 * the caller. On creation it binds views, fills them from the extras and requests an upload token,
 * which onRequestSuccess stores when the response arrives under tag QINIUTAG. Picking a logo runs
 * a crop, then an upload through NewQiNiuManager with progress updates, and finally onUploadInfo
 * replaces group_logo so that a later save sends the uploaded path. The save response arrives
 * under tag 1 and closes the screen on success.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditGroupDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import org.json.JSONException;

public class MemberNameActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {

    /**
     * Static reference to the most recently created screen, assigned from onCreate through
     * getInstance; code reaching it gets the last instance created.
     */
    public static MemberNameActivity instance = null;
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private TextView send;
    private String group_id;
    private String group_name;
    /**
     * Starts as the logo URL from the intent and is replaced by the uploaded file path after a
     * successful upload; save sends whichever value is current.
     */
    private String group_logo;
    private String group_type_text;
    private String group_qr;
    private String group_code;
    private String group_intro;
    private String auth_intro;
    private String address;
    /**
     * Qualification status code held as a string; setData maps the values "1" to "4" onto status
     * labels.
     */
    private String is_qua;
    private String show_sectors;
    @BindView(R.id.imv_membername_logo)
    SimpleDraweeView imvMembernameLogo;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_membername_number)
    TextView tvMembernameNumber;
    @BindView(R.id.tv_organizationi_ntroduce)
    EditText tvOrganizationiNtroduce;
    @BindView(R.id.tv_renzhengshuoming)
    TextView tvRenzhengshuoming;
    @BindView(R.id.iv_membername_qr)
    ImageView ivMembernameQr;
    private ErWeiMaViewWindow codeViewWindow;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.ll_layout_logo)
    LinearLayout llLayoutLogo;

    private void getInstance() {
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_name);
        // Binding must run before setData, which writes into the bound fields, and getIntentData
        // must also run before setData so the fields already hold the extras.
        ButterKnife.bind(this);
        getInstance();
        initTitle();
        getIntentData();
        setData();
        // The token request is sent last, tagged QINIUTAG, so its response is routed to that case
        // in onRequestSuccess.
        initDao();
    }

    private void setData() {
        // The logo is loaded only when a non-empty URL was passed; otherwise the view keeps
        // whatever the layout gives it.
        if (group_logo != null && !TextUtil.isEmpty(group_logo)) {
            imvMembernameLogo.setImageURI(Uri.parse(group_logo));
        }
        tvMemberName.setText(group_name);
        // The code is concatenated as is, so a group_code of "1024" shows "组织号: 1024" and a
        // missing extra shows "null".
        tvMembernameNumber.setText("组织号: " + group_code);
        tvOrganizationiNtroduce.setText(group_intro);
        // Any status outside "1" to "4", including null, leaves the label with the text set in the
        // layout.
        if ("1".equals(is_qua)) {
            tvRenzhengshuoming.setText("未认证");
        } else if ("2".equals(is_qua)) {
            tvRenzhengshuoming.setText("待审核");
        } else if ("3".equals(is_qua)) {
            tvRenzhengshuoming.setText("已认证");
        } else if ("4".equals(is_qua)) {
            tvRenzhengshuoming.setText("认证未通过");
        }
        tvDizhi.setText(address);
    }

    private void getIntentData() {
        // Each extra the caller did not put stays null.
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

    private void initDao() {
        // This assigns the field holding the token DAO; save declares a local of the same name for
        // a different request.
        daoModel = new NewQiNiuGetTokenDao(this);
        daoModel.sendRequest(this, QINIUTAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        // Hides the base activity's title bar; the custom title row looked up below is used
        // instead.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        //手机自适应高度 begin
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("组织介绍");
        send = (TextView) findViewById(R.id.send);
        send.setText("完成");
        // Pads the custom title row by the status bar height so its content sits below the status
        // bar.
        LollipopUtils.setStatusbarHeight(this, re_title);

        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        //手机自适应高度 end

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button only sends the request; the screen stays open until the response
                // with tag 1 reports success.
                save();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard if it is shown for the intro field, then leaves without
                // saving.
                hideKeyboard();
                finish();

            }
        });
    }

    private void showExitDialog() {
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        // The right button finishes the screen; the left button's handler does nothing.
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialog.show();
    }

    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        boolean flag = false;
        // Returns true only when the input method is active for the intro field; in that case
        // focus moves to the field and the keyboard is hidden using the focused view's window
        // token.
        if (imm.isActive(tvOrganizationiNtroduce)) {
            flag = true;
            tvOrganizationiNtroduce.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return flag;
    }

    public void save() {

        EditGroupDao daoModel = new EditGroupDao(this);
        // Tag 1 separates this response from the token response; the logo argument is the uploaded
        // path if an upload finished, else the original URL, and the intro text is trimmed.
        daoModel.sendRequest(this, 1, group_id, group_logo, tvOrganizationiNtroduce.getText().toString().trim(), "");
        // The loading dialog opened here is closed by either request callback.
        showDialogLoading();

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Loading is dismissed for every tag, including the token response, which started with no
        // dialog.
        dismissDialogLoading();
        switch (tag) {
            case 1:
                ShareResponseJson json = new ShareResponseJson();
                json.parse(result);
                // Only code 1 counts as success: head_image goes back to the caller under "image"
                // and the screen closes; any other code shows the server message and keeps the
                // screen open.
                if (json.code == 1) {
                    ToastUtils.getInstance().show(json.msg);
                    String head_image = json.head_image;
                    Intent intent = new Intent();
                    intent.putExtra("image", head_image);
                    setResult(RESULT_OK, intent);
                    this.finish();
                } else {
                    ToastUtils.getInstance().show(json.msg);
                    return;
                }
                break;
            case QINIUTAG:
                NewQiNiuToken info = new NewQiNiuToken();
                info.parse(result);
                // Token and upload URL are kept in shared preferences rather than in fields of
                // this screen.
                SharedPreUtil.setNewToken(info.token);
                SharedPreUtil.setNewTokenUrl(info.url);
                break;

        }


    }

    private void showCodeViewWindow(String codeImg, String headImg, String titleStr,
                                    String contextStr, int group_id, int type) {
        // The window is built and filled only on the first call; later calls show the same window
        // with that first call's data.
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(MemberNameActivity.this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        codeViewWindow.showPopupWindow(llView);
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failed request, token or save, lands here: loading is dismissed and the error text
        // is shown.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @OnClick({R.id.tv_renzhengshuoming, R.id.iv_membername_qr, R.id.tv_dizhi, R.id.ll_layout_logo})
    public void onViewClicked(View view) {
        // tv_renzhengshuoming and tv_dizhi are routed here too, but the first only breaks and the
        // second has no case, so neither does anything.
        switch (view.getId()) {
            case R.id.tv_renzhengshuoming:
                break;
            case R.id.iv_membername_qr:
                String title = group_name;
                String content = "组织号:" + group_code;
                // The QR window gets 0 for group_id and 1 for type.
                showCodeViewWindow(group_qr, group_logo, title, content, 0, 1);
                break;
            case R.id.ll_layout_logo:
                showImaSelectorDialog();
                break;
        }
    }

    ImgSelectorDialog imgSelectorDialog;

    public void showImaSelectorDialog() {
        // The dialog and its crop callback are created once and reused, so the crop arguments
        // passed below apply to every later pick.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);
            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {
                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    // Loading opens before the upload so onUploadProgress can update its text;
                    // registering this activity as listener leads to onUploadProgress and then
                    // onUploadInfo.
                    showDialogLoading("正在上传");
                    ZLog.d("看看", "" + uri);
                    NewQiNiuManager.init().setOnUploadListener(MemberNameActivity.this).startUpload(uri);
                }
            }, true, 300, 300, 1, 1);
        }
        imgSelectorDialog.show();
    }


    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        dismissDialogLoading();
        // Loading closes on both outcomes; on failure group_logo keeps its previous value, so a
        // save still sends the old logo.
        if (!isOk) {
            ToastUtils.getInstance().show("上传失败");
        } else {
            ZLog.d("看看1", "" + path);
            ZLog.d("看看2", "" + key);


            // Storing the path here is what makes the next save send the new logo.
            group_logo = path;
            imvMembernameLogo.setImageURI(path);
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // Below 95 the loading text shows the percentage, so 40 gives "已上传40%"; from 95 up the
        // dialog is closed, if still showing, before onUploadInfo arrives.
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handed on, and only once the selector dialog exists, so a
        // cancelled pick never reaches the crop callback.
        if (resultCode == RESULT_OK && imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tag for the token request; a final int with a constant initializer can serve as a case label
     * in onRequestSuccess.
     */
    public final int QINIUTAG = 6;
    private NewQiNiuGetTokenDao daoModel;
}
