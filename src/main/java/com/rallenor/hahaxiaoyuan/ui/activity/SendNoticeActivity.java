/*
 * Runs a screen for writing and publishing a notice made of a title, a body, a set of recipients
 * and two yes/no options. On creation it asks the server whether message-type notices are allowed,
 * and the reply may lock that checkbox off. Tapping the recipient row opens RecipientActivity. Its
 * result is folded into the shared user_list JSON object and a head count is shown. The publish
 * button checks the title and recipients, then sends everything through AddNoticeOneDao. Every
 * server reply comes back through onRequestSuccess or onRequestFailed and is dispatched on the
 * integer tag given when the request was sent.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.utils.StringUtils;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddNoticeOneDao;
import com.rallenor.hahaxiaoyuan.Model.GetSmsStatusDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.Model.SetUserLabelDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.entity.SerMap;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback to each DAO, so all replies for this screen arrive in the two
 * OnResponseCallback methods, told apart only by tag.
 */
public class SendNoticeActivity extends BaseActivity implements OnResponseCallback {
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
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.cb_focus_communicate)
    CheckBox cbFocusCommunicate;
    @BindView(R.id.cb_focus_notice)
    CheckBox cbFocusNotice;
    /**
     * Filled from a reply with tag LABLE and then turned into checkbox rows by setData.
     */
    private List<GetUserLabelListModel> getUserLabelList;
    /**
     * Label names compared against each label in setData; a match starts that row checked.
     */
    private String[] splitLabel;
    private GetUserLabelListDao getUserLabelListDao;
    private SetUserLabelDao setUserLabelDao;
    private AddNoticeOneDao addcountDao;
    private String fuser_id;
    private String user_label;

    /**
     * LABLE and setLableTag share the value 1, so a reply tagged 1 always takes the LABLE branch
     * in onRequestSuccess.
     */
    public final int LABLE = 1;
    public final int setLableTag = 1;
    private String mGroup_id;
    public final int getLableTag = 2;
    public final int ADDCOUNT = 3;//发布通知
    public final int GETSMS = 4;//是否能发送通信通知

    private GetUserLabelListModel getUserLabelListModel;
    /**
     * "1" asks for a message notice and "0" does not; it starts at "1" and becomes "0" when the
     * box is unchecked or the server reports status "0".
     */
    private String is_send_message = "1";//是否发送通信通知
    /**
     * "1" adds an extra reminder and "2" does not; the default is "2", to match an unchecked box.
     */
    private String is_double_remind = "2";//是否增加提醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notice);
        // Binding must come before addTextChangedListener, because tvEditArtical stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        tvEditArtical.addTextChangedListener(mTextWatcher);
        initTitle();
        getData();
        // initDao comes last of the setup steps because it sends a request at once, and its reply
        // touches cbFocusCommunicate, which must already be bound.
        initDao();
        initListenter();
    }


    private void getData() {
        // If either extra is missing the field stays null; mGroup_id is only passed on to
        // RecipientActivity as it is.
        getUserLabelListModel = (GetUserLabelListModel) getIntent().getSerializableExtra("GetUserLabelListModel");
        mGroup_id=getIntent().getStringExtra("mGroup_id");
    }

    private void initListenter() {
    }

    private void initDao() {
        // Kept in a field because sendAddReauest reuses it on every publish, while the status DAO
        // below is used once and can stay local.
        addcountDao = new AddNoticeOneDao(this);

        GetSmsStatusDao getSmsStatusDao = new GetSmsStatusDao(this);
        getSmsStatusDao.sendRequest(this, GETSMS, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("发布通知");
        setRightText("发布");
        // The right-hand title text acts as the publish button.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAddReauest();
            }
        });
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        // Shows the normal content at once, since the form does not wait on any data before it can
        // be used.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * Validates, then publishes. The title is required, and the description may be empty.
     * Recipients pass if user_list holds a "user_list" key or a non-empty "group_list" array. For
     * example, no single users plus one group of 3 gives a group_list of length 1, so it passes.
     * The loading dialog shown here is dismissed in either callback.
     */
    private void sendAddReauest() {
        String title = setTital.getText().toString().trim();
        String description = tvEditArtical.getText().toString().trim();

        if ("".equals(title)) {
            ToastUtils.getInstance().show("请填写统计标题");
        } else if (!user_list.has("user_list") && (user_list.optJSONArray("group_list") == null || user_list.optJSONArray("group_list").length() == 0)) {
            ToastUtils.getInstance().show("请选择接受人");
        } else {
            showDialogLoading();
            addcountDao.sendRequest(this, ADDCOUNT, title, description, is_send_message, is_double_remind, user_list);
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Runs for every tag, including GETSMS, for which no dialog was shown.
        dismissDialogLoading();
        switch (tag) {
            case LABLE:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                getUserLabelList = getUserLabelListResponseJson.getUserLabelList;
                setData();
                break;
            case getLableTag:
                ToastUtils.getInstance().show("设置标签成功");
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
                // Acts only when code is 1. Status "0" unchecks and disables the box and forces
                // is_send_message to "0", so a publish cannot ask for a message. Status "1"
                // re-enables the box. Any other status leaves it unchanged.
                if (shareResponseJson.code == 1) {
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
        // The form stays open on any failure, so the user can try again with the same input.
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }

    /**
     * Recipient head count shown in tvSet; reset when the picker opens and rebuilt in
     * onActivityResult.
     */
    private int num;
    /**
     * Ids of the labels currently checked, kept in step with the checkboxes by the click handlers
     * in setData.
     */
    private ArrayList<String> lableId = new ArrayList<>();

    /**
     * Builds one checkbox view per label, checks those whose name is in splitLabel, and records
     * their ids. Each click then adds the id when checked, returning early if it is already
     * present so it is never stored twice, and removes it when unchecked.
     */
    private void setData() {
        if (getUserLabelList != null && getUserLabelList.size() > 0) {
            for (GetUserLabelListModel info : getUserLabelList) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.item_set_lable, null);
                // Captured by the click listener below, which reads its state after the tap has
                // already toggled it.
                CheckBox checkBox = view.findViewById(R.id.tv_title);
                BaseViewHolder item = new BaseViewHolder(this, view);

                for (int i = 0; i < splitLabel.length; i++) {
                    if (splitLabel[i].equals(info.label)) {
                        item.setChecked(R.id.tv_title, true);
                        lableId.add(info.id);
                    }
                }
                item.setText(R.id.tv_title, info.label).setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            for (int z = 0; z < lableId.size(); z++) {
                                if (lableId.get(z).equals(info.id)) {
                                    return;
                                }
                            }
                            lableId.add(info.id);
                        } else {
                            for (int z = 0; z < lableId.size(); z++) {
                                if (lableId.get(z).equals(info.id)) {
                                    // remove(Object) drops the first String equal to the id, not
                                    // an entry by index.
                                    lableId.remove(info.id);
                                    ZLog.d("卡卡2", info.id);
                                }
                            }

                        }
                        ZLog.d("卡卡4", lableId.size() + "");
                    }
                });
            }
        }
    }


    private boolean hideKeyboard() {
        return false;
    }

    /**
     * Keeps the counter under the body text current. The text from onTextChanged is stored in temp
     * and read in afterTextChanged, which runs after it for the same edit. charMaxNum only appears
     * in the displayed text; this watcher does not cut input at 300.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//当前输入的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 300;//显示的最大字数

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = tvEditArtical.getSelectionStart();
            editEnd = tvEditArtical.getSelectionEnd();
                // For example, 42 characters show as "42/300".
                tvNumcount.setText(temp.length() + "/" + charMaxNum + "");
                tvNumcount.setTextColor(getResources().getColor(R.color.colorTextHint));
        }
    };


    /**
     * A CheckBox click fires after its state has flipped, so isChecked() here already gives the
     * new value. For example, ticking the reminder box sets is_double_remind to "1".
     */
    @OnClick({R.id.select_set, R.id.cb_focus_communicate, R.id.cb_focus_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_set:
                // Cleared before picking again, so the count shown after the result covers only
                // the new selection.
                num = 0;
               Intent intent = new Intent(SendNoticeActivity.this, RecipientActivity.class);
               intent.putExtra("mGroup_id",mGroup_id);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.cb_focus_communicate://通信通知
                if (cbFocusCommunicate.isChecked()) {
                    is_send_message = "1";
                } else {
                    is_send_message = "0";
                }
                break;
            case R.id.cb_focus_notice://增加提醒
                if (cbFocusNotice.isChecked()) {
                    is_double_remind = "1";
                } else {
                    is_double_remind = "2";
                }
                break;
        }
    }

    /**
     * One object reused for every picker round. It holds "user_list" as comma-joined ids and
     * "group_list" as an array of {group_id, user_list} entries. Each accepted result replaces
     * both keys.
     */
    JSONObject user_list = new JSONObject();//接收人数据

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 3 is handled; any other result leaves the previous
        // selection and count as they were.
        if (requestCode == 1 && resultCode == 3) {
            StringBuffer sb = new StringBuffer();
            ArrayList<String> userIdList = data.getStringArrayListExtra("userIdList");
            SerMap serializableMap = (SerMap) data.getSerializableExtra("grouplist");
            // Maps each group id to the member ids picked in that group.
            HashMap<String, ArrayList> hashmap = serializableMap.getMap();
            if (userIdList != null && userIdList.size() > 0) {
                // Starts the count with the single users, and groups are added below. For example,
                // 2 users plus a group of 3 gives num 5 and the text "5人". An id picked both alone
                // and in a group is counted each time it appears.
                num = userIdList.size();
                String[] strings = new String[userIdList.size()];
                userIdList.toArray(strings);
                // For example, ids ["a","b"] join to "a,b".
                String str = StringUtils.join(strings, ",");
                try {
                    user_list.put("user_list", str);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Removing the key makes the has("user_list") check in sendAddReauest fail when no
                // single users were picked.
                user_list.remove("user_list");
            }

            // A new array each round. Groups with a null or empty list are skipped, so they
            // neither add to num nor appear in the request.
            JSONArray count_user = new JSONArray();

            Iterator<Map.Entry<String, ArrayList>> iter = hashmap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ArrayList> entry = iter.next();
                String key = entry.getKey();
                ArrayList<String> ul = entry.getValue();
                if (ul != null && ul.size() > 0) {
                    num = num + ul.size();
                    String[] strings = new String[ul.size()];
                    ul.toArray(strings);
                    String str = StringUtils.join(strings, ",");
                    // 每个群组单独一项
                    JSONObject user_list1 = new JSONObject();
                    try {
                        user_list1.put("group_id", key);
                        user_list1.put("user_list", str);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    count_user.put(user_list1);

                }
            }

            try {
                // Always replaces group_list, even with an empty array; with no user_list as well,
                // publishing is then refused.
                user_list.put("group_list", count_user);
            } catch (org.json.JSONException e) {
                e.printStackTrace();

            }

            tvSet.setText(num + "人");
    }
    }
}
