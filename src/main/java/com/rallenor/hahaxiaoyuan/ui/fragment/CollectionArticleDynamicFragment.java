/*
 * Shows the signed-in user's collected posts in a refreshable, pageable list and keeps each row in
 * step with actions taken on it. List pages are requested with a cursor in id, where "0" means the
 * first page. Every network reply comes back through onRequestSuccess or onRequestFailed, and the
 * integer tag passed to sendRequest picks the branch. Row actions remember the row's index in a
 * field, so the matching reply can update that row (getPosition for likes, newGetPosition for
 * comments, deletePosition for delete and uncollect). Changes made on a detail screen arrive as UI
 * events 1025 to 1031 and are applied at detailPosition. A global layout listener measures the
 * soft keyboard and scrolls the commented row above the comment bar.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own network callback, load-more listener, pull-to-refresh listener and click
 * listener, so every DAO built in initDao reports back to this instance.
 */
public class CollectionArticleDynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private LinearLayout title_img_left;
    protected RefreshRecyclerView recycler_view;
    private DynamicAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    protected LinearLayout noGroupLayout;
    protected SwipeRefreshLayout swipeRefresh;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private SetLikeDao setLikeDao;
    /**
     * The like state of the row last tapped: 1 sends an unlike request and 0 sends a like request.
     */
    private int is_like;
    /**
     * getPosition is the row of the pending like or unlike, newGetPosition is the row of the
     * pending comment, and group_id comes from the fragment arguments.
     */
    private int getPosition, newGetPosition, group_id;
    private EditText content_et;
    /**
     * dynamic_id is the post being commented on, getDynamic_id is the post whose more-menu was
     * opened last, and content holds the comment text until the ADDDISCUSS reply adds it to the
     * row.
     */
    private String content, getDynamic_id, dynamic_id, newId;
    /**
     * -1 means no detail screen opened from this list is showing; handleUIEvent ignores events
     * 1026 to 1029 while it is out of range.
     */
    private int detailPosition = -1;
    private RelativeLayout rl_newcommtent;
    private LinearLayout comment_liner;
    private TextView dimiss_tv, send_tv, load_again;
    private View bg_view;
    private SetDynamicCommenDao setDynamicCommenDao;
    private CommentConfig commentConfig;
    private int comment_type;
    private LinearLayout all_liner, campus_liner;
    private LinearLayout liner_scan;
    private ImageView title_img_right;
    private TextView all_tv, campus_tv;
    private View all_line, campus_line;
    private LinearLayout down_liner;
    private GetDynamicListDao getDynamicListDao;
    /**
     * Row whose more-menu was opened last; the DeletePHOTO and DismissCOLLECTION replies remove
     * this index.
     */
    private int deletePosition;
    private DltDynamicDao dltDynamicDao;
    private SetCollectionDao setCollectionDao;
    private String dyn_name;
    private LableDynamicAdapter lableDynamicAdapter;
    private GetUserCollectionListDao getUserCollectionListDao;
    private GetUserLabelListDao getUserLabelListDao;
    private PopupWindow myPopWindow;
    private RelativeLayout ll_rootview, re_title;
    public String newContent;
    /**
     * Both are read from the fragment arguments in getIntentData.
     */
    int isvisvable = 0, Collection;
    private TextView tv_noting;
    private SimpleDraweeView noting_img;
    private PopupWindow sharePopWindow;
    private MoreDialog moreDialog;
    String uid;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float v, int i) {

    }

    @Override
    public void startLoadView() {
        // Arguments are read first, and initView must build the adapter and views before initDao
        // starts requests and before intitListener attaches listeners to them.
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        // uid is read last, from the user info held by UserInfoManager.
        uid= UserInfoManager.getInstance().getUserInfo().user_id;
    }

    private void getIntentData() {
        if (getArguments() != null) {
            // Keys missing from the bundle read as 0.
            group_id = getArguments().getInt("group_id");
            comment_type = getArguments().getInt("comment_type");
            Collection = getArguments().getInt("Collection");
            isvisvable = getArguments().getInt("isvisvable");
        }
    }

    private void initDao() {
        // Starting at "0" makes the first list reply clear the adapter before adding rows.
        id = "0";

        // The spinner stays up until the first list reply or failure calls dismissLoading.
        showLoading("正在加载新鲜事...");
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // The collection list response is handled by the same branch as the dynamic list.
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", id);

        // The label list is only parsed and stored here; it fills the grid when the filter popup
        // is built.
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    private void registers() {
        // The same seven event codes are removed in onDestroy, so a code added here must be
        // removed there too.
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
    }

    public void initView(View rootView) {

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.re_title);
        // The title bar in this layout is hidden for this screen.
        relativeLayout.setVisibility(View.GONE);

        title_img_left = (LinearLayout) rootView.findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);

        all_liner = (LinearLayout) rootView.findViewById(R.id.all_liner);
        all_liner.setOnClickListener(this);

        all_tv = (TextView) rootView.findViewById(R.id.all_tv);
        all_line = rootView.findViewById(R.id.all_line);

        campus_tv = (TextView) rootView.findViewById(R.id.campus_tv);
        campus_line = rootView.findViewById(R.id.campus_line);

        campus_liner = (LinearLayout) rootView.findViewById(R.id.campus_liner);
        campus_liner.setOnClickListener(this);

        down_liner = (LinearLayout) rootView.findViewById(R.id.down_liner);
        down_liner.setOnClickListener(this);

        title_img_right = (ImageView) rootView.findViewById(R.id.title_img_right);

        LinearLayout liner_back = (LinearLayout) rootView.findViewById(R.id.liner_back);
        // The QR scanner starts on each touch event this listener receives; returning false leaves
        // the event to the view's own handling.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = (RelativeLayout) rootView.findViewById(R.id.rl_rootview);
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.re_title);
        // Makes the root layout take the initial focus rather than a child such as content_et.
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();
        noGroupLayout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        noting_img = (SimpleDraweeView) rootView.findViewById(R.id.noting_img);
        tv_noting = (TextView) rootView.findViewById(R.id.tv_noting);
        rl_newcommtent = (RelativeLayout) rootView.findViewById(R.id.rl_newcommtent);
        comment_liner = (LinearLayout) rootView.findViewById(R.id.comment_liner);
        dimiss_tv = (TextView) rootView.findViewById(R.id.dimiss_tv);
        send_tv = (TextView) rootView.findViewById(R.id.send_tv);
        load_again = (TextView) rootView.findViewById(R.id.load_again);
        load_again.setOnClickListener(this);
        content_et = (EditText) rootView.findViewById(R.id.content_et);
        bg_view = rootView.findViewById(R.id.bg_view);
        recycler_view = (RefreshRecyclerView) rootView.findViewById(R.id.recycler_view);
        // The same layout manager is used later to find visible rows and to scroll by offset, so
        // it is kept in a field.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Needs rl_newcommtent and comment_liner, which are found above.
        setViewTreeObserver();
    }

    private void intitListener() {
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button turns the accent color once the trimmed text is non-empty; the
                // send click itself checks the untrimmed text.
                if (editable.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });

        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                getPosition = position;
                // Only 1 and 0 are handled, so any other is_like value sends no request.
                is_like = adapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    // The stored getPosition tells the reply branch which row to change.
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
                // The main bottom tabs are hidden while the comment bar is open and shown again
                // when it closes with GONE.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.circlePosition = position;
                // A PUBLIC comment skips the reply-offset step in
                // measureCircleItemHighAndCommentItemOffset and getListviewOffset.
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig);

            }
        });

        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });

        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                // Stores the row index, post id and post author name for the menu actions and
                // their replies.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                // The popup is rebuilt for each tap so its collect entry and share content match
                // this row.
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the comment bar; the typed text stays, unlike a tap on bg_view, which
                // clears it.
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
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    // The empty second argument is the reply target; comments sent from this list
                    // always go to the post itself.
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View v, Object item) {
                // Guards against a tap arriving while the adapter holds no rows.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    // Recorded so events sent back from the detail screen can update this row.
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    intent.putExtra("dny_type", adapter.getDatas().get(position));
                    startActivity(intent);
                }
            }
        });

        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String dyn_name, String des) {
                // Opens the same detail screen as a row tap and records the row in the same way.
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", adapter.getDatas().get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * Holds only the page parsed from the latest list reply; onLoadMore reads the cursor from its
     * last item.
     */
    private List<GetDynamicListModel> listbean;

    /**
     * Mirrors a like made on the detail screen: the user's entry goes at the head of like_list,
     * is_like becomes 1 and the count goes up by one.
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like + 1;
        ZLog.d("哦哦哦", deletePosition + "哈哈哈");

        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Undoes updateLike by removing the first entry of like_list, where updateLike and the DOLIKE
     * branch insert the user's like, and lowering the count by one.
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like = 0;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like - 1;
        recycler_view.notifyMoreFinish(true);
    }


    /**
     * Adds a comment made on the detail screen at the head of comment_list and raises
     * count_comment by one, keeping any reply target it was sent with.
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
     * Removes the row deleted on the detail screen and switches to the empty layout when no rows
     * are left.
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


    /**
     * Paging cursor sent with each list request; "0" asks for the first page and makes the reply
     * replace the rows instead of appending.
     */
    private String id = "0";
    /**
     * These tags are passed to sendRequest and come back in onRequestSuccess. Each value must stay
     * distinct.
     */
    public final int getDynamicListTag = 1, DOLIKE = 2, NODOLIKE = 3, ADDDISCUSS = 4, SHIELDPHOTO = 5, DeletePHOTO = 6, ADDCOLLECTION = 7, LABLE = 8, DismissCOLLECTION = 9;

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        switch (tag) {
            case getDynamicListTag:
                // The list branch also handles replies to campus_liner and filter requests sent
                // through getDynamicListDao with the same tag.
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(response);
                if (getDynamicListResponseJson != null && getDynamicListResponseJson.getUserGroupList != null) {

                    listbean = getDynamicListResponseJson.getUserGroupList;

                    if (listbean != null && listbean.size() > 0) {

                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // With id "0" this is a first page, so old rows are cleared and the list
                        // jumps to the top; with a cursor such as "57" the page is appended below
                        // the rows already shown.
                        if ("0".equals(id)) {
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }

                        adapter.addDatas(listbean);

                        recycler_view.notifyMoreFinish(true);
                    } else if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                        recycler_view.notifyMoreFinish(false);
                    } else {
                        recycler_view.setVisibility(View.GONE);
                        noGroupLayout.setVisibility(View.VISIBLE);
                        adapter.clearAllData();
                        recycler_view.notifyMoreFinish(true);

                    }

                }
                // Runs whether or not the reply parsed into a list, so the spinner and refresh
                // indicator always stop.
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            case DOLIKE:
                ToastUtils.getInstance().show("点赞成功");
                GetDynamicListModel.LikeListBean likeBean = new GetDynamicListModel.LikeListBean();
                likeBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // The same local update as updateLike, applied at getPosition because the like
                // started from this list.
                adapter.getDatas().get(getPosition).like_list.add(0, likeBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // Removes the head of like_list, where the DOLIKE branch put the user's like.
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // Clears and closes the comment bar before adding the comment held in content to
                // the row at newGetPosition.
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
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                // Reached after the delete dialog is confirmed; removes the row whose menu was
                // opened and shows the empty layout when none are left.
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("取消成功");
                // This reloads from the first page, so the id field goes back to "0" too.
                id = "0";
                // Both collection requests come back here, with "1" from the share popup and "2"
                // from the more-dialog, and each reloads the whole list.
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", "0");
                break;
            case LABLE:
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                // Kept so iniPopupWindow can fill the label grid; nothing is shown here.
                getUserLabelListResponseJson.parse(response);
                break;
            case DismissCOLLECTION:
                // The row is removed anyway because this list only holds collected posts.
                adapter.getDatas().get(deletePosition).is_collection = 0;
                adapter.getDatas().remove(deletePosition);
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;
        }
    }

    @Override
    public void onRequestFailed(String failuerReason, int tag) {
        // Only these two exact failure texts switch the empty layout to the no-network picture
        // with a retry button; any other failure only shows a toast.
        if ("请连接网络".equals(failuerReason) || "服务器异常，请稍后再试".equals(failuerReason)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        ToastUtils.getInstance().show(failuerReason);

        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // Ends the load-more state only for list requests, so a failed like or comment does not
        // touch paging.
        if (tag == getDynamicListTag) {
            recycler_view.notifyMoreFinish(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The main activity's bottom margin is set to 50 here and to 0 when the comment bar opens
        // or closes.
        MainActivity.instance.setMarginBottom(50);
        if (listbean != null && listbean.size() > 0)
            id = listbean.get(listbean.size() - 1).cid;
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", id);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the reply replace the list.
        id = "0";
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", id);
    }


    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 reloads the first page, 1026 to 1029 mirror like, unlike, comment and delete at
        // detailPosition, 1030 reloads the label list, and 1031 does nothing.
        if (msg.what == 1025) {
            id = "0";
            getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "3", id);
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // The comment text, reply user id and reply user name come from the message bundle
            // under the keys read here.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {

        }
    }

    /**
     * Both buttons of this dialog only close it.
     */
    private void showMessageDialog(String agreement) {
        final DeleteDialog deleteDialog = new DeleteDialog(getContext(), agreement);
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

    private WindowManager.LayoutParams params;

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

    /**
     * Stores the config for the global layout listener, which reads it to scroll the list once the
     * keyboard appears.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        // Measures the selected row before the keyboard shows, so the scroll offset uses its
        // current height; a null config skips measuring.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            // A dimmed overlay behind the comment bar; tapping it clears the text and closes the
            // bar.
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
     * Height of the row being commented on, measured while the row is on screen.
     */
    private int selectCircleItemH;
    /**
     * Extra distance added in the REPLY case, from the replied comment's view to the bottom of its
     * row.
     */
    private int selectCommentItemOffset;

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return;
        // getChildAt counts from the first visible row, so the adapter position is turned into a
        // child index by subtracting it; an off-screen row gives null and the previous height is
        // kept.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv == null) {
                return;
            }
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            selectCommentItemOffset = 0;
            View parentView;
            do {
                int subItemBottom = commentLv.getBottom();
                parentView = (View) commentLv.getParent();
                if (parentView != null) {
                    selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                }
            } while (parentView != null && parentView != selectCircleItem);
        }
    }

    /**
     * Root view height and keyboard height from the last layout pass that changed the keyboard
     * height, plus the comment bar height measured then.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;

    private void setViewTreeObserver() {
        // The listener stays attached for the fragment's life and runs on every layout pass of the
        // window.
        ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                // Forces the visible frame to start just below the status bar so the keyboard
                // height does not depend on how the window reports its top.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: root height 1920, visible bottom 1100 and top 72 give 1920 - (1100 -
                // 72) = 892 pixels of keyboard.
                int keyboardH = screenH - (r.bottom - r.top);
                // Leaving when nothing changed stops the list from being scrolled again on
                // unrelated layout passes.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();

                // Under 150 pixels counts as no keyboard, so the comment bar is closed when the
                // user dismisses the keyboard.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // Puts the commented row's top at the offset from getListviewOffset, just
                    // above the comment bar.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks the status bar height up among the platform's dimension resources and returns 0 if
        // it is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Example: 1920 screen, 400 row, 892 keyboard, 120 comment bar and a 60 pixel margin give
        // 1920 - 400 - 892 - 120 - 60 = 448, so the row's top lands 448 pixels down and its bottom
        // sits above the bar.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;

        }
        return listviewOffset;
    }

    public void showImaSelectorDialog(String dynami_name) {
        moreDialog = new MoreDialog(getContext());
        // Compares the post's author name with the signed-in user's real name; only then is btn2
        // shown, otherwise btn1 is relabeled.
        if (dynami_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);

        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn1.setText("取消收藏");
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The report page gets the user id, token, platform, app version and the post id
                // from the last opened menu as query parameters.
                String h5url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token +
                        "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;

                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", h5url)));
            }

            @Override
            public void collection() {
                // Sends "2" under the ADDCOLLECTION tag, so its reply reloads the whole list.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "2", getDynamic_id, "", "");
            }


            @Override
            public void delete() {
                // Delete and shield both open the same confirmation, which sends a delete request.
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
                // Only moves the underline to the first tab; no request is sent.
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);

                break;
            case R.id.down_liner:
                // The popup is rebuilt on each tap so it shows the latest label list and the
                // current selection.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);

                break;

            case R.id.campus_liner:

                // Sent with getDynamicListTag, so the reply goes through the same list branch and
                // the paging cursor in id decides whether rows are replaced or appended.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;

            case R.id.load_again:
                // Shows the spinner before onRefresh so the first-page reload looks like the
                // initial load.
                showLoading("正在加载新鲜事...");
                onRefresh();
                break;
        }

    }


    // 创建一个PopuWidow对象
    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid;
        TextView all_campus, tv_friend, tv_ornization, tv_recommend, tv_focus;
        recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        all_campus = (TextView) layout.findViewById(R.id.all_campus);
        tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop;
        bg_view_pop = layout.findViewById(R.id.bg_view_pop);

        tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        tv_focus = (TextView) layout.findViewById(R.id.tv_focus);

        // Labels from the last LABLE reply fill a four-column grid; before that reply arrives the
        // grid is empty.
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        // Dims the activity while the popup is open; onDismiss restores full alpha.
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        // 创建一个PopuWidow对象
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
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
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View v, Object item) {
                // The label text becomes the filter title and the label id is sent as a request
                // argument; the grid only has items when getUserLabelListResponseJson was set, so
                // this list is present here.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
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

                // The fixed entries differ only in the title they set and the seventh request
                // argument, "0", "2", "3", "4" or "5", each with label id "0".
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
        // The current filter title decides which entry is highlighted; any other title is taken as
        // a label name and passed to the grid adapter to highlight.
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
        final DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Deletes the post whose menu was opened last; the DeletePHOTO reply removes
                // deletePosition from the list.
                dltDynamicDao.sendRequest(getContext(), DeletePHOTO, getDynamic_id);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playback in the list stops whenever the fragment leaves the foreground.
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    public void stopPlayVoice() {
        // adapter stays null until initView has run.
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }

    // 创建一个PopupWindow
    private void initSharePopupWindow(final GetDynamicListModel dynamicListModel) {
        // The share card is built from the row's share image, link, title and intro, and every
        // share entry below sends this same card.
        UMImage thumb = new UMImage(getContext(), dynamicListModel.share_img);
        final UMWeb web = new UMWeb(dynamicListModel.share_url);
        web.setTitle(dynamicListModel.share_title);
        web.setThumb(thumb);
        web.setDescription(dynamicListModel.share_intro);

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);

        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout ll_shield = (LinearLayout) layout.findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        ll_report.setVisibility(View.VISIBLE);
        // A row that is not collected shows the collect entry, a collected row shows the uncollect
        // entry, and each sends a different tag.
        if (dynamicListModel.is_collection == 0) {//0没收藏 1收藏
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        } else {
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "1" under ADDCOLLECTION, whose reply reloads the list from the first page.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "2" under DismissCOLLECTION, whose reply removes deletePosition from the
                // list.
                setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");

                sharePopWindow.dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String h5url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token +
                        "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", h5url)));
                sharePopWindow.dismiss();
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the post's share link in whatever app handles ACTION_VIEW for that URI.
                Uri content_url = Uri.parse(dynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });


// QQ
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ zone entry checks that the QQ app is installed, then shares to QZONE.
                boolean isInstall = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (!isInstall) {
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
                boolean isInstall = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (!isInstall) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
// 微信
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat entries check for the WeChat app; this one shares to a chat and the
                // next to WEIXIN_CIRCLE.
                boolean isInstall = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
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
                boolean isInstall = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
// 关闭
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
        // Dims the activity to 0.5 as the popup is built; the dismiss listener above clears it.
        CommontUtils.applyDim(0.5f, getActivity());

        // A background drawable together with setOutsideTouchable lets a tap outside the window
        // dismiss it.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Shared by every share entry; results are only shown as toasts, and onStart does nothing.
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
            // Logs the message of the error the share SDK passed in.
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
        // Passes every activity result on to the share SDK so it can complete a share started
        // through another app.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

}
