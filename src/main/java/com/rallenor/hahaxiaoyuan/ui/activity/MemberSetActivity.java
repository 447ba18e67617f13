/*
 * An activity that edits one group member's department, role, remark and power flag, and offers a
 * menu to chat privately with the member, dial them or remove them. onCreate reads the intent
 * extras first, turning the department and role JSON strings into lists and building one picker
 * per list. It then sets up the title bar, asks for the group add configuration and binds the
 * views, prefilling them from the member bean passed in. Picker choices and the checkbox write
 * into sectors, organiz_type_id and powr, which the submit button sends with group_id and
 * mem_user_id. Every response arrives in onRequestSuccess, routed by the integer tag given with
 * its request.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.MoreMemberSet;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DltGroupUserDao;
import com.rallenor.hahaxiaoyuan.Model.EditGroupUserDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupAddConfDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.entity.GetGrouproleConfBean;
import com.rallenor.hahaxiaoyuan.entity.TmpSectorsBean;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAddConfListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员管理
 */
public class MemberSetActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener{

    /**
     * Keys for intent extras; the last three values end with a space, and that space is part of
     * the key.
     */
    public static final String ORGANIZ_TYPE_ID = "organiz_type_id";
    public static final String ORGANIZ_NAME = "organiz_name";
    public static final String ORGANIZ_TMP_CONTENT = "tmp_content ";
    public static final String ORGANIZ_TMP_SECTORS = "tmp_sectors ";
    public static final String ORGANIZ_TMP_ROLE = "tmp_role ";

    /**
     * Request tags: each sendRequest passes one and onRequestSuccess branches on it, so the values
     * must stay distinct.
     */
    public final int createTag = 1;
    public final int GETGROUPADDCONF = 2;//获取配置信息
    public final int SETDATA = 3;//编辑成员
    public final int DLT = 4;//删除成员
    /**
     * Holds the selected role id: prefilled from groupuserbean.role_id, replaced by the role
     * picker, and sent as the role argument of the edit request.
     */
    private String organiz_type_id;
    private String organiz_name;
    private String face;
    /**
     * Deserialized from the "list" extra in getIntentData.
     */
    public ArrayList<GetGroupUserBeanListResponseJson> listObj;
    public String group_id;
    public String mem_user_id;
    public String tmp_sectors;
    public String tmp_role;

    //头部布局相关
    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private ImageView send;

