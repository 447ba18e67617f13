/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView and lets the user like, comment
 * on, forward, collect, delete, report and share each post. Each server call goes through a DAO
 * built with this fragment as its OnResponseCallback and carries an int tag. onRequestSuccess
 * switches on that tag and patches the adapter row whose index was saved when the action began
 * (getPosition, newGetPosition or deletePosition). Events from the app's event controller let
 * DynamicDetailActivity patch the row saved in detailPosition, or trigger a reload of the first
 * page. A comment bar with the soft keyboard is laid over the list, and a global-layout listener
 * scrolls the post being commented on above it. Paging passes the id of the last loaded post as a
 * cursor, and "0" means the first page.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
 * Acts as the network callback for every DAO it creates, as the load-more listener of the
 * RecyclerView, as the swipe-refresh listener, and as the click listener for the header views
 * found in initView.
 */
public class MainDynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Request tags. Each is passed to a DAO's sendRequest and comes back as the tag argument of
     * onRequestSuccess or onRequestFailed, where it picks the switch case. The values must stay
     * distinct from one another.
     */
    public final int getDynamicListTag = 1;
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;
    public final int LABLE = 8;
    private static final int REPLY_DYNAMIC_CODE = 1001;
    public final int DismissCOLLECTION = 16;
    protected LinearLayout noGroupLayout;
    protected RefreshRecyclerView recycler_view;
    private RelativeLayout ll_rootview;
    private LinearLayout down_liner;
    protected SwipeRefreshLayout swipeRefresh;
    private LinearLayout liner_scan;
    private TextView all_tv,campus_tv,load_again;
    private boolean isSetPhoto = false;
    private DynamicAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private GetDynamicListDao getDynamicListDao;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    /**
     * Rebuilt from the raw result on each list response; its getUserGroupList becomes listbean.
     */
    private GetDynamicListResponseJson getDynamicListResponseJson;
    /**
     * Holds the label list from the LABLE response. It stays null until that response arrives, and
     * iniPopupWindow then fills the label grid from it.
     */
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private Handler handler;

    /**
     * Like state (1 liked, 0 not) of the row being toggled, read from the adapter just before the
     * request is sent.
     */
    private int is_like;
    /**
     * Text of the comment last sent. The ADDDISCUSS success case reads it back to build the new
     * comment row, so it must not change between the send and the response.
     */
    private String content;
    public String newContent;
    /**
     * Id of the post whose more menu was opened. The collection, report and delete actions send
     * this id, not the one in dynamic_id.
     */
    private String getDynamic_id;
    private TextView tv_noting;

    /**
     * Paging cursor for the list request. "0" asks for the first page, and a success received
     * while it is "0" clears the adapter before adding rows. Otherwise it holds the id of the last
     * post of the previous page, as set in onLoadMore.
     */
    private String id = "0";

    private PhotoEngineModel photoEngineModel;
    private SimpleDraweeView noting_img;
    private String dynamic_id, dyn_name, newId;
    private String user_id;
    private PopupWindow myPopWindow;
    private View all_line, campus_line;
    private RelativeLayout re_title;
    private LinearLayout all_liner, campus_liner;
    private LableDynamicAdapter lableDynamicAdapter;
    /**
     * Holds only the last page received, not the whole list shown; onLoadMore reads its last item
     * to set the cursor.
     */
    private List<GetDynamicListModel> listbean;
    private MoreDialog moreDialog;
    /**
     * Row whose like toggle is waiting for a response; the DOLIKE and NODOLIKE cases patch this
     * row.
     */
    private int getPosition;
    /**
     * Row whose comment bar is open; the ADDDISCUSS case inserts the new comment into this row.
     */
    private int newGetPosition;
    /**
     * Row whose more menu was opened; the DeletePHOTO, ADDCOLLECTION and DismissCOLLECTION cases
     * patch or remove this row.
     */
    private int deletePosition;
    /**
     * Row index of the item last opened in DynamicDetailActivity. Events 1026 to 1034 from that
     * screen patch this row. -1 while no detail screen opened from this list is open.
     */
    private int detailPosition = -1;
    private LinearLayout title_img_left;
    private ImageView title_img_right;
    private RelativeLayout rl_newcommtent;
    private LinearLayout comment_liner;
    private TextView dimiss_tv, send_tv;
    private EditText content_et;
    private View bg_view;
    /**
     * Set while the comment bar is open and null after it is hidden; the global-layout listener
     * scrolls the list only while this is non-null.
     */
    private CommentConfig commentConfig;
    private WindowManager.LayoutParams params;

    /**
     * Pixel height of the row being commented on, measured when the bar opens; it keeps its old
     * value if the row is not on screen.
     */
    private int selectCircleItemH;
    /**
     * Extra pixel offset for a reply to a comment, summed in
     * measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCommentItemOffset;
    /**
     * Root view height seen on the last keyboard change, used by getListviewOffset.
     */
    private int screenHeight;
    /**
     * Height of comment_liner seen on the last keyboard change.
     */
    private int editTextBodyHeight;
    /**
     * Last keyboard height computed by the layout listener; a layout pass with the same height
     * does nothing.
     */
    private int currentKeyboardH;


    @Override
    public View createContentView() {

        // Inflated without a parent; the base fragment holds the result as rootView.
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // The order matters. user_id must be read before initDao sends the first request. initView
        // must run before initDao, whose responses write into the adapter and list views. It must
        // also run before intitListener, which attaches listeners to the adapter and to content_et
        // that initView creates.
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();


    }


    private void getIntentData() {
        if (getArguments() != null) {
            // Stays null when no "user_id" argument is given, and is passed unchanged into each
            // list request.
            user_id = getArguments().getString("user_id");

        }


    }

    private void initDao() {
        // Starting from cursor "0" makes the first response replace the list instead of appending
        // to it.
        id = "0";
        // The loading indicator shown here is dismissed by the list response on success or by
        // onRequestFailed.
        showLoading("正在加载新鲜事...");
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // The same argument set is used by onLoadMore, onRefresh, event 1025 and the retry button,
        // which differ only in the cursor. The label list is requested in parallel; its result is
        // only stored until the dropdown is built.
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "3", "", "0", id, "", "");
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    /**
     * onDestroy removes the same codes; keep the two lists in step.
     */
    private void registers() {
        // The fragment listens on nine event codes; handleUIEvent decides what each one does.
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


    public void initView(View rootview) {
        // The title bar in this layout is hidden, so the filter header is what shows at the top.
        RelativeLayout re_title = (RelativeLayout)rootview.findViewById(R.id.re_title);
        re_title.setVisibility(View.GONE);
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
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the back area opens the QR code scanner screen.
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = (RelativeLayout) rootview.findViewById(R.id.re_title);
        // Makes the root layout focusable and gives it focus, so content_et does not start out
        // focused.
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
        // Kept in a field because the comment bar code uses it to find the visible row and to
        // scroll with an offset.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        // Found through the fragment's own findViewById instead of rootview, unlike the other
        // views.
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Needs rl_newcommtent and comment_liner, so it must run after those views are found
        // above.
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
                // The send button turns to the highlight color once the text holds a non-blank
                // character. Example: "  " trims to length 0 and stays gray, while " a" turns to
                // the highlight color.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });
        // Toggles a like. A row with is_like 1 sends "2" under NODOLIKE, and a row with 0 sends
        // "1" under DOLIKE; any other value sends nothing. The row index is saved so the response
        // can patch it.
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
        // Opens the comment bar for a post. The main tab bar and its divider are hidden here and
        // shown again when the bar closes with GONE. A PUBLIC config is built, so no reply offset
        // is measured.
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.circlePosition = position;
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig);

            }
        });
        // Forwarding opens the compose screen with DynamicTag 1 and the post id; nothing in this
        // list changes here.
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);

            }
        });
        // Saves the row, the post id, the poster name and the collection flag for the menu
        // actions, then builds the share popup anew for this post on each tap.
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            private int is_collection;

            @Override
            public void setMore(int position) {
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                is_collection = adapter.getDatas().get(position).is_collection;
                initSharePopupWindow(adapter.getDatas().get(position));

                // initSharePopupWindow must run first, because it creates the sharePopWindow that
                // is shown here.
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // Closes the bar but keeps the draft text, unlike a tap on the dimmed background.
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }

            }
        });
        // A tap on the dimmed background clears the draft before closing the bar.
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }

            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field so the ADDDISCUSS success case can add the same text to the
                // row without asking the server for it.
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    // Goes to dynamic_id, the post saved when the bar was opened.
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });





        // Opens the detail screen only when rows exist, and passes the full model and its row
        // index. detailPosition is saved so that events sent back from that screen patch this row.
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
        // Tapping the expand text of a post opens the same detail screen, with the same saved row
        // index.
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
     * Mirrors the DOLIKE response on the row opened in the detail screen: the current user goes
     * first in like_list, is_like becomes 1 and count_like goes up by one. handleUIEvent has
     * already checked that detailPosition is in range. user_id must be a decimal string, or
     * parseInt throws.
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        ZLog.d("哦哦哦", deletePosition + "哈哈哈");
        // Each row patch in this class is followed by this call so the list redraws.
        recycler_view.notifyMoreFinish(true);

    }

    /**
     * Undoes a like on the detail row. It removes the first like_list entry, so like_list must not
     * be empty or remove(0) throws; is_like becomes 0 and count_like goes down by one.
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
     * Inserts a comment at the head of the detail row's comment list, with the reply target from
     * the event, and raises count_comment by one. Example: count_comment 4 becomes 5, and the new
     * entry sits at index 0.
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
     * Removes the detail row. Rows after it move up by one index. When the list becomes empty, the
     * empty-state layout replaces the list.
     */
    private void delete() {
        adapter.getDatas().remove(detailPosition);
        if (adapter.getDatas().size() <= 0) {
            recycler_view.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        }
        recycler_view.notifyMoreFinish(true);

    }

    /**
     * Marks the detail row as collected after the detail screen reports it.
     */
    private void addCollection() {
        adapter.getDatas().get(detailPosition).is_collection = 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Clears the collected mark on the detail row after the detail screen reports it.
     */
    private void dismissCollection() {
        adapter.getDatas().get(detailPosition).is_collection = 0;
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
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null) {
                    if (getDynamicListResponseJson.getUserGroupList != null) {
                        listbean = getDynamicListResponseJson.getUserGroupList;
                        // Example: a refresh with cursor "0" that returns 10 posts clears the
                        // adapter, scrolls to the top and shows those 10. A load-more with the
                        // last post's id appends the new page after the rows already shown.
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
                            // An empty page with rows already shown calls notifyMoreFinish(false),
                            // the only call in this class that passes false. With no rows at all,
                            // the empty-state layout is shown instead.
                            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                                recycler_view.notifyMoreFinish(false);
                            } else {
                                recycler_view.setVisibility(View.GONE);
                                noGroupLayout.setVisibility(View.VISIBLE);

                                adapter.clearAllData();
                                recycler_view.notifyMoreFinish(true);
                            }
                        }
                    }

                }
                // Runs for both empty and non-empty pages, and also when getUserGroupList is null,
                // so the spinner and loading indicator stop.
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            case DOLIKE:
                // The row saved in getPosition gets the current user at the head of like_list,
                // is_like 1 and count_like plus one. Example: count_like 3 becomes 4.
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:

                // Removes the first like_list entry, sets is_like to 0 and lowers count_like by
                // one, so like_list must hold at least one entry.
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;

                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // The input is cleared and the bar closed first, which also hides the keyboard and
                // shows the tab bar again.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                // Built from the stored content and the current user; reply fields are left unset,
                // as for a public comment.
                GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
                commentListBean.comment_text = content;
                commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(newGetPosition).comment_list.add(0, commentListBean);
                adapter.getDatas().get(newGetPosition).count_comment = adapter.getDatas().get(newGetPosition).count_comment + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case SHIELDPHOTO:
                break;

            // Removes the row saved when the more menu was opened, and switches to the empty state
            // when none remain.
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功");
                // Collection results are applied to deletePosition, the row of the last opened
                // menu.
                adapter.getDatas().get(deletePosition).is_collection = 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case DismissCOLLECTION:
                adapter.getDatas().get(deletePosition).is_collection = 0;
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;
            case LABLE:
                // Parsed and kept for the dropdown; nothing on screen changes until iniPopupWindow
                // is called.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        if ("请连接网络".equals(error) || "服务器异常，请稍后再试".equals(error)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");

        }
        // The toast, loading dismissal and spinner stop run for any failed tag.
        ToastUtils.getInstance().show(error);
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // A failed load-more (list tag with a cursor other than "0") also calls
        // notifyMoreFinish(true).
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
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "3", "", "0", id, "", "");
    }

    @Override
    public void onRefresh() {
        id = "0";
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "3", "", "0", id, "", "");
    }


    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029, 1033 and 1034 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if ((msg.what >= 1026 && msg.what <= 1029 || msg.what == 1033 || msg.what == 1034) && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // Codes 1025, 1030 and 1031 are outside the range guard above, so they run even when no
        // detail screen is open.
        if (msg.what == 1025) {
            id = "0";
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "3", "", "0", id, "", "");
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // Reads the keys "Content", "reply_user_id" and "reply_user_realname"; a missing int
            // key reads as 0, the Bundle default.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {
        } else if (msg.what == 1034) {
            dismissCollection();
        } else if (msg.what == 1033) {
            addCollection();
        }
    }


    /**
     * Both buttons of this dialog only close it.
     */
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
        QXApp.getAppSelf().getEventController().removeUIEventListener(1033, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1034, this);

    }

    /**
     * 更新编辑模式的状态
     *
     * @param visibility
     * @param commentConfig
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The main screen's bottom margin is set to 0 on each open or close of the bar.
        MainActivity.instance.setMarginBottom(0);
        // Passing null on close clears the config, so later layout passes stop scrolling the list.
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);

        // Measures the row before the keyboard appears; this returns at once when the config is
        // null.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        // VISIBLE shows the dim layer at alpha 0.7 and opens the keyboard on content_et. GONE
        // hides the dim layer, shows the tab bar again and closes the keyboard. Other values only
        // change comment_liner.
        if (View.VISIBLE == visibility) {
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

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Reads sizes from the laid-out views and stores them in fields for getListviewOffset.
        if (commentConfig == null)
            return;

        // The child index is the adapter position minus the first visible position. Example:
        // commenting on row 7 while row 5 is first on screen reads child 2. A row that is not on
        // screen gives null, and selectCircleItemH keeps its previous value.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Only a REPLY config measures a comment offset; the PUBLIC config built by setComment
        // skips this block.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复评论的情况
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                // 找到要回复的评论view,计算出该view距离所属动态底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        // Adds the space below the comment view inside its parent. Example: a
                        // parent 400 px high with the comment view's bottom at 300 adds 100.
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /**
     * Watches layout changes of the comment container to detect the soft keyboard from the visible
     * window frame and react when its height changes.
     */
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame shrinks when the keyboard is up, so the gap between the root
                // height and the visible height gives the keyboard height.
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                // Forces the top of the frame to the status bar height, so the status bar is not
                // counted as keyboard.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: root 1920, status bar 72, visible bottom 1100 gives a visible height of
                // 1028 and a keyboard of 892. With the keyboard down, bottom 1920 gives 1920 -
                // 1848 = 72.
                int keyboardH = screenH - (r.bottom - r.top);
				if (keyboardH == currentKeyboardH) {// 有变化时才处理
					return;
				}

				currentKeyboardH = keyboardH;
				screenHeight = screenH;// 应用屏幕的高度
				editTextBodyHeight = comment_liner.getHeight();

				// 150 px is the cutoff between a closed and an open keyboard, so 72 in the example
				// above counts as closed. Closing the keyboard by any means closes the bar and
				// brings back the tab bar.
				if (keyboardH < 150) {// 说明是隐藏键盘的情况
					updateEditTextBodyVisible(View.GONE, null);
					return;
				}
				// 偏移listview
				if (linearLayoutManager != null && commentConfig != null) {
					// Places the commented row at the computed distance from the top of the list,
					// so its bottom sits just above the comment bar.
					linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
				}
            }
        });
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Reads the system status_bar_height dimension; 0 is returned when the resource is not
        // found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 这里要确定回复评论的Y轴偏移量, 要不弹出键盘后, 回复的位置就会显示不到对应评论的位置上
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset( CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        int listviewOffset;
        // Example: screen 1920, row 600, keyboard 892, comment bar 120, minus a 60 px margin gives
        // 1920 - 600 - 892 - 120 - 60 = 248 as the row's offset from the top.
        listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60;

        if (commentConfig.commentType == CommentConfig.Type.REPLY)
            // 如果是回复评论
            listviewOffset += selectCommentItemOffset;

        return listviewOffset;
    }

    /**
     * Builds the older more dialog. When the poster name equals the current user's real name, only
     * btn2 shows. Otherwise btn1 (labelled collect or uncollect by is_collection), btn_3, line_4
     * and btn_4 show. Both the delete and the shield actions open the delete confirmation.
     */
    public void showImaSelectorDialog(String dyn_name, final int is_collection) {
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
            if (is_collection == 0) {
                moreDialog.btn1.setText("收藏");
            } else {
                moreDialog.btn1.setText("取消收藏");
            }
            moreDialog.line_4.setVisibility(View.VISIBLE);
            moreDialog.btn_4.setVisibility(View.VISIBLE);

        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                // The report page URL joins the stored report base with the user id, token,
                // platform, app version and the post id as query parameters.
                String url = SharedPreUtil.getReportUrl() + "id=" +
                        UserInfoManager.getInstance().getUserInfo().user_id + "&token=" +
                        UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                        Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                // Collects when the flag captured at build time is 0 and uncollects otherwise; the
                // result is applied to deletePosition.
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
                showDeleteDialog();
            }
        });
        moreDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked header view.
        switch (v.getId()) {
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;
            case R.id.all_liner:
                // Switches the underline to the all tab without sending a request.
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner:
                // The popup is rebuilt on each open, so the label grid reflects the latest stored
                // label list.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                // Asks for the campus list with its own arguments and a "0" cursor, but leaves the
                // id field unchanged.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            case R.id.load_again:
                // The retry button shows the loading indicator again and reloads the first page.
                showLoading("正在加载新鲜事...");
                id = "0";
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "3", "", "0", "0", "", "");
                break;
        }
    }


    /**
     * Builds the filter dropdown: five fixed filters and a four-column label grid. Each choice
     * sets the header text, requests a new list and closes the popup. The current choice is
     * highlighted by matching the header text against the fixed names, with any other text handed
     * to the label adapter.
     */
    private void iniPopupWindow() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        final TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        final TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        final TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        final TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        final TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);

        // The label grid stays empty if the LABLE response has not arrived yet.
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        // 创建PopupWindow对象，指定宽度和高度
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup dismiss it.
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the window alpha goes back to 1 and the popup's own dim layer is
                // hidden.
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
                bg_view_pop.setVisibility(View.GONE);

            }
        });

        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The label's text becomes the header text, and its id goes into the argument slot
                // that other list requests use for the paging cursor.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "0", getUserLabelListResponseJson.getUserLabelList.get(position).id, "", "");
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
                // The five fixed filters send "1" and differ only in the seventh argument: "0"
                // here, then "2", "3", "4" and "5".
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "0", "0", "", "");
                myPopWindow.dismiss();
            }
        });

        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "2", "0", "", "");

                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "3", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "4", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, "", user_id, "1", "", "5", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        // Highlights the entry whose name matches the current header text; a label name is passed
        // to the grid adapter to highlight instead.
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
        // The left button only closes the dialog; the right one sends the delete request for
        // getDynamic_id, and the DeletePHOTO case removes the row.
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
        // Stops any voice playback in the list when the fragment leaves the foreground.
        super.onPause();
        stopPlayVoice();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    public void stopPlayVoice(){
        // adapter is created in initView, so the null check covers a pause before the view is
        // built.
        if(adapter != null){
            adapter.stopPlayVoice();
        }
    }

    private PopupWindow sharePopWindow;
    /**
     * Share results from the social SDK only show a toast; the failure case also logs the error
     * message.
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
            ZLog.d("失败",t.getMessage());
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
     * Builds a web share payload from the post's share URL, title, description and image, and a
     * bottom popup for it. Report or delete shows according to is_delete, and collect or uncollect
     * according to is_collection. Each option closes the popup after acting, except a share whose
     * app is not installed.
     */
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
        UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);
        web.setThumb(image);
        web.setDescription(getDynamicListModel.share_intro);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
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
        // is_delete 1 offers delete and hides report; any other value offers report.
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
                // Uses the same tags as the more dialog, so the response updates the row saved in
                // deletePosition.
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
                String url = SharedPreUtil.getReportUrl() + "id=" +
                        UserInfoManager.getInstance().getUserInfo().user_id + "&token=" +
                        UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                        Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                // Same report URL as in the more dialog, opened in the web view screen.
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the confirmation dialog opens.
                sharePopWindow.dismiss();
                showDeleteDialog();

            }
        });


        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the share URL in an external app through the standard view action.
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
                // Sharing to the QQ space checks for the QQ app; if it is missing, a toast shows
                // and the popup stays open.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }else {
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
                }else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat targets check for the WeChat app before sharing.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }else {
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
                }else {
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

        // Created after the listeners, which read sharePopWindow only when clicked, by which time
        // this field is set.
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
        // The activity is dimmed as the popup is built, and the dismiss listener above clears it.
        CommontUtils.applyDim(0.5f, getActivity());
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share flow that started another
        // app's screen.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
