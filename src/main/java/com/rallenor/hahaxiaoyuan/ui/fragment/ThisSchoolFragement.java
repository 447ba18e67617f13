/*
 * Shows a paged, pull-to-refresh list of school photo posts and handles the like, comment,
 * collect, delete and shield actions raised from each row. Every request goes through
 * PhotoEngineModel with an integer tag. Its result comes back to onRequestSuccess or
 * onRequestFailed, which branch on that tag. The shared curpage drives paging: refresh and a
 * confirmed reply reset it to 1, load-more advances it, and a failed later-page load steps it
 * back. Row actions pass in a listener that is stored in a field and called only when the matching
 * response arrives, so the latest stored listener receives the result.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ReplyDialog;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReplyDynamicActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SchoolRecommendActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThisSchoolFragement extends BaseFragment implements OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback, PhotoCicleAdapter.OnGiveThumbsupListener, PhotoCicleAdapter.OnCommentStateListener, PhotoCicleAdapter.OnScrooChangeListener, PhotoCicleAdapter.OnCollectionMoreListener, PhotoCicleAdapter.OnRefreshMoreListener, View.OnClickListener {

    /**
     * Request code for ReplyDynamicActivity; onActivityResult only reloads the list when the
     * returning request carries this code.
     */
    private static final int REPLY_DYNAMIC_CODE = 1001;
    protected ImageView imgDel;
    protected RefreshRecyclerView recycler_view;
    protected ViewStub framlibViewStub;
    protected SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager linearLayoutManager;
    private PhotoCicleAdapter adapter;
    protected RelativeLayout reRecommend;
    /**
     * Overwritten on every onGiveThumb call, so if two like requests overlap, both responses go to
     * the listener of the later one.
     */
    private PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener;
    /**
     * Stored by the delete and shield paths of onMoreTooler; both response tags call it.
     */
    private PhotoFragment.OnDeleteItemListener ondeleteitemlistener;
    /**
     * Set only through setOnCommentListener; while it is null, ADDDISCUSS responses are dropped.
     */
    private PhotoFragment.OnCommentListener oncommentlistener;


    public interface OnGiveFrgThumbsupListener {
        void onGiveThumb(List<OrganizationalEntity.LikeListBean> listdrink);
    }

    public interface OnDeleteItemListener {
        void onDeleteSuccess();
    }

    public interface OnCommentListener {
        void onCommentCallback(List<OrganizationalEntity.DiscussListBean> listdrink);

    }


    /**
     * The model receives this fragment as its response callback, so each request it starts reports
     * back here with the tag it was given.
     */
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);
    /**
     * One-based page number of the list request most recently sent.
     */
    private int curpage = 1;

    /**
     * These request tags are final fields with constant initializers, which lets them serve as
     * case labels in onRequestSuccess. Each must stay distinct, or one response type would be
     * routed to another's branch.
     */
    public final int PhotoTag = 1;
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_thisschool_layout, null);
    }

    @Override
    public void startLoadView() {
        // Views are bound first, and the adapter is attached before the first request goes out,
        // because the response handler writes straight into the adapter and the recycler.
        initTitle();
        initView(rootView);
        adapter = new PhotoCicleAdapter(mContext);
        adapter.setOnGiveThumbsupListener(this);
        adapter.setOnCommentStateListener(this);
        adapter.setOnScrooChangeListener(this);
        adapter.setOnCollectionMoreListener(this);
        adapter.setOnRefreshMoreListener(this);
        recycler_view.setAdapter(adapter);


        photoEngineModel.schoolColumn(curpage, PhotoTag);

    }

    private void initView(RelativeLayout rootview) {
        recycler_view = (RefreshRecyclerView) rootview.findViewById(R.id.recycler_view);


        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);

        recycler_view.setOnRecyclerLoadMoreListener(this);
        // Load-more is not offered yet; notifyMoreFinish decides it once a page arrives.
        recycler_view.isFooterEnable(false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        LinearLayout ll_top = (LinearLayout) rootview.findViewById(R.id.ll_top);
        // The top strip opens SchoolRecommendActivity without waiting for any result.
        ll_top.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SchoolRecommendActivity.class);
            startActivity(intent);
        });

        imgDel = (ImageView) rootView.findViewById(R.id.img_del);
        imgDel.setOnClickListener(this);

        reRecommend = (RelativeLayout) rootView.findViewById(R.id.re_recommend);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);


    }


    @Override
    public void onPageScrolling(float percent, int positionOffsetPixels) {

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        // Only an automatic refresh reloads page 1; a call with false does nothing.
        if (isAutoRefresh) {
            curpage = 1;
            photoEngineModel.schoolColumn(curpage, PhotoTag);

        }
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent. If it fails, onRequestFailed steps it
        // back, so on page 2 a failed load of page 3 leaves curpage at 2.
        ++curpage;
        photoEngineModel.schoolColumn(curpage, PhotoTag);

    }

    @Override
    public void onRefresh() {
        curpage = 1;
        photoEngineModel.schoolColumn(curpage, PhotoTag);

    }


    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case PhotoTag:
                OrganizationalEntity organizationalentity = new OrganizationalEntity();
                organizationalentity.parse(result);
                // When data or photoList is missing, the list is left as it was and only the
                // spinner is stopped below.
                if (organizationalentity.data != null && organizationalentity.data.photoList != null) {
                    List<OrganizationalEntity.DataBean.PhotoListBean.RowsBean> listbean = organizationalentity.data.photoList.rows;
                    if (listbean != null && listbean.size() > 0) {
                        // Page 1 replaces whatever the adapter holds and clears any empty-state
                        // view; later pages are appended.
                        if (curpage == 1) {
                            hiddenError();
                            recycler_view.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                        }
                        adapter.addDatas(listbean);
                        // Passes whether more pages remain. For example, page 2 of a totalpage of
                        // 5 gives true, and page 5 of 5 gives false.
                        recycler_view.notifyMoreFinish(organizationalentity.data.photoList.page < organizationalentity.data.photoList.totalpage ? true : false);
                    } else {
                        // An empty later page changes nothing on screen, and curpage keeps its
                        // advanced value.
                        if (curpage == 1) {
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                            recycler_view.setVisibility(View.GONE);
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                        }
                    }

                }

                // Runs after every list response, including one with no data, so the
                // pull-to-refresh spinner never stays on after a success.
                swipeRefresh.setRefreshing(false);
                break;
            // A missing "data" array gives an empty list. If the text is not valid JSON, the catch
            // still calls the listener with whatever was parsed, so the row is always told the
            // request finished.
            case DOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray like = jsonObject.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); ++i) {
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
            // Handled exactly like DOLIKE; both states report the new like list through the same
            // onGiveThumb callback.
            case NODOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray like = jsonObject.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); ++i) {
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


            // Same parse-then-callback pattern as the like responses, producing discussion entries
            // instead.
            case ADDDISCUSS:
                if (oncommentlistener != null) {
                    List<OrganizationalEntity.DiscussListBean> listdiscuss = new ArrayList<>();
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray discuss = jsonObject.optJSONArray("data");
                        if (discuss != null) {
                            for (int i = 0; i < discuss.length(); ++i) {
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
            // Shield and delete both end in onDeleteSuccess, so the listener cannot tell which one
            // finished.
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
            // A collection result only shows a confirmation toast; no row listener is involved.
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功！");
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Every request type, list loads included, shows the error text. A failed list load
        // also stops the refresh spinner, steps back a page that load-more advanced and lets
        // load-more run again.
        ToastUtils.getInstance().show(error);
        if (tag == PhotoTag) {
            swipeRefresh.setRefreshing(false);
            if (curpage > 1) {
                --curpage;
                recycler_view.notifyMoreFinish(true);
            }
        }
    }

    @Override
    public void onGiveThumb(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int stauts, PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        setOnGiveFrgThumbsupListener(ongivefrgthumbsuplistener);
        // A status of 1 is tagged DOLIKE and any other value is tagged NODOLIKE. The status itself
        // is sent to the model unchanged.
        if (stauts == 1) {
            photoEngineModel.onPhotoDolike(rowsBean.column_id, stauts, DOLIKE);
        } else {
            photoEngineModel.onPhotoDolike(rowsBean.column_id, stauts, NODOLIKE);
        }
    }

    @Override
    public void onCommentStart(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int id, String other_name, PhotoFragment.OnCommentListener oncommentl) {
        new ReplyDialog(getActivity());
        String sendText = id == -99 ? "回复评论..." : "回复" + other_name + "的评论...";


        // Extras are forwarded exactly as received, including an id of -99. The activity's result
        // returns to onActivityResult under REPLY_DYNAMIC_CODE.
        Intent intent = new Intent(getActivity(), ReplyDynamicActivity.class);
        intent.putExtra("other_name", other_name);
        intent.putExtra("other_id", id);
        intent.putExtra("photo_id", rowsBean.column_id);
        intent.putExtra("group_id", rowsBean.group_id);
        startActivityForResult(intent, REPLY_DYNAMIC_CODE);
    }

    @Override
    public void onScrollChange() {
        // A value of -1 means there is no target row. Otherwise the target is scrolled to the top
        // of the list with no offset.
        if (adapter.getTargetCommentPosition() != -1)
            linearLayoutManager.scrollToPositionWithOffset(adapter.getTargetCommentPosition(), 0);
    }

    // 0: collect, 1: delete, 2: nothing, anything else: shield
    @Override
    public void onMoreTooler(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int isclick, PhotoFragment.OnDeleteItemListener onlstener) {
        if (isclick == 0) {
            photoEngineModel.addCollection(rowsBean.column_id, 1, 3, ADDCOLLECTION);
        } else if (isclick == 1) {
            setOnDeleteItemListener(onlstener);
            // Delete identifies the post by rowsBean.id, whereas collect and shield use column_id.
            photoEngineModel.onDeleteSchoolPhoto(rowsBean.id, DeletePHOTO);
        } else if (isclick == 2) {

        } else {
            setOnDeleteItemListener(onlstener);
            photoEngineModel.onShieldPhoto(rowsBean.column_id, SHIELDPHOTO);
        }
    }

    @Override
    public void onRefreshClear() {
        // Called when the adapter asks for it; this re-enables load-more on the recycler.
        recycler_view.notifyMoreFinish(true);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is handled; it hides the recommendation layout for the life of this
        // view.
        switch (view.getId()) {
            case R.id.img_del:
                reRecommend.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Public, so a host can also set this listener, but the next adapter callback replaces it.
     */
    public void setOnGiveFrgThumbsupListener(PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        this.ongivefrgthumbsuplistener = ongivefrgthumbsuplistener;
    }


    public void setOnDeleteItemListener(PhotoFragment.OnDeleteItemListener onDeleteItemListener) {
        this.ondeleteitemlistener = onDeleteItemListener;
    }

    public void setOnCommentListener(PhotoFragment.OnCommentListener oncommentl) {
        this.oncommentlistener = oncommentl;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first. Here, only a reply that returns RESULT_OK with a non-null
        // intent reloads page 1; a cancelled reply leaves the list and curpage untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REPLY_DYNAMIC_CODE:
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    curpage = 1;
                    photoEngineModel.schoolColumn(curpage, PhotoTag);
                }
                break;

            default:
                break;
        }
    }
}
