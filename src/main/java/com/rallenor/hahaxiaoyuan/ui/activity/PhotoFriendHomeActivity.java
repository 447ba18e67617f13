/*
 * Shows one user's photo feed, whose user id comes from the intent extras, in a paged list, and
 * forwards the adapter's like, comment, collect, delete and shield actions to two model objects.
 * Every request carries an integer tag, and onRequestSuccess and onRequestFailed branch on that
 * tag. For likes, deletes and shields, the callback that the adapter passes with the action is
 * kept in a field until the response arrives. curpage is shared by the first load, load-more,
 * refresh, failure rollback and the reload after a reply. onCreate calls initview before initData,
 * because initData attaches the adapter to the recycler view that initview looks up.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.OtherDynamListModel;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ReplyDialog;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.ui.fragment.PhotoFragment;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 个人信息主页
 */

public class PhotoFriendHomeActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnGiveThumbsupListener, PhotoCicleAdapter.OnCommentStateListener, PhotoCicleAdapter.OnScrooChangeListener, PhotoCicleAdapter.OnCollectionMoreListener, PhotoCicleAdapter.OnRefreshMoreListener, View.OnClickListener {

    /**
     * Request code used to start ReplyDynamicActivity, and matched in onActivityResult to reload
     * the feed after a reply.
     */
    private static final int REPLY_DYNAMIC_CODE = 1001;
    protected RefreshRecyclerView recycler_view;
    private LinearLayoutManager linearLayoutManager;
    protected SwipeRefreshLayout swipeRefresh;
    private PhotoCicleAdapter adapter;
    /**
     * Set by onGiveThumb just before a like or unlike request and read when the DOLIKE or NODOLIKE
     * response arrives. Only the latest callback is kept, so a second tap before the first
     * response replaces it.
     */
    private PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener;
    private RelativeLayout rl_recent_visit;
    /**
     * Set by onMoreTooler for delete and shield requests, and notified when either response
     * succeeds.
     */
    private PhotoFragment.OnDeleteItemListener ondeleteitemlistener;
    private RelativeLayout rl_information;
    private RelativeLayout rl_photo;
    private RelativeLayout rl_lecture_room;
    /**
     * Set only through setOnCommentListener and read only for ADDDISCUSS responses.
     */
    private PhotoFragment.OnCommentListener oncommentlistener;
    private OtherDynamListModel otherDynamListModel = new OtherDynamListModel(this);
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);
    /**
     * Stays 0 when the intent has no extras. In that case no request is sent either.
     */
    private int user_id = 0;
    private boolean isMy = false;
    /**
     * 1-based page number of the feed request. Page 1 replaces the adapter's rows and later pages
     * are appended.
     */
    private int curpage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_friend_home);
        initview();
        initData();
    }


    private void initview() {
        recycler_view = (RefreshRecyclerView) findViewById(R.id.tv_lecture_num);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        // The list starts with its footer disabled.
        recycler_view.isFooterEnable(false);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.no_group_layout);
        swipeRefresh.setOnRefreshListener(this);
        // The pull gesture is turned off, so this listener is not triggered by swiping. onRefresh
        // still resets the page when it is called.
        swipeRefresh.setEnabled(false);

        rl_recent_visit = (RelativeLayout) findViewById(R.id.ll_price);
        rl_recent_visit.setOnClickListener(this);
        rl_photo = (RelativeLayout) findViewById(R.id.img_head2);
        rl_photo.setOnClickListener(this);
        rl_information = (RelativeLayout) findViewById(R.id.img_head4);
        rl_information.setOnClickListener(this);
        rl_lecture_room = (RelativeLayout) findViewById(R.id.ll_lecture);
        rl_lecture_room.setOnClickListener(this);
    }


    public void initNetWork() {
        // The last argument is the tag.
        otherDynamListModel.onPhotoDynamiclist(user_id, curpage, PhotoTag);
    }

    private void initData() {
        adapter = new PhotoCicleAdapter(this);
        adapter.setInHome(true);
        adapter.setItemType("1");
        adapter.setOnGiveThumbsupListener(this);
        adapter.setOnCommentStateListener(this);
        adapter.setOnScrooChangeListener(this);
        adapter.setOnCollectionMoreListener(this);
        adapter.setOnRefreshMoreListener(this);
        // The adapter is attached before any request is sent, so a response always finds it in
        // place.
        recycler_view.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras the feed is never requested, so the list stays empty and the title is
        // left unchanged.
        if (bundle != null) {
            user_id = bundle.getInt("user_id", 0);
            isMy = bundle.getBoolean("isMy", false);
            // The owner's own page gets a fixed title. Anyone else's page uses the realname extra,
            // or an empty title when that extra is missing.
            if (isMy) {
                setTitle("我的主页");
            } else {
                setTitle(bundle.getString("realname", ""));
            }
            initNetWork();
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case PhotoTag:
                OrganizationalEntity organizationalentity = new OrganizationalEntity();
                organizationalentity.parse(result);
                // When data, photoList or rows is null or empty, the adapter and the load-more
                // state stay as they were. The refresh spinner below is still stopped.
                if (organizationalentity.data != null && organizationalentity.data.photoList != null) {
                    List<OrganizationalEntity.DataBean.PhotoListBean.RowsBean> listbean = organizationalentity.data.photoList.rows;
                    if (listbean != null && listbean.size() > 0) {
                        if (curpage == 1) {
                            adapter.clearAllData();
                        }
                        adapter.addDatas(listbean);
                        // Load-more stays enabled only while the page returned is below totalpage.
                        // Page 2 of 3 passes true. Page 3 of 3 passes false, which stops further
                        // loading.
                        recycler_view.notifyMoreFinish(organizationalentity.data.photoList.page < organizationalentity.data.photoList.totalpage);
                    }
                }
                swipeRefresh.setRefreshing(false);
                break;
            // Builds a LikeListBean for each element of the data array. If the body is not valid
            // JSON, the catch still passes on the list built so far, so a registered callback is
            // called once either way.
            case DOLIKE://点赞
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray like = jsonObject.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); i++) {
                                OrganizationalEntity.LikeListBean likeListBean = new OrganizationalEntity.LikeListBean();
                                JSONObject jsonObject1 = like.optJSONObject(i);
                                likeListBean.paseJson(jsonObject1);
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
            // Parses the response exactly like DOLIKE, and both hand the result to the same
            // onGiveThumb callback.
            case NODOLIKE://取消点赞
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray like = jsonObject.optJSONArray("data");
                        if (like != null) {
                            for (int i = 0; i < like.length(); i++) {
                                OrganizationalEntity.LikeListBean likeListBean = new OrganizationalEntity.LikeListBean();
                                JSONObject jsonObject1 = like.optJSONObject(i);
                                likeListBean.paseJson(jsonObject1);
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
            // Only a callback registered with setOnCommentListener receives the parsed comments.
            // Nothing in this class registers one.
            case ADDDISCUSS://评论回调
                if (oncommentlistener != null) {
                    List<OrganizationalEntity.DiscussListBean> listdiscuss = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray discuss = jsonObject.optJSONArray("data");
                        if (discuss != null) {
                            for (int i = 0; i < discuss.length(); i++) {
                                OrganizationalEntity.DiscussListBean discussBean = new OrganizationalEntity.DiscussListBean();
                                JSONObject jsonObject1 = discuss.optJSONObject(i);
                                discussBean.paseJson(jsonObject1);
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
            // Shield and delete both report through onDeleteSuccess, so the callback cannot tell
            // the two apart.
            case SHIELDPHOTO://屏蔽照片回调
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            case DeletePHOTO://删除照片回调
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            // A successful collect only shows a toast. No list state changes.
            case ADDCOLLECTION://收藏回调
                ToastUtils.getInstance().show("操作成功！");
                break;
        }
    }


    @Override

    public void onRequestFailed(String error, int tag) {
        // Every failed request shows the server's error text, whatever its tag.
        ToastUtils.getInstance().show(error);
        // Only a failed feed page beyond the first is rolled back. If loading page 3 fails,
        // curpage returns to 2 and load-more is re-enabled so the user can retry.
        if (tag == PhotoTag && curpage > 1) {
            curpage -= 1;
            recycler_view.notifyMoreFinish(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back if the request fails.
        curpage += 1;
        otherDynamListModel.onPhotoDynamiclist(user_id, curpage, PhotoTag);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success branch clear the adapter before adding the new rows.
        curpage = 1;
        otherDynamListModel.onPhotoDynamiclist(user_id, curpage, PhotoTag);
    }

    @Override
    public void onGiveThumb(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int stauts, PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        // The callback is stored before the request is sent, so the response handler can reach it.
        setOnGiveFrgThumbsupListener(ongivefrgthumbsuplistener);
        // Status 1 is sent with the DOLIKE tag and any other value with NODOLIKE. The status
        // itself is passed to the model unchanged.
        if (stauts == 1) {//点赞
            photoEngineModel.onPhotoDolike(rowsBean.id, stauts, DOLIKE);
        } else {     //取消点赞
            photoEngineModel.onPhotoDolike(rowsBean.id, stauts, NODOLIKE);
        }
    }

    @Override
    public void onCommentStart(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int id, String other_name, PhotoFragment.OnCommentListener listener) {
        ReplyDialog dialog = new ReplyDialog(PhotoFriendHomeActivity.this);
        // Opens the reply screen with the target's name and id plus the photo and group ids. A
        // successful reply comes back through onActivityResult with REPLY_DYNAMIC_CODE.
        Intent intent = new Intent(this, ReplyDynamicActivity.class);
        intent.putExtra("other_name", other_name);
        intent.putExtra("other_id", id);
        intent.putExtra("photo_id", rowsBean.id);
        intent.putExtra("group_id", rowsBean.group_id);
        startActivityForResult(intent, REPLY_DYNAMIC_CODE);
    }

    @Override
    public void onScrollChange() {
        // -1 means the adapter has no target comment. Otherwise the target row is scrolled to the
        // top of the viewport.
        int targetPostion = adapter.getTargetCommentPosition();
        if (targetPostion != -1)
            linearLayoutManager.scrollToPositionWithOffset(adapter.getTargetCommentPosition(), 0);
    }

    /**
     * @param rowsBean
     * @param type            0收藏 1删除照片 2无操作 其他屏蔽照片
     * @param onDeleteItemListener
     */
    @Override
    public void onMoreTooler(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBean, int type, PhotoFragment.OnDeleteItemListener onDeleteItemListener) {
        // Collect sends no callback. Delete uses the photo's id, while shield uses its column_id.
        // Type 2 sends nothing.
        if (type == 0) {//收藏
            photoEngineModel.addCollection(rowsBean.id, 1, 3, ADDCOLLECTION);
        } else if (type == 1) {//删除照片
            setOnDeleteItemListener(onDeleteItemListener);
            otherDynamListModel.onDeletePhoto(rowsBean.id, DeletePHOTO);
        } else if (type == 2) {//无操作
        } else {//屏蔽照片
            setOnDeleteItemListener(onDeleteItemListener);
            photoEngineModel.onShieldPhoto(rowsBean.column_id, SHIELDPHOTO);
        }
    }

    @Override
    public void onRefreshClear() {
        //清空数据后，允许加载更多
        recycler_view.notifyMoreFinish(true);
    }

    public void setOnGiveFrgThumbsupListener(PhotoFragment.OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        this.ongivefrgthumbsuplistener = ongivefrgthumbsuplistener;
    }

    public void setOnDeleteItemListener(PhotoFragment.OnDeleteItemListener onDeleteItemListener) {
        this.ondeleteitemlistener = onDeleteItemListener;
    }

    /**
     * The only way oncommentlistener gets a value, which is what makes ADDDISCUSS responses reach
     * a listener.
     */
    public void setOnCommentListener(PhotoFragment.OnCommentListener listener) {
        this.oncommentlistener = listener;
    }

    /**
     * Request tags. Each must stay distinct, because onRequestSuccess dispatches on them.
     */
    public final int PhotoTag = 1;
    /**
     * These are final with constant initializers, so they count as constant variables and can be
     * case labels even though they are instance fields.
     */
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_price://浏览记录
                bundle = new Bundle();
                bundle.putInt("user_id", user_id);
                bundle.putBoolean("isMy", isMy);
                // Passes the same user_id and isMy on, so the next screen shows the same user's
                // records.
                startActivity(RecentVisitActivity.class, bundle);
                break;
            case R.id.img_head2://相册
                bundle = new Bundle();
                bundle.putInt("user_id", user_id);
                bundle.putBoolean("isMy", isMy);
                startActivity(RecentPhotoActivity.class, bundle);
                break;
            case R.id.img_head4://资讯列表
                // An analytics event is logged before the information list opens.
                MobclickAgent.onEvent(this, "我的主页资讯列表");
                bundle = new Bundle();
                bundle.putInt(CenterInformationActivity.KEY, user_id);
                startActivity(CenterInformationActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reply or one with no data leaves the feed as it is.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REPLY_DYNAMIC_CODE://回复动态
                // Reloads from page 1 so the new reply appears. The success branch clears the old
                // rows first.
                curpage = 1;
                otherDynamListModel.onPhotoDynamiclist(user_id, curpage, PhotoTag);
                break;
        }
    }
}
