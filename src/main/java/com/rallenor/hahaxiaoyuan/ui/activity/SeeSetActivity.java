/*
 * Lets the user choose one of four visibility settings ("公开", "私密", "部分可见", "不给谁看") and returns
 * that choice, with any chosen labels and contacts, to the activity that started it. initData
 * reads the earlier choice from the launching Intent and requests the user's label list. When the
 * response arrives, onRequestSuccess fills the shared adapter and restores the earlier choice. Row
 * clicks in onViewClicked switch selectedStatus and wipe earlier picks, and a contact picker
 * opened from the adapter reports back through onActivityResult. The title bar's "完成" button packs
 * everything into the result Intent; when mGroup_id is set, only the first two rows are shown.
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
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetUserLabelListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements OnResponseCallback so GetUserLabelListDao can hand the label-list response back,
 * tagged with getUserLabelList.
 */
public class SeeSetActivity extends BaseActivity implements OnResponseCallback {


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
    @BindView(R.id.line_see)
    View line_see;
    @BindView(R.id.someSee_liner)
    LinearLayout someSeeLiner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_nosee_set)
    RadioButton selectNoseeSet;
    @BindView(R.id.img_noSee)
    ImageView imgNoSee;
    @BindView(R.id.line_nosee)
    View line_nosee;

    /**
     * One adapter instance backs both recyclerView and recyclerViewNoSee. Its lableList,
     * selectList and lableUseridList are therefore the same data whichever of the two rows is
     * active, and they are what "完成" sends back.
     */
    private GetUserLabelListAdapter getUserLabelListAdapter;
    /**
     * Current choice, sent back as "selectedStatus". It starts as "公开" in initData, may be
     * replaced by the incoming value, and each row click overwrites it.
     */
    private String selectedStatus;
    /**
     * Choice passed in by the caller; it is only read, to restore the radio buttons and lists once
     * labels have loaded.
     */
    private String newSelectedStatus;
    private String newGetName;
    /**
     * Contact ids chosen in SelectContactActivity; they are passed back into the picker so earlier
     * picks show, and returned as "userIdList".
     */
    private ArrayList<String> userIdList;
    private String title, mGroup_id;
    /**
     * Labels and label ids from the caller. After the label list loads they are appended to the
     * adapter's own lists, so they count as chosen.
     */
    private ArrayList<String> newLableUseridList;
    private ArrayList<String> newlableList;
    /**
     * Display names chosen in the picker; replaced on each picker result and cleared when
     * switching to a partial-visibility row.
     */
    private ArrayList<String> realList;
    /**
     * Comma-joined picked ids, e.g. "7,9", returned as "userid".
     */
    private String userid;
    @BindView(R.id.line_see_to)
    View line_see_to;
    private EditText et_laber;
    @BindView(R.id.noSee_liner)
    LinearLayout noSeeLiner;
    @BindView(R.id.recyclerView_noSee)
    RecyclerView recyclerViewNoSee;
    /**
     * Request tag passed to the DAO and matched in the onRequestSuccess switch.
     */
    public final int getUserLabelList = 2;
    /**
     * Request code for the contact picker, also sent to it as the "type" extra.
     */
    public final int SELECT = 0x6f;
    /**
     * Comma-joined picked names. When it is empty and no label is chosen, "完成" shows the label
     * dialog instead of finishing.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_set);
        ButterKnife.bind(this);

        // initListener must run after initAdapter, because it registers on the adapter that
        // initAdapter creates.
        initTitle();
        initView();
        initData();
        initAdapter();
        initListener();
    }

    private void initListener() {
        // Opening the picker passes the current title plus the earlier realList and userIdList.
        // Its answer arrives in onActivityResult under SELECT. title stays null until a "部分可见" or
        // "不给谁看" row has been clicked.
        getUserLabelListAdapter.setClickViewListener(new GetUserLabelListAdapter.OnClickViewListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(SeeSetActivity.this, SelectContactActivity.class);
                intent.putExtra("type", SELECT);
                intent.putExtra("title", title);
                intent.putStringArrayListExtra("newRealList", realList);
                intent.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent, SELECT);
            }
        });
    }

    private void initAdapter() {
        // Each RecyclerView gets its own LinearLayoutManager, because Android lets a layout
        // manager be attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SeeSetActivity.this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(SeeSetActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewNoSee.setLayoutManager(linearLayoutManager1);
        getUserLabelListAdapter = new GetUserLabelListAdapter(SeeSetActivity.this);
        recyclerView.setAdapter(getUserLabelListAdapter);
        recyclerViewNoSee.setAdapter(getUserLabelListAdapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewNoSee.setNestedScrollingEnabled(false);

    }

    private void initData() {
        //默认值是公开
        selectedStatus = "公开";
        // The request goes out before the Intent extras are read. onRequestSuccess uses those
        // extras, so they must already be in the fields when the response is handled.
        new GetUserLabelListDao(SeeSetActivity.this).sendRequest(this, getUserLabelList);
        newSelectedStatus = getIntent().getStringExtra("newSelectedStatus");
        name = getIntent().getStringExtra("newGetName");
        userid = getIntent().getStringExtra("userid");
        mGroup_id = getIntent().getStringExtra("mGroup_id");
        newlableList = getIntent().getStringArrayListExtra("newlableList");
        newLableUseridList = getIntent().getStringArrayListExtra("newLableUseridList");
        realList = getIntent().getStringArrayListExtra("realList");
        userIdList = getIntent().getStringArrayListExtra("userIdList1");
        // Either an incoming label list or a non-empty incoming status replaces the "公开" default.
        // With no labels and a null status, the choice stays "公开".
        if (newlableList != null && newlableList.size() > 0) {
            selectedStatus = newSelectedStatus;
        }
        if (!TextUtil.isEmpty(newSelectedStatus)) {

            selectedStatus = newSelectedStatus;
        }
        //在群组里只显示公开和私密
        if (TextUtil.isEmpty(mGroup_id)) {
            someSeeLiner.setVisibility(View.VISIBLE);
            noSeeLiner.setVisibility(View.VISIBLE);
            line_nosee.setVisibility(View.VISIBLE);
            line_see_to.setVisibility(View.VISIBLE);
        } else {
            someSeeLiner.setVisibility(View.GONE);
            noSeeLiner.setVisibility(View.GONE);
            line_nosee.setVisibility(View.GONE);
            line_see_to.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the choice from newSelectedStatus, not selectedStatus. It runs only after the label
     * list has loaded, so setNewRealList and setRealName act on a filled adapter. Any other value,
     * including null, checks no button.
     */
    private void setSlectedStatus() {
        //恢复传入的可见性选择
        if ("公开".equals(newSelectedStatus)) {
            selectSet.setChecked(true);
        } else if ("私密".equals(newSelectedStatus)) {
            selectSetSecreet.setChecked(true);
        } else if ("部分可见".equals(newSelectedStatus)) {
            selectSetSome.setChecked(true);
            line_see.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(name)) {
                getUserLabelListAdapter.setRealName(name);
            }
        } else if ("不给谁看".equals(newSelectedStatus)) {
            selectNoseeSet.setChecked(true);
            recyclerViewNoSee.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(name)) {
                getUserLabelListAdapter.setRealName(name);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("可见设置");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // Pressing "完成" either blocks with a dialog or returns RESULT_OK and finishes.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                // Blocks only when a partial-visibility choice has neither a label nor a picked
                // name. Example: "不给谁看" with an empty lableList and name "" shows the dialog and
                // stays open.
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() <= 0 && TextUtil.isEmpty(name) && (selectedStatus.equals("部分可见") || selectedStatus.equals("不给谁看"))) {
                    showLableDialog();

                } else {
                    // Each extra is added only when it holds something, so the caller finds
                    // missing extras rather than empty lists or strings.
                    if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                        intent.putStringArrayListExtra("lableList", getUserLabelListAdapter.lableList);
                        intent.putStringArrayListExtra("selectList", getUserLabelListAdapter.selectList);
                        intent.putStringArrayListExtra("lableUseridList", getUserLabelListAdapter.lableUseridList);
                    }
                    if (realList != null && realList.size() > 0) {
                        intent.putStringArrayListExtra("realList", realList);
                    }
                    if (userIdList != null && userIdList.size() > 0) {
                        intent.putStringArrayListExtra("userIdList", userIdList);
                    }
                    if (!TextUtil.isEmpty(name)) {
                        intent.putExtra("name", name);
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        intent.putExtra("userid", userid);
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
        // Only the left button closes the dialog; the right button's handler does nothing.
        final LableDialog lableDialog = new LableDialog(SeeSetActivity.this, "请选择至少一个标签");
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
        // et_laber is looked up directly rather than through a @BindView field.
        et_laber = (EditText) findViewById(R.id.et_laber);
    }

    @Override
    public void onRequestSuccess(String res, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getUserLabelList:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(res);
                // An empty result is replaced by one model with an empty label, so the adapter
                // always receives at least one row.
                if (getUserLabelListResponseJson.getUserLabelList == null || getUserLabelListResponseJson.getUserLabelList.size() <= 0) {
                    GetUserLabelListModel getUserLabelListModel = new GetUserLabelListModel();
                    getUserLabelListModel.setLabel("");
                    getUserLabelListResponseJson.getUserLabelList.add(getUserLabelListModel);
                }
                getUserLabelListAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
                // The radio state is restored before the incoming labels are copied into the
                // adapter, so setNewRealList sees the list passed in. The appended entries then
                // make the "完成" check count them as chosen.
                setSlectedStatus();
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
        // Shows the error text as a toast and makes no retry.
        com.galsatra.framelib.utlis.ToastUtils.getInstance().show(error);

    }

    @OnClick({R.id.open_liner, R.id.secreet_liner, R.id.someSee_liner, R.id.noSee_liner})
    public void onViewClicked(View view) {
        // Each case sets all four radio buttons by hand, so exactly one ends up checked. Each also
        // sets which list, divider and arrow icons are shown.
        switch (view.getId()) {
            case R.id.open_liner:
                selectedStatus = "公开";
                line_see.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(true);
                //文字右边的箭头全部向下
                imgSomeSee.setImageResource(R.mipmap.icon_release_down);
                imgNoSee.setImageResource(R.mipmap.icon_release_down);
                //把其他的可见性全设为false
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                //设置选中公开
                selectSet.setChecked(true);
                break;
            case R.id.secreet_liner:
                line_see.setVisibility(View.GONE);
                selectedStatus = "私密";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(false);
                //文字右边的箭头全部向下
                imgSomeSee.setImageResource(R.mipmap.icon_release_down);
                imgNoSee.setImageResource(R.mipmap.icon_release_down);
                //只选中私密
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(false);
                selectSet.setChecked(false);
                break;
            // Switching to "部分可见" throws away every earlier pick: incoming labels, adapter label
            // selections, picked names and picked ids. The picker title becomes "提醒谁看" and only
            // recyclerView is shown.
            case R.id.someSee_liner:
                line_see.setVisibility(View.VISIBLE);
                selectedStatus = "部分可见";
                this.title = "提醒谁看";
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

                // name is emptied so the "完成" check again requires a fresh label or contact pick.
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
                imgSomeSee.setImageResource(R.mipmap.icon_release_top);
                imgNoSee.setImageResource(R.mipmap.icon_release_down);
                // Redraws the shared adapter after its selections and real name were cleared.
                getUserLabelListAdapter.notifyDataSetChanged();
                //只选中部分可见
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectNoseeSet.setChecked(false);
                break;
            // Mirrors the "部分可见" case, but shows recyclerViewNoSee, leaves line_see hidden and
            // titles the picker "不给谁看".
            case R.id.noSee_liner:
                selectedStatus = "不给谁看";
                this.title = "不给谁看";
              line_see.setVisibility(View.GONE);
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
                //只选中不给谁看
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectNoseeSet.setChecked(true);

                break;
            default:
                break;
        }
    }

    /**
     * 选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer with data to the SELECT request is handled; anything else leaves
        // the current picks unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == SELECT) {
                    // Both lists are replaced with the picker's answer, not merged with the
                    // earlier picks.
                    realList = data.getStringArrayListExtra("realList");
                    userIdList = data.getStringArrayListExtra("userIdList");
                    name = "";
                    if (realList != null && realList.size() > 0) {
                        for (int i = 0; i < realList.size(); i++) {
                            // Every name gets a trailing comma, which is trimmed below. For
                            // example, ["Ann","Bo"] builds "Ann,Bo," and becomes "Ann,Bo".
                            name = name + realList.get(i) + ",";
                        }
                    }
                    userid = "";
                    if (userIdList != null && userIdList.size() > 0) {
                        for (int i = 0; i < userIdList.size(); i++) {
                            userid = userid + userIdList.get(i) + ",";
                        }
                        // Trims the last comma, so ["7","9"] gives "7,9". With no ids, userid
                        // stays "".
                        userid = userid.substring(0, userid.lastIndexOf(","));
                    }
                    // The trim runs only on a non-empty name, since lastIndexOf on "" returns -1
                    // and substring(0, -1) would throw. An empty pick clears the adapter's real
                    // name.
                    if (!TextUtil.isEmpty(name)) {
                        name = name.substring(0, name.lastIndexOf(","));
                        getUserLabelListAdapter.setRealName(name);
                    } else {
                        getUserLabelListAdapter.setRealName("");
                    }
                    getUserLabelListAdapter.notifyDataSetChanged();

                }
            }
        }
    }
}
