/*
 * Shows a paged list of posts loaded from one of three sources chosen by the fragment arguments: a
 * group feed, the user's collection list, or a general feed. initDao, onRefresh, onLoadMore and UI
 * event 1025 send the list requests. onRequestSuccess dispatches each answer by its integer tag,
 * and the id field carries the paging cursor between them; "0" means first page and clears the
 * adapter. Like, comment, collect and delete taps store the row index in a field before the
 * request goes out, and the matching response patches that row in place. Rows opened in the detail
 * screen are tracked by detailPosition, so events 1026 to 1029 can patch them too. The seven event
 * ids are added in registers and removed in onDestroy.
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
 * 动态
 */
public class OrganizationDynamicFragment extends BaseFragment implements RecyclerScrollListener, OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int REPLY_DYNAMIC_CODE = 1001;
    /**
     * Set in startLoadView, so it points to whichever instance loaded its view most recently; a
     * later instance overwrites it.
     */
    public static OrganizationDynamicFragment instance;
    private TextView load_again;

    /**
     * Request tags passed to every Dao call and handed back as the tag of onRequestSuccess and
     * onRequestFailed, so each value must stay distinct and constant to work as a case label. The
     * collection-list request also reuses getDynamicListTag, so its answer is parsed as a post
     * list.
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
    String uid;

    private CommentConfig commentConfig;
    protected RefreshRecyclerView recycler_view;
    private LinearLayoutManager linearLayoutManager;
    private DynamicAdapter adapter;
    private LableDynamicAdapter lableDynamicAdapter;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetDynamicListDao getDynamicListDao;
    private GetUserLabelListDao getUserLabelListDao;
    private GetUserCollectionListDao getUserCollectionListDao;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    /**
     * Holds only the last page received, not the whole list; onLoadMore reads its last element to
     * build the next cursor. An empty page is stored too, which leaves the cursor unchanged on the
     * next load-more.
     */
    private List<GetDynamicListModel> listbean;

    private PopupWindow myPopWindow;
    private RelativeLayout re_title;
    private TextView all_tv;
    private LinearLayout down_liner;
    private TextView campus_tv;
    private LinearLayout campus_liner;
    private LinearLayout all_liner;
    /**
     * 1 selects the collection list, but getIntentData's values are only consulted this way when
     * group_id is 0.
     */
    private int Collection;
    private View all_line;
    private View campus_line;
    /**
     * Nonzero adds "22" to the feed requests and switches the collection request from "1" to "3".
     */
    private int comment_type;
    private EditText content_et;
    /**
     * Keyboard and layout sizes captured by the global-layout listener and read by
     * getListviewOffset to place the commented row above the input box.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private LinearLayout comment_liner;
    private RelativeLayout rl_newcommtent;
    private TextView send_tv;
    private int editTextBodyHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private TextView dimiss_tv;
    private int group_id;
    /**
     * Paging cursor sent with list requests; "0" asks for the first page, and onRequestSuccess
     * clears the adapter only while it is "0".
     */
    private String id = "0";
    private LinearLayout liner_scan;
    private RelativeLayout ll_rootview;
    private String dynamic_id;
    private String content;
    /**
     * Row the comment box was opened for; the ADDDISCUSS answer adds the new comment to this row.
     */
    private int newGetPosition;
    private String getDynamic_id;
    private LinearLayout title_img_left;
    private ImageView title_img_right;
    /**
     * Row whose More popup was opened last; the delete and collect answers patch this row.
     */
    private int deletePosition;
    /**
     * Row opened in the detail screen, or -1 when none is open; events 1026 to 1029 act on it.
     */
    private int detailPosition = -1;
    private int is_like;
    /**
     * Row of the last like tap; the DOLIKE and NODOLIKE answers patch whatever row it holds when
     * they arrive.
     */
    private int getPosition;
    private PopupWindow sharePopWindow;
    private WindowManager.LayoutParams params;
    private PhotoEngineModel photoEngineModel;
    private MoreDialog moreDialog;
    private String newId;
    private View bg_view;
    private String dyn_name;
    private Handler handler;
    public String newContent;
    private boolean isSetPhoto = false;

    protected LinearLayout noGroupLayout;
    private SimpleDraweeView noting_img;
    private TextView tv_noting;
    protected SwipeRefreshLayout swipeRefresh;
    @Override
    public View createContentView() {
        // Inflates with no parent, so the layout's root layout params are not applied against a
        // container here.
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    @Override
    public void onPageTurnBackground() {

    }
    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }
    /**
     * 滚动条
     */
    public void setScrollVilewListion() {
        if (recycler_view != null) {
            recycler_view.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void startLoadView() {
        // getIntentData must run before initDao, which branches on group_id, comment_type and
        // Collection; initView must run before intitListener, which attaches listeners to the
        // adapter and views it creates.
        instance = this;
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        uid = UserInfoManager.getInstance().getUserInfo().user_id;
    }

    private void getIntentData() {
        // Bundle.getInt gives 0 for a missing key, so absent arguments leave group_id,
        // comment_type and Collection at 0, which selects the general feed.
        if (null != getArguments()) {
            group_id = getArguments().getInt("group_id");
            comment_type = getArguments().getInt("comment_type");
            Collection = getArguments().getInt("Collection");
        }
    }

    private void initDao() {
        // Resetting the cursor makes the first answer replace any rows instead of appending.
        id = "0";
        this.showLoading("正在加载新鲜事...");
        // Every Dao gets this fragment as callback, so all answers arrive in onRequestSuccess or
        // onRequestFailed with the tag given to sendRequest.
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // Example: group_id 5 with comment_type 0 sends "2", "5", "0", "0", "", ""; group_id 0
        // with Collection 1 and comment_type 2 sends the collection request with "3" and "0".
        if (0 != this.group_id) {
            if (comment_type != 0) {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "22", "");
            } else {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "", "");
            }
        } else {
            if (1 == Collection) {
                if (comment_type != 0) {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                } else {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                }
            } else {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "", "");
                }
            }
        }
        // Label list is fetched once here and kept for the filter popup; it does not block the
        // post list.
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    private void registers() {
        // Each of the seven ids routes a UI event to handleUIEvent; onDestroy removes the same
        // seven.
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
    }

    public void initView(View rootview) {
        re_title = (RelativeLayout) rootview.findViewById(R.id.re_title);
        // The title bar is hidden, yet its children still get click listeners below.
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
        // The scanner opens from the touch callback, not a click; returning false leaves the event
        // to other handlers.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = (RelativeLayout) rootview.findViewById(R.id.re_title);
        // The root takes focus so no child, such as content_et, holds it when the page opens.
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
        // Kept in a field because measureCircleItemHighAndCommentItemOffset and the layout
        // listener use it to find and scroll rows.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        this.swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Needs rl_newcommtent, comment_liner and linearLayoutManager, so it must come after they
        // are set.
        setViewTreeObserver();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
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
                // Only the send button's color follows the trimmed text; the send click itself
                // checks the untrimmed content.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }

            }
        });


        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                // Reads the row's current is_like: 1 sends an unlike ("2") tagged NODOLIKE, 0
                // sends a like ("1") tagged DOLIKE, and any other value sends nothing.
                getPosition = position;
                is_like = adapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    setLikeDao.sendRequest(getContext(), NODOLIKE, "2", adapter.getDatas().get(position).id, "");
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(getContext(), DOLIKE, "1", adapter.getDatas().get(position).id, "");
                }

            }
        });

        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                // Hides MainActivity's bottom tab and line while the comment box is open;
                // updateEditTextBodyVisible shows them again on close. MainActivity.instance must
                // be non-null here.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig config = new CommentConfig();
                config.circlePosition = position;
                // Only PUBLIC configs are built in this class, so the reply-offset branch of the
                // measuring code is not reached from here.
                config.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, config);
            }
        });

        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                // Opens the composer in forward mode with the post's id.
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });

        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                // The index and id are stored before the popup is built because its buttons and
                // the later delete or collect answers read these fields.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                // initSharePopupWindow creates sharePopWindow, so it must run before
                // showAtLocation.
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only an open box; the draft text is kept.
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });

        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dismiss button, a tap on the dimmed background also discards the
                // draft.
                content_et.setText("");
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });

        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field so the ADDDISCUSS answer builds the local comment from the
                // text as sent, not from whatever is typed afterwards.
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });


        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // An empty or null list opens nothing and leaves detailPosition as it was.
                if (null != adapter.getDatas() && adapter.getDatas().size() > 0) {
                    // Recorded so like, comment and delete events from the detail screen patch
                    // this row.
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    // The row model is cast to Serializable for the extra, so GetDynamicListModel
                    // must implement it or the cast throws.
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String name, String strCode) {
                // Same as an item click, started from the text's expand link.
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }


    /**
     * Mirrors the DOLIKE answer for the row open in the detail screen: puts the current user at
     * the head of like_list, sets is_like to 1 and adds 1 to count_like. user_id must be a numeric
     * string or parseInt throws.
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        ZLog.d("哦哦哦", deletePosition + "哈哈哈");
        // Every list change in this class ends with notifyMoreFinish(true).
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Undoes updateLike by removing the head of like_list, so it assumes the user's like is first;
     * an empty like_list makes remove(0) throw.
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
     * Adds the comment sent from the detail screen at the head of the row's list with the reply
     * target from the event, and raises count_comment by 1.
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
     * Removes the detail row and switches to the empty view once no rows remain.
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
        // Only logs; no data is reloaded here.
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // A JSONException from a parse call leaves the method before the case finishes, so the
        // loading dialog and refresh spinner stay up.
        switch (tag) {
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (null != getDynamicListResponseJson && null != getDynamicListResponseJson.getUserGroupList) {
                    listbean = getDynamicListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // First page: clear and scroll to top, then add. Example: cursor "0" and
                        // 10 rows give 10 rows; a load-more with cursor "57" and 10 rows gives 20.
                        if ("0".equals(id)) {
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);
                    } else {
                        // An empty page with rows already shown means there are no more pages
                        // (notifyMoreFinish(false)); an empty first answer shows the empty view
                        // instead.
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
            	// Runs for every list answer, including one whose list is null, so the spinner
            	// always stops.
            	this.dismissLoading();
            	this.swipeRefresh.setRefreshing(false);
                break;
            case DOLIKE:
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;

                // The new like goes to the head of like_list, where the NODOLIKE branch and
                // cancleLike look for it.
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // Removes the head entry, taking the user's own like as the first one.
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);
                break;

            case ADDDISCUSS:
                // Draft cleared and box closed before the row is patched; closing also hides the
                // keyboard and restores MainActivity's tab.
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
            // 删除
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
                // Marks the row so the next More popup offers the uncollect button instead.
                adapter.getDatas().get(deletePosition).is_collection = 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case LABLE:
                // Labels are only stored; a popup that is already open keeps the labels it was
                // built with.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
            case DismissCOLLECTION:
                // Marks the row so the next More popup offers collecting again.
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
        // Only these two exact error strings switch to the no-network view with the retry button.
        // Any other failure just closes the loading dialog, stops the refresh spinner and ends a
        // failed further page so that load-more can ask again.
        if ("请连接网络".equals(error) || "服务器异常，请稍后再试".equals(error)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        this.dismissLoading();
        this.swipeRefresh.setRefreshing(false);
        if (tag == getDynamicListTag && !"0".equals(id)) {
            recycler_view.notifyMoreFinish(true);
        }
    }



    @Override
    public void onLoadMore() {
        // Sets MainActivity's bottom margin to 50; updateEditTextBodyVisible sets it back to 0.
        MainActivity.instance.setMarginBottom(50);
        if (listbean != null && listbean.size() > 0) {
            // Next cursor is the last row of the last page. Example: a last row with id "88" and
            // cid "12" sends "88" to a feed and "12" to the collection list. With no page yet, the
            // cursor stays "0" and the answer replaces the list.
            id = listbean.get(listbean.size() - 1).id;
        }
        if (0 != group_id) {
            if (comment_type != 0) {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "22", "");
            } else {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "", "");
            }
        } else {
            if (1 == Collection) {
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
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "", "");
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Same requests as initDao's list part, without the loading dialog or the label fetch;
        // resetting the cursor makes the answer replace the list.
        id = "0";
        if (0 != group_id) {
            if (comment_type != 0) {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "22", "");
            } else {
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "", "");
            }
        } else {
            if (1 == Collection) {
                if (comment_type != 0) {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                } else {
                    getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                }
            } else {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "", "");
                }
            }
        }
    }


    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 repeats onRefresh's requests: cursor back to "0" and the first page of the same
        // source.
        if (msg.what == 1025) {
            id = "0";
            if (0 != group_id) {
                if (comment_type != 0) {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "22", "");
                } else {
                    getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "2", this.group_id + "", "0", id, "", "");
                }
            } else {
                if (1 == Collection) {
                    if (comment_type != 0) {
                        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                    } else {
                        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                    }
                } else {
                    if (comment_type != 0) {
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "22", "");
                    } else {
                        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, uid, "", "3", this.group_id + "", "0", id, "", "");
                    }
                }
            }
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // Bundle.getInt gives 0 when reply_user_id is absent, so a plain comment carries reply
            // id 0.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
            // 1030 only reloads the label list for the filter popup.
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {
        }
    }

    private void showMessageDialog(String message) {
        // Both buttons only close the dialog.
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
        // Mirrors registers id for id, so the event controller drops this fragment when it is
        // destroyed.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
    }


    /**
     * Opens or closes the comment input. The config is stored for the layout listener, and the row
     * is measured before the keyboard shows so the listener has its height. VISIBLE dims the
     * background at 0.7 alpha, focuses the field and shows the keyboard. GONE hides the
     * background, restores MainActivity's tab and line, and hides the keyboard. Other values only
     * toggle comment_liner. Closing passes a null config, so the listener stops scrolling.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha((float) 0.7);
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


    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // A null config, as passed on close, leaves the stored heights unchanged.
        if (commentConfig == null)
            return;

        // getChildAt indexes only attached children, so the row index is shifted by the first
        // visible position. Example: first visible 3, circlePosition 5 gives child 2. An
        // off-screen row yields null and selectCircleItemH keeps its old value.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // In the REPLY case selectCircleItem must be non-null, as findViewById is called on it
        // without a check.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                }
                while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    private void setViewTreeObserver() {
        // Runs on every global layout of the window, which is when the keyboard opening or closing
        // becomes visible.
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is the root height minus the visible frame. Example: root 1920,
                // top 72, bottom 1100 gives 1920 − 1028 = 892.
                int keyboardH = screenH - (r.bottom - r.top);
                // Returning on an unchanged height keeps the scroll below from repeating on the
                // layouts it causes itself.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();

                // Heights under 150 px count as no keyboard, so the box closes whenever the
                // keyboard is dismissed by other means.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // Puts the commented row so its bottom sits just above the input box.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }


    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status-bar dimension by name; if the resource is absent the
        // height is 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;


        // Distance from the list top where the row's top must go. Example: screen 1920, row 400,
        // keyboard 892, box 120 gives 1920 − 400 − 892 − 120 − 60 = 448.
        int listviewOffset = screenHeight
                - selectCircleItemH
                - currentKeyboardH
                - editTextBodyHeight - 60;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset += selectCommentItemOffset;
        }

        return listviewOffset;
    }


    public void showImaSelectorDialog(String dyn_name) {
        moreDialog = new MoreDialog(getContext());

        // Ownership is decided by comparing the post's display name with the user's real name;
        // dyn_name must be non-null. The two cases show complementary button sets.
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
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The query starts with "id=", so the stored report URL must already end with its
                // separator; values are appended without encoding.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id
                        + "&token=" + UserInfoManager.getInstance().getUserInfo().token
                        + "&F=android&V=" + Global.getAppVersionName()
                        + "&dynamic_id=" + getDynamic_id;
                ZLog.d("12举报", "dynamic_id=" + getDynamic_id);
                startActivity(new Intent(new Intent(getContext(),
                        ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                // Reuses the ADDCOLLECTION tag, so the answer patches deletePosition, which is set
                // only by the More listener.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
            }

            @Override
            public void delete() {
                // Delete and shield both open the same confirmation, which sends the delete
                // request.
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
        switch (v.getId()) {
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;
            case R.id.all_liner:
                // Only moves the underline; no request is sent.
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner:
                // A new popup is built on every tap, so it picks up labels that arrived since the
                // last one.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                // Reads the user id live from UserInfoManager rather than from the uid field.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            // Retry shows the loading dialog again and reloads the fragment's own list from the
            // first page. The success branch dismisses the dialog.
            case R.id.load_again:
                // Existing comment covers the reload; showLoading here is needed because onRefresh
                // shows no dialog itself.
                showLoading("正在加载新鲜事...");
                onRefresh();
                break;
            default:
                break;
        }
    }


    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);
        // Four labels per row; the grid's adapter is also recreated on each call.
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        // Before the label answer arrives the grid stays empty.
        if (null != getUserLabelListResponseJson) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        //点击外部消失
        myPopWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        myPopWindow.setFocusable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                CommontUtils.setBackgroundAlpha(OrganizationDynamicFragment.this.getActivity(),1f);
                bg_view_pop.setVisibility(View.GONE);

            }
        });
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // position indexes the stored label list directly, matching the data given to the
                // adapter.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                // The label's id travels in the argument slot that carries the paging cursor in
                // the other list requests.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", getUserLabelListResponseJson.getUserLabelList.get(position).id, "", "");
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
        // The current filter text picks which entry to highlight; a text matching none of the five
        // fixed entries is taken as a label name and passed to the grid adapter.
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
        // Deletes the post whose More popup was last opened; the DeletePHOTO answer removes the
        // row at deletePosition.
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
        // Stops any voice playback started by the adapter when the page leaves the foreground.
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    //停止播放音乐
    public void stopPlayVoice() {
        if (null != adapter) {
            adapter.stopPlayVoice();
        }
    }

    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        // Share content comes from the row's share fields; the popup is rebuilt for each More tap,
        // so its buttons use the row tapped last.
        UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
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
        // is_delete 1 offers delete instead of report; is_collection 0 offers collect, any other
        // value uncollect.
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
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id
                        + "&token=" + UserInfoManager.getInstance().getUserInfo().token
                        + "&F=android&V=" + Global.getAppVersionName()
                        + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(),
                        ReportWebViewActivity.class).putExtra("url", url)));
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
                intent.setAction("android.intent.action.VIEW");
                // Opens share_url with ACTION_VIEW; with no app to handle it, startActivity throws
                // ActivityNotFoundException.
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ install check guards both QQ and Qzone, as the WeChat check guards both
                // chat and Moments. When the app is missing the popup stays open with a toast.
                boolean isInstalled = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (isInstalled) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInstalled = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (isInstalled) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInstalled = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (isInstalled) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInstalled = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (isInstalled) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        //创建popWindow
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values.
        sharePopWindow.setWidth(-1);
        sharePopWindow.setHeight(-2);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(OrganizationDynamicFragment.this.getActivity());
            }
        });
        // The window is dimmed while the popup is built, so the caller must show it right away;
        // the dismiss listener clears the dim.
        CommontUtils.applyDim(0.5f, OrganizationDynamicFragment.this.getActivity());
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Toasts the share outcome; errors are also logged with the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, which is how the share SDK receives the answer from
        // the QQ or WeChat app.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
