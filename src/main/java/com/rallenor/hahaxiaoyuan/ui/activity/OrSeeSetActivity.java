/*
 * Lets the user choose one of four visibility modes, and for the two restricted modes also pick
 * tags from a label list and contacts from a separate picker screen. onCreate restores the earlier
 * choice from the launching Intent and requests the label list. When the label list arrives,
 * onRequestSuccess checks the matching radio button and puts the earlier tags back into the
 * adapter. Both restricted-mode lists share one adapter, so its lableList, lableUseridList and
 * real-name text are shared state. The row clicks, the contact-picker result and the Done button
 * all read and reset that state. Done hands the mode, tags and contacts back to the caller as
 * Intent extras.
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
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetUserLabelListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

public class OrSeeSetActivity extends BaseActivity implements OnResponseCallback {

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
    /**
     * Looked up by hand in initView rather than bound by ButterKnife.
     */
    private EditText et_laber;
    @BindView(R.id.img_someSee)
    ImageView imgSomeSee;
    @BindView(R.id.someSee_liner)
    LinearLayout someSeeLiner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One instance serves both recyclerView and recyclerViewNoSee, so both lists show the same
     * selection state.
     */
    private GetUserLabelListAdapter getUserLabelListAdapter;
    @BindView(R.id.select_nosee_set)
    RadioButton selectNoseeSet;
    @BindView(R.id.img_noSee)
    ImageView imgNoSee;
    @BindView(R.id.noSee_liner)
    LinearLayout noSeeLiner;
    @BindView(R.id.recyclerView_noSee)
    RecyclerView recyclerViewNoSee;
    /**
     * The mode that Done returns; it holds one of the four literal mode strings compared in
     * onViewClicked and setSlectedStatus.
     */
    private String selectedStatus;
    /**
     * Passed in by the caller to restore an earlier choice; setSlectedStatus reads it to check the
     * right radio button.
     */
    private String newSelectedStatus;
    private String newGetName;

    private ArrayList<String> newlableList;
    private ArrayList<String> newLableUseridList;
    /**
     * Request tag given to the DAO and matched in onRequestSuccess; a final int with a constant
     * initialiser is what lets it serve as a switch case label.
     */
    public final int getUserLabelList = 2;
    /**
     * Contact names and, in userIdList, their ids as returned by SelectContactActivity; both are
     * sent back to the picker so it can preselect.
     */
    private ArrayList<String> realList;
    private ArrayList<String> userIdList;
    /**
     * Used both as the picker's "type" extra and as the request code that onActivityResult checks.
     */
    public final int SELECT = 111;
    /**
     * Chosen contact names joined with a trailing comma, e.g. "A,B,"; an empty value means no
     * contact is chosen, which the Done check relies on.
     */
    String name = "";
    /**
     * Contact ids in the same trailing-comma form as name.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_or_see_set);
        // Binding must follow setContentView so the views exist; initAdapter must run before
        // initListener, which registers a listener on the adapter it creates.
        ButterKnife.bind(this);
        initTitle();
        initView();
        initData();
        initAdapter();
        initListener();

    }
    private void initListener() {
        //获取真实姓名
        getUserLabelListAdapter.setClickViewListener(new GetUserLabelListAdapter.OnClickViewListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(OrSeeSetActivity.this, SelectContactActivity.class);
                intent.putExtra("type", SELECT);
                intent.putStringArrayListExtra("newRealList", realList);
                intent.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent, SELECT);
            }


        });

    }
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewNoSee.setLayoutManager(linearLayoutManager1);
        getUserLabelListAdapter = new GetUserLabelListAdapter(this);
        recyclerView.setAdapter(getUserLabelListAdapter);
        recyclerViewNoSee.setAdapter(getUserLabelListAdapter);
        // Nested scrolling is turned off so the lists scroll with the surrounding page instead of
        // on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewNoSee.setNestedScrollingEnabled(false);
    }
    private void initData() {
        selectedStatus = "公开";
        // The label request goes out first; the restore of the radio button and tags waits for its
        // answer in onRequestSuccess.
        new GetUserLabelListDao(this).sendRequest(this, getUserLabelList);
        //标签从这里传递回显，类型，人数
        newSelectedStatus = getIntent().getStringExtra("newSelectedStatus");
        newGetName = getIntent().getStringExtra("newGetName");
        newlableList = getIntent().getStringArrayListExtra("newlableList");
        newLableUseridList = getIntent().getStringArrayListExtra("newLableUseridList");
        realList = getIntent().getStringArrayListExtra("realList");
        userid = getIntent().getStringExtra("newUserid");
        // The earlier contacts come back in the trailing-comma form that onActivityResult builds.
        if (!TextUtil.isEmpty(newGetName)) {
            name = newGetName + ",";
        }
        if (!TextUtil.isEmpty(userid)) {
            // For example, "7,9" gives userIdList ["7","9"] and userid "7,9,", the same form that
            // onActivityResult builds.
            userIdList = new ArrayList<>(Arrays.asList(userid.split(",")));
            userid += ",";
        }
        if (newlableList != null && newlableList.size() > 0) {
            selectedStatus = newSelectedStatus;
        }
        if (!TextUtil.isEmpty(name)) {
            selectedStatus = newSelectedStatus;
        }
        // A non-empty passed-in mode replaces the "公开" default here, whatever the two checks above
        // decided.
        if (!TextUtil.isEmpty(newSelectedStatus)) {
            selectedStatus = newSelectedStatus;
        }

    }
    /*
    设置回显普通设置状态
     */
    private void setSlectedStatus() {
        //设置回显状态
        if ("公开".equals(newSelectedStatus)) {
            // Reads the caller's mode rather than selectedStatus; only the two restricted modes
            // make their list visible and give the adapter the earlier tags and contact names.
            selectSet.setChecked(true);
        } else if ("私密".equals(newSelectedStatus)) {
            selectSetSecreet.setChecked(true);
        } else if ("部分可见".equals(newSelectedStatus)) {
            selectSetSome.setChecked(true);
            recyclerView.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {
                getUserLabelListAdapter.setRealName(this.newGetName);
            }
        } else if ("不给谁看".equals(newSelectedStatus)) {
            selectNoseeSet.setChecked(true);
            recyclerViewNoSee.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {
                getUserLabelListAdapter.setRealName(this.newGetName);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    //按钮点击
    private void initTitle() {
        setTitle("可见设置");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // Done handler: it either blocks with a dialog or returns the choice to the caller.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Blocks only when a restricted mode has no tag and no contact name. For example,
                // "不给谁看" with an empty lableList and name "" opens the dialog and the screen stays
                // open.
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() <= 0
                        && TextUtil.isEmpty(name)
                        && (selectedStatus.equals("部分可见") || selectedStatus.equals("不给谁看"))) {
                    showLableDialog();
                } else {
                    // Each extra is added only when it has content, so the caller must treat a
                    // missing extra as empty.
                    if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                        intent.putStringArrayListExtra("lableList", getUserLabelListAdapter.lableList);
                        intent.putStringArrayListExtra("selectList", getUserLabelListAdapter.selectList);
                        intent.putStringArrayListExtra("lableUseridList", getUserLabelListAdapter.lableUseridList);
                    }
                    if (realList != null && realList.size() > 0) {
                        intent.putStringArrayListExtra("realList",realList);
                    }
                    if (!TextUtil.isEmpty(name)) {
                        intent.putExtra("name", name.substring(0, name.lastIndexOf(",")));
                    }
                    if(!TextUtil.isEmpty(userid)) {
                        intent.putExtra("userid",userid.substring(0,userid.lastIndexOf(",")));
                    }
                    if (!TextUtil.isEmpty(selectedStatus)) {
                        intent.putExtra("selectedStatus", selectedStatus);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


    }

    private void showLableDialog() {
        // Left button only closes the dialog, leaving the user on this screen to pick a tag.
        final LableDialog lableDialog = new LableDialog(this, "请选择至少一个标签");
        lableDialog.show();
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
            }

            // The right button is given no action.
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
        dismissDialogLoading();
        switch (tag) {
            case getUserLabelList:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                // Label data is loaded into the adapter before setSlectedStatus, so the restored
                // selection lands on a filled list.
                getUserLabelListAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
                setSlectedStatus();
                //选择状态回显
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
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The error text is shown as a toast.
        ToastUtils.getInstance().show(error);
    }

    @OnClick({R.id.open_liner, R.id.secreet_liner, R.id.someSee_liner, R.id.noSee_liner})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.open_liner:
                // Public and private modes hide both lists; all four radio buttons are set by
                // hand, not grouped.
                selectedStatus = "公开";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.secreet_liner:
                selectedStatus = "私密";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.someSee_liner:
                selectedStatus = "部分可见";
                // Entering a restricted mode discards every earlier tag and contact, including the
                // caller-supplied ones, so even reselecting the same mode starts empty.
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
                if(!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if(userIdList != null && userIdList.size() > 0){
                    userIdList.clear();
                }
                // Clears the contact names shown inside the adapter, matching the reset of name
                // and userid above.
                getUserLabelListAdapter.setRealName("");

                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewNoSee.setVisibility(View.GONE);
                // Swapped arrow icons mark which of the two lists is open.
                imgSomeSee.setImageResource(R.mipmap.icon_release_top);
                imgNoSee.setImageResource(R.mipmap.icon_release_down);
                // Refreshes the shared adapter so the cleared selections disappear from the
                // visible list.
                getUserLabelListAdapter.notifyDataSetChanged();
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectNoseeSet.setChecked(false);
                break;
            case R.id.noSee_liner:
                selectedStatus = "不给谁看";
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
                if(!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                getUserLabelListAdapter.setRealName("");
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if(userIdList != null && userIdList.size() > 0){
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
        // Only a successful contact-picker result is handled; a cancel leaves the current contacts
        // as they are.
        if(resultCode == RESULT_OK && data != null){
            if(requestCode == SELECT){
               realList = data.getStringArrayListExtra("realList");
               userIdList = data.getStringArrayListExtra("userIdList");
               // Rebuilds name and userid from the returned lists. For example, ["A","B"] gives
               // "A,B," and the adapter shows "A,B"; a null or empty list gives "" and clears the
               // shown names.
               name = "";
               if (realList != null && realList.size() > 0) {
                   for (int i = 0; i < realList.size(); i++) {
                       name += realList.get(i) + ",";
                   }
               }
               userid = "";
               if(userIdList != null && userIdList.size() > 0) {
                   for (int i = 0; i < userIdList.size(); i++) {
                   userid += userIdList.get(i) + ",";
                 }
               }
               if(!TextUtil.isEmpty(name)) {
                   getUserLabelListAdapter.setRealName(name.substring(0, name.lastIndexOf(",")));
               } else {
                   getUserLabelListAdapter.setRealName("");
               }

                getUserLabelListAdapter.notifyDataSetChanged();

            }
        }
    }
}
