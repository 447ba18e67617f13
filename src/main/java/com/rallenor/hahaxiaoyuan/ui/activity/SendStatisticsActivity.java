/*
 * Activity screen where a user composes a statistics post from a title, optional body text, a list
 * of statistic items and a set of recipients, then sends it with AddcountDao. Items come back from
 * SetStatisticsActivity and recipients from RecipientActivity. Both screens are started with
 * request code 1 and told apart in onActivityResult by result code 2 or 3. Items are shown as
 * chips in the flexbox followed by an add chip, and tapping an item chip offers to delete it. On
 * creation the screen asks GetSmsStatusDao whether SMS notice is available, and the reply sets the
 * checkbox and is_send_message. Every network reply arrives through onRequestSuccess or
 * onRequestFailed, keyed by the integer tags below.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.qiniu.android.utils.StringUtils;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddcountDao;
import com.rallenor.hahaxiaoyuan.Model.GetSmsStatusDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.entity.SerMap;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendStatisticsActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.flex_lable)
    FlexboxLayout flex_lable;
    @BindView(R.id.set_tital)
    EditText setTital;
    @BindView(R.id.tv_edit_artical)
    EditText tvEditArtical;
    @BindView(R.id.tv_numcount)
    TextView tvNumcount;
    @BindView(R.id.see_tv)
    TextView seeTv;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.cb_focus_communicate)
    CheckBox cbFocusCommunicate;
    @BindView(R.id.ll_tongjixiang)
    LinearLayout llTongjixiang;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    /**
     * Created nowhere in this class, so no request tagged LABLE or getLableTag is sent from here.
     */
    private GetUserLabelListDao getUserLabelListDao;
    /**
     * Filled only by a LABLE reply and not read elsewhere in this class.
     */
    private List<GetUserLabelListModel> getUserLabelList;
    /**
     * Request tags passed to the DAOs and matched in onRequestSuccess; LABLE and setLableTag share
     * the value 1.
     */
    public final int LABLE = 1;
    public final int setLableTag = 1;
    public final int getLableTag = 2;
    public final int ADDCOUNT = 3;
    public final int GETSMS = 4;
    /**
     * Statistic item texts in display order; setData renders them and sendAddReauest turns them
     * into count_data.
     */
    private ArrayList<String> lableId = new ArrayList<>();
    private ArrayList<String> tongjixiang = new ArrayList<>();
    /**
     * Rebuilt from tongjixiang on every send, so repeated taps on the publish button do not pile
     * up items.
     */
    JSONArray count_data = new JSONArray();
    /**
     * Recipient payload sent with the post: key "user_list" holds comma-joined direct user ids and
     * key "group_list" holds one object per group; it is empty when nothing is selected.
     */
    JSONObject user_list = new JSONObject();
    JSONArray count_user = new JSONArray();
    JSONObject all_list = new JSONObject();
    /**
     * "1" asks the server to send an SMS notice and "0" does not; the checkbox and the SMS-status
     * reply both change it.
     */
    private String is_send_message = "1";
    private AddcountDao addcountDao;
    private GetUserLabelListModel getUserLabelListModel;
    private String user_label;
    private String fuser_id;
    private String[] splitLabel;
    private String mGroup_id;
    /**
     * Recipient count shown as "N人", rebuilt in onActivityResult from direct users plus group
     * members.
     */
    private int num;

    private void getData() {
        // Model passed in by the caller; it is stored but not read again in this class.
        getUserLabelListModel = (GetUserLabelListModel) getIntent().getSerializableExtra("GetUserLabelListModel");
        //接收圈子中的群id
        mGroup_id = getIntent().getStringExtra("mGroup_id");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_statistics);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before setData, because setData uses tvEditArtical and
        // flex_lable. setData runs here with an empty item list, so it only adds the add chip.
        initTitle();
        setData();
        getData();
        initDao();
        initListenter();
    }


    private void initListenter() {


    }

    private void initDao() {
        addcountDao = new AddcountDao(this);
        GetSmsStatusDao getSmsStatusDao = new GetSmsStatusDao(this);
        // The SMS-status request goes out at once; its GETSMS reply may disable the checkbox.
        getSmsStatusDao.sendRequest(this, GETSMS, "2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("发布统计");
        setRightText("发布");
        // The right title text ("发布", publish) triggers sending; a JSONException while building
        // the payload is only printed.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendAddReauest();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * json数组比较坑 给后台的数据是数组 格式为：[{}，{}]
     */
    private void sendAddReauest() throws JSONException {
        String title = setTital.getText().toString().trim();
        String text = tvEditArtical.getText().toString().trim();
        if (tongjixiang.size() == 0) {
            ToastUtils.getInstance().show("请填写统计项");
        } else {
            //每次发布重新生成 避免重复点击时统计项累加
            count_data = new JSONArray();
            //必须放在里面 否则只能添加一个数据 无法用for循环添加多个数据
            for (int z = 0; z < tongjixiang.size(); z++) {
                // A new object is needed for each item; reusing one object would put the same
                // instance in the array every time.
                JSONObject data = new JSONObject();
                data.put("type", "text");
                data.put("content", tongjixiang.get(z));
                count_data.put(data);
            }
            if ("".equals(title)) {
                ToastUtils.getInstance().show("请填写统计标题");
            } else if (user_list.length() == 0) {
                ToastUtils.getInstance().show("请选择接受人");
            } else {
                // The loading dialog shown here is dismissed in onRequestSuccess or
                // onRequestFailed.
                showDialogLoading();
                addcountDao.sendRequest(this, ADDCOUNT, title, text, count_data, is_send_message, user_list);
            }
        }

    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed first for every tag, including the GETSMS reply that never showed a loading
        // dialog.
        dismissDialogLoading();
        switch (tag) {
            case LABLE:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                this.getUserLabelList = getUserLabelListResponseJson.getUserLabelList;
                break;
            case getLableTag:
                ToastUtils.getInstance().show("设置标签成功");
                // RESULT_OK lets the caller know labels were set before this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            case ADDCOUNT:
                ToastUtils.getInstance().show("发布成功");
                finish();
                break;
            case GETSMS:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Only a reply with code 1 changes anything. Status "0" unchecks and locks the
                // checkbox and forces is_send_message to "0". Status "1" only re-enables it and
                // keeps the current checked state.
                if (shareResponseJson.code == 1) {
                    //0：不开通 1：开通
                    if ("0".equals(shareResponseJson.status)) {
                        cbFocusCommunicate.setChecked(false);
                        cbFocusCommunicate.setEnabled(false);
                        is_send_message = "0";
                    } else if ("1".equals(shareResponseJson.status)) {
                        cbFocusCommunicate.setEnabled(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The error text from the DAO is shown as-is.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }

    /**
     * Rebuilds the whole chip row from tongjixiang each time it is called: it clears the row, adds
     * one chip per item, then adds the add chip last so it always trails the items.
     */
    private void setData() {
        tvEditArtical.addTextChangedListener(mTextWatcher);
        flex_lable.removeAllViews();
        if (tongjixiang != null && tongjixiang.size() > 0) {
            for (int i = 0; i < tongjixiang.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_statistics_set_lable, null);
                TextView textview = (TextView) view.findViewById(R.id.tv_title);
                BaseViewHolder item = new BaseViewHolder(this, view);
                // The tapped chip is found by matching its text against the list, so if items
                // repeat, the first equal entry is the one offered for deletion.
                item.setText(R.id.tv_title, tongjixiang.get(i)).setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取当前点击的标记
                        for (int z = 0; z < tongjixiang.size(); z++) {
                            if (textview.getText().toString().equals(tongjixiang.get(z))) {
                                showDeleteDialog(z);
                                break;
                            }
                        }
                    }
                });

                flex_lable.addView(view);
            }
        }
        // The add chip opens SetStatisticsActivity with request code 1; a result code of 2 carries
        // the new item back.
        View view = LayoutInflater.from(SendStatisticsActivity.this).inflate(R.layout.item_statistics_set_lable_add, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        BaseViewHolder item = new BaseViewHolder(this, view);
        flex_lable.addView(view);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SendStatisticsActivity.this, SetStatisticsActivity.class);
                startActivityForResult(intent, 1);
            }
        });

    }


    /**
     * 字数监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Holds the latest text so afterTextChanged can show its length.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = tvEditArtical.getSelectionStart();
            editEnd = tvEditArtical.getSelectionEnd();
            // Shows the body length over a limit of 300, for example "42/300". The colour is reset
            // to the hint colour on every change.
            tvNumcount.setText(temp.length() + "/300");
            tvNumcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };

    private boolean hideKeyboard() {
        boolean hiding = false;
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is active for the title field. That field takes focus
        // first so getCurrentFocus supplies a window token. The return value reports whether
        // hiding was requested.
        if (inputMethod.isActive(setTital)) {
            setTital.requestFocus();
            inputMethod.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hiding = true;
        }
        return hiding;
    }

    @OnClick({R.id.select_set, R.id.cb_focus_communicate, R.id.ll_tongjixiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //选择接收人
            case R.id.select_set:
                //初始化接受人数为0 防止之前多次进入多次累加接受人的人数
                num = 0;
                Intent intent = new Intent(this, RecipientActivity.class);
                // The group id received by this screen is forwarded so the recipient screen can
                // list that group.
                intent.putExtra("mGroup_id", mGroup_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.cb_focus_communicate:
                // By the time the click handler runs, the checkbox has already toggled, so its new
                // state maps straight to "1" or "0".
                if (cbFocusCommunicate.isChecked()) {
                    is_send_message = "1";
                } else {
                    is_send_message = "0";
                }
                break;
            case R.id.ll_tongjixiang:

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //点击统计项回调
        if (requestCode == 1 && resultCode == 2) {
            String backData = data.getStringExtra("data");
            tongjixiang.add(backData);
            setData();
        }
        //点击接收人 返回人数
        if (requestCode == 1 && resultCode == 3) {
            StringBuffer buf = new StringBuffer();
            ArrayList<String> userIdList = data.getStringArrayListExtra("userIdList");
            SerMap serializableMap = (SerMap) data.getSerializableExtra("grouplist");
            HashMap<String, ArrayList> hashmap = serializableMap.getMap();

            //解析前端传过来的接受人
            user_list.remove("user_list");
            if (userIdList!=null&&userIdList.size() > 0) {
                num = userIdList.size();
                //将数组转换成字符串 以逗号拼接
                String[] strings = new String[userIdList.size()];
                userIdList.toArray(strings);
                String userIdsJoined = StringUtils.join(strings, ",");
                try {
                    user_list.put("user_list", userIdsJoined);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //通过Entry遍历key和value
            JSONArray count_user = new JSONArray();
            // Example: userIdList [u1,u2] and map {g1:[u3]} give
            // {"user_list":"u1,u2","group_list":[{"group_id":"g1","user_list":"u3"}]}, num 3 and
            // the text "3人". Groups with empty lists are skipped.
            for (Map.Entry<String, ArrayList> entry : hashmap.entrySet()) {
                String key = entry.getKey();
                final ArrayList<String> ul = entry.getValue();
                if (ul != null && ul.size() > 0) {
                    num+=ul.size();
                    //将数组转换成字符串 以逗号拼接
                    String[] strings = new String[ul.size()];
                    ul.toArray(strings);
                    String groupUserIds = StringUtils.join(strings, ",");
                    //每个群单独一个对象
                    JSONObject user_list = new JSONObject();
                    try {
                        user_list.put("group_id", key);
                        user_list.put("user_list", groupUserIds);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    count_user.put(user_list);
                }
            }
            try {
                // When there are neither direct users nor groups, group_list is removed so
                // user_list becomes empty and sending stops at the "请选择接受人" check.
                if (count_user.length() > 0 || this.user_list.has("user_list")) {
                    this.user_list.put("group_list", count_user);
                } else {
                    this.user_list.remove("group_list");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvSet.setText(num + "人");
        }
    }

    /**
     * Takes the item's index in tongjixiang. The right button removes that item and redraws the
     * chips, and the left button only closes the dialog.
     */
    private void showDeleteDialog(final int i) {
        final DeleteDialog deleteDialog = new DeleteDialog(SendStatisticsActivity.this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                tongjixiang.remove(i);
                setData();
            }
        });
        deleteDialog.show();
    }


}
