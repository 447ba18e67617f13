/*
 * Lets the user pick recipients in two ways: friends as a whole through the select_set row, and
 * members of each group through the list rows, each through RecipientListActivity started for a
 * result. On creation it requests the group list and the friend list; their responses fill the
 * adapter with "0/n" counters and seed hashmap with one null entry per group id. Returned picks
 * update the counters: friend ids replace userIdList1, and group picks go into hashmap under the
 * id of the group at positionnumber. The send button hands userIdList1 and the wrapped hashmap
 * back to the caller and closes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.EditUserLabelDao;
import com.rallenor.hahaxiaoyuan.Model.GetLabelUserListDao;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetLabelUserListEntity;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.entity.SerMap;
import com.rallenor.hahaxiaoyuan.json.response.GetLabelUserListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.AddLableAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.StatisticsRecipientAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Also the OnResponseCallback for both requests; each response is routed by its tag in
 * onRequestSuccess.
 */
public class StatisticsRecipientActivity extends BaseActivity implements OnResponseCallback {

    private EditText etLaber;
    private TextView addFriendLable;
    private TextView tvFriendLable;
    private GetLabelUserListDao getLabelUserListDao;
    private AddLableAdapter addLableAdapter;
    private EditUserLabelDao editUserLabelDao;
    private String label_id;
    private GetLabelUserListResponseJson getLabelUserListResponseJson;
    private GetUserLabelListModel getUserLabelListModel;
    /**
     * Request code for the per-group picker; its result updates one group's counter and its
     * hashmap entry.
     */
    public final int LABLE = 140;
    /**
     * Request code for the friend picker opened from select_set; both launches also send it as the
     * "type" extra, so the picker gets the same type whichever row opened it.
     */
    public final int REMIND = 130;
    /**
     * imgList, userIdList and selectRealList carry a preselection into the picker and are passed
     * only when non-empty; only the editLableTag response appends to them, and it never clears
     * them first.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> userIdList = new ArrayList<>();
    private ArrayList<String> selectRealList = new ArrayList<>();
    private ArrayList<String> addList = new ArrayList<>();
    public final int addTag = 1;
    private String[] split;
    private ArrayList<String> equelList = new ArrayList<>();
    private ArrayList<String> newLableList = new ArrayList<>();
    private ArrayList<String> splitList = new ArrayList<>();
    public final int editLableTag = 2;
    private ArrayList<GetLabelUserListEntity> lableInfoList = new ArrayList<>();
    private StatisticsRecipientAdapter adapter;
    public final int getUserGroupList = 7;
    private GetUserGroupListDao getUserGroupListDao;
    private GetUserGroupListResponseJson getUserGroupListResponseJson;
    public final int getFriendTag = 8;
    /**
     * Friend list from the getFriendTag response; its size is the denominator of the tvSet
     * counter.
     */
    List<ContactSortModel> getUserLabelList;
    /**
     * Friend ids returned by the select_set picker; it starts empty, so sendAddReauest sends an
     * empty list if nothing was picked.
     */
    ArrayList<String> userIdList1 = new ArrayList<>() ;
    /**
     * Row index of the last clicked group, read back in onActivityResult to find the group a LABLE
     * result belongs to.
     */
    private int positionnumber;
    /**
     * Group id to picked user ids; every group from the response starts with a null value until
     * its picker returns.
     */
    private HashMap<String,ArrayList> hashmap = new HashMap<>();

    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.see_tv)
    TextView seeTv;
    @BindView(R.id.select_set)
    LinearLayout selectSet;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.send)
    TextView send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_recipient);
        ButterKnife.bind(this);
        initDao();
        initAdapter();
        getData();
        initTitle();

    }

    private void getData() {
    }

    private void initDao() {
        getUserGroupListDao = new GetUserGroupListDao(this);
        // Fetches the groups for the logged-in user's id; the response, under tag
        // getUserGroupList, fills the list.
        getUserGroupListDao.sendRequest(this, getUserGroupList, UserInfoManager.getInstance().getUserInfo().user_id,"1,2");
        GetNewFriendListDao getNewFriendListDao = new GetNewFriendListDao(this);
        // The friend list, answered under getFriendTag, supplies the total for the tvSet counter.
        getNewFriendListDao.sendRequest(this, getFriendTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAddReauest();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("接收人员");

    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StatisticsRecipientAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Saved before launching so that onActivityResult can find the group this result
                // is for.
                positionnumber = position;
                Intent remindIntent = new Intent(StatisticsRecipientActivity.this, RecipientListActivity.class);
                remindIntent.putExtra("type",REMIND);
                // Preselection extras are added only when non-empty, so the picker gets no extra
                // rather than an empty list.
                if (selectRealList != null && selectRealList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newRealList", selectRealList);

                }
                if (imgList != null && imgList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newImgList", imgList);
                }
                if (userIdList != null && userIdList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newUserIdList", userIdList);
                }
                remindIntent.putExtra("title","组织好友");
                // Reading the group list here relies on its response having arrived, since rows
                // exist only after notifyAddDatas added them from it.
                remindIntent.putExtra("group",getUserGroupListResponseJson.getUserGroupList.get(position).id);
                // Started with LABLE, not REMIND, so the result takes the per-group branch.
                startActivityForResult(remindIntent, LABLE);
            }
        });
    }

    /**
     * Packs the choices for the caller: userIdList1 for friends and hashmap, wrapped in SerMap,
     * for groups, where groups never opened still map to null.
     */
    private void sendAddReauest() {
        SerMap serMap = new SerMap();
        serMap.setMap(hashmap);
        Intent intent=new Intent();
        intent.putStringArrayListExtra("userIdList",userIdList1);
        intent.putExtra("grouplist",serMap);
        // The caller receives result code 3 rather than RESULT_OK.
        setResult(3,intent);
        finish();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case addTag:
                // Posts event 1030 through the app's dispatcher before closing.
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1030;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case editLableTag:
                getLabelUserListResponseJson = new GetLabelUserListResponseJson();
                getLabelUserListResponseJson.parse(result);
                // A non-empty list first clears lableInfoList and rebuilds it; an empty one passes
                // the current lableInfoList to addLableAdapter unchanged.
                if (getLabelUserListResponseJson.getUserLabelList != null && getLabelUserListResponseJson.getUserLabelList.size() > 0) {
                    lableInfoList.clear();
                    for (int i = 0; i < getLabelUserListResponseJson.getUserLabelList.size(); i++) {
                        GetLabelUserListEntity lableInfo = new GetLabelUserListEntity(getLabelUserListResponseJson.getUserLabelList.get(i).id, getLabelUserListResponseJson.getUserLabelList.get(i).realname, getLabelUserListResponseJson.getUserLabelList.get(i).user_face);
                        lableInfoList.add(lableInfo);
                        imgList.add(getLabelUserListResponseJson.getUserLabelList.get(i).user_face);
                        userIdList.add(getLabelUserListResponseJson.getUserLabelList.get(i).id);
                        selectRealList.add(getLabelUserListResponseJson.getUserLabelList.get(i).realname);
                    }
                    addLableAdapter.addDatas(lableInfoList);
                    break;
                }
                addLableAdapter.addDatas(lableInfoList);
                break;
            case getUserGroupList:
                getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(result);
                // Only code 1 fills the list; any other code leaves the adapter empty and hashmap
                // without keys.
                if (getUserGroupListResponseJson.code == 1) {
                    for (int i=0;i<getUserGroupListResponseJson.getUserGroupList.size();i++){
                        String groupnum = getUserGroupListResponseJson.getUserGroupList.get(i).group_num;
                        // The counter denominator is group_num minus one, so group_num "5" gives
                        // "0/4"; parseInt throws NumberFormatException on a non-numeric group_num.
                        int a = Integer.parseInt(groupnum)-1;
                        getUserGroupListResponseJson.getUserGroupList.get(i).number = "0" + "/" + a;
                        // Seeds a null entry per group id so that every group appears in the map
                        // sent back, even if it was never opened.
                        hashmap.put(getUserGroupListResponseJson.getUserGroupList.get(i).id,null);
                    }
                    adapter.notifyAddDatas(getUserGroupListResponseJson.getUserGroupList);
                }
                break;
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                getUserLabelList = getNewFriendListResponseJson.getUserLabelList;
                // With 12 friends the counter reads "0/12人" until a pick returns.
                tvSet.setText("0/"+getUserLabelList.size()+"人");
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Only dismisses the dialog and shows the error; no field changes, so a failed group
        // request leaves getUserGroupListResponseJson null.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the picker, leave all selections as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REMIND) {
                // Replaces the field wholesale, so a new pick drops the previous one instead of
                // merging with it.
                userIdList1 = data.getStringArrayListExtra("userIdList");
                // getUserLabelList comes from the getFriendTag response, and stays null if that
                // request failed.
                if (getUserLabelList != null) {
                    tvSet.setText(userIdList1.size()+"/"+getUserLabelList.size()+"人");
                }
            }else if(requestCode == LABLE) {
                // This local shadows the userIdList1 field, so group picks never touch the friend
                // selection.
                ArrayList<String> userIdList1 = data.getStringArrayListExtra("userIdList");
                String groupnum = getUserGroupListResponseJson.getUserGroupList.get(positionnumber).group_num;
                int a = Integer.parseInt(groupnum)-1;
                // The counter becomes picked/(group_num-1): 3 picks in a group with group_num "5"
                // reads "3/4".
                getUserGroupListResponseJson.getUserGroupList.get(positionnumber).number = userIdList1.size() + "/" + a;
                adapter.notifySetDatas(getUserGroupListResponseJson.getUserGroupList);
                // put overwrites the group's previous entry, so reopening a group replaces its
                // picks.
                hashmap.put(getUserGroupListResponseJson.getUserGroupList.get(positionnumber).id,userIdList1);
            }
        }
    }

    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen=false;
        // Returns true only when the input method is active for etLaber; in that case etLaber
        // takes focus and the keyboard is hidden through the window token of the current focus.
        if (inputMethodManager.isActive(etLaber)) {
            isOpen=true;
            etLaber.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return isOpen;
    }

    /**
     * Opens the friend picker with REMIND and the same preselection extras as a group row, but
     * with no title or group id.
     */
    @OnClick({R.id.select_set})
    public void onViewClicked() {
        Intent remindIntent = new Intent(StatisticsRecipientActivity.this, RecipientListActivity.class);
        remindIntent.putExtra("type",REMIND);
        if (selectRealList != null && selectRealList.size() > 0) {
            remindIntent.putStringArrayListExtra("newRealList", selectRealList);

        }
        if (imgList != null && imgList.size() > 0) {
            remindIntent.putStringArrayListExtra("newImgList", imgList);
        }
        if (userIdList != null && userIdList.size() > 0) {
            remindIntent.putStringArrayListExtra("newUserIdList", userIdList);
        }
        startActivityForResult(remindIntent, REMIND);
    }
}
