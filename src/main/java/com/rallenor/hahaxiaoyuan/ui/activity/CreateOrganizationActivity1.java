/*
 * One-page organization creation form. On start it fetches organization configurations through
 * GetGroupAddConfDao under the GETGROUPADDCONF tag, and a non-empty reply builds an options picker
 * whose selection stores the id, tmp_sectors, tmp_role and label. A text watcher shows the name
 * length against 14. The next button checks that a type and a name are present and passes them
 * with the templates to CompleteRoleActivity under this class's keys. The back arrow asks for
 * confirmation while a name is typed.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupAddConfDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAddConfListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import java.util.ArrayList;

import org.json.JSONException;

public class CreateOrganizationActivity1 extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    /**
     * Static reference assigned in onCreate to the most recently created instance; nothing in this
     * class clears it.
     */
    public static CreateOrganizationActivity1 instance;
    public final int createTag = 1;
    /**
     * Tag of the configuration request, matched in onRequestSuccess; createTag reuses the value 1
     * for a different branch.
     */
    public final int GETGROUPADDCONF = 2;
    public static final String ORGANIZ_NAME = "organiz_name";
    public static final String ORGANIZ_TYPE_ID = "organiz_type_id";
    /**
     * These key values end with a space, so a receiver must read them through these constants to
     * match.
     */
    public static final String ORGANIZ_TMP_SECTORS = "tmp_sectors ";
    public static final String ORGANIZ_TMP_ROLE = "tmp_role ";
    public static final String ORGANIZ_TMP_CONTENT = "tmp_content ";
    protected EditText etOrganizName;
    private TextView tv_numcount;
    protected TextView tvSelectType;
    private OptionsPickerView pvOptions;
    private String organiz_type_id;
    private String label_title_id;
    private String organiz_name;
    private String name;
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private TextView send;
    private AppCompatButton btnNext;
    /**
     * Filled from the chosen configuration entry and forwarded to CompleteRoleActivity as extras.
     */
    public String tmp_sectors;
    public String tmp_role;
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Captures the latest text so afterTextChanged can read its length.
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etOrganizName.getSelectionStart();
            editEnd = etOrganizName.getSelectionEnd();

            // Shows the current length over a limit of 14, so typing "abc" shows "3/14".
            tv_numcount.setText(temp.length() + "/14");
            tv_numcount.setTextColor(getResources().getColor(R.color.colorTextHint));

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_organization1);
        instance = this;
        initTitle();
        regisgers();
        initView();
    }

    private void regisgers() {
        GetGroupAddConfDao getGroupAddConfDao = new GetGroupAddConfDao(this);
        if (UserInfoManager.getInstance() != null) {
            // The activity is passed both as context and, through the dao constructor, as the
            // callback that receives the tagged reply.
            getGroupAddConfDao.sendRequest(this,GETGROUPADDCONF);
            showDialogLoading();
        }
    }

    private void initTitle() {
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("创建组织");
        send = (TextView) findViewById(R.id.send);
        // The base title bar is hidden because the layout's own re_title bar is set up above.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation only when a non-blank name would be lost; otherwise it
                // hides the keyboard and leaves at once.
                if (!TextUtil.isEmpty(etOrganizName.getText().toString().trim())) {
                   showExitDialog();
                }else {
                    hideKeyboard();
                    finish();
                }

            }
        });
    }
    private void showExitDialog() {
        LoginOutDialog loginOutDialog = new LoginOutDialog(this, "退出此次编辑吗?");
        // The left button runs no code of its own; the right button closes the screen.
        loginOutDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        loginOutDialog.show();
    }
    /**
     * Returns true and hides the keyboard only when the input method is active for the name field,
     * and false otherwise.
     */
    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive(etOrganizName)) {
         // Focusing the name field first gives getCurrentFocus a view whose window token closes
         // the keyboard.
         etOrganizName.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    private void initOptionsPicker(final ArrayList<GetGroupAddConfBean> organizTypeList) {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the same list given to setPicker; each selection overwrites all
                // four values.
                organiz_type_id = organizTypeList.get(options1).id;
                tmp_sectors = organizTypeList.get(options1).tmp_sectors;
                tmp_role = organizTypeList.get(options1).tmp_role;
                name = organizTypeList.get(options1).text;
                // An entry with an empty label still updates the stored values but leaves the
                // shown text unchanged.
                if (!TextUtil.isEmpty(organizTypeList.get(options1).text)) {
                    tvSelectType.setText(organizTypeList.get(options1).text);
                }
            }
        }).build();
        pvOptions.setPicker(organizTypeList);
    }

    private void initView() {
        tvSelectType = (TextView) findViewById(R.id.tv_select_type);
        tvSelectType.setOnClickListener(this);
        etOrganizName = (EditText) findViewById(R.id.et_organiz_name);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
        btnNext = (AppCompatButton) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        // Registering the watcher here makes the counter follow every edit of the name field.
        etOrganizName.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_type) {
            closeKeyBar();
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (view.getId() == R.id.btn_next) {
            organiz_name = etOrganizName.getText().toString().trim();
            // Only the type id is required here, and it is set only by a picker selection.
            if (TextUtil.isEmpty(organiz_type_id)) {
                ToastUtils.getInstance().show("请选择组织类型");
            }else if (TextUtil.isEmpty(organiz_name)) {
                ToastUtils.getInstance().show("请输入组织名称");
            } else {
                Intent intent = new Intent(this, CompleteRoleActivity.class);
                intent.putExtra(ORGANIZ_NAME, etOrganizName.getText().toString().trim());
                intent.putExtra(ORGANIZ_TYPE_ID, organiz_type_id.toString());
                intent.putExtra(ORGANIZ_TMP_SECTORS, tmp_sectors);
                intent.putExtra(ORGANIZ_TMP_ROLE, tmp_role);
                intent.putExtra(ORGANIZ_TMP_CONTENT, etOrganizName.toString());
                // Tells CompleteRoleActivity not to show its jump option for this flow.
                intent.putExtra(CompleteRoleActivity.isShowJumpKey,false);
                startActivity(intent);
            }
        }
    }

    /**
     * The decor view's token hides the keyboard before the picker opens, whichever view has focus.
     */
    private void closeKeyBar() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // No request is sent with this tag here, so such a reply only dismisses the loading
        // dialog.
        if (tag == createTag) {
        } else if (tag == GETGROUPADDCONF) {
            GetGroupAddConfListResponseJson responseJson = new GetGroupAddConfListResponseJson();
            responseJson.parse(result);

            // A code of 1 means success; any other code shows the server's message.
            if (responseJson.code == 1){
                if (responseJson != null) {
                    if (responseJson.addconfList != null && responseJson.addconfList.size() != 0) {
                        initOptionsPicker(responseJson.addconfList);
                    } else {
                        // With no entries the picker is never built, so tapping the type field
                        // does nothing.
                        ToastUtils.getInstance().show("暂无数据");
                    }
                }
            }else {
                ToastUtils.getInstance().show(responseJson.msg);
            }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of any tag dismiss the loading dialog and show the error text.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
