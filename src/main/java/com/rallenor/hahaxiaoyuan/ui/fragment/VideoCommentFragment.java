/*
 * Lists a video course's comments page by page and opens the screen for writing a new one.
 * startLoadView reads the ids from the arguments, builds the list and asks GetVideoCommentDao for
 * page 1. Scrolling to the end asks for the next page, and onResume asks for page 1 again once
 * course_id is known. Every answer comes back through onRequestSuccess or onRequestFailed under
 * the tag getTag. These paths share the page counter, which is stepped back when a later page
 * fails.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetVideoCommentDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetVideoCommentResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishVideoCommentActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.VideoCommentAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.divider.DividerItemDecoration;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoCommentFragment extends BaseFragment implements OnResponseCallback, View.OnClickListener {
    /**
     * The DAO reports to this fragment, so its answers arrive in onRequestSuccess and
     * onRequestFailed.
     */
    private GetVideoCommentDao getVideoCommentDao = new GetVideoCommentDao(this);
    /**
     * This must stay a compile-time constant so it can be a case label.
     */
    public final int getTag = 1;
    protected RefreshRecyclerView recycler;
    private VideoCommentAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration dividerItemDecoration;
    private int course_id;
    private int lecture_id;
    protected LinearLayout llAddLayout;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_video_comment, null);
    }


    protected ViewStub framlibViewStub;

    @Override
    public void onPageTurnBackground() {
    }

    @Override
    public void onPageScrolling(float position, int offset) {
    }

    @Override
    public void startLoadView() {
        showTitle(false);
        // Order matters here: the arguments must be read before the request because course_id is
        // sent with it, and initView must run before any answer so that recycler and adapter
        // exist.
        getIntentData();
        initView(rootView);
        showLoading();
        // Starts over from the first page, whatever an earlier load left in the counter.
        page = 1;
        getVideoCommentDao.sendGetVideoComment(getTag, page, course_id);

    }

    private void getIntentData() {
        // Without arguments both ids stay 0, which also keeps onResume from reloading.
        if (getArguments() != null) {
            course_id = getArguments().getInt("course_id");
            lecture_id = getArguments().getInt("lecture_id");
        }
    }

    @Override
    public void refreshData(boolean recoverFromKilled) {
    }


    /**
     * Page number sent with the next request. The response's own page field, not this counter,
     * decides whether a result replaces or extends the list.
     */
    private int page = 1;
    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                GetVideoCommentResponseJson getCourseCommentResponseJson = new GetVideoCommentResponseJson();
                getCourseCommentResponseJson.parse(response);
                // Only code 1 counts as success; any other code shows the response's msg as a
                // toast and leaves the list as it was.
                if (getCourseCommentResponseJson.code == 1) {
                    if (recycler != null) {
                        if (recycler.getVisibility() != View.VISIBLE) {
                            recycler.setVisibility(View.VISIBLE);
                        }
                        List<Object> newList = new ArrayList<>();
                        // A first page replaces everything. An empty one puts the adapter into its
                        // empty state and leaves newList empty, and the adapter's old data is
                        // cleared before the diff.
                        if (getCourseCommentResponseJson.page == 1) {
                            if (getCourseCommentResponseJson.commentList.isEmpty()) {
                                adapter.setNull(true);
                            } else {
                                adapter.setNull(false);
                                newList.addAll(getCourseCommentResponseJson.commentList);
                            }
                            adapter.clearAllData();
                        } else {
                            // A later page is appended to a copy of what the adapter already
                            // holds, so the diff sees old and new items together.
                            newList = new ArrayList<>(adapter.getDatas());
                            newList.addAll(getCourseCommentResponseJson.commentList);
                        }
                        if(dividerItemDecoration != null){
                            // The divider's last drawn position is taken from the adapter's count
                            // and the new list's size before the diff below is applied.
                            dividerItemDecoration.setEndDrawPostion(adapter.getItemCount()+newList.size()-1);
                        }
                        adapter.executeDiff(newList, recycler.getAdapter());
                        // Load-more stays on while the returned page is below totalpage; for
                        // example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
                        recycler.setLoadMoreEnable(getCourseCommentResponseJson.page >= getCourseCommentResponseJson.totalpage ? false : true);
                    }
                } else {
                    ToastUtils.getInstance().show(getCourseCommentResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // Only a failed later page is undone. From page 3 the counter returns to 2, so the next
        // load-more asks for page 3 again, and notifyMoreFinish(true) keeps load-more available. A
        // failed first page leaves the counter at 1.
        if (tag == getTag && page > 1) {
            page--;
            recycler.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }

    private void initView(View view) {
        recycler = (RefreshRecyclerView) view.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) view.findViewById(R.id.framlib_viewStub);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        recycler.addItemDecoration(dividerItemDecoration);
        recycler.setHasFixedSize(true);
        adapter = new VideoCommentAdapter(getActivity());
        recycler.setAdapter(adapter);
        recycler.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter advances when the request is sent, not when it succeeds.
                // onRequestFailed steps it back.
                page++;
                getVideoCommentDao.sendGetVideoComment(getTag, page, course_id);
            }
        });
        llAddLayout = (LinearLayout) view.findViewById(R.id.ll_add_layout);
        llAddLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_layout:
                // Only course_id is passed to the comment screen.
                Intent intent = new Intent(getActivity(), PublishVideoCommentActivity.class);
                intent.putExtra("course_id",course_id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // course_id stays 0 until startLoadView has read the arguments, so this reload of page 1
        // happens only after that, for example when coming back from the comment screen.
        if (course_id != 0) {
            showLoading();
            page = 1;
            getVideoCommentDao.sendGetVideoComment(getTag, page, course_id);
        }
    }
}
