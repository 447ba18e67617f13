/*
 * Shows a paged list of posts picked by the fragment's arguments (a group's posts, the user's
 * collection, or the type "3" list) or by the filter tabs, and lets the user like, comment,
 * forward, collect, report, delete and share each post. Requests go through Dao objects built with
 * this fragment as their callback, and onRequestSuccess switches on the tag handed back to patch
 * adapter rows in place. Fields such as id, getPosition, newGetPosition, deletePosition and
 * detailPosition record which page or row a pending request concerns, so each is set before its
 * request goes out. App events 1025 to 1031 let other screens reload this list or copy changes
 * made in a detail screen onto it.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.rallenor.hahaxiaoyuan.Model.GetUserCollectionListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.SetDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.SetLikeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.RecyclerScrollListener;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ReportWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendPhotoorVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.LableDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.CustomLinearLayoutManager;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

/**
 * The fragment is its own listener for refresh, load-more, request results and clicks, so all of
 * those entry points land in methods of this class and share its fields.
 */
public class OrDynamicFragment extends BaseFragment implements RecyclerScrollListener, OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int REPLY_DYNAMIC_CODE = 1001;
    protected RefreshRecyclerView recycler_view;
    protected SwipeRefreshLayout swipeRefresh;
    private GetDynamicListDao getDynamicListDao;
    private SetLikeDao setLikeDao;
    private SetCollectionDao setCollectionDao;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private DynamicAdapter adapter;
    private CustomLinearLayoutManager linearLayoutManager;
    protected LinearLayout noGroupLayout;
    private TextView tv_noting;
    private RelativeLayout rl_newcommtent;
    private PhotoEngineModel photoEngineModel;
    /**
     * Request tags handed to the Daos and handed back to onRequestSuccess and onRequestFailed.
     * Because they are final ints set from constants they are compile-time constants, which lets
     * the switch in onRequestSuccess use them as case labels. Each value must stay distinct from
     * the others.
     */
    public final int getDynamicListTag = 1;
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;
    public final int LABLE = 8;
    public final int DismissCOLLECTION = 16;
    /**
     * Nonzero selects the group form of the list request (type "2" with this id). Zero falls
     * through to the collection list or the type "3" form in onLoadMore, onRefresh and event 1025.
     */
    private int group_id;//组织id
    private boolean isSetPhoto = false;
    /**
     * Paging cursor sent with every list request. "0" asks for the first page and makes
     * onRequestSuccess clear the adapter before adding. onLoadMore replaces it with the id of the
     * last item received, or the cid for collections.
     */
    private String id = "0";//最小id
    int isvisvable = 0;
    /**
     * Row and kind of comment for the open comment bar. It is null while the bar is closed, which
     * stops the keyboard listener from scrolling the list and makes getListviewOffset return 0.
     */
    private CommentConfig commentConfig;
    // 输入框距屏幕的偏移值
    private int editTextBodyHeight;
    // 键盘
    private int currentKeyboardH;
    // 输入框区域
    private LinearLayout comment_liner;
    private EditText content_et;
    private TextView send_tv;
    private View bg_view;
    private TextView all_tv;
    private TextView campus_tv;
    private String content;
    private String dynamic_id;
    private SetDynamicCommenDao setDynamicCommenDao;
    private GetUserLabelListDao getUserLabelListDao;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;//获得标签对象
    private LableDynamicAdapter lableDynamicAdapter;
    private LinearLayout title_img_left;
    private View all_line;
    private View campus_line;
    private LinearLayout campus_liner;
    private LinearLayout all_liner;
    private LinearLayout down_liner;
    private int deletePosition;//删除的position
    private String newId;//新的Id
    private ImageView title_img_right;//二维码
    public static OrDynamicFragment instance;
    private String getDynamic_id;
    /**
     * Holds only the most recently received page, not the whole list; onLoadMore reads its last
     * item as the cursor for the next page.
     */
    private List<GetDynamicListModel> listbean;
    private LinearLayout liner_scan;
    /**
     * Height in pixels of the row being commented on, plus, for replies, the distance from the
     * bottom of its comment view to the bottom of the row. Both are set by
     * measureCircleItemHighAndCommentItemOffset and read by getListviewOffset.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private GetUserCollectionListDao getUserCollectionListDao;
    /**
     * Argument. A nonzero value adds "22" to the group and type "3" list requests and picks "3"
     * instead of "1" for the collection list.
     */
    private int comment_type;
    /**
     * Argument. A value of 1 with a zero group_id makes refresh, load-more and event 1025 read the
     * collection list instead of the type "3" list.
     */
    private int Collection;
    private DltDynamicDao dltDynamicDao;
    private SimpleDraweeView noting_img;
    private MoreDialog moreDialog;
    String uid;
    private TextView dimiss_tv;
    private PopupWindow sharePopWindow;
    private WindowManager.LayoutParams params;
    private UMShareListener shareListener;
    private RelativeLayout re_title;
    private TextView load_again;
    private int is_like;
    private PopupWindow myPopWindow;
    private RelativeLayout ll_rootview;
    /**
     * Row whose detail screen was opened from this list, or -1 when there is none. Events 1026 to
     * 1029 patch this row, and onResume resets it to -1.
     */
    private int detailPosition = -1;
    private Handler handler;
    private int screenHeight;
    /**
     * newGetPosition is the row of the pending comment and getPosition the row of the pending
     * like. The ADDDISCUSS, DOLIKE and NODOLIKE branches of onRequestSuccess patch these rows, so
     * they must not change while a request is in flight.
     */
    private int newGetPosition;
    private int getPosition;
    public String newContent;

    /**
     * Builds the share listener once per fragment, and each share started from the action popup
     * reports back through it. It only shows a toast for a result, an error or a cancel, and also
     * logs the error message.
     */
    public OrDynamicFragment() {
        shareListener = new UMShareListener() {
            /**
             * umeng集成分享回调接口，用来监听是开始、成功、失败、取消
             *
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.getInstance().show(
                        "成功了");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.getInstance().show("失败");
                ZLog.d("失败", t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.getInstance().show("取消了");
            }
        };
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_dynamiclist_orgnizaton, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Order matters here. Arguments are read before initDao because the first request sends
     * group_id, and uid is read before initDao because it goes into that request. initView runs
     * before initDao and intitListener because both use the adapter and views it creates. The
     * static instance lets other classes reach the live fragment.
     */
    @Override
    public void startLoadView() {
        instance = this;
        getIntentData();
        initTitle();
        initView(rootView);
        uid = UserInfoManager.getInstance().getUserInfo().user_id;
        initDao();
        registers();
        intitListener();
    }

    public void setScrollVilewListion() {
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so missing keys (or no arguments at all) leave
     * all four at 0. That selects the type "3" list with no "22" flag.
     */
    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
            comment_type = getArguments().getInt("comment_type");
            Collection = getArguments().getInt("Collection");
            isvisvable = getArguments().getInt("isvisvable");
        }
    }

    /**
     * Resets the cursor and opens the loading dialog, which is closed by the list branch of
     * onRequestSuccess or by onRequestFailed. The first page is always requested in the group form
     * (type "2" with group_id and no "22"), whatever comment_type and Collection hold; refresh and
     * load-more pick their form from the arguments. The label list is fetched alongside for the
     * filter popup.
     */
    private void initDao() {
        id = "0";
        showLoading("正在加载新鲜事...");
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "", "");
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    /**
     * Each id added here is handled in handleUIEvent and removed again in onDestroy, so a new
     * event id needs all three places.
     */
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
    }

    /**
     * Looks up every view the other methods use, so it must run before any listener or request
     * callback touches them. The layout manager is kept in a field because the keyboard code later
     * asks it for visible rows and scroll offsets.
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
        // Opens the QR scanner from the touch event itself rather than from a click. Returning
        // false leaves the event unconsumed, so the view's normal handling still sees it.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = (RelativeLayout) rootview.findViewById(R.id.re_title);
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
        linearLayoutManager = new CustomLinearLayoutManager(mContext);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Registered only after rl_newcommtent and comment_liner are found, since the listener
        // reads both.
        setViewTreeObserver();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void intitListener() {
        // Only recolours the send button: the theme colour once the trimmed text is non-empty,
        // grey otherwise. The send handler makes its own emptiness check.
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });
        // Toggles the like on a row. is_like 1 sends the cancel form ("2") with tag NODOLIKE, 0
        // sends the like form ("1") with DOLIKE, and any other value sends nothing. getPosition is
        // stored first so the success branch patches the same row.
        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                getPosition = position;
                is_like = adapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    setLikeDao.sendRequest(getContext(), NODOLIKE, "2", adapter.getDatas().get(position).id, "");
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(getContext(), DOLIKE, "1", adapter.getDatas().get(position).id, "");
                }
            }
        });
        // Opens the comment bar for a new top-level comment on the row. The main activity's bottom
        // tab and its line are hidden so the bar can sit at the bottom, and closing the bar with
        // GONE shows them again. dynamic_id and newGetPosition are kept for the send request and
        // its success branch.
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig config = new CommentConfig();
                config.circlePosition = position;
                config.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, config);
            }
        });
        // Forwarding opens the post screen with the list tag (1) as the forward marker, together
        // with the post id.
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", getDynamicListTag);//转发标志
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });
        // Records the row, its post id and its author name for the collect, delete and report
        // actions and their responses. It then builds the action popup for this post and shows it
        // along the bottom of the list.
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // Closes the bar but keeps any typed text, unlike a tap on the dimmed background, which
        // clears it.
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });

        // The text is kept in content because the ADDDISCUSS success branch inserts it into the
        // row. The request goes to dynamic_id, which was set when the bar was opened.
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });


        // Opens the detail screen with the row's model (cast to Serializable for the intent) and
        // its position. detailPosition records the row so events 1026 to 1029 from that screen
        // patch it. The check skips the click while the list is empty.
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        // Tapping the text's "more" link opens the same detail screen in the same way and records
        // detailPosition too.
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String name, String strCode) {
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies a like made in the detail screen onto the row at detailPosition. It puts the current
     * user first in like_list, sets is_like to 1 and adds one to count_like, so 4 becomes 5.
     * Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        ZLog.d("哦哦哦", deletePosition + "哈哈哈");
        // Every in-place change to a row ends with notifyMoreFinish(true), the same call the
        // paging code uses after adding a page, to redraw the list.
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Undoes a like from the detail screen on the row at detailPosition. updateLike and DOLIKE put
     * the user's own like at index 0, which is the entry removed here; remove(0) on an empty
     * like_list throws IndexOutOfBoundsException. is_like goes to 0 and count_like drops by one.
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
        likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like = 0;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like - 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Copies a comment or reply posted in the detail screen onto the row. The new comment, with
     * its reply target, goes first in comment_list and count_comment grows by one.
     */
    public void addComment(String newContent, int reply_user_id, String reply_user_realname) {
        GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
        commentListBean.comment_text = newContent;
        commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        commentListBean.reply_user_id = reply_user_id;
        commentListBean.reply_user_realname = reply_user_realname;
        adapter.getDatas().get(detailPosition).comment_list.add(0, commentListBean);
        adapter.getDatas().get(detailPosition).count_comment = adapter.getDatas().get(detailPosition).count_comment + 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Removes the row the detail screen deleted, and shows the empty layout once no rows are left.
     */
    private void delete() {
        adapter.getDatas().remove(detailPosition);
        if (adapter.getDatas().size() <= 0) {
            recycler_view.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        }
        recycler_view.notifyMoreFinish(true);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            // Replaces or extends the list. With id "0" (first load, refresh, reload) the adapter
            // is cleared and scrolled to the top before the page is added; otherwise the page is
            // appended, as after onLoadMore.
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null && getDynamicListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        if ("0".equals(id)) {
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);
                    } else {
                        // An empty later page with items already shown means the end of the feed
                        // (false); an empty first page or nothing shown switches to the empty view.
                        if (!"0".equals(id) && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            recycler_view.notifyMoreFinish(false);
                        } else {
                            recycler_view.setVisibility(View.GONE);
                            noGroupLayout.setVisibility(View.VISIBLE);
                            adapter.clearAllData();
                            recycler_view.notifyMoreFinish(true);
                        }
                    }
                }
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            // Like accepted. Applies the same patch as updateLike, but to getPosition, the row
            // tapped in this list.
            case DOLIKE:
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            // Unlike accepted. Removes the first like_list entry of row getPosition, sets is_like
            // to 0 and lowers count_like by one, as cancleLike does.
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);
                break;
            // Comment accepted. Clears and closes the bar, then puts the saved text first as the
            // current user's comment on row newGetPosition and raises count_comment.
            case ADDDISCUSS:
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
            // Delete accepted. Removes row deletePosition, which was set when the action popup
            // opened, and shows the empty layout if no rows remain.
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            // Marks the row as collected, so the next action popup for it offers the
            // already-collected (un-collect) entry instead.
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功");
                adapter.getDatas().get(deletePosition).is_collection = 1;
                recycler_view.notifyMoreFinish(true);
                break;
            // The parsed labels are only stored here. iniPopupWindow reads them when the filter
            // popup opens, so a popup opened before this answer arrives shows no labels.
            case LABLE:
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
            // Clears the collected mark on row deletePosition, so the popup offers collecting
            // again.
            case DismissCOLLECTION:
                adapter.getDatas().get(deletePosition).is_collection = 0;
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Only these two error messages switch to the no-network view with a retry button; other
        // failures only stop the loading dialog and the refresh spinner, and end a failed further
        // page so that load-more can ask again.
        if ("请连接网络".equals(error) || "服务器异常，请稍后再试".equals(error)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        if (tag == getDynamicListTag && !"0".equals(id)) {
            recycler_view.notifyMoreFinish(true);
        }
    }

    @Override
    public void onLoadMore() {
        MainActivity.instance.setMarginBottom(50);
        if (listbean != null && listbean.size() > 0) {
            id = listbean.get(listbean.size() - 1).id;
        }
        if (group_id != 0) {
            if (comment_type != 0) {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "22", "");
            } else {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "", "");
            }
        } else {
            if (Collection == 1) {
                // The collection list pages by the cid of the last item (its min_cid), where the
                // feeds page by the item's id.
                if (listbean != null && listbean.size() > 0) {
                    id = listbean.get(listbean.size() - 1).cid;
                }
                if (comment_type != 0) {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", id);
                } else {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", id);
                }
            } else {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "", "");
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        id = "0";
        if (group_id != 0) {
            if (comment_type != 0) {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "22", "");
            } else {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "", "");
            }
        } else {
            if (Collection == 1) {
                if (comment_type != 0) {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                } else {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                }
            } else {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "", "");
                }
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        if (msg.what == 1025) {
            id = "0";
            if (group_id != 0) {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", group_id + "", "0", id, "", "");
                }
            } else {
                if (Collection == 1) {
                    if (comment_type != 0) {
                        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                    } else {
                        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                    }
                } else {
                    if (comment_type != 0) {
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "22", "");
                    } else {
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", group_id + "", "0", id, "", "");
                    }
                }
            }
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // The comment text, reply user id and reply name come from the message bundle; a
            // missing reply_user_id reads as 0.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {
        }
    }

    /**
     * Shows a message in a two-button dialog; both buttons just close it.
     */
    private void showMessageDialog(String message) {
        DeleteDialog deleteDialog = new DeleteDialog(getContext(), message);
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

    /**
     * Removes the same seven event ids that registers() added, so the controller stops delivering
     * events to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
    }


    /***
     * 显示编辑框
     *
     * @param visibility
     * @param
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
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

    /***
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }

        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // 只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // For a reply, walks up from the comment view to the row, adding at each level the gap
        // between the child's bottom and its parent's height. For example, comments ending at 300
        // in a parent 340 high add 40, and that parent ending at 500 in a row 520 high adds 20,
        // giving 60.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复评论的情况
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                int subItemBottom;
                // 找到commentLv在selectCircleItem中的bottom值
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += parentView.getHeight() - subItemBottom;
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /***
     * 设置軟鍵盤
     */
    private void setViewTreeObserver() {

        ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                if (r.top != statusBarH) {
                    // 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);

                if (keyboardH == currentKeyboardH) {// 有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();
                if (keyboardH < 150) {// 说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                // 偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // Places the commented row at the offset from getListviewOffset so it sits
                    // just above the bar; this is skipped while no bar is open.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /***
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /***
     * 获取listview需要便宜的距离
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复评论的情况
            listviewOffset += selectCommentItemOffset;
        }

        return listviewOffset;
    }

    /**
     * Author name of the row whose action popup was last opened; set in setMore.
     */
    private String dyn_name;//动态名字

    /***
     * 图片选择dialog
     */
    public void showImaSelectorDialog(String dyn_name) {
        moreDialog = new MoreDialog(getContext());
        /**
         * 判断是否是自己的动态
         */
        if (dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);
            moreDialog.btn_3.setVisibility(View.GONE);
            moreDialog.btn1.setVisibility(View.GONE);
        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token="
                        + UserInfoManager.getInstance().getUserInfo().token + "&F=android"
                        + "&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                //收藏
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
            }

            @Override
            public void delete() {
                showDeleteDialog();
            }

            @Override
            public void shield() {
                showDeleteDialog();
            }
        });
        moreDialog.show();
    }

    /**
     * all_liner only moves the underline and sends nothing. campus_liner requests the type "1"
     * list with "1" as the seventh argument without resetting id, so its answer replaces the list
     * only while id is "0". down_liner rebuilds the filter popup on every open, so its highlight
     * matches the current title.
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
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            case R.id.load_again:
                showLoading("正在加载新鲜事...");
                // Unlike the campus tab, this resets id, so the answer replaces the list.
                id = "0";
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");
                break;
        }
    }

    /**
     * Builds the filter popup: a four-column grid of labels plus fixed choices. Each choice sets
     * the title and requests the type "1" list with seventh argument "0", "2", "3", "4" or "5",
     * while a label sends its id in the cursor slot. None of these requests resets the paging
     * field id.
     */
    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        // Labels appear only if the LABLE answer has already arrived.
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        // On dismiss, the window alpha returns to 1 and the popup's backdrop is hidden.
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The label's text becomes the title and its id is sent in the cursor slot of the
                // list request. getUserLabelListResponseJson is non-null here because grid items
                // exist only when it was set.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", getUserLabelListResponseJson.getUserLabelList.get(position).id, "", "");
                myPopWindow.dismiss();
            }
        });
        //点击以下部分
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
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "2", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "3", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "4", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "5", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        // Highlights the fixed choice whose text matches the current title. Any other title is
        // taken as a label name and handed to the grid adapter to highlight.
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

    /**
     * Asks for confirmation. The right button deletes getDynamic_id with tag DeletePHOTO, and the
     * success branch removes row deletePosition, so both must still point at the same post.
     */
    private void showDeleteDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                //删除操作
                dltDynamicDao.sendRequest(getContext(), DeletePHOTO, getDynamic_id);
            }
        });
        deleteDialog.show();
    }

    /**
     * Stops voice playback in the list whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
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
     * Null-checked because it is public and can be called before initView creates the adapter.
     */
    public void stopPlayVoice() {
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }

    //分享popwindow
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        final UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
        final UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);
        web.setThumb(image);
        web.setDescription(getDynamicListModel.share_intro);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        if (getDynamicListModel.is_delete == 1) {
            ll_report.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }
        if (getDynamicListModel.is_collection == 0) {
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        } else {
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends getDynamic_id, which setMore set for this same post, so the answer patches
                // row deletePosition.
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
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token="
                        + UserInfoManager.getInstance().getUserInfo().token + "&F=android"
                        + "&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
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
        // Opens share_url in whichever app handles ACTION_VIEW for it.
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        // QQ and Qzone shares both check that QQ is installed, and the WeChat friend and moments
        // shares check for WeChat. If the app is missing, a toast is shown and the popup stays
        // open.
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(),
                        SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(),
                        SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(),
                        SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web).setCallback(shareListener).share();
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
                            .withMedia(web).setCallback(shareListener).share();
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
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(getActivity());
            }
        });
        CommontUtils.applyDim(0.5f, getActivity());
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Passes activity results on to the Umeng share API, so shares that went through another app's
     * screens can finish and reach shareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

}
