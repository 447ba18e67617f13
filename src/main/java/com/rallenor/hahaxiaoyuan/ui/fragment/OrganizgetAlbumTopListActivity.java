/*
 * Shows a group's member screen and loads album top-list data for that group. On creation it finds
 * the views, reads the group id from the launching intent, sets up the expandable list and the
 * join list, and then sends one request. The request reports back through onRequestSuccess or
 * onRequestFailed, matched by the GETDATA tag. A parse with code 1 stores its list in infoList.
 * Taps on the arrow icon show or hide the join list, tracked by manger_state. Taps on the manager
 * row open the share popup only when sharePopWindow is non-null.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumTopListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumTopListParentResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumTopListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiNewMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrganizgetAlbumTopListActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    private OrganiMemberAdapter adapter;
    private OrganiNewMemberAdapter newMemberAdapter;
    private String powerstring;
    private String sectorslist;
    /**
     * Read from the intent extra "group_id"; it stays 0 when the extra is absent or there is no
     * intent, and it is sent as a decimal string in getData.
     */
    private int group_id;

    GetAlbumTopListResponseJson response;
    List<GetAlbumTopListParentResponseJson> infoList;

    /**
     * Tag passed with the request and matched in onRequestSuccess to pick the parse branch.
     */
    public final int GETDATA = 1;
    LinearLayout ll_layout;
    private PopupWindow sharePopWindow;
    ImageView leftMangerIv;
    TextView leftAdmin;
    LinearLayout leftMangerLy;
    RecyclerView leftJoinRecycle;
    RecyclerView rvAllMember;
    ExpandableListView mListView;
    ArrayList<GetGroupAddConfBean> organizTypeList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_attention_organiz_member);
        showTitle(false);
        // initView must run first because every later setup step uses the views it finds, and
        // getIntentData must run before getData so the request carries the real group id.
        initView();
        getIntentData();
        setInitView();
        initRcyc();
        getData();
    }

    private void initView() {
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        leftMangerIv = (ImageView) findViewById(R.id.left_manger_iv);
        leftAdmin = (TextView) findViewById(R.id.left_admin);
        leftMangerLy = (LinearLayout) findViewById(R.id.left_manger_ly);
        leftJoinRecycle = (RecyclerView) findViewById(R.id.left_join_recycle);
        rvAllMember = (RecyclerView) findViewById(R.id.rv_all_member);
        mListView = (ExpandableListView) findViewById(R.id.list);
        leftMangerIv.setOnClickListener(this);
        leftMangerLy.setOnClickListener(this);
    }

    private void initRcyc() {
        leftJoinRecycle.setLayoutManager(new LinearLayoutManager(this));
        newMemberAdapter = new OrganiNewMemberAdapter(this, 1);
        leftJoinRecycle.setAdapter(adapter);
        leftJoinRecycle.setVisibility(View.GONE);
        List<PhotoInfo> photoList = new ArrayList<>();
        // The member adapter starts with an empty photo list.
        newMemberAdapter.notifySetDatas(photoList);
        newMemberAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
            }
        });
    }

    private void setInitView() {
        // A null group indicator removes the default expand arrow on each group row.
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning true marks child taps as handled, so they go no further.
                return true;
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }

    public void getData() {
        GetAlbumTopListDao getGroupUserListDao = new GetAlbumTopListDao(this);
        // Sends this activity, the GETDATA tag and group_id as text, so an id of 42 is sent as
        // "42"; the result comes back through OnResponseCallback.
        getGroupUserListDao.sendRequest(OrganizgetAlbumTopListActivity.this, GETDATA, group_id + "");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case GETDATA:
                response = new GetAlbumTopListResponseJson();
                response.parse(result);
                // Only code 1 replaces infoList; any other code leaves the earlier list in place.
                if (response.code == 1) {
                    infoList = response.infoList;
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the loading dialog is dismissed and nothing else changes.
        dismissDialogLoading();
    }


    /**
     * 0 means the next tap on the arrow shows the join list; any other value means the next tap
     * hides it.
     */
    private int manger_state = 1;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_manger_ly:
                if (sharePopWindow != null) {
                    // The popup is anchored to the root layout at the bottom centre with no
                    // offset.
                    sharePopWindow.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.left_manger_iv:
                if (manger_state == 0) {
                    leftMangerIv.setImageResource(R.drawable.left_down);
                    leftJoinRecycle.setVisibility(View.VISIBLE);
                    manger_state = 1;
                } else {
                    leftMangerIv.setImageResource(R.drawable.left_right);
                    leftJoinRecycle.setVisibility(View.GONE);
                    manger_state = 0;
                }
                break;
        }
    }
}
