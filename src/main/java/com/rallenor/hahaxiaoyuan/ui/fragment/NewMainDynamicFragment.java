/*
 * Shows a paged feed of posts in a RefreshRecyclerView, filled by GetDynamicListDao and answered
 * through onRequestSuccess and onRequestFailed, which branch on the integer tag sent with each
 * request. Paging runs on the field id: "0" asks for a first page that replaces the list, and any
 * other value is the id of the last loaded post. Row actions from DynamicAdapter store the tapped
 * position in getPosition, newGetPosition, deletePosition or detailPosition, and the matching
 * success callback or app event later edits the adapter's list at that stored position. Events
 * 1026 to 1029 from the app event controller copy like, unlike, comment and delete actions made on
 * the detail screen onto the row at detailPosition. A bottom comment bar with the soft keyboard, a
 * global layout listener that scrolls the chosen row above the keyboard, a filter dropdown and a
 * share/more popup built on the share API complete the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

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
 * 主界面 动态信息
 */
public class NewMainDynamicFragment extends BaseFragment implements OnResponseCallback,
        OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Request tags passed to each Dao and handed back in the callbacks to pick the switch case.
     * They are final ints with constant initialisers, so the compiler accepts them as case labels
     * even though they are instance fields.
     */
    public final int getDynamicListTag = 1;
    public final int DOLIKE = 2;
    public final int NODOLIKE = 3;
    public final int ADDDISCUSS = 4;
    public final int SHIELDPHOTO = 5;
    public final int DeletePHOTO = 6;
    public final int ADDCOLLECTION = 7;
    public final int LABLE = 8;
    protected RefreshRecyclerView recycler_view;
    protected LinearLayout noGroupLayout;
    protected SwipeRefreshLayout swipeRefresh;
    private DynamicAdapter adapter;
    /**
     * Row index of the last like tap. It is read when the DOLIKE or NODOLIKE response arrives,
     * because the callback carries only the tag.
     */
    private int getPosition;
    private TextView dimiss_tv;
    private TextView send_tv;
    private RelativeLayout rl_newcommtent;
    private LinearLayout comment_liner;
    private EditText content_et;
    /**
     * Id of the post the open comment bar writes to. It is sent with the ADDDISCUSS request.
     */
    private String dynamic_id;
    private RelativeLayout ll_rootview;
    private WindowManager.LayoutParams params;
    private SimpleDraweeView noting_img;
    private TextView tv_noting;
    private GetDynamicListDao getDynamicListDao;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    /**
     * Last page received from the server. Its final element's id becomes the cursor for the next
     * page in onLoadMore. It is replaced only when a response carries a non-null list.
     */
    private List<GetDynamicListModel> listbean;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Comment text captured at send time. The ADDDISCUSS success case inserts this captured text
     * and not whatever the EditText holds by then.
     */
    private String content;
    public String newContent;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    /**
     * Like state of the tapped row. 1 sends an unlike, 0 sends a like, and any other value sends
     * nothing.
     */
    private int is_like;
    /**
     * 屏幕、键盘与评论框相关的高度
     */
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Last keyboard height seen by the layout listener. The listener returns early while a new
     * measurement equals this value.
     */
    private int currentKeyboardH;
    /**
     * Height of the row being commented on, measured when the comment bar opens and used in
     * getListviewOffset.
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Set when the comment bar opens and null once it is hidden. While it is null the layout
     * listener does not scroll the list.
     */
    private CommentConfig commentConfig;
    private String newId;
    private static final int REPLY_DYNAMIC_CODE = 1001;
    /**
     * Paging cursor. "0" marks a first-page request, so a non-empty response clears the adapter
     * before adding rows.
     */
    private String id = "0";
    /**
     * Row opened in the detail screen, or -1 when none is open. Events 1026 to 1029 act only on a
     * valid index here.
     */
    private int detailPosition = -1;
    /**
     * Row removed from the adapter when the DeletePHOTO request succeeds.
     */
    private int deletePosition;
    /**
     * Set to the fragment in startLoadView, so it points at the most recently loaded instance.
     */
    public static NewMainDynamicFragment instance;
    private LinearLayout liner_scan;
    /**
     * Row that receives the new comment when the ADDDISCUSS response arrives.
     */
    private int newGetPosition;
    private String user_id;
    private String dyn_name;
    /**
     * Id of the post whose more popup was last opened. It is used by the collect, report and
     * delete requests.
     */
    private String getDynamic_id;
    private LinearLayout title_img_left;
    private LinearLayout all_liner;
    private TextView all_tv;
    private View all_line;
    private TextView campus_tv;
    private View campus_line;
    private LinearLayout campus_liner;
    private RelativeLayout re_title;
    private LinearLayout down_liner;
    private PopupWindow myPopWindow;
    private LableDynamicAdapter lableDynamicAdapter;
    private View bg_view;
    private TextView load_again;
    private ImageView title_img_right;
    private MoreDialog moreDialog;
    private PhotoEngineModel photoEngineModel;
    private PopupWindow sharePopWindow;
    private Handler handler;
    private boolean isSetPhoto = false;

    @Override
    public View createContentView() {
        // Inflating with a null parent means the root element's layout attributes are not resolved
        // against any container at this point.
        View parent = layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
        return parent;
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Turns on nested scrolling and moves focus to the list. It does nothing until initView has
     * assigned recycler_view.
     */
    public void setScrollVilewListion() {
        if (recycler_view != null)
        {
            recycler_view.setNestedScrollingEnabled(true);
            recycler_view.setFocusable(true);
            recycler_view.setFocusableInTouchMode(true);
            recycler_view.requestFocus();
        }
    }
    @Override
    public void startLoadView() {

        // The order of these calls matters. user_id must be read before initDao sends the first
        // request. The views and the adapter must exist before the Daos, event listeners and
        // adapter callbacks are wired to them.
        instance=this;
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();//网络请求
        registers();
        intitListener();
    }

    /**
     * Without arguments, user_id stays null and is sent as null in every feed request that uses
     * it.
     */
    private void getIntentData() {
        if (getArguments()!=null)
        {
            user_id = getArguments().getString("user_id");
        }
    }

    /**
     * The parameter id shadows the field, so the paging cursor stays unchanged. Whether the
     * response clears the list therefore depends on the field's current value, while the request
     * itself carries the given id.
     */
    public void setUpdateCampusDynamic(String id) {
        if (adapter!=null)
        {
            adapter.addDatas(listbean);
            recycler_view.notifyMoreFinish(true);

        }
        if (getDynamicListDao!=null)
        getDynamicListDao.sendRequest(getContext(),getDynamicListTag,user_id,"","3","","0",id,"","");
    }

    private void initDao() {
        // Starts at the first page and shows a loading dialog. Either feed callback dismisses that
        // dialog, in the getDynamicListTag success case or in onRequestFailed.
        id="0";
        showLoading("正在加载新鲜事...");
        // Every Dao gets this fragment as its callback, so all responses come back through
        // onRequestSuccess and onRequestFailed with their tags.
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        getDynamicListDao.sendRequest(getContext(),getDynamicListTag,user_id,"","3","","0",id,"","");
    }

    /**
     * Subscribes to events 1025 to 1031. onDestroy removes the same seven ids, so a new event id
     * must be added in both places.
     */
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031,this);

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
        LinearLayout liner_back = (LinearLayout)  rootview.findViewById(R.id.liner_back);
        // Starts the QR scan screen on each touch event the listener receives, not only on a
        // completed tap. Returning false leaves the event to the view's own handling.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                startActivity(new Intent(getContext(),QRCodeCaptureActivity.class));
                return false;
            }
        });

        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout=(RelativeLayout) rootview.findViewById(R.id.re_title);
        // Giving the root focus keeps the comment EditText unfocused when the page opens.
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();
        noGroupLayout = (LinearLayout) rootview.findViewById(R.id.no_group_layout);//无数据或网络异常时显示的布局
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
        // listener need the first visible position and scrollToPositionWithOffset.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter must exist before intitListener, which attaches every row callback to it.
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Must run after rl_newcommtent and comment_liner are assigned, since the layout listener
        // reads both.
        setViewTreeObserver();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }



    /**
     * Wires the comment EditText, the send and dismiss controls, and every DynamicAdapter row
     * callback. It needs initView to have run first.
     */
    private void intitListener() {
        /**
         * 输入框文字变化监听器
         */
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour of the send button changes. The button stays clickable and does
                // its own empty check when tapped.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }

            }
        });
        /**
         * 点赞监听器
         */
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
        /**
         * 评论监听器
         */
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {

            @Override
            public void setComment(int position) {
                // Remembers the row and post id, then hides MainActivity's tab bar and divider.
                // updateEditTextBodyVisible brings them back when the bar is hidden.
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

        /**
         * 转发监听器
         */
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                // Opens the post screen in forward mode: DynamicTag 1 plus the id of the post
                // being forwarded.
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });
        /**
         * 更多监听器
         */
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {

            @Override
            public void setMore(int position) {
                // Position, id and name are stored before the popup is built, because the popup's
                // collect, report and delete handlers read these fields when clicked.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                initSharePopupWindow(adapter.getDatas().get(position));
                // Dims the window to half alpha. The popup's dismiss listener restores it to 1.
                CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            }
        });

        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar but keeps the typed text. A tap on the dimmed background clears
                // the text as well.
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

        /**
         * 底部评论发送监听器
         */
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field so the ADDDISCUSS success case can insert the same text. An
                // empty string only shows a toast and sends nothing.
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
                // Records the row so that events 1026 to 1029, fired while the detail screen is
                // open, land on it. onResume clears the index once the list is back in front.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    // The cast needs GetDynamicListModel to be Serializable, otherwise it throws
                    // ClassCastException at runtime.
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        // Opens the same detail screen as a row tap, but without the empty-list check.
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
     * 点赞
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        if (adapter.getDatas().get(detailPosition).like_list.size() <= 3) {
            adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        }
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * 取消点赞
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
     * 添加评论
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
     * 删除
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
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                // A JSONException from parse leaves the method before dismissLoading and
                // setRefreshing(false) run.
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null) {
                    if (getDynamicListResponseJson.getUserGroupList != null)
                    {
                        // Non-empty page: if the cursor is "0" (refresh, retry or event 1025) the
                        // old rows are cleared and the list scrolls to the top, then the page is
                        // appended. With a cursor such as the last post's id, the page is only
                        // appended.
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
                        }
                        else if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            recycler_view.notifyMoreFinish(false);
                        } else {
                            // An empty page with no rows shows the empty-state layout.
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
            case DOLIKE:
                ToastUtils.getInstance().show("点赞成功");
                // Unlike updateLike, the current user is inserted here without any cap on the size
                // of like_list.
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // The bar is cleared and hidden before the comment is added. The new entry has no
                // reply fields, matching the PUBLIC comment type set when the bar opened.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                ToastUtils.getInstance().show("评论成功");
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
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                // Removes the row saved when the more popup opened. An empty list switches to the
                // empty-state layout, as delete() does.
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功");
                break;
            case LABLE:
                // Kept for iniPopupWindow, which fills the label grid from it. Until a LABLE
                // response arrives the field stays null and the grid stays empty.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Only these two exact error strings switch to the no-network layout. Other failures only
        // dismiss the loading indicator and the refresh spinner, and end a failed further page so
        // that load-more can ask again.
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
        if (listbean!=null&&listbean.size()>0)
            id = listbean.get(listbean.size()-1).id;
        getDynamicListDao.sendRequest(getContext(),getDynamicListTag,user_id,"","3","","0",id,"","");
    }


    @Override
    public void onRefresh() {
        // Resetting the cursor makes the response replace the list. The spinner is stopped in both
        // the success and the failure callback.
        id = "0";
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id,
                "", "3", "", "0", id, "", "");

    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        if (msg.what == 1025) {
            // Event 1025 reloads the first page in the same way as pull-to-refresh.
            id = "0";
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", id, "", "");
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // Bundle keys are "Content", "reply_user_id" and "reply_user_realname". A missing int
            // key yields 0 and a missing string key yields null.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
        } else if (msg.what == 1031){
        }

    }

    /**
     * Message dialog whose two buttons both just close it.
     */
    private void showMessageDialog(String message) {
       final DeleteDialog deleteDialog=new DeleteDialog(getContext(),message);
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
        // Unsubscribes the seven event ids added in registers. Otherwise the controller would keep
        // delivering events to a destroyed fragment.
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031,this);
    }

    /**
     * Stores the config (null when hiding) and measures the row before the keyboard opens. That
     * way the layout listener, which runs when the keyboard changes the window, already has the
     * row height. Any visibility other than VISIBLE or GONE changes only comment_liner.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            // Shows the dim overlay at 0.7 alpha. A tap on it clears the text and closes the bar.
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
        // Nothing to measure when the bar is being hidden.
        if (commentConfig == null)
            return;


        /**
         * 第一个可见Item的索引
         */
        int firstPosition =linearLayoutManager.findFirstVisibleItemPosition();
        /**
         * 选中的Item
         */
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 回复评论的情况
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                // 累加评论控件底部到其父布局底部的距离
                selectCommentItemOffset = 0;
                View parentView;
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

    /**
     * Detects the soft keyboard by watching layout passes: keyboardH is the root height minus the
     * visible frame height. For example, a root of 1920 with a frame from 72 to 1100 gives 1920 -
     * 1028 = 892. With no keyboard and the frame reaching 1920, it gives 72.
     */
    private void setViewTreeObserver() {
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top为0，统一使用状态栏高度
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);

                // Layout passes happen often. Returning while the height is unchanged keeps the
                // list from being scrolled again on every pass.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                // The bar's height is read here because it is laid out by the time the keyboard
                // has changed the window.
                editTextBodyHeight = comment_liner.getHeight();
                //偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // Scrolls so the commented row sits at the offset from getListviewOffset. This
                    // only happens while a comment config is set, that is, while the bar is open.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));

                }

            }

        });
    }

    /**
     * Looks up the framework's status_bar_height dimension by name. An identifier of 0 means it
     * was not found, and the height stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * 获取ListView偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {

        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight-60;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;

    }
    /**
     * Shows the options for the caller's own post when dyn_name equals the current user's
     * realname. A null dyn_name throws here. For someone else's post btn2 is hidden and btn1 and
     * btn_3 are shown, while btn_4 and line_1 are left as the dialog sets them.
     */
    public void showImaSelectorDialog(String dyn_name) {
        moreDialog = new MoreDialog(getContext());

        if (dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);
            moreDialog.line_1.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.GONE);
            moreDialog.btn1.setVisibility(View.GONE);
            moreDialog.btn_4.setVisibility(View.GONE);
        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The report page URL is the stored report URL followed by the user's id and
                // token, the platform, the app version and the id of the selected post.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token="
                        + UserInfoManager.getInstance().getUserInfo().token + "&F=android" +
                        "&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
            }

            @Override
            public void delete() {
                showDeleteDialog();
            }

            // Shield and delete both open the same confirmation, whose confirm button sends the
            // DeletePHOTO request.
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
                // Title-bar clicks are routed by view id. all_liner only moves the underline and
                // sends no request.
                MainActivity.instance.closeSlide();
                break;
            case R.id.all_liner:
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner:
               iniPopupWindow();
                // A new popup is built on every open, so its highlight and label grid reflect the
                // current filter text.
                myPopWindow.showAsDropDown(re_title,0,0);

                break;
            case R.id.campus_liner:
                // Requests the current user's feed with the "1" codes in two slots and "0" in the
                // slot the main list uses for its cursor. The field id stays unchanged.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            case R.id.load_again:
                // Retry shows the loading dialog, then reloads from the first page through
                // onRefresh.
                showLoading("正在加载新鲜事...");
                onRefresh();
                break;
            default:
                break;

        }
    }

    /**
     * Builds the filter dropdown: a four-column label grid plus fixed options. Each choice sets
     * all_tv and requests the feed with its own code. The window is dimmed to half alpha while the
     * dropdown is open, and the dismiss listener restores it.
     */
    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid=( RecyclerView ) layout.findViewById(R.id.recyclerview_grid);
        final TextView all_campus= (TextView) layout.findViewById(R.id.all_campus);
        final TextView tv_friend=(TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop=layout.findViewById(R.id.bg_view_pop);
        final TextView tv_ornization=(TextView) layout.findViewById(R.id.tv_ornization);
        final TextView tv_recommend=(TextView) layout.findViewById(R.id.tv_recommend);
        final TextView tv_focus=(TextView) layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext,4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        // Labels come from the last LABLE response. Without one, the grid has no rows.
        if (getUserLabelListResponseJson!=null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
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
                // Clicks can only come from rows filled from getUserLabelList, so the response is
                // non-null here. The label's id goes in the slot the main list uses for its
                // cursor.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "0", getUserLabelListResponseJson.getUserLabelList.get(position).id, "", "");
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
                // Each fixed option sends the current user's id with a different code in the
                // seventh argument and "0" in the eighth.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "0", "0", "", "");

                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "2", "0", "", "");

                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "3", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");

                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "4", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id,
                        "", "1", "", "5", "0", "", "");
                myPopWindow.dismiss();
            }
        });


       // Highlights the option whose name matches all_tv. Any other text is taken to be a label
       // name and is handed to the grid adapter for highlighting.
       if ("全部".equals(all_tv.getText().toString())) {
          all_campus.setTextColor( getResources().getColor(R.color.toolbarbg_3));

        }
        else if ("好友".equals(all_tv.getText().toString())) {
           tv_friend.setTextColor( getResources().getColor(R.color.toolbarbg_3));
       }
       else if ("社团组织".equals(all_tv.getText().toString())) {
          tv_ornization.setTextColor( getResources().getColor(R.color.toolbarbg_3));
       }
       else if ("系统推荐".equals(all_tv.getText().toString())) {
           tv_recommend.setTextColor( getResources().getColor(R.color.toolbarbg_3));

      }else if("特别关注".equals(all_tv.getText().toString())){
            tv_focus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
       }
       else
       {
            lableDynamicAdapter.setSetSelectColor(all_tv.getText().toString());
            lableDynamicAdapter.notifyDataSetChanged();
       }

    }

    /**
     * The confirm button sends the delete request for getDynamic_id. The row is removed only when
     * the DeletePHOTO response arrives, at deletePosition.
     */
    private void showDeleteDialog() {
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
        if (adapter != null)
        {
            // Stops the adapter's voice playback whenever the fragment leaves the foreground.
            adapter.stopPlayVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }
    /**
     * Public entry point to the same playback stop as onPause, for callers outside the fragment
     * lifecycle.
     */
    public void stopPlayVoice() {
        if (adapter!=null)
        {
            adapter.stopPlayVoice();
        }
    }
    /**
     * Share results come back here and only show a toast. Errors also log the throwable's message.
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
            ZLog.d("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };
    /**
     * Builds the bottom more/share popup for one post from its share fields: link, title,
     * thumbnail and intro. When is_delete is 1, delete is shown and report and shield are hidden;
     * otherwise the reverse.
     */
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        final UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
        final UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getDynamicListModel.share_intro);//描述

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout ll_shield = (LinearLayout) layout.findViewById(R.id.ll_shield);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);

        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        ll_collection.setVisibility(View.VISIBLE);
        if (getDynamicListModel.is_delete == 1) {
            ll_report.setVisibility(View.GONE);
            ll_shield.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);

        } else {
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_shield.setVisibility(View.VISIBLE);
        }
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token="
                        + UserInfoManager.getInstance().getUserInfo().token + "&F=android" +
                        "&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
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
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens share_url with ACTION_VIEW. startActivity throws ActivityNotFoundException
                // if no app can handle it.
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZONE sharing checks whether the SHARE_MEDIA.QQ app is installed. If it is
                // missing, only a toast is shown and the popup stays open.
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
                    // Uses WEIXIN_CIRCLE, but checks installation against SHARE_MEDIA.WEIXIN like
                    // the option above.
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

        // The click handlers above read the sharePopWindow field only when clicked, so they reach
        // this instance. setMore shows it right after this method returns.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the half alpha that setMore applied before showing the popup.
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to UMShareAPI, which needs them to finish a share that returns
        // through this fragment.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);

    }
}
