/*
 * Shows a paged feed of campus posts with a recommendation header, and lets the user like, comment
 * on, forward, collect, shield, delete, report and share each post. Each server call goes through
 * a DAO that calls back into this fragment, and the int tag sent with the request picks the branch
 * in onRequestSuccess or onRequestFailed that patches the adapter's rows. Replies arrive later, so
 * the row a request acted on is held in position fields that must stay put until the reply lands.
 * Edits made on the detail screen come back as UI events through handleUIEvent, and paging runs
 * from the scroll listener using isLoadCompleted and id.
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
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsTestActivity;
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
 * One instance is the callback target for every DAO, the list's load-more hook, the swipe layout's
 * refresh and the title and tab clicks wired in initView. That is why onRequestSuccess must tell
 * replies apart by tag alone.
 */
public class DynamicCampusFragment extends BaseFragment implements OnResponseCallback,OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    private static final int REPLY_DYNAMIC_CODE = 1001;
    /**
     * Static handle set at the start of startLoadView, so other screens can call setUpdateDynamic
     * or stopPlayVoice on the fragment that last started loading.
     */
    public static DynamicCampusFragment instance;
    private DynamicAdapter adapter;
    protected RefreshRecyclerView recycler_view;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * These tags come back as the tag argument of onRequestSuccess and onRequestFailed. They must
     * stay distinct.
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
    public final int DismissCOLLECTION = 16;
    /**
     * Row a like or unlike request was sent for. The DOLIKE and NODOLIKE reply branches update
     * this row, so it must not change before the reply arrives.
     */
    private int getPosition;
    /**
     * Row whose comment box was opened from the list. The ADDDISCUSS reply prepends the new
     * comment to this row.
     */
    private int newGetPosition;
    /**
     * Row whose more popup was opened last. The delete, shield and both collection replies act on
     * this row.
     */
    private int deletePosition;
    private int is_like;
    private String getDynamic_id;
    private String getNewId;
    private String newId;
    private boolean isSetPhoto = false;
    private String id = "0";//列表分页请求使用的最后一条动态ID
    private boolean isLoadCompleted = true;//是否加载完成
    /**
     * Counter sent as the last list argument on pull-to-refresh. It starts at 1 and grows by one
     * per pull, while other first-page loads send "1" and load-more pages send an empty string.
     */
    int req_num = 1;
    /**
     * True at start and after each refresh, and false after any scroll. With no recommendations in
     * a reply, the banner and horizontal list are hidden only while this is still true.
     */
    private boolean headerFlag = true;
    private Handler handler;
    private PhotoEngineModel photoEngineModel;
    private View all_line, campus_line;
    private View bg_view;
    private LinearLayout down_liner, campus_liner, all_liner;
    private EditText content_et;
    private TextView all_tv;
    private LinearLayout liner_scan;
    private TextView tv_noting, tv_header;
    private Banner reccomend_banner;

    /**
     * Creates every DAO with this fragment as its callback and fires the first-page request. It
     * must run after initView because the reply writes to adapter, noGroupLayout and
     * recycler_view. id is reset to "0" so the reply clears the list and scrolls to the top.
     */
    private void initDao() {
        //查询朋友圈信息
        id = "0";
        showLoading("正在加载新鲜事...");
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        unLookSetingDao = new UnLookSetingDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // The first load sends "1" as its last argument, the same value req_num holds before the
        // first pull-to-refresh raises it.
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", id, "0", "","1");
    }

    @Override
    public View createContentView() {
        // The root is inflated without a parent. The base class places the returned view.
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * All four share buttons in initSharePopupWindow use this listener. It only shows toasts and
     * logs the error message, so a share result never changes the list.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败", t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    /**
     * Order matters here. initView builds the views and the adapter, initDao creates the DAOs and
     * sends the first request, registers subscribes to UI events, and intitListener wires adapter
     * and view callbacks that use both the adapter and the DAOs.
     */
    @Override
    public void startLoadView() {
        instance=this;
        //初始化朋友圈数据
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        ZLog.d("的解释就是", "开始实施1234");
    }

    /**
     * Reloads the feed for the given id and keeps it in getNewId, so later refreshes and load-more
     * pages reuse it. dynamicFlag is cleared so an empty reply is handled like a first page and
     * shows noGroupLayout. It calls getDynamicListDao directly, so it may only run after
     * startLoadView has run initDao.
     */
    public void setUpdateDynamic(String newId) {
        getNewId = newId;
        dynamicFlag = false;
        if(adapter!=null){
            adapter.clearAllData();
        }
        // id is not reset here. The adapter was cleared just above, so rows from the reply start
        // an empty list either way.
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", newId, "0", "","1");
    }

    /**
     * Subscribes this fragment to nine UI event codes from 1025 to 1034, without 1032. onDestroy
     * removes the same nine, so any code added here needs a matching removal there.
     */
    private void registers() {
        //注册监听
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1033, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1034, this);
    }

    ///////////////////////////////////////////评论操作///////////////////////////////////////////////

    private String content; //评论文本

    private RelativeLayout ll_rootview, re_title;
    private ImageView title_img_right;
    private LinearLayout title_img_left;


    /**
     * Binds every view in the fragment layout and in the list header, and hides re_title. The
     * adapter is created and attached here. The keyboard observer is registered last, once
     * rl_newcommtent and comment_liner are bound.
     */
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
        // Touching liner_back opens the QR scanner. Returning false leaves the touch unconsumed,
        // so the view's other handling still sees it.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = (RelativeLayout) rootview.findViewById(R.id.re_title);
        //让整个界面不获取焦点，让动态获取焦点，防止EditText进来就獲取焦點，方便点击key返回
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
        // Kept in a field because the scroll listener and
        // measureCircleItemHighAndCommentItemOffset read visible positions from it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        // The header is inflated without a parent and handed to recycler_view.setHeaderView. Its
        // banner, horizontal list and tv_header stay reachable through the fields set below, and
        // the list reply toggles which of them is shown.
        header = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_head, null, false);
        horizontal_recyclerview = (HorizontalRecyclerView) header.findViewById(R.id.recycler_view);
        reccomend_banner = (Banner) header.findViewById(R.id.reccomend_banner);
        liner_header = (LinearLayout) header.findViewById(R.id.liner_header);
        tv_header = (TextView) header.findViewById(R.id.tv_header);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_recyclerview.setLayoutManager(linearLayoutManager1);
        recycler_view.setHeaderView(header);
        // Created once. Later pages are appended with addDatas, and a first page clears it with
        // clearAllData.
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);

        //添加布局改变监听
        setViewTreeObserver();
    }

    /**
     * Needs adapter, content_et, send_tv, dimiss_tv, bg_view and recycler_view to be bound, so it
     * runs after initView. The adapter callbacks store the tapped row in a position field before
     * any request goes out.
     */
    private void intitListener() {
        //设置EditText文字变化的监听
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send button's color reacts to the text. Text made only of spaces keeps
                // it gray because its trimmed length is 0. Whether a comment may be sent is
                // checked separately in send_tv's click handler.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }

            }
        });
        //点赞监听
        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                // The position and current like state are saved before sending, so the DOLIKE or
                // NODOLIKE reply updates the same row even if the list scrolls meanwhile.
                getPosition = position;
                is_like = adapter.getDatas().get(position).is_like;
                if(1==is_like){
                    setLikeDao.sendRequest(getContext(), NODOLIKE, "2", adapter.getDatas().get(position).id, "");
                }else if(is_like==0){
                    // is_like 1 sends NODOLIKE with "2", and is_like 0 sends DOLIKE with
                    // "1". Any other value sends nothing.
                    setLikeDao.sendRequest(getContext(), DOLIKE, "1", adapter.getDatas().get(position).id, "");
                }

            }
        });
        //评论监听
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                // newGetPosition and dynamic_id pick the row the comment goes to. Both stay fixed
                // until the box is opened again, and the ADDDISCUSS reply uses newGetPosition.
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                // The main tab bar and its divider are hidden while the box is open.
                // updateEditTextBodyVisible with GONE shows them again.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig config = new CommentConfig();
                // circlePosition lets measureCircleItemHighAndCommentItemOffset find the row's
                // view. A PUBLIC comment skips the reply-offset measuring there.
                config.circlePosition = position;
                config.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, config);
            }
        });
        //转发
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                // Forwarding opens the compose screen with DynamicTag 1 and the post's id, and
                // does not change this list.
                Intent intent=new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag",1);
                intent.putExtra("dynamic_id",adapter.getDatas().get(position).id);
                startActivity(intent);

            }
        });

        //更多操作弹窗
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            private String dyn_auther_type;
            @Override
            public void setMore(int position) {
                // Copies the row's id, author name, author type, author id and collection state
                // into fields before showing the popup. The popup and dialog handlers read
                // getDynamic_id, and the reply branches act on deletePosition after the request
                // returns.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).user_data.realname;
                dyn_auther_type = adapter.getDatas().get(position).dyn_auther_type;
                dyn_auther_id = adapter.getDatas().get(position).dyn_auther_id;
                is_collection = adapter.getDatas().get(position).is_collection;
                // A new popup is built on each tap, so its buttons match this row's is_delete and
                // is_collection. The window is dimmed to 0.5 here, and sharePopWindow's dismiss
                // listener sets it back to 1.
                initSharePopupWindow(adapter.getDatas().get(position));
                CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        //隐藏评论框
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before hiding, so reopening the box for another row starts
                // empty.
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);

                }
            }
        });
        //隐藏评论框
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed bg_view behind the box closes it the same way as dimiss_tv.
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);

                }
            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because the ADDDISCUSS reply branch builds the new comment from
                // this text after the request returns.
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {

                    ToastUtils.getInstance().show("请输入评论内容");

                } else {
                    // dynamic_id is the row chosen when the box was opened.
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });
        //跳转到详情界面,点击整个item监听
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // detailPosition is recorded only when the adapter has rows. handleUIEvent later
                // uses it to patch this row when the detail screen reports a like, comment, delete
                // or collection change.
                if(adapter.getDatas()!=null&&adapter.getDatas().size()>0){
                    detailPosition = position;
                    Intent intent_dynamic_detail = new Intent(getContext(), DynamicDetailActivity.class);
                    // The row goes to the detail screen as a Serializable extra along with its
                    // position, which an event 1028 can send back as communicatePosition.
                    intent_dynamic_detail.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent_dynamic_detail.putExtra("position", position);
                    startActivity(intent_dynamic_detail);
                }

            }
        });

        //评论展开的点击事件
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String text, String type) {
                // Works like a row tap: the expand link opens the detail screen for the row and
                // records detailPosition. The text and type arguments are not read.
                detailPosition = position;
                Intent intent_dynamic_detail = new Intent(getContext(), DynamicDetailActivity.class);
                intent_dynamic_detail.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent_dynamic_detail.putExtra("position", position);
                startActivity(intent_dynamic_detail);
            }
        });
        //加载更多监听
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll event, up or down, clears headerFlag, so a later reply without
                // recommendations leaves the header views as they are.
                headerFlag = false;


                // Example: with 20 items counted, a downward scroll that shows position 17 gives
                // 17 >= 20 - 3 and starts a load if none is running. An upward scroll (dy < 0)
                // never starts one.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // dy>0 表示向下滑动
                if (lastVisibleItem >= totalItemCount -3 && dy > 0&&isLoadCompleted) {
                    onLoadMore = true;
                    dynamicFlag = true;
                    // The id of the last row in the most recent page is the paging cursor. If that
                    // page was empty or null, id keeps its previous value.
                    if(listbean!=null&&listbean.size()>0){
                        id=listbean.get(listbean.size()-1).id;
                    }

                    // A newId set by setUpdateDynamic goes in the same argument it used there.
                    // Without one, "0" goes there. The last argument is empty for load-more pages.
                    if(!TextUtil.isEmpty(getNewId)){
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", getNewId, id, "","");
                    }else{
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", id, "","");
                    }
                    // Cleared right after sending, so the many onScrolled calls that follow do not
                    // send the same page again. Only a list response, or its failure, sets it
                    // back to true.
                    isLoadCompleted = false;
                }
            }
        });
    }

    ////////////////UI事件处理////////////////////////
    public void updateLike() {
        // Applies a like made on the detail screen (event 1026) to the row at detailPosition. The
        // user is put first in like_list only while it holds at most 3 entries: with 3 likes it
        // grows to 4, with 4 it stays at 4. count_like still always rises by one.
        // notifyMoreFinish(true) redraws the list.
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        if(adapter.getDatas().get(detailPosition).like_list.size()<=3){
            adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        }
        adapter.getDatas().get(detailPosition).is_like=1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        recycler_view.notifyMoreFinish(true);

    }

    /**
     * Reverses updateLike for event 1027. It removes the head of like_list, which is where
     * updateLike and DOLIKE put the user, then sets is_like to 0 and lowers count_like by one.
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
        likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like=0;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like - 1;
        recycler_view.notifyMoreFinish(true);

    }
    /**
     * Called for event 1028 with the text and reply target from the event's bundle. The comment is
     * prepended to comment_list of the row at detailPosition and count_comment rises by one. The
     * author is the signed-in user, whose user_id string is parsed with Integer.parseInt, so a
     * non-numeric id throws NumberFormatException.
     */
    public void addComment(String content, int reply_user_id, String reply_user_realname) {
        GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
        commentListBean.comment_text = content;
        commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        commentListBean.reply_user_id = reply_user_id;
        commentListBean.reply_user_realname = reply_user_realname;

        adapter.getDatas().get(detailPosition).comment_list.add(0, commentListBean);
        adapter.getDatas().get(detailPosition).count_comment = adapter.getDatas().get(detailPosition).count_comment + 1;
        recycler_view.notifyMoreFinish(true);
    }
    /**
     * 删除朋友圈更新UI
     */
    private void delete( ) {
        // Event 1029 drops the row at detailPosition. When that was the last row, the list is
        // swapped for noGroupLayout.
        adapter.getDatas().remove(detailPosition);
        if (adapter.getDatas().size() <= 0) {
            recycler_view.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        }
        recycler_view.notifyMoreFinish(true);
    }
    /**
     * 添加收藏
     */
    private void addCollection( ) {
        // Event 1033 sets the flag that initSharePopupWindow reads to show ll_alreadycollected
        // instead of ll_collection the next time the popup opens.
        adapter.getDatas().get(detailPosition).is_collection=1;
        recycler_view.notifyMoreFinish(true);
    }
    /**
     * 取消收藏
     */
    private void dismissCollection( ) {
        // Event 1034 clears the flag, so the next popup for this row offers collecting again.
        adapter.getDatas().get(detailPosition).is_collection=0;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Only logs when asked for an automatic refresh. Real reloads come from onRefresh,
     * setUpdateDynamic and event 1025.
     */
    @Override
    public void refreshData(boolean isAutoRefresh) {
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
        }
    }
    /**
     * Set true when the scroll listener sends a load-more request and false by setUpdateDynamic.
     * While true and id is not "0", an empty page ends paging instead of clearing the list.
     */
    private boolean dynamicFlag;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    /**
     * Holds the last non-null page from a list reply. The scroll listener reads its last row's id
     * as the cursor for the next page.
     */
    private List<GetDynamicListModel> listbean;
    private RecommendImgRecycleAdapter recommendImgRecycleAdapter;
    private RecommendOrganizerRecycleAdapter recommendOrganizerRecycleAdapter;
    private SetCollectionDao setCollectionDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    private LinearLayoutManager linearLayoutManager;
    private SetLikeDao setLikeDao;
    private CommentConfig commentConfig;
    ///////////////////////////////////////////////////////////////////////
    private String dyn_auther_id;
    private String dyn_name;
    private PopupWindow myPopWindow;
    private LableDynamicAdapter lableDynamicAdapter;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private MoreDialog moreDialog;
    protected LinearLayout noGroupLayout;
    private SimpleDraweeView noting_img;
    private LinearLayout comment_liner;
    private RelativeLayout rl_newcommtent;
    private TextView dimiss_tv, send_tv, load_again;
    private GetUserLabelListDao getUserLabelListDao;
    private View header;
    private HorizontalRecyclerView horizontal_recyclerview;
    private GetDynamicListDao getDynamicListDao;
    /**
     * Keyboard and layout measurements in pixels. The global layout listener updates them, and
     * comment measuring reads them.
     */
    private int keyboardH = 0;
    private int currentKeyboardH = 0;
    private int screenHeight = 0;
    private int editTextBodyHeight = 0;
    private int selectCommentItemOffset = 0;

    /**
     * Runs for every DAO reply, and the tag picks which update to make. Every branch except the
     * list and label ones acts on a position field saved when the request was sent, and each ends
     * with notifyMoreFinish(true) or a toast so the change is visible.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getDynamicListTag:

                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);

                // A reply without getUserGroupList goes to the final else: the list is cleared and
                // noGroupLayout shown.
                if (getDynamicListResponseJson != null&&getDynamicListResponseJson.getUserGroupList!=null) {
                    listbean=getDynamicListResponseJson.getUserGroupList;

                    if (listbean != null&&listbean.size()>0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // id "0" marks a first page (initial load, refresh, event 1025). The old
                        // rows are cleared and the list scrolled to the top before the new ones
                        // are added. Any other id means a load-more page, which is appended.
                        if(("0").equals(id)){
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        // Appends the page. notifyMoreFinish(true) tells the list that more pages
                        // may follow.
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);
                        ZLog.d("数据更新","新鲜事界面有数据"+listbean.size());
                    } else {
                        // An empty page after a load-more, with rows already shown, only calls
                        // notifyMoreFinish(false). Any other empty result, a first page (id "0")
                        // included, clears the list and shows noGroupLayout.
                        if(dynamicFlag&&!"0".equals(id)&&adapter.getDatas()!=null&&adapter.getDatas().size()>0){
                            recycler_view.notifyMoreFinish(false);
                        }else{
                            recycler_view.setVisibility(View.GONE);
                            noGroupLayout.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                            ZLog.d("数据更新","新鲜事界面有数据1");
                        }

                    }
                    // A non-empty recommendation list hides tv_header and chooses the header
                    // widget by re_type. A re_type other than 2, 3 or 4 leaves the header views as
                    // they were.
                    if(getDynamicListResponseJson.recommendInfoList!=null
                            &&getDynamicListResponseJson.recommendInfoList.size()>0){
                        tv_header.setVisibility(View.GONE);
                        // re_type 2 shows the horizontal list of people. A tap opens
                        // FriendInfoActivity with that entry's id as fuser_id.
                        if(getDynamicListResponseJson.re_type==2){
                            reccomend_banner.setVisibility(View.GONE);
                            horizontal_recyclerview.setVisibility(View.VISIBLE);
                            recommendImgRecycleAdapter = new RecommendImgRecycleAdapter(getContext());
                            horizontal_recyclerview.setAdapter(recommendImgRecycleAdapter);
                            recommendImgRecycleAdapter.notifySetDatas(getDynamicListResponseJson.recommendInfoList);
                            recommendImgRecycleAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                                    startActivity(new Intent(getContext(), FriendInfoActivity.class).putExtra("fuser_id", recommendImgRecycleAdapter.getDatas().get(position).id));
                                }
                            });
                        }else if(getDynamicListResponseJson.re_type==3){
                            // re_type 3 shows the horizontal list of organizers. A tap opens the
                            // organizer screen with the entry's id as organiz_id.
                            reccomend_banner.setVisibility(View.GONE);
                            horizontal_recyclerview.setVisibility(View.VISIBLE);
                            recommendOrganizerRecycleAdapter = new RecommendOrganizerRecycleAdapter(getContext());
                            horizontal_recyclerview.setAdapter(recommendOrganizerRecycleAdapter);
                            recommendOrganizerRecycleAdapter.notifySetDatas(getDynamicListResponseJson.recommendInfoList);
                            recommendOrganizerRecycleAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                                    startActivity(new Intent(getContext(), AttentionOrganizDetailsTestActivity.class).putExtra("organiz_id",recommendOrganizerRecycleAdapter.getDatas().get(position).id));
                                }
                            });
                        }else if(getDynamicListResponseJson.re_type==4){
                            // re_type 4 turns each recommendation into a ContestsBaner. action_id,
                            // url, source_name and type become action id, link, picture url and
                            // type, in the same order as the reply.
                            List<ContestsBaner> listBanner=new ArrayList<>();
                            for(int i=0;i<getDynamicListResponseJson.recommendInfoList.size();i++){
                                ContestsBaner contestsBaner=new ContestsBaner();
                                contestsBaner.setAction_id(getDynamicListResponseJson.recommendInfoList.get(i).action_id);
                                contestsBaner.setLink(getDynamicListResponseJson.recommendInfoList.get(i).url);
                                contestsBaner.setPicture_url(getDynamicListResponseJson.recommendInfoList.get(i).source_name);
                                contestsBaner.setType(getDynamicListResponseJson.recommendInfoList.get(i).type);
                                listBanner.add(contestsBaner);
                            }
                            horizontal_recyclerview.setVisibility(View.GONE);
                            reccomend_banner.setVisibility(View.VISIBLE);
                            reccomend_banner.setData(listBanner);
                            // The banner replaces the horizontal list and starts cycling through
                            // bannerPlay(3000L).
                            reccomend_banner.bannerPlay(3000L);
                        }
                    }else{
                        // With no recommendations, the banner and horizontal list are hidden only
                        // if the user has not scrolled since start or the last refresh. tv_header
                        // is shown either way.
                        if(headerFlag){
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
                    ZLog.d("数据更新","新鲜事界面有数据2");
                }

                // Whatever the reply held, paging is reopened and both the loading dialog and the
                // swipe spinner are stopped.
                isLoadCompleted = true;
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            case DOLIKE:
                // Same update as updateLike, applied to the row saved in getPosition when the like
                // was sent. like_list is prepended only while it has at most 3 entries, and
                // count_like rises by one.
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                if(adapter.getDatas().get(getPosition).like_list.size()<=3){
                    adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                }
                adapter.getDatas().get(getPosition).is_like=1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);

                break;
            case NODOLIKE:
                // Same update as cancleLike, applied to getPosition: the head of like_list is
                // removed, is_like becomes 0 and count_like drops by one.
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like=0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // The box is closed and emptied first, then the saved content is prepended to the
                // row at newGetPosition. No reply fields are set, so it shows as a top-level
                // comment.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
                commentListBean.comment_text = content;
                commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;

                adapter.getDatas().get(newGetPosition).comment_list.add(0, commentListBean);
                adapter.getDatas().get(newGetPosition).count_comment = adapter.getDatas().get(newGetPosition).count_comment + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case DeletePHOTO:
                // Removes the row whose popup started the delete. When the list becomes empty,
                // noGroupLayout replaces it.
                ToastUtils.getInstance().show("删除成功");
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                // Marks the popup's row as collected, so its next popup shows ll_alreadycollected.
                ToastUtils.getInstance().show("收藏成功");
                adapter.getDatas().get(deletePosition).is_collection=1;
                recycler_view.notifyMoreFinish(true);
                break;
            case DismissCOLLECTION:
                adapter.getDatas().get(deletePosition).is_collection=0;
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;
            case LABLE:
                // The parsed labels are kept for iniPopupWindow, which fills its label grid from
                // them the next time the filter popup opens.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
            case UNLOOKSETING:
                // Shielding removes the popup's row from this list, and shows noGroupLayout when
                // none remain.
                ToastUtils.getInstance().show("屏蔽成功");
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
        }
    }

    /**
     * Two specific error messages switch the empty view to the no-network image and text with the
     * load_again button. Any error is shown as a toast. Only a list failure reopens paging, so a
     * failed load-more can be retried by scrolling again.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        if("请连接网络".equals(error)||"服务器异常，请稍后再试".equals(error)){
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        ToastUtils.getInstance().show(error);
        if (tag == getDynamicListTag) {
            isLoadCompleted = true;
        }
        dismissLoading();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The list's own load-more callback only sets MainActivity's bottom margin to 50. Pages are
     * requested from the scroll listener in intitListener instead.
     */
    @Override
    public void onLoadMore() {
        MainActivity.instance.setMarginBottom(50);
    }

    private boolean onLoadMore = true;

    /**
     * Pull-to-refresh sets headerFlag back to true and id to "0", so the reply replaces the list.
     * req_num rises on each pull, so the first pull sends "2" and the next "3". A getNewId set by
     * setUpdateDynamic is reused.
     */
    @Override
    public void onRefresh() {
        headerFlag=true;
        ZLog.d("技术上看","抗生素看");
        id = "0";
        req_num=req_num+1;

        if(!TextUtil.isEmpty(getNewId)){

            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", getNewId, "0", "",req_num+"");
        }else{
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "",req_num+"");
        }
    }

    ///////////////////////UI事件操作处理//////////////////////////////////////////////
    @Override
    public void handleUIEvent(Message msg) {
        // The base class handles the message first, for every code.
        super.handleUIEvent(msg);
        // Events 1026 to 1034 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1034 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        switch (msg.what) {
            // 1025 reloads the first page and does not touch a row, so the guard above does not
            // apply to it. It sends "0" where setUpdateDynamic's id would go.
            case 1025:
                id = "0";
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", id, "","1");
                break;
            case 1026:
                updateLike();
                break;
            case 1027:
                cancleLike();
                break;
            case 1028:
                // The bundle may carry the row position as a string. When present, it replaces
                // detailPosition before addComment reads it.
                String communicatePosition = msg.getData().getString(("communicatePosition"));
                if(!TextUtil.isEmpty(communicatePosition)){
                    detailPosition=Integer.parseInt(communicatePosition);
                }
                addComment(msg.getData().getString("Content"),msg.getData().getInt("reply_user_id"),msg.getData().getString("reply_user_realname"));
                break;
            case 1029:
                delete();
                break;
            case 1034:
                dismissCollection();
                break;
            case 1033:
                 addCollection();
                break;
        }
    }


    ////////////////////////删除活动动态提示///////////////////////
    private void showMessageDialog(String message) {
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

    //////////////////////////////////////////////////////////////////
    private int is_collection;
    private String dynamic_id;

    /**
     * Releases the share SDK's resources and removes the nine UI event subscriptions made in
     * registers, so the event controller stops calling this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(getContext()).release();
        //注销监听
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1034,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1033,this);
    }

    /**
     * Shows or hides the comment box. VISIBLE also shows bg_view at alpha 0.7, focuses content_et
     * and opens the keyboard. GONE hides bg_view, brings back the main tab bar and closes the
     * keyboard. Any other value only changes comment_liner.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Runs on both showing and hiding, and undoes the margin of 50 that onLoadMore sets.
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (visibility == View.VISIBLE) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha(0.7f);
            content_et.requestFocus();
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            MainActivity.instance.mainTab.setVisibility(View.VISIBLE);
            MainActivity.instance.line_main.setVisibility(View.VISIBLE);
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

    private int selectCircleItemH;

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // A null config, as on every hide, measures nothing. getChildAt takes an index among
        // laid-out children, so the adapter position is shifted by the first visible one: row 5
        // with row 3 first visible is child 2. If that row is off screen, selectCircleItemH keeps
        // its old value.
        if (commentConfig != null) {
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //只能返回当前可见区域（列表可滚动）的子项
            View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
            if (selectCircleItem != null) {
                selectCircleItemH = selectCircleItem.getHeight();
            }

            // Only REPLY configs measure the position of the tv_commentmembers view inside the
            // row. The box opened from the list uses PUBLIC, which skips this.
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {

                //查找要评论的view
                CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
                if (commentLv != null) {
                    selectCommentItemOffset = 0;
                    View parentView = null;
                    do {
                        int subItemBottom = commentLv.getBottom();
                        parentView = (View) commentLv.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += parentView.getHeight() - subItemBottom;
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * 设置视图树监听改变（主要用于软键盘的弹出与消失）
     */
    private int screenH;

    /**
     * The global layout listener fires on every layout pass of the window, including when the
     * keyboard opens or closes. This is how the comment box closes when the user dismisses the
     * keyboard without tapping dimiss_tv.
     */
    private void setViewTreeObserver() {
        //获取视图树
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();

        //对视图树进行监听
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                // Fills r with the part of the window not covered by system bars or the keyboard.
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                screenH = rl_newcommtent.getRootView().getHeight();

                if(r.top != statusBarH ){
                    //沉浸式状态栏时r.top＝0，统一按getStatusBarHeight获取的状态栏高度计算
                    r.top = statusBarH;
                }
                // Example: a 1920 px root, a 72 px status bar and a visible frame ending at 1000
                // give 1920 - (1000 - 72) = 992, so the keyboard is shown. With the keyboard
                // closed, the frame ends at 1920 and the result is 72.
                keyboardH = screenH -( r.bottom - r.top);


                // Layout passes with an unchanged height return early, so the box is not hidden
                // again on each pass.
                if(keyboardH ==currentKeyboardH){//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // Recorded only when the keyboard height changes, so it holds the box height from
                // the last keyboard change.
                editTextBodyHeight = comment_liner.getHeight();

                // A height under 150 px, such as the 72 from the status bar alone, counts as a
                // closed keyboard and hides the box.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
    }


    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. If the lookup returns 0,
        // the result stays 0 and no status bar is assumed.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    private int getListviewOffset(CommentConfig commentConfig){
        if(commentConfig==null )return 0;
        int listviewOffset = 0;

            listviewOffset = screenHeight
                    - selectCircleItemH
                    - currentKeyboardH
                    - editTextBodyHeight-300;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset +=selectCommentItemOffset;
        }
        return listviewOffset;
    }
    /**
     * Builds a MoreDialog for one post. A post whose author name equals the signed-in user's
     * realname shows btn2 and hides btn1 and btn_3. Others show btn1, labelled by is_collection,
     * plus btn_3 and btn_4. The handlers use getDynamic_id from the last setMore tap.
     */
    public void showImaSelectorDialog(String dyn_name,String dyn_auther_type,String dyn_auther_id,int is_collection) {
        moreDialog = new MoreDialog(getContext());
        if (dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);
            moreDialog.btn_3.setVisibility(View.GONE);
            moreDialog.line_1.setVisibility(View.GONE);
            moreDialog.btn1.setVisibility(View.GONE);
        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);
            //收藏未收藏
            if(is_collection==0){
                moreDialog.btn1.setText("收藏");
            }else{
                moreDialog.btn1.setText("取消收藏");
            }

            moreDialog.line_4.setVisibility(View.VISIBLE);
            moreDialog.btn_4.setVisibility(View.VISIBLE);
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {

            @Override
            public void report() {
                // The report page receives the user id, token, platform, app version and post id
                // as query parameters appended to the stored report URL.
                String url = SharedPreUtil.getReportUrl()+ "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android" + "&V=" + Global.getAppVersionName()+"&dynamic_id="+getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));

            }

            @Override
            public void collection() {
                if(is_collection==0){
                    setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                }else{
                    setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");
                }

            }

            @Override
            public void delete() {
                showDeleteDialog();
            }

            @Override
            public void shield() {
                // An author type of "2" sends dyn_auther_id in the second request argument, and
                // any other type sends it in the first. The UNLOOKSETING reply then removes the
                // row at deletePosition.
                if(dyn_auther_type.equals("2")){
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, "", dyn_auther_id);
                }else{
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, dyn_auther_id, "");
                }

            }
        });
        moreDialog.show();

    }
    public String newContent;
    private UnLookSetingDao unLookSetingDao;
    private DltDynamicDao dltDynamicDao;
    /**
     * Set when a row opens DynamicDetailActivity. UI events 1026–1034 update
     * adapter.getDatas().get(detailPosition), so it must still point at that row when the event
     * arrives. -1 while no detail screen opened from this list is open.
     */
    private int detailPosition = -1;
    private WindowManager.LayoutParams params;
    private TextView campus_tv;
    private PopupWindow sharePopWindow;
    private LinearLayout liner_header;
    /**
     * Handles the title and tab views registered in initView. all_liner only moves the underline.
     * campus_liner reloads the first page and moves the underline to the campus tab. load_again
     * retries after a network error.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;
            case R.id.all_liner:
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner:
                // The filter popup is rebuilt on each open, so it always reflects the current
                // all_tv text and the latest parsed labels.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                //所有新鲜事
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "","1");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            case R.id.load_again:
                // The loading dialog shown here is dismissed by the list reply or its failure.
                showLoading("正在加载新鲜事...");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "","1");
                break;

        }
    }

    /**
     * Builds a new filter popup on each open. The label grid has 4 columns and is filled only once
     * a LABLE reply has been parsed. The window is dimmed to 0.5 here and set back to 1 by the
     * dismiss listener.
     */
    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        //初始化PopupWindow
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup, which then runs the dismiss listener.
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);

        //当PopupWindow关闭时，弹出菜单以后的恢复原状
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        //选择搜索标签
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

                // A label tap shows the label's text in all_tv and sends its id in the argument
                // that load-more uses for the last row id.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);

                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", getUserLabelListResponseJson.getUserLabelList.get(position).id, "","1");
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

        //全部校园
        layout.findViewById(R.id.all_campus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //所有新鲜事
                all_tv.setText("全部");
                // The fixed filters differ only in the value sent where setUpdateDynamic's id
                // goes: "0" here and "2" to "5" for the four below. Each one also writes its name
                // into all_tv, which the checks at the end of this method read.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "","1");
                myPopWindow.dismiss();

            }
        });
        //好友
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "2", "0", "","1");
                myPopWindow.dismiss();

            }
        });
        //社团组织
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "3", "0", "","1");
                myPopWindow.dismiss();
            }
        });
        //系统推荐
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "4", "0", "","1");
                myPopWindow.dismiss();
            }
        });
        //特别关注
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "5", "0", "","1");
                myPopWindow.dismiss();
            }
        });
        // The current filter is found from all_tv's text. A fixed filter's TextView is tinted, and
        // any other text goes to the label adapter, which marks the matching label.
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

    private void showDeleteDialog( ) {

        // Asks before deleting. The right button sends the delete request for getDynamic_id with
        // tag DeletePHOTO, whose reply removes the row at deletePosition and shows a toast. The
        // left button only dismisses.
        final DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dltDynamicDao.sendRequest(getContext(),DeletePHOTO,getDynamic_id);
            }
        });
        deleteDialog.show();
    }
    /**
     * 停止播放
     */
    @Override
    public void onPause() {
        // The adapter's playback stops whenever the fragment pauses, including when a detail or
        // share screen opens on top of it.
        super.onPause();
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    /**
     * 停止播放
     */
    public void stopPlayVoice() {
        // The null check covers a call before initView has created the adapter.
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }


    /**
     * @Des 初始化分享
     * @param getDynamicListModel
     */
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {

        // Builds the more/share popup for one post but does not show it; setMore does that. The
        // web share combines share_url, share_title, share_intro and a thumbnail from share_img,
        // and all four share buttons reuse it.
        UMImage image=new UMImage(getContext(),getDynamicListModel.share_img);

        UMWeb web;
        web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getDynamicListModel.share_intro);//描述


        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout ll_shield = (LinearLayout) layout.findViewById(R.id.ll_shield);

        //已经收藏
        LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete); //删除
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);

        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        // is_delete 1 marks the user's own post: delete is offered, and report and shield are
        // hidden.
        if(getDynamicListModel.is_delete==1){//自己的动态显示删除选项
            ll_report.setVisibility(View.GONE);
            ll_shield.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        }else{
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_shield.setVisibility(View.VISIBLE);
        }
        // The collect and uncollect buttons are mutually exclusive and chosen by the row's current
        // is_collection, which the collection replies keep current.
        if(getDynamicListModel.is_collection==0){
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        }else{
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }

        ll_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as in showImaSelectorDialog: author type "2" sends the author id in
                // the second argument, and any other type in the first.
                if(getDynamicListModel.dyn_auther_type.equals("2")){
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, "", getDynamicListModel.dyn_auther_id);
                }else{
                    unLookSetingDao.sendRequest(getContext(), UNLOOKSETING, getDynamicListModel.dyn_auther_id, "");
                }
                sharePopWindow.dismiss();
            }
        });
        //收藏
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getDynamic_id was set in setMore just before this popup was built, so it is this
                // post's id.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        // 取消收藏
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        //举报
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到举报页面
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android" + "&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });
        //删除
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                showDeleteDialog( );
            }
        });
        //浏览器
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ZLog.d("思考思考",getDynamicListModel.share_url);
                // Opens share_url with an ACTION_VIEW intent, so the system picks a browser or
                // another handler for the link.
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                Intent intent = new Intent("android.intent.action.VIEW", content_url);
                intent.setAction("android.intent.action.VIEW");

                startActivity(intent);
                sharePopWindow.dismiss();

            }
        });
        //分享
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing to QZONE checks that the QQ client is installed, as does the QQ button
                // below. WEIXIN and WEIXIN_CIRCLE both check WEIXIN. The popup stays open when the
                // client is missing.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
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
        // The window is created after the listeners, because they read sharePopWindow only when
        // clicked.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);

        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //当PopupWindow关闭时，弹出菜单以后的恢复原状
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // With a background set and outside touches allowed, a tap outside the popup dismisses it
        // and restores the window alpha.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        sharePopWindow.setOutsideTouchable(true);

    }

    /**
     * Passes every activity result to UMShareAPI, which the share SDK needs to report share
     * outcomes to shareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
