/*
 * Lists candidate recipients for a group and returns the chosen user IDs to the calling screen.
 * onCreate reads the mGroup_id extra and requests the user list, and onResume sends a second list
 * request. Both use tag GETDATA, so either reply is parsed the same way in onRequestSuccess and,
 * when its code is 1, installs a fresh RecipientAdapter. Selected IDs collect in the public
 * reuserIdList, which is reachable through the static instance field. The send button removes
 * duplicates, wraps the list in a map keyed by the group ID and finishes with result code 3, while
 * the back button discards the selection.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupAndGroupActivityUserListDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupUserListDao;
import com.rallenor.hahaxiaoyuan.Model.JoinGroupRoomDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.entity.SerMap;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAndGroupActivityUserListBeanResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAndGroupActivityUserListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.JoinGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiNewMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecipientAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 接收人员页面
 */
public class RecipientActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    private String powerstring;
    private String sectorslist;
    private String power;
    private String mGroup_id;

    GetGroupAndGroupActivityUserListResponseJson response;
    RecyclerView rvAllMember;                                           //用来显示列表的
    public final int GETDATA = 1;
    private OrganiNewMemberAdapter newMemberAdapter;
    LinearLayout ll_chat;
    ImageView leftMangerIv;
    TextView leftAdmin;
    LinearLayout leftMangerLy;
    ArrayList<GetGroupAddConfBean> organizTypeList = new ArrayList<>();
    private EditText etLaber;
    /**
     * Only mGroup_id is ever put as a key here; SerMap carries the map through the Intent.
     */
    private HashMap<String, ArrayList> hashmap = new HashMap<String, ArrayList>();//键为群ID，值为选中的人员ID列表

    ArrayList<String> userIdList1 = new ArrayList<>();
    /**
     * This class only reads, deduplicates and clears it, and sendAddReauest stores this same list
     * object in the result map.
     */
    public ArrayList<String> reuserIdList = new ArrayList<String>();    //记录选中的人员ID

    /**
     * Set in onCreate to the most recently created instance and never cleared here.
     */
    public static RecipientActivity instance;

    private PopupWindow sharePopWindow;

    private RecipientAdapter adapter;
    public List<GetGroupAndGroupActivityUserListBeanResponseJson> getUserLabelList;
    private int manger_state = 1;
    LinearLayout ll_layout;
    private int group_id;//群号
    public final int joinGroupRoomTag = 2;
    private JoinGroupRoomDao joinGroupRoomDao;
    private JoinGroupRoomResponseJson joinGroupRoomResponseJson;
    private String group_room_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient);
        instance = this;
        // getIntentData must run before getData, because the request sends mGroup_id, which stays
        // null if the extra is absent.
        initView();
        initTitle();
        getIntentData();
        setInitView();
        getData();
    }


    private void initTitle() {
        RelativeLayout re_title = (RelativeLayout) findViewById(R.id.re_title);
        TextView send = (TextView) findViewById(R.id.send);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView img_title_back = (ImageView) findViewById(R.id.img_title_back);
        // The framework title bar is hidden and the layout's own re_title is used instead, padded
        // by the status bar height.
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
                // Clearing before finish drops the selection, and since setResult is never called
                // on this path, the caller gets no result data.
                reuserIdList.clear();
                finish();
            }
        });
        tv_title.setText("接收人员");
    }

    private void initView() {
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        leftAdmin = (TextView) findViewById(R.id.left_admin);
        leftMangerLy = (LinearLayout) findViewById(R.id.ll_invite);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        rvAllMember = (RecyclerView) findViewById(R.id.rv_all_member);

        leftMangerLy.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
    }

    private void initRcyc() {
        newMemberAdapter = new OrganiNewMemberAdapter(RecipientActivity.this, 1);
        List<PhotoInfo> photoList = new ArrayList<>();
        newMemberAdapter.notifySetDatas(photoList);
        newMemberAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
            }
        });

    }

    private void setInitView() {

    }


    private void getIntentData() {
        mGroup_id = getIntent().getStringExtra("mGroup_id");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void getData() {
        GetGroupAndGroupActivityUserListDao getGroupUserListDao = new GetGroupAndGroupActivityUserListDao(this);
        getGroupUserListDao.sendRequest(RecipientActivity.this, GETDATA, mGroup_id);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case GETDATA:
                response = new GetGroupAndGroupActivityUserListResponseJson();
                response.parse(result);
                // Only code 1 fills the list; any other code leaves any earlier adapter in place.
                // Each successful reply builds a new adapter, replacing the previous one.
                if (response.code == 1) {
                    getUserLabelList = response.getUserLabelList;
                    rvAllMember.setLayoutManager(new LinearLayoutManager(this));
                    adapter = new RecipientAdapter(this);
                    rvAllMember.setAdapter(adapter);
                    adapter.setDatas(getUserLabelList);
                }
                break;
        }


    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures only dismiss the loading dialog and show no message.
        dismissDialogLoading();
    }


    @Override
    public void onResume() {
        super.onResume();

            // Runs after onCreate on first start and again each time the screen returns, and its
            // reply goes through the same GETDATA parsing as getData's.
            GetGroupUserListDao getGroupUserListDao = new GetGroupUserListDao(this);
            getGroupUserListDao.sendRequest(RecipientActivity.this, GETDATA, group_id + "");//群ID

    }


    /**
     * 去重后将选中的人员按群ID返回给上一页
     */
    private void sendAddReauest() {
        // Removes later copies of each ID and keeps first occurrences in order. For [a, b, a, a],
        // i=0 removes index 3, then index 2, leaving [a, b]. Because j walks downward, a removal
        // never shifts an index still to be checked, and size()-1 is re-read on each pass as the
        // list shrinks.
        for (int i = 0; i < reuserIdList.size() - 1; i++) {
            for (int j = reuserIdList.size() - 1; j > i; j--) {
                if (reuserIdList.get(j).equals(reuserIdList.get(i))) {
                    reuserIdList.remove(j);
                }
            }
        }
        // Any earlier entry for the same group ID is replaced.
        hashmap.put(mGroup_id, reuserIdList);//以群ID存选中的人员
        SerMap serMap = new SerMap();  //序列化hashmap
        serMap.setMap(hashmap);

        Intent intent = new Intent();
        intent.putStringArrayListExtra("userIdList", null);
        // The caller finds the selection under grouplist, as a SerMap wrapping the group-ID map.
        intent.putExtra("grouplist", serMap);
        // Result code 3 is the value the caller receives in onActivityResult.
        setResult(3, intent);
        finish();
        // finish() does not end the method, so this line still runs afterwards.
        reuserIdList.clear();
    }


}
