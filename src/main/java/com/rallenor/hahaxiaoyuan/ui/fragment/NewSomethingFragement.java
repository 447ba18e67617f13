/*
 * Shows a paged feed of photo posts with pull-to-refresh and load-more. Every request goes through
 * PhotoEngineModel with an int tag, and the model reports back to onRequestSuccess or
 * onRequestFailed, which branch on that tag. Adapter callbacks for like, comment and the more menu
 * hand in a listener. That listener is stored in a field and called when the matching response
 * arrives. Each field holds one listener, so a newer action replaces the listener of an older one
 * that is still pending. curpage is reset to 1 by refresh, auto refresh and a reply result, raised
 * by load-more, and lowered again when a list request fails.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ReplyDialog;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReplyDynamicActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSomethingFragement extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback,
        PhotoCicleAdapter.OnGiveThumbsupListener, PhotoCicleAdapter.OnCommentStateListener, PhotoCicleAdapter.OnScrooChangeListener,
        PhotoCicleAdapter.OnCollectionMoreListener, PhotoCicleAdapter.OnRefreshMoreListener {
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recycler_view;
    protected ViewStub framlibViewStub;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The model is built with this fragment as its callback, so every response comes back through
     * onRequestSuccess or onRequestFailed.
     */
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);
    /**
     * The page number is 1-based. Page 1 replaces the list, and any higher page appends to it.
     */
    private int curpage = 1;
    /**
     * This request code lets onActivityResult recognise the result of ReplyDynamicActivity.
     */
    private static final int REPLY_DYNAMIC_CODE = 1001;
    // 请求标识
    public final int PhotoTag = 1;
    /**
     * These are final ints set from constants, so they count as constant variables and can serve
     * as case labels in onRequestSuccess. Each request type has a distinct tag.
     */
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;
    /**
     * Each listener field holds the one passed with the latest like, delete or comment action, and
     * is invoked when that tag's response arrives.
     */
    private PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener;
    private PhotoFragment.OnCommentListener oncommentlistener;
    private PhotoCicleAdapter adapter;
    private PhotoFragment.OnDeleteItemListener ondeleteitemlistener;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_newsomething_layout, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        initView(rootView);
        // The adapter is created and wired to all five callbacks before the first request, so rows
        // and callbacks exist when page 1 returns.
        adapter = new PhotoCicleAdapter(mContext);
        adapter.setOnGiveThumbsupListener(this);
        adapter.setOnCommentStateListener(this);
        adapter.setOnScrooChangeListener(this);
        adapter.setOnCollectionMoreListener(this);
        adapter.setOnRefreshMoreListener(this);
        recycler_view.setAdapter(adapter);
        //加载数据
        photoEngineModel.noveltyList(curpage, PhotoTag);
    }

    private void initView(RelativeLayout rootview) {
        recycler_view = (RefreshRecyclerView) rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        // The footer starts disabled, and load-more state is later driven by notifyMoreFinish.
        recycler_view.isFooterEnable(false);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        // Only an automatic refresh reloads. A manual call with false leaves the list unchanged.
        if (isAutoRefresh) {
            curpage = 1;
            photoEngineModel.noveltyList(curpage, PhotoTag);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. onRequestFailed lowers it again, so a failed
        // load-more can retry the same page.
        curpage++;
        photoEngineModel.noveltyList(curpage, PhotoTag);
    }

    @Override
    public void onRefresh() {
        curpage = 1;
        photoEngineModel.noveltyList(curpage, PhotoTag);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case PhotoTag://数据
                OrganizationalEntity organizationalentity = new OrganizationalEntity();
                organizationalentity.parse(result);
                // If data or photoList is missing, the list is left as it is, and the spinner is
                // still stopped below.
                if (organizationalentity.data != null && organizationalentity.data.photoList != null) {
                    List<OrganizationalEntity.DataBean.PhotoListBean.RowsBean> listbean = organizationalentity.data.photoList.rows;
                    if (listbean != null && listbean.size() > 0) {
                        // Page 1 replaces the content: it hides any error view, clears the old
                        // rows, then adds the new ones. Pages 2 and up only append.
                        if (curpage == 1) {
                            hiddenError();
                            recycler_view.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                        }
                        adapter.addDatas(listbean);
                        // True means more pages remain. For example, page 2 of 5 passes true, and
                        // page 5 of 5 passes false, which ends load-more.
                        recycler_view.notifyMoreFinish(organizationalentity.data.photoList.page < organizationalentity.data.photoList.totalpage);
                    } else {
                        // An empty first page shows the "no data" view in place of the list. An
                        // empty later page leaves both the rows and the load-more state unchanged.
                        if (curpage == 1) {
                            recycler_view.setVisibility(View.GONE);
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }
                }
                // This runs for every list response, including an empty or unparsable one, so the
                // refresh spinner always stops.
                swipeRefresh.setRefreshing(false);
                break;
            // Like and unlike responses are parsed the same way: each object in the "data" array
            // becomes a LikeListBean. If parsing throws, the listener still receives whatever was
            // collected, possibly an empty list.
            case DOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray like = object.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); i++) {
                                OrganizationalEntity.LikeListBean likeListBean = new OrganizationalEntity.LikeListBean();
                                likeListBean.paseJson(like.optJSONObject(i));
                                likeList.add(likeListBean);

                            }
                        }
                        ongivefrgthumbsuplistener.onGiveThumb(likeList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ongivefrgthumbsuplistener.onGiveThumb(likeList);
                    }

                }
                break;
            case NODOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray like = object.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); i++) {
                                OrganizationalEntity.LikeListBean likeListBean = new OrganizationalEntity.LikeListBean();
                                likeListBean.paseJson(like.optJSONObject(i));
                                likeList.add(likeListBean);

                            }
                        }
                        ongivefrgthumbsuplistener.onGiveThumb(likeList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ongivefrgthumbsuplistener.onGiveThumb(likeList);
                    }

                }
                break;
            // Each object in the "data" array becomes a DiscussListBean. A parse error still
            // delivers the partial list to the comment listener.
            case ADDDISCUSS:
                if (oncommentlistener != null) {
                    List<OrganizationalEntity.DiscussListBean> listdiscuss = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONArray discuss = object.optJSONArray("data");
                        if (discuss != null) {
                            for (int i = 0; i < discuss.length(); i++) {
                                OrganizationalEntity.DiscussListBean discussBean = new OrganizationalEntity.DiscussListBean();
                                discussBean.paseJson(discuss.optJSONObject(i));
                                listdiscuss.add(discussBean);
                            }
                        }
                        oncommentlistener.onCommentCallback(listdiscuss);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        oncommentlistener.onCommentCallback(listdiscuss);
                    }

                }
                break;
            // Shielding and deleting both report success through onDeleteSuccess on the last
            // stored delete listener.
            case SHIELDPHOTO:
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            case DeletePHOTO:
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            case ADDCOLLECTION:
                // Adding to the collection only shows a toast. No listener is involved.
                ToastUtils.getInstance().show("收藏成功！");
                break;
        }
    }

    /**
     * Failures for every tag show the error text. A failed list request also stops the spinner,
     * steps back the page that load-more advanced and lets load-more run again.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        if (tag == PhotoTag) {
            swipeRefresh.setRefreshing(false);
            if (curpage > 1) {
                curpage--;
                recycler_view.notifyMoreFinish(true);
            }
        }
    }

    @Override
    public void onGiveThumb(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int stauts, PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        setOnGiveFrgThumbsupListener(ongivefrgthumbsuplistener);
        if (stauts == 1) {
            photoEngineModel.onPhotoDolike(rowsBean.column_id, stauts, DOLIKE);
        } else {
            photoEngineModel.onPhotoDolike(rowsBean.column_id, stauts, NODOLIKE);
        }
    }

    @Override
    public void onCommentStart(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int id, String other_name, PhotoFragment.OnCommentListener listener) {
        new ReplyDialog(getActivity());
        if (id != -99) {
            String hint = "回复" + other_name + "的评论...";
        }
        // The listener argument is not stored here. ADDDISCUSS results go to whatever listener
        // setOnCommentListener set. The reply screen gets the target name and id, the photo's
        // column_id and its group_id, and a RESULT_OK return reloads page 1.
        Intent intent = new Intent(getActivity(), ReplyDynamicActivity.class);
        intent.putExtra("other_name", other_name);
        intent.putExtra("other_id", id);
        intent.putExtra("photo_id", rowsBean.column_id);
        intent.putExtra("group_id", rowsBean.group_id);
        startActivityForResult(intent, REPLY_DYNAMIC_CODE);
    }

    @Override
    public void onScrollChange() {
        // A target position of -1 means there is none. Otherwise that row is scrolled to the top
        // of the list with no offset.
        if (adapter.getTargetCommentPosition() != -1) {
            linearLayoutManager.scrollToPositionWithOffset(adapter.getTargetCommentPosition(), 0);
        }
    }

    @Override
    public void onMoreTooler(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int type, PhotoFragment.OnDeleteItemListener onlstener) {
        // Type 0 adds to the collection, type 1 deletes by the row's id, type 2 does nothing, and
        // any other type shields by column_id. Only delete and shield store the listener, because
        // only their responses call it.
        if (type == 0) {
            photoEngineModel.addCollection(rowsBean.column_id, 1, 3, ADDCOLLECTION);
        } else if (type == 1) {
            setOnDeleteItemListener(onlstener);
            photoEngineModel.onDeletePhoto(rowsBean.id, DeletePHOTO);
        } else if (type == 2) {

        } else {
            setOnDeleteItemListener(onlstener);
            photoEngineModel.onShieldPhoto(rowsBean.column_id, SHIELDPHOTO);
        }
    }

    @Override
    public void onRefreshClear() {
        // Passing true lets load-more run again after the adapter asks for a reset.
        recycler_view.notifyMoreFinish(true);
    }

    public void setOnGiveFrgThumbsupListener(PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        this.ongivefrgthumbsuplistener = ongivefrgthumbsuplistener;
    }

    public void setOnDeleteItemListener(PhotoFragment.OnDeleteItemListener onDeleteItemListener) {
        ondeleteitemlistener = onDeleteItemListener;
    }

    public void setOnCommentListener(PhotoFragment.OnCommentListener listener) {
        oncommentlistener = listener;
    }

    public interface OnGiveFrgThumbsupListener {
        void onGiveThumb(List<OrganizationalEntity.LikeListBean> likeList);
    }


    public interface OnDeleteItemListener {
        void onDeleteSuccess();
    }

    public interface OnCommentListener {
        /* @param discussList 返回的评论列表*/

        void onCommentCallback(List<OrganizationalEntity.DiscussListBean> discussList);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no intent data returns here, even with RESULT_OK, so no reload
        // happens.
        if (data == null) {
            return;
        }

        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REPLY_DYNAMIC_CODE) {
                    // A successful reply reloads from page 1, which replaces the whole list.
                    curpage = 1;
                    photoEngineModel.noveltyList(curpage, PhotoTag);
                }
                break;
        }

    }
}
