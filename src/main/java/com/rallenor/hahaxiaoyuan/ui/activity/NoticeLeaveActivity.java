/*
 * Shows a list of people on leave that is handed in through the launching Intent, not fetched.
 * onCreate sets the layout and binds views. Then initDataView reads the "list" and "status"
 * extras, initTitle sets the title, and initView hands the list to a NoticeLeaveAdapter inside a
 * RefreshRecyclerView. Network replies come back through OnResponseCallback, told apart by an int
 * tag. Only the tag `again` is parsed, and a reply with code 1 shows a "reminder sent" toast.
 * Pulling to refresh only stops the spinner.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetActivityEnrollListDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.MsgDoDao;
import com.rallenor.hahaxiaoyuan.Model.getMsgListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityEnrollListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetCountDetailsByMasterResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.NoticeLeaveAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 请假人员
 *
 */
public class NoticeLeaveActivity extends BaseActivity implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Tag value 3. onRequestSuccess has no case for it, so a reply with this tag only closes the
     * loading dialog.
     */
    public final int getActivityEnrollListTag = 3;
    @BindView(R.id.research_recycler_news)
    RefreshRecyclerView researchRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Taken from the "status" extra in initDataView; it is null when the Intent has no such extra.
     */
    String status;
    private List<GetMsgTypeBean> listbean;
    private NoticeLeaveAdapter adapter;
    private GetDynamicDetailsDao getDynamicDetailsDao;
    private MsgDoDao msgDoDao;
    private int getPosition;
    private int getLongPosition;
    private PopupWindow popupWindow;
    private ImageView meesage_delete;
    private String realname;
    private GetActivityEnrollListResponseJson getActivityEnrollListResponseJson;
    private GetActivityEnrollListDao getActivityEnrollListDao;
    private String min_id;
    private String article_id;
    private getMsgListDao getGroupUserListDao;
    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;
    private DeleteLinkDialog deleteLinkDialog;
    public List<GetMsgTypeBean> infoList = new ArrayList<>();
    public String msg_type_id;
    private int getMessageposition;

    private String name;
    /**
     * Tag value 1, the only tag onRequestSuccess parses; a reply with code 1 under it means the
     * reminder was sent.
     */
    public final int again = 1;

    /**
     * Replaced in initDataView by the "list" extra. If the Intent has no such extra,
     * getSerializableExtra returns null and this field becomes null.
     */
    public List<AlreadyList> leave_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id bound by ButterKnife must exist in this layout. bind runs after setContentView
        // because the binding looks the views up in the window's decor view and throws on any that
        // are missing.
        setContentView(R.layout.activity_sign_up_account);
        ButterKnife.bind(this);
        // initDataView must run before initView; otherwise the adapter would receive the empty
        // initial list instead of the one from the Intent.
        initDataView();
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("请假人员");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }
    private void initView() {
        min_id = "0";
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeLeaveAdapter(this);
        researchRecycler.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter gets the list once, here, and nothing in this class hands it a new one
        // afterward.
        adapter.notifySetDatas(leave_list);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {

            }
        });
    }

    private void initDataView(){
        if (getIntent() != null){
            // The cast checks only that the extra is a List. Elements that are not AlreadyList
            // fail later, at the point where they are read as AlreadyList.
            leave_list = (List<AlreadyList>) getIntent().getSerializableExtra("list");
            status = getIntent().getStringExtra("status");
        }
    }

    private void sendRequest(){

    }

    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        // The loading dialog closes for every tag, before the reply is looked at.
        dismissDialogLoading();
        switch (tag){
            case again:
                GetCountDetailsByMasterResponseJson getCountDetailsByMasterResponseJson = new GetCountDetailsByMasterResponseJson();
                getCountDetailsByMasterResponseJson.parse(object);
                // Any code other than 1 shows nothing to the user.
                if (getCountDetailsByMasterResponseJson.code == 1){
                    ToastUtils.getInstance().show("提醒已发送");
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissDialogLoading();
        // Passes true, the same value OnlineLectureActivity2 passes when more pages remain.
        researchRecycler.notifyMoreFinish(true);
        ToastUtils.getInstance().show(msg);
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once. The list is not reloaded, so it stays the one from the
        // Intent.
        swipeRefresh.setRefreshing(false);
    }
}
