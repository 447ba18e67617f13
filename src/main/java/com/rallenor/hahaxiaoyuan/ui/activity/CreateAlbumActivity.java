/*
 * Builds the create-album screen: the user types an album title, opens OrSeeSetActivity to choose
 * who may see the album, and submits both through AddAlbumDao. The visibility choice comes back in
 * onActivityResult and is kept in fields (selectedStatus, lableList, lableUseridList, realList,
 * name, userid). commit later turns those fields into a look_type code and a comma-joined user
 * list, and onClick hands them back to the picker when it is reopened. Network replies arrive in
 * onRequestSuccess and are told apart by the integer tag each request was sent with. The group_id
 * from the launching intent is passed through unchanged with the create request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddAlbumDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupCodeByIdDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Desc   : 新建相册页面
 */
public class CreateAlbumActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    /**
     * Request tags: each DAO call carries one, and the same value comes back in onRequestSuccess
     * and onRequestFailed to pick the branch.
     */
    public final int addTag = 2;
    public final int getTag = 3;
    public final int getUserGroupList = 7;
    public final int FORRESULT = 0x10;
    private ImageView img_title_back;
    private TextView tv_title, send, tvSet;
    private RelativeLayout re_title;
    private AppCompatButton commit_btn;
    /**
     * Read from the launching intent's group_id extra. It stays null if the extra is absent, and
     * is forwarded as is to AddAlbumDao.
     */
    private String group_id;
    /**
     * look_type and look_type_user are the two visibility values sent with the create request.
     * look_type_user_first is scratch space for the comma-joined id list.
     */
    private String look_type, look_type_user, look_type_user_first, getStatus;
    private EditText et_organiz_name;
    private LinearLayout tv_select_type;
    private OptionsPickerView pvOptions;
    /**
     * Starts as 公开, so an album created without opening the picker is sent with look_type 1. name
     * is shared: commit sets it to the typed title and a SEESET result overwrites it with the
     * picker's name extra, so onClick forwards whichever came last as newGetName.
     */
    private String selectedStatus = "公开", name;
    private ArrayList<String> lableList;
    private ArrayList<String> lableUseridList;
    private ArrayList<String> userIdList;
    private ArrayList<String> selectList;
    private ArrayList<String> realList;
    private String group_code;
    private GetGroupCodeByIdDao getGroupCodeByIdDao = new GetGroupCodeByIdDao(this);
    public final int SEESET = 110;
    private String recipient_user_id, itemId;
    /**
     * Extra user id returned by the picker. It starts empty so the TextUtil.isEmpty checks skip it
     * until a result arrives.
     */
    private String userid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_album);
        // initTitle wires the back button that reads et_organiz_name, and initView assigns that
        // field, so both must run before any click is handled. group_id is read first so it is set
        // before commit can run.
        getIntentData();
        initTitle();
        initView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getStringExtra("group_id");
        }
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("创建相册");
        send = (TextView) findViewById(R.id.send);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with a non-empty title asks for confirmation. With an empty one the
                // keyboard is hidden and the screen closes at once.
                String string = et_organiz_name.getText().toString().trim();
                if (!TextUtil.isEmpty(string)) {
                    showExitDialog();
                } else {
                    hideKeyboard();
                    finish();
                }
            }
        });
    }

    /*
     * 退出编辑弹窗
     */
    private void showExitDialog() {
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Only the right button closes the screen. The left button's handler does nothing,
                // so editing continues.
                finish();
            }
        });
        dialog.show();
    }

    /*
     * 隐藏键盘
     */
    private boolean hideKeyboard() {
        boolean hasShowSoftInput = false;
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is attached to the title field. requestFocus makes that
        // field the focused view, so getCurrentFocus supplies its window token. Returns true only
        // when a hide was requested.
        if (imm.isActive(et_organiz_name)) {
            et_organiz_name.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            hasShowSoftInput = true;
        }
        return hasShowSoftInput;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_commit) {
            commit();
        } else if (v.getId() == R.id.tv_select_type) {
            // Opens the visibility picker with every choice made so far, so reopening it shows the
            // previous state. Empty strings and lists are left out rather than sent empty.
            Intent intent = new Intent(this, OrSeeSetActivity.class);
            if (!TextUtil.isEmpty(selectedStatus)) {
                intent.putExtra("newSelectedStatus", selectedStatus);
            }
            if (!TextUtil.isEmpty(name)) {
                intent.putExtra("newGetName", name);
            }
            if (lableList != null && lableList.size() > 0) {
                intent.putStringArrayListExtra("newlableList", lableList);
            }
            if (lableUseridList != null && lableUseridList.size() > 0) {
                intent.putStringArrayListExtra("newLableUseridList", lableUseridList);
            }
            if (realList != null && realList.size() > 0) {
                intent.putStringArrayListExtra("realList", realList);
            }
            if (!TextUtil.isEmpty(userid)) {
                intent.putExtra("newUserid", userid);
            }
            // SEESET (110) is the request code matched in onActivityResult.
            startActivityForResult(intent, SEESET);
        }
    }

    private void commit() {
        // Re-reads the title on each submit. An empty or whitespace-only title stops here with a
        // toast and no request.
        name = et_organiz_name.getText().toString().trim();

        if (TextUtil.isEmpty(name)) {
            ToastUtils.getInstance().show("请输入相册名称");
        } else {
            // Maps the label to server codes: no label or 公开 gives 1/0, 私密 2/0, 部分可见 3 and 不给谁看 4
            // with a user list. A label matching none of these leaves look_type and look_type_user
            // as set by an earlier submit, or null on the first.
            if (TextUtils.isEmpty(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("公开".equals(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("私密".equals(selectedStatus)) {
                look_type = "2";
                look_type_user = "0";
            } else if ("部分可见".equals(selectedStatus)) {
                look_type = "3";
                look_type_user_first = "";
                // Joins the ids with a trailing comma, then appends userid. For example,
                // lableUseridList [5, 8] with userid 12 becomes "5,8,12" before
                // StringUtils.getRightString; with userid empty it receives "5,8," instead.
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            } else if ("不给谁看".equals(selectedStatus)) {
                // Same joining as the 部分可见 branch, only with look_type 4.
                look_type = "4";
                look_type_user_first = "";
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    look_type_user = StringUtils.getRightString(look_type_user_first + userid);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            }
            AddAlbumDao addAlbumDao = new AddAlbumDao(this);
            // Sent under getTag (3), so the reply is handled by the getTag case, which toasts and
            // closes on code 1.
            addAlbumDao.sendRequest(this, getTag, group_id, name, look_type, look_type_user);
        }
    }

    private void initView() {
        commit_btn = (AppCompatButton) findViewById(R.id.apply_commit);
        et_organiz_name = (EditText) findViewById(R.id.et_organiz_name);
        tv_select_type = (LinearLayout) findViewById(R.id.tv_select_type);
        tvSet = (TextView) findViewById(R.id.tv_set);
        tv_select_type.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        GetUserGroupListDao getUserGroupListDao = new GetUserGroupListDao(this);
        // Requests the user's group list as soon as the screen is built, with the argument "1,2".
        // The reply is parsed in the getUserGroupList case.
        getUserGroupListDao.sendRequest(this, getUserGroupList, "1,2");
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Every reply closes the loading dialog first, whatever tag it carries.
        dismissDialogLoading();
        switch (tag) {
            case addTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                // code 1 means success: toast and close. Any other code shows the server's msg and
                // keeps the screen open for another try.
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("申请已经提交");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case getTag:
                ShareResponseJson responseJson1 = new ShareResponseJson();
                responseJson1.parse(result);
                if (responseJson1.code == 1) {
                    ToastUtils.getInstance().show("相册创建完成");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson1.msg);
                }
                break;
            case getUserGroupList:
                GetUserGroupListResponseJson getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(result);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Failures are not split by tag; the error text is shown as given.
        ToastUtils.getInstance().show(error);
    }

    private void closeKeyBar() {
        //隐藏键盘代码
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it hides the keyboard whichever view has focus.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled returns and empty intents, so backing out of the picker keeps the
        // previous choice.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == SEESET) {
                // Each value is replaced outright, so a key missing from the result sets the field
                // to null. commit and onClick treat a null list or empty string as no selection.
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                getStatus = data.getStringExtra("selectedStatus");
                String setName = "";
                // Builds the summary shown in tvSet: labels joined with trailing commas, then
                // name. For example, lableList [A, B] with name C shows "A,B,C"; with no name the
                // last comma is cut to show "A,B"; with neither, the bare status label is shown.
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }
                // 不给谁看 gets the 除去 prefix before the same text. lastIndexOf(",") always finds a
                // comma here, because setName is non-empty only after the loop has appended at
                // least one.
                if ("不给谁看".equals(selectedStatus)) {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText("除去 " + setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText("除去 " + setName.substring(0, setName.lastIndexOf(",")));
                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                } else {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText(setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText(setName.substring(0, setName.lastIndexOf(",")));

                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                }
            }
        }
    }
}
