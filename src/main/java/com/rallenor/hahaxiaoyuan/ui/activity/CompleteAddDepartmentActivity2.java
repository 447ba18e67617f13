/*
 * Screen with one text field for naming a department or role, which sends the trimmed name to the
 * server and hands it back to the caller. getIntentData reads the mode extras, id, pid and any
 * preset name. After that, initTitle picks the title from the mode and initView fills the field.
 * save passes the name to EditGroupRoleDao.sendRequest with this activity as callback and shows a
 * loading dialog. onRequestSuccess or onRequestFailed then closes that dialog, and a response code
 * of 1 returns the name with RESULT_OK and finishes. A text watcher keeps a "length/14" counter
 * under the field current.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditGroupRoleDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import java.util.ArrayList;

import org.json.JSONException;

public class CompleteAddDepartmentActivity2 extends BaseActivity  implements OnResponseCallback {
    /**
     * Intent extra key whose string value is read into tmp_sectors.
     */
    public  static final String DEPARTMENT_LIST_KEY = "department_list_key";
    /**
     * Each mode key below selects its mode only by being present as a non-null string extra; the
     * value itself is never inspected.
     */
    public static final String  ADDDEPARTMENT = "adddepartment";
    public  static final String  EDITDEPARTMENT = "editdepartment";
    public  static final String  ADDROLE  = "addrole";
    public   static final String  EDITROLE = "editrole";
    /**
     * Trimmed text from the last save call, kept so onRequestSuccess can return it under
     * "departmentName".
     */
    String departmentName;
    private EditText etDepartmentName;
    // 编辑状态下接收的数据
    private String adddepartment,editdepartment,adddrole,editrole;
    /**
     * name is filled only in the edit modes; pid comes from the "gro" extra and is sent as an
     * empty string when absent.
     */
    private String name,pid;
    private String tmp_sectors;
    private TextView send;
    /**
     * From the "groud_id" extra with default 0, sent as text, so a missing extra sends "0".
     */
    private int id;
    private String position;
    private TextView tv_numcount;
    private RelativeLayout re_title;
    /**
     * Counter shows the current length against 14, e.g. typing "销售部" gives "3/14"; the watcher
     * itself never cuts the text.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same CharSequence afterTextChanged measures, so temp is set before it is read.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etDepartmentName.getSelectionStart();
            editEnd = etDepartmentName.getSelectionEnd();
            //设置长度
            int number = 14;
            int length = temp.length();
            tv_numcount.setText(length + "/" + number);
            tv_numcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };
    private ImageView img_title_back;
    private TextView tv_title;

    public CompleteAddDepartmentActivity2() {
    }

    private ArrayList<TmpSectorsBean> department_list = new ArrayList<TmpSectorsBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_department);
        // Must run first, since initTitle chooses the title from the mode extras and initView
        // fills the field from name.
        getIntentData();
        initTitle();
        initView();

    }

    private void initView() {
        etDepartmentName = (EditText) findViewById(R.id.et_department_name);
        tv_numcount = (TextView) findViewById(R.id.tv_numcount);
        etDepartmentName.addTextChangedListener(mTextWatcher);
        // setText also fires the watcher, so the counter shows the preset length at once; a null
        // name leaves the field empty and the counter at "0/14".
        etDepartmentName.setText(name);
        // Puts the cursor after the preset text so typing appends to it.
        etDepartmentName.setSelection(etDepartmentName.getText().length());




    }

    private void getIntentData() {
        if (getIntent() != null) {
            adddepartment = getIntent().getStringExtra(ADDDEPARTMENT);
            adddrole = getIntent().getStringExtra(ADDROLE);
            editdepartment = getIntent().getStringExtra(EDITDEPARTMENT);
            tmp_sectors = getIntent().getStringExtra(DEPARTMENT_LIST_KEY);
            editrole = getIntent().getStringExtra(EDITROLE);
            pid = getIntent().getStringExtra("gro");
            position = getIntent().getStringExtra("position");
            id=getIntent().getIntExtra("groud_id",0);

            // The add modes take priority, so a preset name is read only when neither add extra is
            // present and an edit extra is.
            if (adddepartment == null&&adddrole == null) {
                if (editdepartment != null) {
                    name = getIntent().getStringExtra("name");

                } else if (editrole != null) {
                    name = getIntent().getStringExtra("name");

                }
            }

        }
    }

    private void initTitle() {
        // The base class title bar is hidden, and this layout's own header (re_title) is used
        // instead.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title =(RelativeLayout)findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Default title, kept only when no mode extra is present.
        tv_title.setText("申请友好组织");
        send=(TextView)findViewById(R.id.send);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        // Keyboard hiding follows save immediately, without waiting for the request to finish.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                hideKeyboard();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        // If several mode extras are set, the first match in this order wins: add department, add
        // role, edit department, edit role.
        if (adddepartment != null) {
            tv_title.setText("新增部门");
        } else if (adddrole != null) {
            tv_title.setText("新增角色");
        } else if (editdepartment != null) {
            tv_title.setText("编辑部门");
        } else if (editrole != null) {
            tv_title.setText("编辑角色");
        }
    }
    /**
     * Tag passed with the request and echoed back to the callbacks, which do not check it.
     */
    private final int delTag =1;

    /**
     * Created in a field initializer, so the activity is handed over as the callback before
     * onCreate has run.
     */
    private EditGroupRoleDao deletedao = new EditGroupRoleDao(this);

    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<OrganizRoleInfo>();

    private boolean isCanAdd = true;

    /**
     * Blank or whitespace-only input returns without a message or a request. Package-private so
     * the separate click listener classes can call it.
     */
    final void save() {
        departmentName = etDepartmentName.getText().toString().trim();
        if (!TextUtil.isEmpty(departmentName) && departmentName != null&&!"".equals(departmentName)) {
            // Both callbacks close this dialog, so every sent request ends by dismissing it.
            showDialogLoading();
            if (pid!=null)
            {
                deletedao.sendRequest(this,delTag,id+"",pid,departmentName);
            }
            else
            {
                deletedao.sendRequest(this,delTag,id+"","",departmentName);

            }
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("保存成功");
            Intent intent3 = new Intent();
            intent3.putExtra("departmentName",departmentName);
            setResult(RESULT_OK, intent3);
            finish();
        }else {
            // On any other code the server message is shown and the screen stays open for another
            // try.
            ToastUtils.getInstance().show(responseJson.msg);
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);


    }
    /**
     * Returns true only when the input method is active for the name field. requestFocus makes
     * that field the current focus, so its window token is the one used to hide the keyboard.
     */
    private boolean hideKeyboard(){
        boolean flag = false;
        InputMethodManager localInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive(etDepartmentName)) {
            etDepartmentName.requestFocus();
            localInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            flag = true;
        }
        return flag;
    }

}
