/*
 * Shows a paged feed of photo posts for the user's selected organization, with pull-to-refresh,
 * load-more, likes, comments, collecting, deleting and reporting. Each request goes through
 * PhotoEngineModel with an integer tag, and every response comes back to onRequestSuccess or
 * onRequestFailed, which switch on that tag. Adapter callbacks start requests and store the
 * listener passed in, and the matching response branch later calls it. The shared page counter
 * curpage is set to 1 on every full reload, raised by load-more and lowered again on a failed list
 * request. Broadcast UI events 1015 and 1023 are registered in startLoadView and removed in
 * onDestroy.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.HandlerUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicListDao;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ReplyDialog;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoNewMesActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReplyDynamicActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoCicleAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFragment extends BaseFragment implements OnResponseCallback,
        SwipeRefreshLayout.OnRefreshListener, PhotoCicleAdapter.OnGiveThumbsupListener,
        PhotoCicleAdapter.OnCommentStateListener, PhotoCicleAdapter.OnScrooChangeListener, PhotoCicleAdapter.OnCollectionMoreListener
        , PhotoCicleAdapter.OnRefreshMoreListener, OnRecyclerLoadMoreListener, View.OnClickListener {
    public final int getDynamicListTag = 9;
    protected RefreshRecyclerView recycler_view;
    protected SwipeRefreshLayout swipeRefresh;
    protected LinearLayout noGroupLayout;
    private LinearLayoutManager linearLayoutManager;
    private PhotoCicleAdapter adapter;
    private OnGiveFrgThumbsupListener ongivefrgthumbsuplistener;
    private OnDeleteItemListener ondeleteitemlistener;
    private OnCommentListener oncommentlistener;

    /**
     * Request tags from PhotoTag up to DYNAMICNUMS have the distinct values 1 to 8, so the switch
     * in onRequestSuccess can tell responses apart; they are final ints set to constants, which is
     * what lets them serve as case labels.
     */
    public final int PhotoTag = 0x01;
    public final int DOLIKE = 0x02;
    public final int NODOLIKE = 0x03;
    public final int ADDDISCUSS = 0x04;
    public final int SHIELDPHOTO = 0x05;
    public final int DeletePHOTO = 0x06;
    public final int ADDCOLLECTION = 0x07;

    /**
     * Request code for ReplyDynamicActivity, checked in onActivityResult to know that a reply
     * screen has returned.
     */
    private static final int REPLY_DYNAMIC_CODE = 0x3E9;
    public final int DYNAMICNUMS = 0x08;
    /**
     * One-based page index of the photo list that is loaded or being loaded; page 1 means the
     * adapter is cleared before new rows are added.
     */
    private int curpage = 0x01;
    private GetDynamicListDao getDynamicListDao;

    private RelativeLayout ll_top2; //点击新消息
    private PhotoEngineModel photoEngineModel;
    private TextView tv_organiz_photo2;
    protected TextView tvOrganizPhoto;
    /**
     * Stays false until an organization is confirmed in initSet or by UI event 1015; onRefresh
     * does nothing but stop the spinner while it is false.
     */
    private boolean isSetPhoto = false; //是否选取组织班级
    /**
     * Stays null until dynamicNums runs for the first time; it then acts as a guard so the delayed
     * count request is scheduled only once.
     */
    private Handler handler;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_photo_cicle, null);
    }

    @Override
    public void onPageTurnBackground() {

    }


    @Override
    public void onPageScrolling(float position, int positionOffsetPixels) {

    }

    /**
     * initView must run before initAdapter, because initAdapter attaches the adapter to the
     * recycler_view that initView looks up.
     */
    @Override
    public void startLoadView() {
        initTitle();
        initView(rootView);
        initDao();
        initAdapter();
        registers();
        initSet();
    }

    private void initDao() {
        getDynamicListDao = new GetDynamicListDao(this);
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");

        photoEngineModel = new PhotoEngineModel(this);
        // First load of the photo list, starting at page 1; its response arrives under PhotoTag.
        photoEngineModel.onPhotoDynamiclist(curpage, 1);
    }


    private void initAdapter() {
        adapter = new PhotoCicleAdapter(mContext);
        adapter.setOnGiveThumbsupListener(this);
        adapter.setOnCommentStateListener(this);
        adapter.setOnScrooChangeListener(this);
        adapter.setOnCollectionMoreListener(this);
        adapter.setOnRefreshMoreListener(this);
        recycler_view.setAdapter(adapter);
    }

    private void initSet() {
        // A missing stored organization and a group_id of 0 are both treated as having no
        // organization, in which case only the prompt toast is shown and isSetPhoto stays false.
        if (SettingManager.getInstance().getDBOrganiz() == null || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
            ToastUtils.getInstance().show("请先选择组织");
        } else {
            isSetPhoto = true;
        }
    }

    // UI events 1015 and 1023 trigger a reload of the photo list
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1015, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1023, this);
    }

    /**
     * Posts one count request on the main handler 40000 ms (40 seconds) later; because handler is
     * set on the first call, any later call schedules nothing more.
     */
    public void dynamicNums() {
        if(handler ==null){
            handler = HandlerUtils.getMainHandler();
            handler.postDelayed(()-> photoEngineModel.dynamicNums(DYNAMICNUMS),40000);
        }
    }

    /**
     * Looks up the views again and reloads the list from page 1, so any pages loaded earlier are
     * replaced when the response arrives.
     */
    public void setRefresh() {
        initView(rootView);
        curpage = 1;
        photoEngineModel.onPhotoDynamiclist(curpage, 1);
    }

    public void initView(View rootview) {
        // Gives the root layout focus, which takes focus away from other views when the page
        // opens.
        RelativeLayout ll_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();

        noGroupLayout = (LinearLayout) rootview.findViewById(R.id.no_group_layout);
        recycler_view = (RefreshRecyclerView) rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        // The load-more footer starts off and is only turned on when UI event 1015 arrives.
        recycler_view.isFooterEnable(false);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setEnabled(true);

        ll_top2 = (RelativeLayout) findViewById(R.id.ll_top2);
        tv_organiz_photo2 = (TextView) findViewById(R.id.tv_organiz_photo2);
        // Tapping the new-message banner opens the new-message screen and hides the banner; the
        // next DYNAMICNUMS response with a count above zero shows it again.
        ll_top2.setOnClickListener(v -> {
            startActivity(new Intent(mContext, PhotoNewMesActivity.class));
            ll_top2.setVisibility(View.GONE);
        });

        tvOrganizPhoto = (TextView) rootView.findViewById(R.id.tv_organiz_photo);
        tvOrganizPhoto.setOnClickListener(this);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        // Only automatic refreshes ask for the new-message count, and only while an organization
        // with a non-zero group_id is stored.
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
            if (SettingManager.getInstance().getDBOrganiz() != null && SettingManager.getInstance().getDBOrganiz().group_id != 0) {
                photoEngineModel.dynamicNums(DYNAMICNUMS);
            }
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            // When a page has rows, page 1 replaces the list and later pages append to it; the
            // adapter is told whether more pages remain by comparing page with totalpage, for
            // example page 2 of 3 gives true and page 3 of 3 gives false.
            case PhotoTag:
                OrganizationalEntity organizationalentity = new OrganizationalEntity();
                organizationalentity.parse(result);
                if (organizationalentity.data != null && organizationalentity.data.photoList != null) {
                    List<OrganizationalEntity.DataBean.PhotoListBean.RowsBean> listbean = organizationalentity.data.photoList.rows;
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        if (curpage == 1) {
                            adapter.clearAllData();
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(organizationalentity.data.photoList.page < organizationalentity.data.photoList.totalpage);
                    } else {
                        // An empty page 1 shows the no-group layout and clears the list; an empty
                        // later page leaves the list as it is.
                        if (curpage == 1) {
                            noGroupLayout.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }
                }
                // Runs for every PhotoTag response, including ones with no data, so the refresh
                // spinner always stops.
                swipeRefresh.setRefreshing(false);
                break;
            // The response's "data" array is turned into like entries and passed to the listener
            // stored by onGiveThumb; if the JSON cannot be parsed, the listener still gets the
            // entries read so far, which may be an empty list.
            case DOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONArray like = jsonobject.optJSONArray("data");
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
            // Handled the same way as DOLIKE; the two tags differ only in which like state was
            // sent.
            case NODOLIKE:
                if (ongivefrgthumbsuplistener != null) {
                    List<OrganizationalEntity.LikeListBean> likeList = new ArrayList<>();
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONArray like = jsonobject.optJSONArray("data");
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
            // Comment entries are built from the "data" array and passed to the comment listener;
            // on a parse error the entries read so far are still delivered.
            case ADDDISCUSS:
                if (oncommentlistener != null) {
                    List<OrganizationalEntity.DiscussListBean> listdiscuss = new ArrayList<>();
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONArray discuss = jsonobject.optJSONArray("data");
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
            // A successful report shows a toast and then tells the stored listener to remove the
            // item, the same as a delete.
            case SHIELDPHOTO:
                ToastUtils.getInstance().show("举报成功");
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            case DeletePHOTO:
                if (ondeleteitemlistener != null) {
                    ondeleteitemlistener.onDeleteSuccess();
                }
                break;
            // After a collect or uncollect, the list is reloaded from page 1 so each row's
            // is_collection value is current.
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("操作成功");
                curpage = 1;
                photoEngineModel.onPhotoDynamiclist(curpage, 1);
                break;
            // The banner is shown only when the count is above zero; a zero count leaves the
            // banner in whatever state it already had.
            case DYNAMICNUMS:
                OrganizationalEntity numsEntity = new OrganizationalEntity();
                numsEntity.parse(result);
                if (numsEntity.data != null && numsEntity.data.dynamic_nums > 0) {
                    tv_organiz_photo2.setText(numsEntity.data.dynamic_nums + "条新消息");
                    ll_top2.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Every failure shows the error text, but only the list request changes paging state.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        if (tag == PhotoTag) {
            swipeRefresh.setRefreshing(false);
            // Undoes the increment made in onLoadMore, so a failed page 3 sets curpage back to 2
            // and the next load-more asks for page 3 again; page 1 is never stepped down.
            if (curpage > 1) {
                curpage--;
                recycler_view.notifyMoreFinish(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!isSetPhoto) {
            swipeRefresh.setRefreshing(false);
        } else {
            // A pull-to-refresh reloads page 1 and also asks for the new-message count.
            curpage = 1;
            photoEngineModel.onPhotoDynamiclist(curpage, 1);
            photoEngineModel.dynamicNums(DYNAMICNUMS);
        }
    }

    public void setTitleChangeStatus() {
    }

    public interface OnGiveFrgThumbsupListener {
        void onGiveThumb(List<OrganizationalEntity.LikeListBean> like);
    }


    /**
     * Stores the adapter's listener so the like response can reach it; stauts 1 sends the request
     * under DOLIKE and any other value sends it under NODOLIKE.
     */
    @Override
    public void onGiveThumb(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBeans, int stauts, OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        setOnGiveFrgThumbsupListener(ongivefrgthumbsuplistener);
        if (stauts == 1) {
            photoEngineModel.onPhotoDolike(rowsBeans.column_id, stauts, DOLIKE);
        } else {
            photoEngineModel.onPhotoDolike(rowsBeans.column_id, stauts, NODOLIKE);
        }
    }

    @Override
    public void onCommentStart(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBeans, int id, String other_name, OnCommentListener listener) {
        ReplyDialog replyDialog = new ReplyDialog(getActivity());
        String replyHint = "";
        // When id is -99 the hint stays empty; any other id builds a hint that names other_name.
        if (id != -99) {
            replyHint = "回复" + other_name + "的评论...";
        }
        // The target id is compared with the current user's id as an integer; when they are equal,
        // a toast is shown and no reply screen opens.
        if (id == Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id)) {
            ToastUtils.getInstance().show("不能回复自己");
        } else {
            Intent intent = new Intent(getActivity(), ReplyDynamicActivity.class);
            intent.putExtra("other_name", other_name);
            intent.putExtra("other_id", id);
            intent.putExtra("photo_id", rowsBeans.column_id);
            intent.putExtra("group_id", rowsBeans.group_id);
            // Started for a result so that onActivityResult can reload the list after a reply is
            // posted.
            startActivityForResult(intent, REPLY_DYNAMIC_CODE);
        }

    }

    @Override
    public void onScrollChange() {
        // The adapter returns -1 when there is no target comment; any other position is scrolled
        // to the top of the list with zero offset.
        if (adapter.getTargetCommentPosition() != -1) {
            linearLayoutManager.scrollToPositionWithOffset(adapter.getTargetCommentPosition(), 0);
        }
    }

    @Override
    public void onMoreTooler(OrganizationalEntity.DataBean.PhotoListBean.RowsBean rowsBeans, int type, OnDeleteItemListener onlstener) {
        // type 0 flips collection (a row with is_collection 1 sends -1, any other value sends 1),
        // type 1 deletes by the row's id, type 2 does nothing, and any other type reports by
        // column_id.
        if (type == 0) {
            if (rowsBeans.is_collection == 1) {
                photoEngineModel.addCollection(rowsBeans.column_id, -1, 3, ADDCOLLECTION);
            } else {
                photoEngineModel.addCollection(rowsBeans.column_id, 1, 3, ADDCOLLECTION);
            }
        } else if (type == 1) {
            // The listener is stored before the request so that the DeletePHOTO or SHIELDPHOTO
            // response can tell the adapter to remove the row.
            setOnDeleteItemListener(onlstener);
            photoEngineModel.onDeletePhoto(rowsBeans.id, DeletePHOTO);
        } else if (type == 2) {
        } else {
            setOnDeleteItemListener(onlstener);
            photoEngineModel.onShieldPhoto(rowsBeans.column_id, SHIELDPHOTO);
        }
    }

    @Override
    public void onRefreshClear() {
        recycler_view.notifyMoreFinish(true);
    }

    @Override
    public void onLoadMore() {
        // curpage advances before the request; onRequestFailed steps it back if the request fails.
        curpage++;
        photoEngineModel.onPhotoDynamiclist(curpage, 1);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_organiz_photo) {
            if (SettingManager.getInstance().getDBOrganiz() == null || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
                ToastUtils.getInstance().show("请先选择组织");
            } else {
                Intent intent = new Intent(getActivity(), OrganizPhotoActivity.class);
                intent.putExtra("group_id_key", SettingManager.getInstance().getDBOrganiz().group_id);
                intent.putExtra("is_can_opera", true);
                startActivity(intent);
            }
        }
    }

    public interface OnDeleteItemListener {
        void onDeleteSuccess();
    }

    public void setOnGiveFrgThumbsupListener(OnGiveFrgThumbsupListener ongivefrgthumbsuplistener) {
        this.ongivefrgthumbsuplistener = ongivefrgthumbsuplistener;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.ondeleteitemlistener = onDeleteItemListener;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        oncommentlistener = listener;
    }

    public interface OnCommentListener {
        void onCommentCallback(List<OrganizationalEntity.DiscussListBean> listdiscuss);
    }

    /**
     * Only a RESULT_OK from the reply screen that carries data reloads the list from page 1;
     * cancelled or empty results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == getActivity().RESULT_OK && requestCode == REPLY_DYNAMIC_CODE) {
                curpage = 1;
                photoEngineModel.onPhotoDynamiclist(curpage, 1);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Event 1015 switches the screen to its organization-selected state: footer and refresh
        // on, isSetPhoto set, a page 1 reload, a one-time delayed count request and the no-group
        // layout hidden. It is skipped while photoEngineModel is still null, that is, before
        // startLoadView.
        if (msg.what == 1015) {
            if (photoEngineModel != null) {
                recycler_view.isFooterEnable(true);
                swipeRefresh.setEnabled(true);
                isSetPhoto = true;
                curpage = 1;
                photoEngineModel.onPhotoDynamiclist(curpage, 1);
                dynamicNums();
                noGroupLayout.setVisibility(View.GONE);
            }
        } else if (msg.what == 1023) {
            // Event 1023 reloads the current curpage without resetting it to 1, and only when an
            // organization with a non-zero group_id is stored.
            if (SettingManager.getInstance().getDBOrganiz() == null || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
                ToastUtils.getInstance().show("请先选择组织");
            } else {
                photoEngineModel.onPhotoDynamiclist(curpage, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same two event ids that registers added, so this fragment no longer receives
        // those events after it is destroyed.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1015, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1023, this);
    }
}
