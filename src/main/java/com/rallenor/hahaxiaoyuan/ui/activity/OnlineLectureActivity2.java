/*
 * Shows a paged list of lectures with follow switches. The current page number drives every
 * request: the first load and pull-to-refresh fetch page 1, load-more fetches the next page. That
 * number also decides whether the reply replaces or extends the adapter's data. setChangeFollow
 * sends a follow change, and when it succeeds the list is fetched again from page 1 so the new
 * state shows. Both kinds of reply come back to the same callbacks, told apart by the tags getMsg
 * and changeFollow.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.ChangeFollowDao;
import com.rallenor.hahaxiaoyuan.Model.GetLectureListDao2;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo2;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter2;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

public class OnlineLectureActivity2 extends BaseActivity implements OnResponseCallback {
    private RefreshRecyclerView recyclerView;
    private OnlineLectureListAdapter2 adapter;
    private GetLectureListDao2 getLectureListDao2 = new GetLectureListDao2(this);
    private ChangeFollowDao changeFollowDao = new ChangeFollowDao(this);
    /**
     * Tag values that tell list replies (1) from follow-change replies (2) in both callbacks.
     */
    public final int getMsg = 1;
    public final int changeFollow = 2;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Number of the page last requested, starting at 1. Load-more raises it before sending, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    private ViewStub viewStub;
    private SwipeRefreshLayout swipe;
    private int position;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_lecture2);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(getIntent().getStringExtra("title"));
    }

    private void initView() {
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showDialogLoading();
                // Resetting to 1 makes the reply replace the shown rows instead of being appended
                // to them.
                page = 1;
                getLectureListDao2.sendRequest(page, getMsg);
            }
        });
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showDialogLoading();
                // Raised before sending, so the reply is handled with the new value and appended.
                // For example, with pages 1 and 2 shown, this asks for page 3.
                page++;
                getLectureListDao2.sendRequest(page, getMsg);
            }
        });
        adapter = new OnlineLectureListAdapter2(this);
        recyclerView.setAdapter(adapter);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        showDialogLoading();
        // The first request uses the initial page 1, so its rows replace the adapter's empty data.
        getLectureListDao2.sendRequest(page, getMsg);
    }

    /**
     * 开启或者关闭关注
     *
     * @param position
     * @param room_id
     * @param status
     */
    public void setChangeFollow(int position, int room_id, int status) {
        showDialogLoading();
        this.position = position;
        this.status = status;
        changeFollowDao.sendRequest(room_id, status, changeFollow);
    }

    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        switch (tag) {
            case getMsg:
                dismissDialogLoading();
                // The refresh spinner stops on a list reply, and in onRequestFailed on a failed one.
                swipe.setRefreshing(false);
                LectureListInfo2 responseJson = new LectureListInfo2();
                responseJson.parse(object);
                if (responseJson.code == 1) {
                    // Code 1 with no rows: for page 1, the list is replaced by a "no data" (暂无数据)
                    // message and load-more is turned off. For a later page, nothing on screen
                    // changes.
                    if (responseJson.rows == null || responseJson.rows.size() <= 0) {
                        if (page == 1) {
                            showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.notifyMoreFinish(false);
                        }
                    } else {
                        hiddenError();
                        recyclerView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            adapter.setDatas(responseJson.rows);
                        } else {
                            adapter.addDatas(responseJson.rows);
                        }
                        // Uses the page and totalpage from the reply. For example, page 2 of 3
                        // gives true and load-more stays on, while page 3 of 3 gives false.
                        recyclerView.notifyMoreFinish(responseJson.page >= responseJson.totalpage ? false : true);
                    }
                } else {
                    // A failure code only shows the message; the shown rows and the page number
                    // stay as they were.
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case changeFollow:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(object);
                if (shareResponseJson.code == 1) {// 完成
                    // Reloads from page 1 so the list shows the changed follow state. The loading
                    // dialog opened in setChangeFollow stays up until that list reply closes it.
                    page = 1;
                    getLectureListDao2.sendRequest(page, getMsg);
                } else {
                    // On a failure code no reload follows, so the dialog is closed here.
                    dismissDialogLoading();
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure closes the loading dialog and shows the message; a failed list request also
        // stops the refresh spinner and steps a failed further page back, to be asked for again.
        dismissDialogLoading();
        if (tag == getMsg) {
            swipe.setRefreshing(false);
            // A failed first page keeps page at 1, since there is no earlier page to step back to.
            if (page > 1) {
                page--;
                recyclerView.notifyMoreFinish(true);
            }
        }
        ToastUtils.getInstance().show(error);
    }
}
