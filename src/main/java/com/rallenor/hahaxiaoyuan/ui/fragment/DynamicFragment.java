/*
 * Shows a feed of posts in a refreshable list that is fetched page by page, with a header for
 * recommendations, a filter popup, an inline comment box that follows the soft keyboard, and an
 * action sheet on each post for sharing, collecting, shielding, reporting and deleting. Every
 * request goes through a Dao built with this fragment as its callback, and the reply comes back to
 * onRequestSuccess or onRequestFailed keyed by the tag it was sent with. Row actions store the
 * tapped adapter position in a field before sending, and the matching success branch edits that
 * row's model and then calls notifyMoreFinish. Edits made on the detail screen arrive as UI events
 * that handleUIEvent applies to the row at detailPosition. startLoadView must run first, because
 * it creates the views, adapter, Daos and listeners that everything else uses.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.dialog.MoreDialog;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.SetDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.SetLikeDao;
import com.rallenor.hahaxiaoyuan.Model.UnLookSetingDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.ContestsBaner;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReportWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendPhotoorVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.LableDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecommendImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecommendOrganizerRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.Banner;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.HorizontalRecyclerView;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 社团动态界面
 */

public class DynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int REPLY_DYNAMIC_CODE = 1001;
    private DynamicAdapter adapter;
    /**
     * These are request tags. Each value must equal the code passed to the matching sendRequest
     * call, because onRequestSuccess dispatches on it.
     */
    public final int getDynamicListTag = 1;
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;
    public final int LABLE = 8;
    public final int UNLOOKSETING = 9;
    /**
     * Tags only have to differ from one another, since they are switch labels in onRequestSuccess;
     * this one skips past 10 to 15, but the sendRequest calls and its case still agree.
     */
    public final int DismissCOLLECTION = 16;
    private boolean isSetPhoto = false;
    private LinearLayout comment_liner;
    private View bg_view;
    private EditText content_et;
    private TextView send_tv, dimiss_tv;
    private GetDynamicListDao getDynamicListDao;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    private PhotoEngineModel photoEngineModel;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private Banner reccomend_banner;
    /**
     * Paging cursor for the list request. "0" makes onRequestSuccess replace the adapter rows and
     * scroll to the top. Load-more sets it to the id of the last post in the latest page, and the
     * next response is then appended.
     */
    private String id = "0";
    private CommentConfig commentConfig;
    /**
     * Points at whichever instance last ran startLoadView; nothing in this class clears it.
     */
    public static DynamicFragment instance;
    private Handler handler;
    private RelativeLayout ll_rootview, re_title;
    private LinearLayout all_liner, campus_liner, down_liner, title_img_left;
    private TextView all_tv, campus_tv, tv_header, load_again;
    private ImageView title_img_right;
    private View all_line, campus_line, header;
    public String newContent;
    /**
     * Row whose comment box is open; the ADDDISCUSS branch adds the new comment to this row when
     * the reply arrives.
     */
    private int newGetPosition;
    private String newId;
    protected RefreshRecyclerView recycler_view;
    protected LinearLayout noGroupLayout;
    protected SwipeRefreshLayout swipeRefresh;
    private SimpleDraweeView noting_img;
    private TextView tv_noting;
    private LinearLayoutManager linearLayoutManager;
    private HorizontalRecyclerView horizontal_recyclerview;
    private SetLikeDao setLikeDao;
    private int is_like;
    private int is_collection;
    /**
     * Row of the pending like or unlike request, read by the DOLIKE and NODOLIKE branches. A tap
     * on another row before the reply arrives moves it.
     */
    private int getPosition;
    /**
     * Incremented before each pull-to-refresh or getNewData request and sent as the last argument,
     * so successive refreshes send "2", "3", "4" and so on.
     */
    int req_num = 1;
    private RelativeLayout rl_newcommtent;
    /**
     * Root view height recorded by the global-layout listener; getListviewOffset starts from it.
     */
    private int screenHeight;
    /**
     * Height of the comment input bar, taken on each keyboard change and subtracted in
     * getListviewOffset.
     */
    private int editTextBodyHeight;
    /**
     * Last keyboard height the layout listener saw. It starts at 0, and the listener only acts
     * when a new measurement differs from it.
     */
    private int currentKeyboardH;
    /**
     * Extra offset used when replying to a comment rather than the post; getListviewOffset adds it
     * for REPLY configs.
     */
    private int selectCommentItemOffset;
    /**
     * Height of the post row being commented on. It keeps its previous value when that row is not
     * on screen during measurement.
     */
    private int selectCircleItemH;
    private LinearLayout liner_scan;
    private PopupWindow myPopWindow, sharePopWindow;
    private LableDynamicAdapter lableDynamicAdapter;
    private SetCollectionDao setCollectionDao;
    /**
     * Id of the post that the open comment box sends to; setComment sets it.
     */
    private String dynamic_id, dyn_name, dyn_auther_type, dyn_auther_id;
    private SetDynamicCommenDao setDynamicCommenDao;
    private MoreDialog moreDialog;
    /**
     * content holds the text last sent as a comment, so the ADDDISCUSS branch can build the local
     * copy. getDynamic_id is the post picked in the action sheet and is used by collect, report
     * and delete.
     */
    private String content, getDynamic_id;
    private RecommendOrganizerRecycleAdapter recommendOrganizerRecycleAdapter;
    private RecommendImgRecycleAdapter recommendImgRecycleAdapter;
    private WindowManager.LayoutParams params;
    private UnLookSetingDao unLookSetingDao;
    /**
     * Set to true on the first load-more and never cleared in this class. Once it is true, an
     * empty page keeps the existing rows instead of showing the empty layout.
     */
    private boolean dynamicFlag;
    /**
     * The page parsed from the latest list reply; its last element supplies the cursor for the
     * next load-more.
     */
    private List<GetDynamicListModel> listbean;
    /**
     * Row chosen through the action sheet. The delete, collect, uncollect and shield success
     * branches all act on this position.
     */
    private int deletePosition;
    /**
     * Row opened in the detail screen, or -1 when none is open; item taps and the full-text link
     * set it.
     */
    private int detailPosition = -1;
    /**
     * isLoadCompleted starts true, so the first scroll near the end can send a page request.
     */
    private boolean isLoadCompleted = true, onLoadMore = true;
    /**
     * True after a refresh and false after any scroll. When a reply has no recommendations, the
     * banner and the horizontal strip are hidden only while this is true; otherwise they keep
     * their old content.
     */
    private boolean headerFlag = true;

    @Override
    public View createContentView() {
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied by this call.
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }


    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void startLoadView() {
        instance = this;
        // initView has to come before initDao and intitListener. The requests sent from initDao
        // reply into the adapter and views that initView creates, and intitListener attaches to
        // them.
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        ZLog.d("的解释就是", "开始实施erf");
    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Rows are cleared before the request is sent, so the list stays empty until the reply
     * arrives. The reply then replaces or appends according to the field id, not the literal "0"
     * passed here.
     */
    public void setUpdateCampusDynamic(String id) {
        if (adapter != null) {
            adapter.clearAllData();
        }
        if (getDynamicListDao != null) {
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                    "0", "", "1");
        }
    }

    private void initDao() {
        // Resetting the cursor makes the first reply replace rows instead of appending them.
        id = "0";
        // The spinner is dismissed by the list-reply branch of onRequestSuccess or by
        // onRequestFailed.
        showLoading("正在加载新鲜事...");
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        unLookSetingDao = new UnLookSetingDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // The list and label requests go out together, and their replies can arrive in either
        // order. The labels only feed the filter popup, which checks for a null label response
        // first.
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                id, "", "1");
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    /**
     * 注册页面更新事件
     */
    private void registers() {
        // Every code added here has a matching removeUIEventListener in onDestroy, so the two
        // lists must change together. 1030 and 1031 reach handleUIEvent, but only the superclass
        // handles them.
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, DynamicFragment.this);//刷新列表
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, DynamicFragment.this);//点赞
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, DynamicFragment.this);//取消点赞
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, DynamicFragment.this);//评论
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, DynamicFragment.this);//删除动态
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, DynamicFragment.this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, DynamicFragment.this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1034, DynamicFragment.this);//取消收藏
        QXApp.getAppSelf().getEventController().addUIEventListener(1033, DynamicFragment.this);//收藏
        QXApp.getAppSelf().getEventController().addUIEventListener(1035, DynamicFragment.this);//刷新列表
    }

    public void initView(View rootview) {
        ((RelativeLayout) rootview.findViewById(R.id.re_title)).setVisibility(View.GONE);
        title_img_left = (LinearLayout) rootview.findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);
        all_liner = (LinearLayout) rootview.findViewById(R.id.all_liner);
        all_liner.setOnClickListener(this);
        all_tv = (TextView) rootview.findViewById(R.id.all_tv);
        all_line = rootview.findViewById(R.id.all_line);
        campus_tv = (TextView) rootview.findViewById(R.id.campus_tv);
        campus_line = rootview.findViewById(R.id.campus_line);
        campus_liner = (LinearLayout) rootview.findViewById(R.id.campus_liner);
        campus_liner.setOnClickListener(this);
        down_liner = (LinearLayout) rootview.findViewById(R.id.down_liner);
        down_liner.setOnClickListener(this);
        title_img_right = (ImageView) rootview.findViewById(R.id.title_img_right);
        LinearLayout liner_back = (LinearLayout) rootview.findViewById(R.id.liner_back);
        // Opens the scanner from onTouch instead of a click, so it fires on the first touch event
        // without waiting for release. Returning false leaves the event to the view's own
        // handling.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout rl_title = (RelativeLayout) rootview.findViewById(R.id.re_title);

        // Giving the root focus at start keeps focus off content_et until
        // updateEditTextBodyVisible requests it.
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();
        noGroupLayout = (LinearLayout) rootview.findViewById(R.id.no_group_layout);
        noting_img = (SimpleDraweeView) rootview.findViewById(R.id.noting_img);
        tv_noting = (TextView) rootview.findViewById(R.id.tv_noting);
        rl_newcommtent = (RelativeLayout) rootview.findViewById(R.id.rl_newcommtent);
        comment_liner = (LinearLayout) rootview.findViewById(R.id.comment_liner);
        dimiss_tv = (TextView) rootview.findViewById(R.id.dimiss_tv);
        send_tv = (TextView) rootview.findViewById(R.id.send_tv);
        load_again = (TextView) rootview.findViewById(R.id.load_again);
        load_again.setOnClickListener(this);
        content_et = (EditText) rootview.findViewById(R.id.content_et);
        bg_view = rootview.findViewById(R.id.bg_view);
        recycler_view = (RefreshRecyclerView) rootview.findViewById(R.id.recycler_view);
        // This field manager drives the main list; the scroll listener and the keyboard
        // positioning code both read it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // The header is inflated with no parent and installed as the list header. It holds the
        // banner, the horizontal strip and tv_header, whose visibility onRequestSuccess switches
        // on each list reply.
        header = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_head, null, false);
        horizontal_recyclerview = (HorizontalRecyclerView) header.findViewById(R.id.recycler_view);
        reccomend_banner = (Banner) header.findViewById(R.id.reccomend_banner);
        tv_header = (TextView) header.findViewById(R.id.tv_header);
        // This local manager shadows the field of the same name; it is only for the horizontal
        // recommendation strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_recyclerview.setLayoutManager(linearLayoutManager);
        recycler_view.setHeaderView(header);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Must come after rl_newcommtent and comment_liner are found, because the layout listener
        // reads both.
        setViewTreeObserver();
    }

    private void intitListener() {
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send turns to the highlight colour only when the trimmed text is non-empty. The
                // click handler checks emptiness separately, with TextUtil.isEmpty on the
                // untrimmed text.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }

            }
        });
        //点赞
        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                // is_like selects the request. For 1, an unlike request is sent with "2"; for 0, a
                // like request is sent with "1". Any other value sends nothing.
                getPosition = position;
                is_like = adapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    setLikeDao.sendRequest(getContext(), NODOLIKE, "2", adapter.getDatas().get(position).id, "");
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(getContext(), DOLIKE, "1", adapter.getDatas().get(position).id, "");
                }

            }
        });
        //评论
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                // The position and post id are stored before the box opens, because the send
                // handler and the ADDDISCUSS reply both read them later.
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                // The main tab bar is hidden while the comment box is open; the GONE branch of
                // updateEditTextBodyVisible shows it again.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.circlePosition = position;
                // PUBLIC means the measurement step leaves out the reply offset, so the list only
                // moves to keep the whole row above the box.
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig);
            }
        });
        //转发
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                // The compose screen gets DynamicTag 1 and the post id, with no other data from
                // the row.
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });
        //更多
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                // Row data is copied into fields before the sheet is built, because the collect,
                // report and delete handlers read getDynamic_id and deletePosition instead of the
                // model.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                dyn_auther_type = adapter.getDatas().get(position).dyn_auther_type;
                dyn_auther_id = adapter.getDatas().get(position).dyn_auther_id;
                is_collection = adapter.getDatas().get(position).is_collection;
               initSharePopupWindow(adapter.getDatas().get(position));
                // The background is dimmed to 0.5 here and set back to 1.0 by the sheet's dismiss
                // listener.
                CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);// 设置背景
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first throws away the draft. The hide call runs only if the
                // box is visible, so the tab bar and keyboard are not toggled a second time.
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dim background behind the box works the same way as the cancel
                // button.
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is kept in content because the ADDDISCUSS branch builds the local
                // comment from it. The input is cleared only on success, so a failed send keeps
                // the draft.
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                    return;
                }
                setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "",
                        dynamic_id);
            }
        });
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, final int position, View view, Object data) {
                // detailPosition is set before the detail screen opens, so events sent back from
                // that screen land on this row. The model travels as a Serializable extra,
                // together with its position.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        //全文
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String name, String strCode) {
                // The full-text link opens the same detail screen as an item tap, with the same
                // extras and the same detailPosition bookkeeping.
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll, horizontal or vertical, clears headerFlag.
                headerFlag = false;
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // The trigger fires within three items of the end while scrolling down. With 20
                // items, reaching position 17 with dy > 0 sends a request; scrolling up never
                // does.
                if (lastVisibleItem >= (totalItemCount - 3) && dy > 0) {
                    // isLoadCompleted blocks further page requests until the list response
                    // arrives. The getDynamicListTag branch of onRequestSuccess, or a failed list
                    // request, sets it back to true.
                    if (isLoadCompleted) {
                        MainActivity.instance.setMarginBottom(50);
                        onLoadMore = true;
                        dynamicFlag = true;
                        // With no previous page, id keeps its last value, so the same cursor is
                        // sent again. This request sends "" as its last argument, where refreshes
                        // send a number.
                        if (listbean != null && listbean.size() > 0) {
                            id = listbean.get(listbean.size() - 1).id;
                        }
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                                id, "", "");
                        isLoadCompleted = false;
                    }
                }
            }
        });
    }

    /**
     * 新增点赞
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        // user_id must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        // The user's like is put at the front only when like_list has at most three entries, while
        // count_like always rises. A list of 3 becomes 4, and a list of 4 stays as it is.
        if (adapter.getDatas().get(detailPosition).like_list.size() <= 3) {
            adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);

        }
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like += 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * 取消点赞
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        // remove(0) takes the front entry, which is where updateLike and the DOLIKE branch insert
        // the user's own like. It needs a non-empty list, or it throws IndexOutOfBoundsException.
        // The bean built above is never added.
        if (adapter.getDatas().get(detailPosition).like_list.size() <= 3) {
            adapter.getDatas().get(detailPosition).like_list.remove(0);
        }
        adapter.getDatas().get(detailPosition).is_like = 0;
        adapter.getDatas().get(detailPosition).count_like -= 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * 新增评论
     */
    public void addComment(String newContent, int reply_user_id, String reply_user_realname) {
        GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
        commentListBean.comment_text = newContent;
        commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        commentListBean.reply_user_id = reply_user_id;
        commentListBean.reply_user_realname = reply_user_realname;
        // The non-empty check covers the adapter. handleUIEvent has already checked that
        // detailPosition is inside the list.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            // The comment goes to the front of comment_list, carrying the reply ids passed in,
            // which come from the event bundle.
            adapter.getDatas().get(detailPosition).comment_list.add(0, commentListBean);
            adapter.getDatas().get(detailPosition).count_comment += 1;
            recycler_view.notifyMoreFinish(true);
        }
    }

    /**
     * 删除及时更新动态
     */
    private void delete() {
        // Removing the row shifts later rows up by one, so detailPosition now names the next post
        // until onResume resets it to -1.
        adapter.getDatas().remove(detailPosition);
        if (adapter.getDatas().size() <= 0) {
            recycler_view.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        }
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * 新增收藏
     */
    private void addCollection() {
        // Only the flag changes; the row redraws through notifyMoreFinish.
        adapter.getDatas().get(detailPosition).is_collection = 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * 取消收藏
     */
    private void dismissCollection() {
        adapter.getDatas().get(detailPosition).is_collection = 0;
        recycler_view.notifyMoreFinish(true);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        // Only logs; no data is reloaded.
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
        }
    }


    @Override
    public void onRequestSuccess(final String result, int tag) throws JSONException {

        switch (tag) {
            //动态列表
            case getDynamicListTag:
                // A new response object is made for each reply. If parse throws JSONException, the
                // method is left before the resets at the end of this branch, so isLoadCompleted,
                // the spinner and the refresh indicator stay as they were.
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null && getDynamicListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // Only the field id decides between replacing and appending; the value
                        // passed to sendRequest is not consulted. A refresh sets id to "0" and
                        // replaces, and a load-more sets the last post's id and appends.
                        if ("0".equals(id)) {
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);

                    } else {
                        // An empty page keeps the existing rows and calls notifyMoreFinish(false)
                        // only after a load-more has happened and rows exist. Otherwise the empty
                        // layout replaces the list.
                        if (dynamicFlag && adapter.getDatas() != null && adapter.getDatas().size()>0) {
                            recycler_view.notifyMoreFinish(false);
                        } else {
                            recycler_view.setVisibility(View.GONE);
                            noGroupLayout.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }

                    // tv_header is hidden whenever recommendations arrive. re_type 2 and 3 fill
                    // the horizontal strip, and 4 fills the banner. Any other type leaves the
                    // strip and banner as they were.
                    if (getDynamicListResponseJson.recommendInfoList != null && getDynamicListResponseJson.recommendInfoList.size() > 0) {
                        ZLog.d("jsss卡卡", "看电视看1");
                        tv_header.setVisibility(View.GONE);
                        //类型(2:头像推荐3:组织推荐4:赛事推荐)
                        if (getDynamicListResponseJson.re_type == 2) {
                            reccomend_banner.setVisibility(View.GONE);
                            horizontal_recyclerview.setVisibility(View.VISIBLE);
                            // A new adapter is made on each reply, and its click handler reads
                            // that adapter's data, so the tapped position always refers to the
                            // list just set.
                            recommendImgRecycleAdapter = new RecommendImgRecycleAdapter(getContext());
                            horizontal_recyclerview.setAdapter(recommendImgRecycleAdapter);
                            recommendImgRecycleAdapter.notifySetDatas(getDynamicListResponseJson.recommendInfoList);
                            recommendImgRecycleAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                                    startActivity(new Intent(getContext(), FriendInfoActivity.class).putExtra("fuser_id", recommendImgRecycleAdapter.getDatas().get(position).id));

                                }
                            });

                        } else if (getDynamicListResponseJson.re_type == 3) {
                            reccomend_banner.setVisibility(View.GONE);
                            horizontal_recyclerview.setVisibility(View.VISIBLE);
                            recommendOrganizerRecycleAdapter = new RecommendOrganizerRecycleAdapter(getContext());
                            horizontal_recyclerview.setAdapter(recommendOrganizerRecycleAdapter);
                            recommendOrganizerRecycleAdapter.notifySetDatas(getDynamicListResponseJson.recommendInfoList);
                            recommendOrganizerRecycleAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                                    startActivity(new Intent(getContext(), AttentionOrganizDetailsOneActivity.class).
                                            putExtra("organiz_id", recommendOrganizerRecycleAdapter.getDatas().get(position).id));
                                }
                            });

                        } else if (getDynamicListResponseJson.re_type == 4) {
                            // Each recommendation becomes a banner item: url goes to link and
                            // source_name to picture_url, and action_id and type are copied as
                            // they are.
                            List<ContestsBaner> listBanner = new ArrayList<>();
                            for (int i = 0; i < getDynamicListResponseJson.recommendInfoList.size(); i++) {
                                ContestsBaner contestsBaner = new ContestsBaner();
                                contestsBaner.setAction_id(getDynamicListResponseJson.recommendInfoList.get(i).action_id);
                                contestsBaner.setLink(getDynamicListResponseJson.recommendInfoList.get(i).url);
                                contestsBaner.setPicture_url(getDynamicListResponseJson.recommendInfoList.get(i).source_name);
                                contestsBaner.setType(getDynamicListResponseJson.recommendInfoList.get(i).type);
                                listBanner.add(contestsBaner);
                            }
                            horizontal_recyclerview.setVisibility(View.GONE);
                            reccomend_banner.setVisibility(View.VISIBLE);
                            reccomend_banner.setData(listBanner);
                            // Playback restarts with 3000L every time a type-4 reply arrives.
                            reccomend_banner.bannerPlay(3000L);
                        }

                    } else {
                        // Because headerFlag is cleared by scrolling, an empty recommendation list
                        // after load-more leaves the strip or banner on show. Only a refresh hides
                        // them.
                        if (headerFlag) {
                            reccomend_banner.setVisibility(View.GONE);
                            horizontal_recyclerview.setVisibility(View.GONE);
                        }
                        tv_header.setVisibility(View.VISIBLE);
                    }
                } else {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                    adapter.clearAllData();
                    recycler_view.notifyMoreFinish(true);
                }
                // Paging unblocks here for every outcome of this branch that did not throw.
                isLoadCompleted = true;
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            //点赞
            case DOLIKE:
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // The same rule as updateLike, applied to getPosition instead of detailPosition.
                // The user's like is added at the front only when the list has at most three
                // entries.
                if (adapter.getDatas().get(getPosition).like_list.size() <= 3) {
                    adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);

                }
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like += 1;
                recycler_view.notifyMoreFinish(true);

                break;
            //取消点赞
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // The same index-0 removal as cancleLike, applied to getPosition; an empty
                // like_list makes remove(0) throw.
                if (adapter.getDatas().get(getPosition).like_list.size() <= 3) {
                    adapter.getDatas().get(getPosition).like_list.remove(0);
                }
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like -= 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // The box is cleared and hidden before the local comment is added. That comment
                // has no reply ids, so it shows as a top-level comment on row newGetPosition.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
                commentListBean.comment_text = content;
                commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(newGetPosition).comment_list.add(0, commentListBean);
                adapter.getDatas().get(newGetPosition).count_comment += 1;
                recycler_view.notifyMoreFinish(true);
                break;
            //删除动态
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                // Delete targets deletePosition, which setMore stored. An empty list afterwards
                // switches to the empty layout, the same way delete() does.
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            //收藏
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功");
                // Collect and uncollect both act on deletePosition, the row whose action sheet was
                // last opened.
                adapter.getDatas().get(deletePosition).is_collection = 1;
                recycler_view.notifyMoreFinish(true);
                break;
            //获取标签内容
            case LABLE:
                // Only stored for iniPopupWindow. No view is updated here, so the labels appear
                // only in a popup opened after this reply.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);

                break;
            //屏蔽动态
            case UNLOOKSETING:
                ToastUtils.getInstance().show("屏蔽成功");
                // Only the row at deletePosition is removed; other rows by the same author stay
                // until the list is reloaded.
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);

                break;
            //取消收藏
            case DismissCOLLECTION:
                adapter.getDatas().get(deletePosition).is_collection = 0;
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;

        }
    }

    @Override
    public void onRequestFailed(final String error, int requestCode) {
        // Only these two exact error texts switch to the no-network image, message and retry
        // button. Any other error just shows a toast.
        if ("请连接网络".equals(error) || "服务器异常，请稍后再试".equals(error)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }

        ToastUtils.getInstance().show(error);
        // These resets run for every tag, but only a failed list request unblocks paging.
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        if (requestCode == getDynamicListTag) {
            isLoadCompleted = true;
        }
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        ZLog.d("开始开始", "sssxxjkjk看看 ");
        // Paging is started by the scroll listener in intitListener; this callback only adjusts
        // MainActivity's bottom margin.
        MainActivity.instance.setMarginBottom(50);

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // headerFlag lets an empty recommendation reply hide the header, and id "0" makes the
        // reply replace the rows. req_num is sent as text, for example "2" on the first refresh.
        headerFlag = true;
        id = "0";
        req_num++;
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                id, "", "" + req_num);

    }

    /**
     * Sends the same request as onRefresh; handleUIEvent calls it for event 1035.
     */
    public void getNewData() {
        headerFlag = true;
        id = "0";
        req_num++;
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                id, "", "" + req_num);
    }

    /**
     * 事件交互
     *
     * @param msg
     */
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029, 1033 and 1034 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if ((msg.what >= 1026 && msg.what <= 1029 || msg.what == 1033 || msg.what == 1034) && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 resets the cursor and sends "1" as its last argument. Unlike 1035, it leaves
        // headerFlag and req_num unchanged.
        if (msg.what == 1025) {//刷新列表
            id = "0";
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1",
                    "", "1", id, "", "1");
        } else if (msg.what == 1026) {//添加点赞
            updateLike();
        } else if (msg.what == 1027) {//取消点赞
            cancleLike();
        } else if (msg.what == 1028) {//添加评论

            // Bundle.getInt returns 0 and getString returns null when a key is missing, so a plain
            // comment arrives with reply id 0.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1034) {
            dismissCollection();
        } else if (msg.what == 1033) {
            addCollection();
        } else if (msg.what == 1035) {
            getNewData();
        }
    }

    /**
     * 删除动态对话框
     */
    private void showMessageDialog(String message) {
        // Both buttons only dismiss; this dialog sends no request.
        final DeleteDialog deleteDialog = new DeleteDialog(getContext(), message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onDestroy() {
        // Unregisters exactly the codes that registers() added.
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025, this);//刷新列表
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026, this);//点赞
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027, this);//取消点赞
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028, this);//评论
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029, this);//删除动态
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1034, this);//取消收藏
        QXApp.getAppSelf().getEventController().removeUIEventListener(1033, this);//收藏
        QXApp.getAppSelf().getEventController().removeUIEventListener(1035, this);//刷新列表
    }

    /**
     * 更改回复框的状态的显示与隐藏
     *
     * @param visibility
     * @param bean
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig bean) {
        // The config is stored before measuring, because the layout listener later reads
        // commentConfig to scroll. Passing null when hiding skips measurement and stops that
        // scrolling. Visibility values other than VISIBLE and GONE change only comment_liner.
        MainActivity.instance.setMarginBottom(0);
        commentConfig = bean;
        comment_liner.setVisibility(visibility);
        //当前评论的item的信息
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha((float) 0.7);
            // Focus is requested before showing the soft input so the keyboard attaches to
            // content_et. The keyboard's layout pass then sets the box position in
            // setViewTreeObserver.
            content_et.requestFocus();
            //弹出键盘
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            MainActivity.instance.mainTab.setVisibility(View.VISIBLE);
            MainActivity.instance.line_main.setVisibility(View.VISIBLE);
            //隐藏键盘
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

    /**
     * 测量选中动态项的高度，以及回复评论时评论项距动态底部的偏移
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // A null config means hiding, so there is nothing to measure.
        if (commentConfig == null)
            return;

        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // 只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复评论的情况
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        // The difference is the space below the comment view inside its parent.
                        // For a parent 300 px tall with the view's bottom at 240, it adds 60.
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /**
     * 监听软键盘高度变化，调整评论输入框位置并滚动列表
     */
    private void setViewTreeObserver() {
        // The listener is added once and never removed in this class. It runs on every global
        // layout of the window and reacts only when the computed keyboard height changes.
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                // Forcing r.top to the status bar height keeps the visible height the same whether
                // or not the window draws under the status bar.
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top为0，统一按状态栏高度计算
                    r.top = statusBarH;
                }
                // For a 1920 px root, a 60 px status bar and a visible bottom of 1100, the visible
                // height is 1040, so keyboardH = 880. With no keyboard and bottom 1920, it comes
                // to 60.
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();
                // Under 150 px counts as no keyboard, so the status-bar-only value of 60 goes this
                // way. The first layout pass also comes here, because currentKeyboardH starts at
                // 0, and that call shows the tab bar.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The box is pinned by its top margin: screen minus keyboard minus 195 dp. If 195
                // dp comes to 585 px, then 1920 - 880 - 585 = 455 px from the top.
                lp.setMargins(0, screenH - keyboardH - DensityUtil.dip2px(getActivity(), 195.0F), 0, 0);
                comment_liner.setLayoutParams(lp);
                if (linearLayoutManager != null && commentConfig != null) {
                    // Scrolls the commented row so its bottom sits just above the input bar, using
                    // the offset from getListviewOffset.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        };
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        // Returns 0 when the platform dimension is not found; the check above then leaves r.top at
        // 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算出来的位置，y方向就是 选择的地址距离总布局顶部的高度，其中包括了   选择的那个item的高度
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // The offset places the row's top so that its bottom clears the keyboard and the input
        // bar, with a 60 px margin. For 1920 - 400 - 880 - 150 - 60, it is 430.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight-60;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset += selectCommentItemOffset;
        }
        return listviewOffset;
    }

    //公开评论删除举报列表
    public void showImaSelectorDialog(final String dyn_name, final String dyn_auther_type, final String dyn_auther_id, final int is_collection) {
        // A new dialog is made per call. Matching the author's display name to the user's realname
        // decides between the own-post layout, with only btn2, and the other-post layout, with
        // btn1 and btn_3.
        moreDialog = new MoreDialog(getContext());

        if (dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);
            moreDialog.btn_3.setVisibility(View.GONE);
            moreDialog.btn1.setVisibility(View.GONE);
        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);

            // btn1's label follows is_collection. The collection callback below reads the same
            // captured value, so label and action agree for this dialog.
            if (is_collection == 0) {
                moreDialog.btn1.setText("收藏");
            } else {
                moreDialog.btn1.setText("取消收藏");
            }
        }
        //举报
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The query is built by plain concatenation, so the stored report URL must already
                // end where "id=" can follow directly. The values are appended without
                // URL-encoding.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id +
                        "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() +
                        "&dynamic_id=" + getDynamic_id;
                ZLog.d("12举报", "dynamic_id=" + getDynamic_id);
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                if (is_collection == 0) {
                    setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                } else {
                    setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");
                }

            }

            @Override
            public void delete() {
                showDeleteDialog();
            }

            @Override
            public void shield() {
                // Author type "2" puts the author id in the second argument and any other type in
                // the first, the same rule the action sheet uses.
                if (dyn_auther_type.equals("2")) {
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, "", dyn_auther_id);
                } else {
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, dyn_auther_id, "");
                }

            }
        });
        moreDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;
            // Only moves the underline; no request is sent for this tab.
            case R.id.all_liner:
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;

            case R.id.down_liner:
                // A new popup is built on each tap, so its label list always comes from the latest
                // label reply.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                // Requests with "0" in the cursor slot. Whether the rows are replaced still
                // depends on the field id.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1",
                        "0", "", "1");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            //重新加载
            case R.id.load_again:
                showLoading("正在加载新鲜事...");
                // Resetting id means the retry reply replaces the rows instead of appending.
                id = "0";
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "",
                        "1", "0", "", "1");
                break;
        }

    }

    /**
     * 初始化弹出层
     */
    private void iniPopupWindow() {

        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.forum_down_item, null);
        final RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        final TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        final TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        final TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        final TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        final TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);

        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        // Before the label reply arrives, the grid stays empty, but the fixed filters still work.
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        //添加pop窗口关闭事件
        myPopWindow = new PopupWindow(layout);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT. A background drawable plus
        // outside touch lets a tap outside dismiss the popup.
        myPopWindow.setWidth(-1);
        myPopWindow.setHeight(-2);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        // Dismissal by any route restores the dimmed background to full alpha.
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1.0f);
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The label path sends "0" in the seventh argument and the label id in the eighth.
                // The fixed filters below send "0", "2", "3", "4" or "5" with "0" in the eighth.
                // all_tv shows the chosen name.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0",
                        getUserLabelListResponseJson.getUserLabelList.get(position).id, "", "1");
                myPopWindow.dismiss();
            }
        });
        bg_view_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.dismiss();
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        layout.findViewById(R.id.all_campus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("全部");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0",
                        "0", "", "1");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "2",
                        "0", "", "1");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "3",
                        "0", "", "1");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "4",
                        "0", "", "1");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "5",
                        "0", "", "1");
                myPopWindow.dismiss();
            }
        });
        //高亮当前选中的筛选项
        if ("全部".equals(all_tv.getText().toString())) {
            all_campus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("好友".equals(all_tv.getText().toString())) {
            tv_friend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("社团组织".equals(all_tv.getText().toString())) {
            tv_ornization.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("系统推荐".equals(all_tv.getText().toString())) {
            tv_recommend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("特别关注".equals(all_tv.getText().toString())) {
            tv_focus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else {
            lableDynamicAdapter.setSetSelectColor(all_tv.getText().toString());
            lableDynamicAdapter.notifyDataSetChanged();
        }

    }

    private void showDeleteDialog() {
        // Confirming sends the delete request for getDynamic_id. The row at deletePosition is
        // removed only when the DeletePHOTO reply succeeds.
        final DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dltDynamicDao.sendRequest(getContext(), DeletePHOTO, getDynamic_id);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playback is stopped when the fragment pauses.
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    public void stopPlayVoice() {
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }
    /**
     * Only shows a toast for each outcome; on error, the throwable's message is also logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败",t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };
    /**
     * Built fresh on each More tap from that row's share fields. The UMWeb object is captured by
     * every share handler, so all targets share the same title, thumbnail and description.
     */
    private void initSharePopupWindow(final GetDynamicListModel  getDynamicListModel) {
        //分享链接
        UMImage image = new UMImage(getContext(),getDynamicListModel.share_img);
        final UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getDynamicListModel.share_intro);//描述
        //设置 布局
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);

        LinearLayout ll_setting = (LinearLayout) layout.
                findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.
                findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout) layout.
                findViewById(R.id.ll_collection);
        LinearLayout ll_shield = (LinearLayout) layout
                .findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected = (LinearLayout) layout.
                findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.
                findViewById(R.id.ll_browser);
        LinearLayout ll_delete = (LinearLayout) layout.
                findViewById(R.id.ll_delete);
        LinearLayout ll_wx_friend = (LinearLayout) layout.
                findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.
                findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.
                findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.
                findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.
                findViewById(R.id.tv_dismiss);
        //显示设置
        ll_setting.setVisibility(View.VISIBLE);
        //可删除时显示删除，否则显示举报和屏蔽
        if (getDynamicListModel.is_delete==1){
            ll_report.setVisibility(View.GONE);
            ll_shield.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        }else {
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_shield.setVisibility(View.VISIBLE);

        }


        //收藏 取消收藏
        if (getDynamicListModel.is_collection==0){
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        }else {
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }

        ll_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shield reads the author from the model captured here, while collect and report
                // read the fields setMore filled.
                if (getDynamicListModel.dyn_auther_type.equals("2")) {
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, "", getDynamicListModel.dyn_auther_id);
                } else {
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, getDynamicListModel.dyn_auther_id, "");
                }
                sharePopWindow.dismiss();
            }
        });
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getDynamic_id from setMore; the reply updates the row at deletePosition.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");
                sharePopWindow.dismiss();

            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id +
                        "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() +
                        "&dynamic_id=" + getDynamic_id;
                // The same report URL as in showImaSelectorDialog, built from the user id, token,
                // app version and getDynamic_id.
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                showDeleteDialog();

            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Hands share_url to any app that handles a VIEW intent.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();


            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both QQ targets check that the QQ app is installed, and the Moments target below
                // checks WEIXIN. When the app is missing, the sheet stays open after the toast.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {

                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener).share();

                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {

                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)

                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {

                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)

                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();

            }
        });

        //生成窗口
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景
                CommontUtils.setBackgroundAlpha(getActivity(), 1.0f);
            }
        });
        // A transparent background together with outside touch lets a tap outside close the sheet.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI as well as to the superclass, without filtering by
        // requestCode.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
