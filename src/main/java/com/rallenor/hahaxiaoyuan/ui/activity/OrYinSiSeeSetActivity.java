/*
 * Lets the user choose who may see the item named by the ptype extra, using one of four modes, and
 * saves the choice through SetUserPrivacyDao. onCreate reads the intent extras, starts a
 * label-list request and puts one GetUserLabelListAdapter into two RecyclerViews; when the labels
 * arrive, the earlier mode is restored. Taps on the rows in onViewClicked set selectedStatus to a
 * numeric code (1, 2, 5 or 7) and, for the two list modes, wipe every earlier pick. The adapter's
 * click opens a contact picker, and its result fills name and userid. The title's right text sends
 * ptype, the code and userid, and a parsed success reply closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.Model.SetUserPrivacyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetMsgTypeListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetUserLabelListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements OnResponseCallback so that both DAO requests report back here, told apart by their
 * tag.
 */
public class OrYinSiSeeSetActivity extends BaseActivity implements OnResponseCallback {
    //接口调用常量

    public final int getUserLabelList = 2;
    /**
     * Request tags passed to the DAOs and matched in onRequestSuccess; this one is 1 and the
     * label-list tag above is 2, so the two must stay distinct.
     */
    public final int SETUSERPRIVACY = 1;
    /**
     * Display label of the mode saved earlier, read from the intent; setSlectedStatus matches it
     * against the four labels and toStatusCode turns it into a code.
     */
    private String newSelectedStatus;
    private String newGetName;
    /**
     * Passed unchanged as the first argument of the privacy request.
     */
    private String ptype;
    //权限
    private String selectedStatus;
    private EditText et_laber;
    /**
     * Request code for the contact picker; it is also sent to the picker as the "type" extra and
     * checked in onActivityResult.
     */
    public final int SELECT = 111;
    /**
     * Names from the picker, joined with a comma after each one; the empty value is what the done
     * handler and the mode reset treat as no contact picked.
     */
    String name = "";
    /**
     * Picked ids, joined with a comma after each one; sent as they are in the privacy request.
     */
    private String userid;
    /**
     * One adapter serves both lists; its public lableList and lableUseridList are read and changed
     * directly from this class.
     */
    private GetUserLabelListAdapter getUserLabelListAdapter;
    @BindView(R.id.select_set)
    RadioButton selectSet;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.open_liner)
    LinearLayout openLiner;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.select_set_secreet)
    RadioButton selectSetSecreet;
    @BindView(R.id.secreet_liner)
    LinearLayout secreetLiner;
    @BindView(R.id.select_set_some)
    RadioButton selectSetSome;
    @BindView(R.id.img_someSee)
    ImageView imgSomeSee;
    @BindView(R.id.someSee_liner)
    LinearLayout someSeeLiner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_nosee_set)
    RadioButton selectNoseeSet;
    @BindView(R.id.img_noSee)
    ImageView imgNoSee;
    @BindView(R.id.noSee_liner)
    LinearLayout noSeeLiner;
    @BindView(R.id.recyclerView_noSee)
    RecyclerView recyclerViewNoSee;

    /**
     * Label names and their user ids carried in from the intent; they are appended to the
     * adapter's lists after the label request returns.
     */
    private ArrayList<String> newlableList;
    private ArrayList<String> newLableUseridList;
    /**
     * realList starts from the intent and is replaced by the picker's result; userIdList is only
     * ever set from the picker result. Both are handed back to the picker when it is opened again.
     */
    private ArrayList<String> realList;
    private ArrayList<String> userIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_or_yinsi_see_set);
        ButterKnife.bind(this);
        ptype = getIntent().getStringExtra("ptype");

        initTitle();
        //init view
        initView();
        initData();
        // initListener registers on the adapter created here, so these two calls must keep this
        // order.
        initAdapter();
        initListener();
    }

    private void initListener() {
        getUserLabelListAdapter.setClickViewListener(new GetUserLabelListAdapter.OnClickViewListener() {

            @Override
            public void onViewClick() {
                // Passes the current picked names and ids along; the result returns to
                // onActivityResult under request code SELECT.
                Intent intent = new Intent(OrYinSiSeeSetActivity.this, SelectContactActivity.class);
                intent.putExtra("type", SELECT);
                intent.putStringArrayListExtra("newRealList", realList);
                intent.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent, SELECT);
            }
        });
    }


    private void initAdapter() {
        // Each RecyclerView needs its own LayoutManager instance, hence two.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewNoSee.setLayoutManager(linearLayoutManager1);

        getUserLabelListAdapter = new GetUserLabelListAdapter(this);

        // Both lists share one adapter, so they always show the same rows; only visibility decides
        // which one appears.
        recyclerView.setAdapter(getUserLabelListAdapter);
        recyclerViewNoSee.setAdapter(getUserLabelListAdapter);

        // Nested scrolling is turned off so the lists move with their scrolling parent instead of
        // scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewNoSee.setNestedScrollingEnabled(false);
    }

    private void initData() {
        GetUserLabelListDao getUserLabelListDao = new GetUserLabelListDao(this);
        // The reply to this request, in onRequestSuccess, calls setSlectedStatus, which reads the
        // extras loaded below.
        getUserLabelListDao.sendRequest(this, getUserLabelList);
        newSelectedStatus = getIntent().getStringExtra("newSelectedStatus");
        newGetName = getIntent().getStringExtra("newGetName");
        newlableList = getIntent().getStringArrayListExtra("newlableList");
        newLableUseridList = getIntent().getStringArrayListExtra("newLableUseridList");
        realList = getIntent().getStringArrayListExtra("realList");

        // selectedStatus gets a code only when labels were carried in; for example,
        // newSelectedStatus "部分可见" with one label gives "5". Otherwise it stays null until a row
        // is tapped.
        if (newlableList != null && newlableList.size() > 0) {
            selectedStatus = toStatusCode(newSelectedStatus);
        }
        if (!TextUtil.isEmpty(name)) {
            selectedStatus = newSelectedStatus;
        }
    }

    /**
     * Restores the earlier mode from its display label once the label list has loaded. It checks
     * the matching radio button and, for the two list modes, shows that mode's list and gives the
     * adapter the carried-in labels and, when present, the names. A null or unmatched label leaves
     * everything unchecked.
     */
    private void setSlectedStatus() {
        if ("公开".equals(newSelectedStatus)) {
            selectSet.setChecked(true);
        } else if ("私密".equals(newSelectedStatus)) {
            selectSetSecreet.setChecked(true);
        } else if ("部分可见".equals(newSelectedStatus)) {
            selectSetSome.setChecked(true);
            recyclerView.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {

                getUserLabelListAdapter.setRealName(newGetName);
            }
        } else if ("不给谁看".equals(newSelectedStatus)) {
            selectNoseeSet.setChecked(true);
            recyclerViewNoSee.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {
                getUserLabelListAdapter.setRealName(newGetName);
            }
        }
    }

    /**
     * Maps the four display labels to the codes the privacy request uses, 1, 2, 5 and 7; any other
     * value, including a code such as "5", is returned unchanged.
     */
    private String toStatusCode(String status) {
        if ("公开".equals(status)) {
            return "1";
        } else if ("私密".equals(status)) {
            return "2";
        } else if ("部分可见".equals(status)) {
            return "5";
        } else if ("不给谁看".equals(status)) {
            return "7";
        }
        return status;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("权限设置");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // Runs when "完成" is tapped: a list mode with nothing chosen shows the prompt dialog, and
        // otherwise the request is sent only when a status code is set.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否输入标签名字为空
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() <= 0 && TextUtil.isEmpty(name)
                        && ("5".equals(selectedStatus) || "7".equals(selectedStatus))) {
                    // Reached when the adapter's label list exists but is empty, no contact was
                    // picked, and the status holds one of the two list codes.
                    showLableDialog();
                } else {
                    if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {

                    }
                    if (realList != null && realList.size() > 0) {

                    }
                    if (!TextUtil.isEmpty(name)) {

                    }
                    if (!TextUtil.isEmpty(userid)) {

                    }
                    //发起请求完成隐私设置
                    if (!TextUtil.isEmpty(selectedStatus)) {
                        // The loading dialog shown here is hidden by either callback. userid keeps
                        // its trailing comma, for example "12,34,", and is sent as "" when nothing
                        // was picked.
                        showDialogLoading();
                        SetUserPrivacyDao setUserPrivacyDao = new SetUserPrivacyDao(OrYinSiSeeSetActivity.this);
                        setUserPrivacyDao.sendRequest(OrYinSiSeeSetActivity.this, SETUSERPRIVACY, ptype, selectedStatus, TextUtil.isEmpty(userid) ? "" : userid);
                    }
                }

            }
        });
    }

    private void showLableDialog() {
        // The left button only closes the prompt; the screen stays open so the user can still
        // pick.
        final LableDialog lableDialog = new LableDialog(this, "请选择至少一个标签");
        lableDialog.show();
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initView() {
        et_laber = (EditText) findViewById(R.id.et_laber);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Hides the loading dialog for either tag before dispatching on it.
        dismissDialogLoading();
        switch (tag) {
            case SETUSERPRIVACY:
                GetMsgTypeListResponseJson response = new GetMsgTypeListResponseJson();
                response.parse(result);
                // Only code 1 shows the success toast, but finish runs for any parsed response, so
                // the screen also closes when the code is not 1.
                if (response.code == 1) {
                    ToastUtils.getInstance().show("设置成功");
                }
                finish();
                break;
            case getUserLabelList:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                //解析得数据在这里
                getUserLabelListAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
                // The mode is restored after notifySetDatas, so the adapter already holds the
                // server labels when the carried-in selection is applied.
                setSlectedStatus();


                // The carried-in labels and ids are appended to the adapter's selection lists;
                // onViewClicked clears those lists when a list mode is tapped.
                if (newlableList != null && newlableList.size() > 0) {
                    for (int i = 0; i < newlableList.size(); i++) {
                        getUserLabelListAdapter.lableList.add(newlableList.get(i));
                    }
                }

                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    for (int i = 0; i < newLableUseridList.size(); i++) {
                        getUserLabelListAdapter.lableUseridList.add(newLableUseridList.get(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // A failed request of either tag only shows the error; the screen stays open with its
        // current state.
        ToastUtils.getInstance().show(error);
    }


    /**
     * Handles taps on the four mode rows, which the binding class routes here. Each case sets
     * selectedStatus to the code and checks one radio button while unchecking the other three by
     * hand.
     */
    @OnClick({R.id.open_liner, R.id.secreet_liner, R.id.someSee_liner, R.id.noSee_liner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_liner:
                //点击公开，列表隐藏
                selectedStatus = "公开";
                // Only the numeric code from the second assignment remains, and it is what the
                // done button sends.
                selectedStatus = "1";
                // The public and private modes use no list, so both lists are hidden.
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.secreet_liner:
                //点击私密，列表隐藏
                selectedStatus = "私密";
                // Same as above with code 2.
                selectedStatus = "2";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.someSee_liner:
                //点击部分可见，列表出现
                selectedStatus = "部分可见";
                selectedStatus = "5";
                // Switching into a list mode drops every earlier pick, whether from the intent,
                // the adapter or the contact picker, so nothing from before is shown or sent.
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }
                getUserLabelListAdapter.setRealName("");
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewNoSee.setVisibility(View.GONE);
                // The section whose list is visible gets icon_release_top and the other gets
                // icon_release_down.
                imgSomeSee.setImageResource(R.mipmap.icon_release_top);
                imgNoSee.setImageResource(R.mipmap.icon_release_down);
                // Refreshes the shared adapter after its selection lists were emptied.
                getUserLabelListAdapter.notifyDataSetChanged();
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.noSee_liner:
                //点击不给谁看，列表出现
                selectedStatus = "不给谁看";
                // The same reset as the partial-view case, with code 7 and the other list shown.
                selectedStatus = "7";
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                getUserLabelListAdapter.setRealName("");
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }
                imgSomeSee.setImageResource(R.mipmap.icon_release_down);
                imgNoSee.setImageResource(R.mipmap.icon_release_top);
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.VISIBLE);
                getUserLabelListAdapter.notifyDataSetChanged();
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the earlier selection in place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELECT:
                    realList = data.getStringArrayListExtra("realList");
                    userIdList = data.getStringArrayListExtra("userIdList");
                    // name and userid are rebuilt from scratch, each entry followed by a comma:
                    // picking A and B gives "A,B,".
                    name = "";
                    if (realList != null && realList.size() > 0) {
                        for (int i = 0; i < realList.size(); i++) {
                            name += realList.get(i) + ",";
                        }
                    }
                    userid = "";
                    if (userIdList != null && userIdList.size() > 0) {
                        for (int i = 0; i < userIdList.size(); i++) {
                            userid += userIdList.get(i) + ",";
                        }
                    }
                    // The display drops the final comma, so "A,B," becomes "A,B". name is
                    // non-empty only when at least one entry was appended, so lastIndexOf always
                    // finds a comma.
                    if (!TextUtil.isEmpty(name)) {
                        getUserLabelListAdapter.setRealName(name.substring(0, name.lastIndexOf(",")));
                    } else {
                        getUserLabelListAdapter.setRealName("");
                    }
                    // Refreshes the adapter after the picked names change.
                    getUserLabelListAdapter.notifyDataSetChanged();

                    break;
            }

        }
    }
}
