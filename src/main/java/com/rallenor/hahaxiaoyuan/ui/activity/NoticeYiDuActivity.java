/*
 * Shows the people who have read a notice, passed in through the launching Intent. onCreate sets
 * the layout it shares with the leave list, binds views and reads the "list" extra. Then
 * initDataView reads "article_id", initTitle sets the title, and initView hides the export view
 * and hands the list to a YiDuAdapter in a RefreshRecyclerView. Replies through OnResponseCallback
 * only close the loading dialog, and pulling to refresh only stops the spinner.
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
import android.widget.TextView;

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
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.YiDuAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 已读人员
 *
 */
public class NoticeYiDuActivity extends BaseActivity implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag value 3. onRequestSuccess does not look at the tag, so a reply with it only closes the
     * loading dialog.
     */
    public final int getActivityEnrollListTag = 3;
    @BindView(R.id.research_recycler_news)
    RefreshRecyclerView researchRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private List<GetMsgTypeBean> listbean;
    private YiDuAdapter adapter;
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
     * Replaced in onCreate by the "list" extra, which becomes null when the Intent lacks it. The
     * cast checks only that the extra is a List.
     */
    public List<AlreadyList> already_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout NoticeLeaveActivity uses. initView expects it to contain an
        // export_email TextView and would throw a NullPointerException without one.
        setContentView(R.layout.activity_sign_up_account);
        ButterKnife.bind(this);
        // Read before initView runs, so the adapter receives the Intent's list rather than the
        // empty initial one.
        if (getIntent() != null){
            already_list = (List<AlreadyList>) getIntent().getSerializableExtra("list");
        }
        initDataView();
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("已读人员");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        TextView tv = (TextView) this.findViewById(R.id.export_email);
        // GONE rather than INVISIBLE, so the hidden view also gives up its space.
        tv.setVisibility(View.GONE);

        min_id = "0";
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YiDuAdapter(this);
        researchRecycler.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // The list is handed over once; nothing in this class replaces it later.
        adapter.notifySetDatas(already_list);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {

            }
        });
    }

    private void initDataView(){
        if (getIntent() != null){
            // Null when the Intent has no "article_id" extra.
            article_id = getIntent().getStringExtra("article_id");
        }
    }

    private void sendRequest(){

    }

    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        // Every tag is handled alike: the loading dialog closes and the reply is not parsed.
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissDialogLoading();
        // Passes true, as OnlineLectureActivity2 does when more pages remain.
        researchRecycler.notifyMoreFinish(true);
        ToastUtils.getInstance().show(msg);
    }

    @Override
    public void onRefresh() {
        // The list is not reloaded; it stays the one from the Intent.
        swipeRefresh.setRefreshing(false);
    }
}