    private RelativeLayout rl_switch;
    private CheckBox switch_verify;
    private TextView tv_select_sectors;
    /**
     * From the "name" extra; used as the title text and as the display name for private chat.
     */
    private String realname;
    /**
     * From the "username" extra; used as the number in the dial dialog.
     */
    private String username;//电话
    /**
     * From the "power" extra; when it is "2", initView hides the switch row.
     */
    private String power;
    /**
     * Starts at "2" and becomes "1" in initView when the member bean's power is "2"; it is sent as
     * the last argument of the edit request.
     */
    private String powr="2";//选中为1，否则为2
    /**
     * Must be present in the intent: initView and showImaSelectorDialog read its fields without a
     * null check.
     */
    private GetGroupUserBeanResponseJson groupuserbean;
    private ArrayList<GetGrouproleConfBean> prowlist = new ArrayList<>();
    private ArrayList<TmpSectorsBean> sectorslist = new ArrayList<>();
    /**
     * Selected department id: prefilled from groupuserbean.sectors_id, then replaced by the
     * department picker.
     */
    public String sectors;
    private TextView tv_select_role;
    private EditText et_remarks;
    /**
     * Written by both pickers, so it holds the name from whichever picker fired last.
     */
    private String name;
    private AppCompatButton btnNext;
    /**
     * Both pickers stay null until getIntentData builds them; pv_sectors is only built when the
     * "sectorslist" extra exists, which is why onClick checks for null.
     */
    private OptionsPickerView pv_sectors;
    private OptionsPickerView pv_role;
    /**
     * Created on first use and then reused, so the setup inside showImaSelectorDialog runs only
     * once.
     */
    private MoreMemberSet moreDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member_set);
        // Must run first: initTitle reads realname, and initView reads power and groupuserbean,
        // all of which are set here.
        getIntentData();
        initTitle();
        regisgers();
        initView();
    }

    /**
     * Sends the configuration request with tag GETGROUPADDCONF and shows the loading dialog only
     * when a UserInfoManager instance exists; the dialog is dismissed in onRequestSuccess or
     * onRequestFailed.
     */
    private void regisgers() {
        GetGroupAddConfDao dao = new GetGroupAddConfDao(this);
        if (UserInfoManager.getInstance() != null) {
            dao.sendRequest(this, GETGROUPADDCONF);
            showDialogLoading();
        }
    }

    //初始化头部布局
    private void initTitle() {
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(realname);


        send = (ImageView) findViewById(R.id.send);
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        LollipopUtils.setStatusbarHeight(this, re_title);

        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // et_remarks is bound later, in initView, but it is set before any click can
                // arrive. With no remark typed, the screen closes at once; otherwise the user is
                // asked to confirm.
                if (TextUtil.isEmpty(et_remarks.getText().toString().trim())){
                    hideKeyboard();
                    finish();
                }else {
                    showExitDialog();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImaSelectorDialog();
            }
        });
    }

    /**
     * Only the right button closes the screen; the left handler is empty.
     */
    private void showExitDialog() {
        LoginOutDialog exitDialog = new LoginOutDialog(this, "退出此次编辑吗?");
        exitDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        exitDialog.show();
    }


    /**
     * Returns true only when the keyboard is active for et_remarks. Focus is requested on the
     * field first so that getCurrentFocus has a window to take a token from. The flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private boolean hideKeyboard() {
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(et_remarks)) {
            et_remarks.requestFocus();
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            flag = true;
        }
        return flag;
    }

    /**
     * Builds a one-level picker over the department list. options1 is the index of the chosen row:
     * picking the third row gives options1 = 2, so sectors becomes list.get(2).id. The label is
     * updated only when that row's name is non-empty, so the id can change while the old text
     * stays on screen.
     */
    private void initOptionsPicker_sectors(final ArrayList<TmpSectorsBean> organizTypeList) {
        pv_sectors = new OptionsPickerView.Builder(MemberSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                name = organizTypeList.get(options1).name;
                sectors = organizTypeList.get(options1).id;
                if (!TextUtil.isEmpty(organizTypeList.get(options1).name)) {
                    tv_select_sectors.setText(organizTypeList.get(options1).name);
                }
            }
        }).build();
        pv_sectors.setPicker(organizTypeList);//一级选择器

    }

    /**
     * Same pattern as the department picker, but the chosen row's id goes into organiz_type_id,
     * and the label shown is tv_select_role.
     */
    private void initOptionsPicker_role(final ArrayList<GetGrouproleConfBean> organizTypeList) {
        pv_role = new OptionsPickerView.Builder(MemberSetActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                organiz_type_id = organizTypeList.get(options1).id;
                name = organizTypeList.get(options1).name;
                if (!TextUtil.isEmpty(organizTypeList.get(options1).name)) {
                    tv_select_role.setText(organizTypeList.get(options1).name);
                }
            }
        }).build();
        pv_role.setPicker(organizTypeList);//一级选择器

    }

    /**
     * Binds the form and prefills it from groupuserbean. The intent's power decides whether the
     * switch row is shown, while the member bean's power decides the checkbox state.
     */
    private void initView() {
        rl_switch = (RelativeLayout) findViewById(R.id.rl_switch);
        tv_select_sectors = (TextView) findViewById(R.id.tv_select_sectors);
        tv_select_sectors.setOnClickListener(this);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        tv_select_role = (TextView) findViewById(R.id.tv_select_role);
        tv_select_role.setOnClickListener(this);
        btnNext = (AppCompatButton) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        switch_verify = (CheckBox) findViewById(R.id.switch_verify);
        if ("2".equals(power)){
            rl_switch.setVisibility(View.GONE);
        }
        switch_verify.setOnClickListener(this);

        // Only the empty string is skipped: a null sectors value also passes this check and is
        // written to the label.
        if (!"".equals(groupuserbean.sectors)){
            tv_select_sectors.setText(groupuserbean.sectors);
            sectors = groupuserbean.sectors_id;
        }
        if (!"".equals(groupuserbean.role)){
            tv_select_role.setText(groupuserbean.role);
            organiz_type_id = groupuserbean.role_id;
        }
        // A member power of "2" starts the switch checked, and powr is kept in step as "1".
        if ("2".equals(groupuserbean.power)){
            switch_verify.setChecked(true);
            powr="1";
        }
    }



    /**
     * Dispatches clicks by view id: the two labels open their pickers, the button submits, and the
     * checkbox updates powr.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_sectors){
            closeKeyBar();
            if (pv_sectors != null) {
                pv_sectors.show();
            }
        }else if (view.getId() == R.id.tv_select_role){
            closeKeyBar();
            if (pv_role != null) {
                pv_role.show();
            }
        }else if (view.getId() == R.id.btn_next){
            String sectors = tv_select_sectors.getText().toString().trim();
            String role = tv_select_role.getText().toString().trim();
            String content = et_remarks.getText().toString().trim();
            // Validation uses the id fields this.sectors and organiz_type_id, not the label texts
            // read just above. Both failed checks show the same message.
            if (TextUtil.isEmpty(this.sectors)) {
                ToastUtils.getInstance().show("请选择部门");
            }else if (TextUtil.isEmpty(organiz_type_id)) {
                ToastUtils.getInstance().show("请选择部门");
            }else {
                EditGroupUserDao dao = new EditGroupUserDao(this);
                // Sends the edit with the remark text and the current powr; the reply comes back
                // under tag SETDATA.
                dao.sendRequest(this, SETDATA,group_id,mem_user_id,this.sectors,organiz_type_id,content,powr);
            }
        }else if (view.getId() == R.id.switch_verify){
            // The checkbox has already toggled when the click arrives, so checked maps to "1" and
            // unchecked to "2".
            if (switch_verify.isChecked()){
                powr="1";
            }else {
                powr="2";
            }
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard can be hidden even when no view has
     * focus. The flag 0 sets no restriction.
     */
    private void closeKeyBar(){
         InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        if (tag==SETDATA) {
            ShareResponseJson json = new ShareResponseJson();
            json.parse(result);
            if (json.code==1) {
                ToastUtils.getInstance().show("编辑成功");
                finish();
            }else {
                ToastUtils.getInstance().show(json.msg);
            }
        }else if (tag==DLT) {
            ShareResponseJson json = new ShareResponseJson();
            json.parse(result);
            if (json.code==1) {
                ToastUtils.getInstance().show("删除成功");
                finish();
            }else {
                ToastUtils.getInstance().show(json.msg);
            }
        }else if (tag==GETGROUPADDCONF){
            GetGroupAddConfListResponseJson json = new GetGroupAddConfListResponseJson();
            json.parse(result);
            if (json.code==1) {
                if (json!=null) {
                    if (json.addconfList != null && json.addconfList.size() != 0) {
                        ArrayList<GetGroupAddConfBean> organizTypeList = json.addconfList;
                        // Reads the second entry's text only when the list has more than one
                        // entry. With a single entry, options1 index 1 is out of range, so mold is
                        // null.
                        String mold = organizTypeList.size() > 1 ? organizTypeList.get(1).text : null;


                    } else {
                        ToastUtils.getInstance().show("暂无数据");
                    }
                }
            }else {
                ToastUtils.getInstance().show(json.msg);
            }
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(msg);
    }

    //获取跳转传值
    public void getIntentData() {
        if (getIntent() != null) {
            listObj = (ArrayList<GetGroupUserBeanListResponseJson>) getIntent().getSerializableExtra("list");
            String prowlist = getIntent().getStringExtra("prowlist");
            String sectorslist = getIntent().getStringExtra("sectorslist");

            group_id = getIntent().getStringExtra("group_id");//群ID
            mem_user_id = getIntent().getStringExtra("mem_user_id");//群成员用户ID


            realname = getIntent().getStringExtra("name");
            face = getIntent().getStringExtra("face");
            username = getIntent().getStringExtra("username");

            power = getIntent().getStringExtra("power");
            groupuserbean = (GetGroupUserBeanResponseJson) getIntent().getSerializableExtra("groupuserbean");
            // The role list is cleared on every call, but the department list is cleared only when
            // its extra is present.
            this.prowlist.clear();

            if (sectorslist!=null){

                // The extra holds bare JSON array text, so it is wrapped in an object under
                // "group_sectors" for JSONObject to parse. For example, "[{...},{...}]" becomes
                // {"group_sectors":[{...},{...}]}, and optJSONArray then returns the array.
                String allsectorslist = "{\"group_sectors\":" + sectorslist + "}";
                this.sectorslist.clear();
                try {
                    JSONObject responseObject = new JSONObject(allsectorslist);
                    JSONArray jsonarrays = responseObject.optJSONArray("group_sectors");
                    if (jsonarrays != null) {
                        for (int i = 0; i < jsonarrays.length(); i++) {
                            JSONObject jsonobject2 = jsonarrays.optJSONObject(i);
                            // An element that is not an object returns from getIntentData
                            // entirely. The department picker, the role parsing and the role
                            // picker are then all skipped, leaving pv_role null.
                            if (jsonobject2 == null) return;
                            TmpSectorsBean addBean = new TmpSectorsBean();
                            addBean.parse(jsonobject2);
                            this.sectorslist.add(addBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a JSONException, the picker is still built with whatever entries were
                // parsed before the error.
                initOptionsPicker_sectors(this.sectorslist);
            }
            if(prowlist!=null) {

                String allprowlist = "{\"group_sectors\":" + prowlist + "}";
                try {
                    JSONObject responseObject = new JSONObject(allprowlist);
                    JSONArray jsonarrays = responseObject.optJSONArray("group_sectors");
                    if (jsonarrays != null) {
                        for (int i = 0; i < jsonarrays.length(); i++) {
                            JSONObject jsonobject2 = jsonarrays.optJSONObject(i);
                            if (jsonobject2 == null) return;
                            GetGrouproleConfBean addBean = new GetGrouproleConfBean();
                            addBean.parse(jsonobject2);
                            this.prowlist.add(addBean);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Built even when the "prowlist" extra is absent, in which case the picker has an
            // empty list.
            initOptionsPicker_role( this.prowlist);



        }
    }


    //更多弹窗
    public void showImaSelectorDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreMemberSet(this);
            if ("2".equals(groupuserbean.power)){
                moreDialog.btn_5.setVisibility(View.GONE);
            }
            moreDialog.setOnclickLister(new MoreMemberSet.onEditclickLister() {
                @Override
                public void btn1() {
                    //私聊
                    UserInfo user = new UserInfo(mem_user_id, realname, Uri.parse(face));
                    IMKitUtils.refreshUserInfoCache(user);
                    IMKitUtils.startPrivateChat(MemberSetActivity.this, mem_user_id, realname, "private");
                }

                @Override
                public void btn2() {
                    showDeleteDialog();
                }

                @Override
                public void btn3() {

                }

                @Override
                public void btn4() {

                }

                @Override
                public void btn5() {
                    // The reply arrives under tag DLT; success shows a toast and closes the
                    // screen.
                    DltGroupUserDao dao = new DltGroupUserDao(MemberSetActivity.this);
                    dao.sendRequest(MemberSetActivity.this, DLT, group_id,mem_user_id);
                }

                @Override
                public void delete() {

                }
            });
        }
        moreDialog.show();
    }


    private void showDeleteDialog() {
        // Shows "拨打:" followed by the member's phone. The right button opens the dialer with a
        // tel: URI via ACTION_DIAL, which fills in the number without placing the call.
        final DeleteDialog deleteDialog = new DeleteDialog(this, "拨打:"+username);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.DIAL");
                localIntent.setData(Uri.parse("tel:" + username));
                startActivity(localIntent);
            }
        });
        deleteDialog.show();
    }
}
