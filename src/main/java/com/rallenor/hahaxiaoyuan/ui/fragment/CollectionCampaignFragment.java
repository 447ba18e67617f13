/*
 * Shows a feed of posts fetched page by page through GetUserCollectionListDao (type "4" plus a
 * cursor kept in id), and lets the user like, comment, forward, collect, report, delete and share
 * each post. Every DAO is built with this fragment as its callback, so all responses return to
 * onRequestSuccess or onRequestFailed and are told apart by the integer tag passed to sendRequest.
 * Row indexes saved when a button is tapped (getPosition, newGetPosition, deletePosition,
 * detailPosition) tell each response or UI event which item in adapter.getDatas() to change in
 * place. startLoadView wires everything in order, registers seven UI event codes that onDestroy
 * removes again, and a layout listener watches the keyboard to keep the commented row visible
 * above the comment box.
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

public class CollectionCampaignFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int REPLY_DYNAMIC_CODE = 1001;
    protected SwipeRefreshLayout swipeRefresh;
    protected LinearLayout noGroupLayout;
    private LableDynamicAdapter lableDynamicAdapter;
    protected RefreshRecyclerView recycler_view;
    /**
     * Holds only the most recent page returned under tag 1, replaced on every success and never
     * merged. onLoadMore reads the cid of its last element as the next cursor.
     */
    private List<GetDynamicListModel> listbean;
    private PopupWindow myPopWindow;
    private LinearLayout liner_scan, title_img_left, all_liner, campus_liner, down_liner;
    private View all_line, campus_line;
    private ImageView title_img_right;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private int Collection;
    private int group_id;
    private int comment_type;
    /**
     * Index of the row whose detail screen was opened from this list; -1 means none. It is set on
     * item or text-more clicks and read by updateLike, cancleLike, addComment and delete.
     */
    private int detailPosition = -1;
    private Handler handler;
    private String newId;
    private PhotoEngineModel photoEngineModel;

    /**
     * Only inflates the feed layout; initView later finds every child view through rootView.
     */
    @Override
    public View createContentView() {

        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    /**
     * No-op: nothing happens when the page goes to the background.
     */
    @Override
    public void onPageTurnBackground() {

    }

    /**
     * No-op: page scroll offsets are ignored.
     */
    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Order matters: initView creates adapter, recycler_view and the comment box views, which
     * initDao's response handling and intitListener's listener setup both use, so it must run
     * before them.
     */
    @Override
    public void startLoadView() {
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        // Stored for later use; read only after the views and requests are set up.
        uid = UserInfoManager.getInstance().getUserInfo().user_id;
    }

    /**
     * With no arguments bundle every field keeps its default of 0.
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
     * All seven DAOs share this fragment as callback. The empty cursor marks the first load, which
     * case 1 appends instead of clearing. The loading dialog shown here is closed by a tag-1
     * success or by any failure.
     */
    private void initDao() {
        id = "";
        showLoading("正在加载新鲜事...");
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "4", id);
        // Fetches the label list up front so the dropdown built in iniPopupWindow already has
        // labels to show.
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    /**
     * Every code added here is removed in onDestroy and handled in handleUIEvent. Adding a code
     * needs matching changes in both places.
     */
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);//刷新数据
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);//点赞
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);//取消点赞
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
    }

    /**
     * Last config given to updateEditTextBodyVisible; hiding the box stores null, which stops the
     * keyboard listener from scrolling the list.
     */
    private CommentConfig commentConfig;
    private LinearLayout comment_liner;
    private EditText content_et;
    private View bg_view;
    private TextView dimiss_tv;
    private TextView send_tv;

    /**
     * Looks up every view once and keeps it in a field. The title bar is hidden, and the list gets
     * its layout manager, load-more listener, refresh listener and adapter before the keyboard
     * listener is installed.
     */
    public void initView(View rootview) {
        RelativeLayout re_title = rootview.findViewById(R.id.re_title);
        re_title.setVisibility(View.GONE);
        title_img_left = rootview.findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);
        all_liner = rootview.findViewById(R.id.all_liner);
        all_liner.setOnClickListener(this);
        all_tv = rootview.findViewById(R.id.all_tv);
        all_line = rootview.findViewById(R.id.all_line);
        campus_tv = rootview.findViewById(R.id.campus_tv);
        campus_line = rootview.findViewById(R.id.campus_line);
        campus_liner = rootview.findViewById(R.id.campus_liner);
        campus_liner.setOnClickListener(this);
        down_liner = rootview.findViewById(R.id.down_liner);
        down_liner.setOnClickListener(this);
        title_img_right = rootview.findViewById(R.id.title_img_right);
        LinearLayout liner_back = rootview.findViewById(R.id.liner_back);
        // Returning false leaves the touch unconsumed, so it still reaches the view's other
        // handlers.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview = rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = rootview.findViewById(R.id.re_title);
        // Giving the root focus in touch mode keeps the comment EditText from taking focus and
        // raising the keyboard when the page opens.
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();
        noGroupLayout = rootview.findViewById(R.id.no_group_layout);
        noting_img = rootview.findViewById(R.id.noting_img);
        tv_noting = rootview.findViewById(R.id.tv_noting);
        rl_newcommtent = rootview.findViewById(R.id.rl_newcommtent);
        comment_liner = rootview.findViewById(R.id.comment_liner);
        dimiss_tv = rootview.findViewById(R.id.dimiss_tv);
        send_tv = rootview.findViewById(R.id.send_tv);
        load_again = rootview.findViewById(R.id.load_again);
        load_again.setOnClickListener(this);
        content_et = rootview.findViewById(R.id.content_et);
        bg_view = rootview.findViewById(R.id.bg_view);
        recycler_view = rootview.findViewById(R.id.recycler_view);
        // Kept as a field because the comment measuring and the keyboard listener use it to find
        // visible children and to scroll a row into place.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        // Like, comment and delete handlers all change adapter.getDatas() in place and then call
        // recycler_view.notifyMoreFinish(true).
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Must come after rl_newcommtent and comment_liner are assigned, because the listener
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
                // Trimmed length decides the send button colour, so input of only spaces keeps the
                // gray colour.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });
        // Saves the row in getPosition so the DOLIKE or NODOLIKE response updates that same row.
        // is_like 1 sends "2" under NODOLIKE, 0 sends "1" under DOLIKE, and any other value sends
        // nothing.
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
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                // newGetPosition and dynamic_id are kept for the ADDDISCUSS response and the send
                // button; the main tab bar hidden here is shown again when the box is hidden.
                newGetPosition = position;
                dynamic_id = adapter.getDatas().get(position).id;
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig config = new CommentConfig();
                config.circlePosition = position;
                // PUBLIC type means getListviewOffset adds no reply offset for this comment.
                config.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, config);
            }
        });
        // Forwarding opens the compose screen with DynamicTag 1 and the post id; no request is
        // sent from here.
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
                // These three fields carry the tapped post into the share popup's collect,
                // uncollect and report actions, the delete dialog and the DeletePHOTO and
                // DismissCOLLECTION responses.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                // The popup is rebuilt for each tap so its buttons and share content match this
                // row.
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way keeps the typed text; tapping the dimmed background below
                // clears it first.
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
                // Saved to a field because the ADDDISCUSS response builds the local comment from
                // this text instead of rereading the box.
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
                // Skips the click when the list is empty, so detailPosition is only set for an
                // existing row.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    // The whole row model goes to the detail screen as a Serializable extra under
                    // "dny_type".
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    startActivity(intent);
                }
            }
        });
        // Does the same as an item click but without the empty check; name and strCode are not
        // used.
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String name, String strCode) {
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Mirrors the DOLIKE response for the row in detailPosition: prepends the current user's like,
     * sets is_like to 1 and adds 1 to count_like. Integer.parseInt throws NumberFormatException if
     * user_id is not numeric.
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
     * Undoes updateLike by dropping like_list entry 0, the slot where the current user's like is
     * prepended. An empty like_list throws IndexOutOfBoundsException; count_like drops by 1, so 3
     * becomes 2.
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean cancelLikeBean = new GetDynamicListModel.LikeListBean();
        cancelLikeBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        cancelLikeBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like = 0;
        adapter.getDatas().get(detailPosition).count_like = adapter.getDatas().get(detailPosition).count_like - 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Builds the comment from the event's bundle values, including the reply target, prepends it
     * to the row in detailPosition and adds 1 to count_comment.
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
     * Removes the row in detailPosition. When that was the last row the list is hidden and the
     * empty layout shown.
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
     * Only logs on automatic refresh; no request is sent from here.
     */
    @Override
    public void refreshData(boolean isAutoRefresh) {
        if (isAutoRefresh) {//自动刷新
            ZLog.d("xxx", "isAutoRefresh");
        }
    }

    private DynamicAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private GetDynamicListDao getDynamicListDao;
    private int is_like;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    /**
     * Row for a pending like or unlike, read by the DOLIKE and NODOLIKE branches.
     */
    private int getPosition;
    private String content;
    private String dynamic_id;
    /**
     * Post id for the share popup's collect, uncollect and report actions and for delete, set when
     * the more button is tapped.
     */
    private String getDynamic_id;
    public String newContent;
    /**
     * Row for a pending comment, read by the ADDDISCUSS branch.
     */
    private int newGetPosition;
    private WindowManager.LayoutParams params;
    /**
     * Row removed by the DeletePHOTO and DismissCOLLECTION branches.
     */
    private int deletePosition;
    private String dyn_name;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private SetCollectionDao setCollectionDao;
    private GetUserCollectionListDao getUserCollectionListDao;

    /**
     * Single entry for every DAO response; actionid is the tag given to sendRequest. Filter
     * requests from onClick and the dropdown also use tag 1, so their results land in the same
     * branch as the collection list and follow the same id rule.
     */
    @Override
    public void onRequestSuccess(String result, int actionid) throws JSONException {

        switch (actionid) {
            case getDynamicListTag://最新动态
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null) {
                    if (getDynamicListResponseJson.getUserGroupList != null) {
                        // Assigned even when the page is empty, so onLoadMore then finds no last
                        // item and keeps the previous cursor.
                        listbean = getDynamicListResponseJson.getUserGroupList;
                        if (listbean != null && listbean.size() > 0) {
                            noGroupLayout.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                            // Only a request sent while id is "0" (pull-to-refresh or a reload)
                            // clears the list and scrolls to the top. The first load uses "" and
                            // appends.
                            if ("0".equals(id)) {
                                adapter.clearAllData();//刷新的时候才清空所有的数据
                                recycler_view.smoothScrollToPosition(0);
                            }
                            adapter.addDatas(listbean);
                            recycler_view.notifyMoreFinish(true);
                        } else {
                            // An empty later page while items are already shown only ends the
                            // load-more. An empty reload (id "0") or nothing shown at all brings
                            // the empty layout.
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
                }
                // Runs for every tag-1 success, even when getUserGroupList is null, so the loading
                // dialog and the refresh spinner always stop.
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            // Updates the row saved in getPosition by prepending the current user's like, setting
            // is_like to 1 and adding 1 to count_like, e.g. 4 becomes 5.
            case DOLIKE:
                ToastUtils.getInstance().show("点赞成功");
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);
                break;

            // Reverses the like on row getPosition by removing like_list entry 0 and lowering
            // count_like by 1; the new bean built here is not added to any list.
            case NODOLIKE:
                GetDynamicListModel.LikeListBean cancelLikeBean = new GetDynamicListModel.LikeListBean();
                cancelLikeBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                cancelLikeBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);

                break;

            // Clears and hides the comment box before the local update. The new comment uses the
            // saved content and leaves the reply fields at their defaults.
            case ADDDISCUSS:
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

            // Drops the row saved when the more button was tapped, and shows the empty layout if
            // none remain.
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;

            // Tag 7 is ADDCOLLECTION and is also the literal sent by showImaSelectorDialog, so
            // either response ends up here and reloads the whole list.
            case 7:
                ToastUtils.getInstance().show("取消成功");
                // Reloads with the id field set to "0". Case 1 decides whether to clear the list
                // from the field.
                id = "0";
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "4", id);
                break;

            // Only parses and stores the labels; iniPopupWindow reads them the next time the
            // dropdown is built.
            case LABLE:
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
            // Updates the list locally instead of reloading: the row in deletePosition is marked
            // and then removed.
            case DismissCOLLECTION:
                adapter.getDatas().get(deletePosition).is_collection = 0;
                adapter.getDatas().remove(deletePosition);
                recycler_view.notifyMoreFinish(true);
                ToastUtils.getInstance().show("取消收藏");
                break;
        }
    }


    /**
     * Every failure toasts the message and stops the loading dialog and spinner. Only the two
     * network-error texts switch the empty layout to the no-network image and show the reload
     * button.
     */
    @Override
    public void onRequestFailed(String result, int actionId) {
        if ("请连接网络".equals(result) || "服务器异常，请稍后再试".equals(result)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        ToastUtils.getInstance().show(result);
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // A failed first load (id "") or load-more (a cid) must end the load-more state; a refresh
        // with "0" needs nothing more here since the spinner is already stopped.
        if (actionId == getDynamicListTag && !"0".equals(id)) {
            recycler_view.notifyMoreFinish(true);
        }
    }

    /**
     * Example: if the last page ended with an item whose cid is "57", the request sends "57" as
     * the cursor. With no previous page, id keeps its value.
     */
    @Override
    public void onLoadMore() {
        // Sets MainActivity's bottom margin to 50 while more items load; updateEditTextBodyVisible
        // sets it back to 0.
        MainActivity.instance.setMarginBottom(50);
        if (listbean != null && listbean.size() > 0) {
            id = listbean.get(listbean.size() - 1).cid;
        }
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "4", id);
    }

    /**
     * Setting id to "0" before the request makes the tag-1 response clear the list and scroll to
     * the top.
     */
    @Override
    public void onRefresh() {
        id = "0";
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "4", id);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 reloads exactly like a pull-to-refresh. 1030 refetches labels, and 1031 is accepted
        // but does nothing.
        if (msg.what == 1025) {
            id = "0";
            getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "4", id);
        } else if (msg.what == 1026) {//点赞
            updateLike();
        } else if (msg.what == 1027) {//取消点赞
            cancleLike();
        } else if (msg.what == 1028) {//发表评论
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {//删除动态
            delete();
        } else if (msg.what == 1030) {//标签列表
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {

        }
    }



    /**
     * Both dialog buttons only dismiss it; nothing else happens.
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

    /**
     * Removes exactly the seven codes added in registers, so this fragment stops receiving UI
     * events after it is destroyed.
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

    /**
     * Hiding always passes null, so commentConfig becomes null and the keyboard listener stops
     * scrolling. The row is measured before the keyboard opens. A visibility other than VISIBLE or
     * GONE only changes comment_liner.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The bottom margin is reset to 0 whether the box opens or closes, undoing the 50 set by
        // onLoadMore.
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
            // Shows the main tab bar and divider again, which setComment hid before opening the
            // box.
            MainActivity.instance.mainTab.setVisibility(View.VISIBLE);
            MainActivity.instance.line_main.setVisibility(View.VISIBLE);
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

    /**
     * Height of the row being commented on, kept from the last measurement when the row is not
     * attached.
     */
    private int selectCircleItemH;
    /**
     * Extra distance added for REPLY comments by getListviewOffset.
     */
    private int selectCommentItemOffset;

    /**
     * Does nothing when hiding (null config). getChildAt counts only attached children, so the
     * adapter position is turned into a child index: first visible 5 and row 7 give child 2.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // PUBLIC comments from setComment skip this block, so their offset is never added in
        // getListviewOffset.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentsTextView commentLv = selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        // Example: a parent 300 px high whose tv_commentmembers bottom is at 240
                        // adds 60 to the offset.
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int screenHeight;
    private RelativeLayout rl_newcommtent;
    /**
     * Detects the keyboard from the window's visible frame on every layout pass of rl_newcommtent
     * and either hides the comment box or scrolls the commented row above it.
     */
    private void setViewTreeObserver() {
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);

                int statusBarH =  getStatusBarHeight();//获取状态栏高度
                int screenH = rl_newcommtent.getRootView().getHeight();

                if (r.top != statusBarH ){
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }

                // Example: root 1920, status bar 72, visible bottom 1100 gives 1920 - (1100 - 72)
                // = 892. With no keyboard the bottom is 1920, giving 72.
                int keyboardH = screenH - (r.bottom - r.top);

                if (keyboardH == currentKeyboardH){//有变化时才处理
                    return;
                }

                // Cached for getListviewOffset, which runs after this in the same pass.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();

                // Below 150 px, such as the 72 left by the status bar alone, the keyboard counts
                // as closed. When the first computed height differs from the starting 0, this also
                // hides the box and shows the tab bar on the first layout.
                if (keyboardH < 150) {//说明是隐藏键盘的情况

                    updateEditTextBodyVisible(View.GONE, null);


                    return;
                }

                //偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // scrollToPositionWithOffset places the row's top that many pixels below the
                    // list top, which puts its bottom just above the comment box.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Reads the platform dimen "status_bar_height" through the resource id and returns 0 if the id
     * is not found.
     */
    private int getStatusBarHeight() {

        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
    /**
     * Row top needed for the row bottom to sit 60 px above the comment box.
     */
    private int getListviewOffset(CommentConfig commentConfig){
        if (commentConfig == null)
            return 0;
        // Example: 1920 - 400 - 892 - 150 - 60 = 418, so a 400 px row ends at 818.
        int listviewOffset =screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight -60;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // Adding the gap below the comment view pushes the row down by that amount, so the
            // replied comment rather than the row bottom lines up with the old position.
            listviewOffset += selectCommentItemOffset;
        }
        return listviewOffset;
    }

    /**
     * Shows btn2 only when name equals the current user's realname; otherwise btn1 is relabelled.
     * Every action uses getDynamic_id, which the more button sets.
     */
    public void showImaSelectorDialog(String name) {
        moreDialog = new MoreDialog(getContext());
        if (name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);

        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn1.setText("取消收藏");
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The report page URL carries user id, token, platform, app version and post id as
                // query parameters added after the stored base URL.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                // Uses the literal tag 7, so the response takes the reload branch of
                // onRequestSuccess.
                setCollectionDao.sendRequest(getContext(), 7, "2", getDynamic_id, "", "");
            }

            @Override
            public void delete() {
                // delete and shield both open the same confirmation dialog, whose confirm sends
                // the DeletePHOTO request.
                showDeleteDialog();
            }

            @Override
            public void shield() {
                showDeleteDialog();
            }
        });
        moreDialog.show();
    }

    private TextView load_again, all_tv, campus_tv;
    private MoreDialog moreDialog;
    private SimpleDraweeView noting_img;
    private TextView tv_noting;
    private RelativeLayout re_title;
    private RelativeLayout ll_rootview;

    @Override
    public void onClick(View v) {
        // Tab switches only move the underline or send a filter request. Filter requests leave id
        // unchanged, so the tag-1 response clears the list only if the last list request had set
        // id to "0".
        switch (v.getId()) {
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;

            // Only changes the underline; no request is sent here.
            case R.id.all_liner://全部
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;

            case R.id.down_liner://下拉
                // The dropdown is rebuilt on each open so it shows the latest label list and
                // highlight.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;

            case R.id.campus_liner://校园
                // Differs from the reload request only in the seventh argument, "1" instead of
                // "0".
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;

            case R.id.load_again://重新加载
                // The loading dialog is closed by the tag-1 success or by onRequestFailed.
                showLoading("正在加载新鲜事...");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");
                break;
        }
    }

    /**
     * Builds a fresh dropdown with four fixed filters and a four-column grid of labels from the
     * last LABLE response; the grid stays empty if none has arrived. Each choice writes its name
     * to all_tv, sends a getDynamicListDao request under tag 1 and dismisses the popup.
     */
    private void iniPopupWindow() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = layout.findViewById(R.id.recyclerview_grid);
        TextView all_campus = layout.findViewById(R.id.all_campus);
        TextView tv_friend = layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        TextView tv_ornization = layout.findViewById(R.id.tv_ornization);
        TextView tv_recommend = layout.findViewById(R.id.tv_recommend);
        TextView tv_focus = layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        if (null != getUserLabelListResponseJson) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        // Dims the activity to half alpha; the dismiss listener below restores 1.0, so every way
        // of closing undoes the dim.
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(this.getResources().getColor(android.R.color.transparent));
        myPopWindow.setBackgroundDrawable(dw);
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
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
                // A label choice sends "0" as the type and the label's id in the eighth argument;
                // the fixed filters below send "0" there and set the type.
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
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                // The fixed filters differ only in the type argument: "0" all, "2" friends, "3"
                // organizations, "4" recommended, "5" special follows.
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

        // Highlights the filter whose name matches all_tv. A label name matches none of these, so
        // the grid adapter receives it to highlight that label.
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
     * Only the confirm button sends a request, the delete for getDynamic_id under DeletePHOTO;
     * that response removes deletePosition.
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
                dltDynamicDao.sendRequest(getContext(), DeletePHOTO, getDynamic_id);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playing in the list when the page leaves the foreground.
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }

    /**
     * The null check allows a call before initView has created the adapter.
     */
    public void stopPlayVoice() {
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }


    /**
     * Rebuilt on each tap of the more button by initSharePopupWindow.
     */
    private PopupWindow sharePopWindow;
    int isvisvable = 0;
    /**
     * List cursor: "0" makes case 1 clear the list, "" marks the first load, and any other value
     * is the cid of the last loaded item. initDao replaces this starting "0" with "" before the
     * first request.
     */
    private String id = "0";
    /**
     * One listener for all share platforms; it only shows a toast for the result.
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
    String uid;
    /**
     * Tags passed to sendRequest and matched in onRequestSuccess; they must stay distinct. The
     * literal 7 used elsewhere is the same as ADDCOLLECTION.
     */
    public final int getDynamicListTag = 1;
    public final int DOLIKE = 2;//点赞
    public final int NODOLIKE = 3;//取消点赞
    public final int ADDDISCUSS = 4;//新增评论
    public final int SHIELDPHOTO = 5;//屏蔽
    public final int DeletePHOTO = 6;//删除新鲜事
    public final int ADDCOLLECTION = 7;//收藏
    public final int LABLE = 8;// 标签列表
    public final int DismissCOLLECTION = 9;// 取消收藏

    private boolean isSetPhoto = false;

    /**
     * Builds the share content from the row's share fields and a popup whose buttons depend on
     * is_collection. Each action dismisses the popup, and share buttons first check that the
     * client app is installed. The caller shows the popup right after this returns.
     */
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
        UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);
        web.setThumb(image);
        web.setDescription(getDynamicListModel.share_intro);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting = layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection = layout.findViewById(R.id.ll_collection);
        LinearLayout ll_shield = layout.findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected = layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = layout.findViewById(R.id.tv_dismiss);

        ll_setting.setVisibility(View.VISIBLE);
        ll_report.setVisibility(View.VISIBLE);

        // is_collection 0 shows the collect button; any other value shows the already-collected
        // button that sends the uncollect request.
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
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(), ReportWebViewActivity.class).putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens share_url with ACTION_VIEW; Android throws ActivityNotFoundException when
                // no app can handle the URL.
                Intent intent = new Intent();       //创建Intent对象
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getDynamicListModel.share_url);   //创建Uri对象
                intent.setData(content_url);    //设置内容网址资源
                startActivity(intent);      //激活Activity组件
                sharePopWindow.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZone sharing needs the QQ client, so the check uses SHARE_MEDIA.QQ.
                if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                } else
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                } else
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isweixin = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (isweixin == true) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments sharing goes through the WeChat client, so the same WEIXIN install check
                // is used.
                boolean isweixin = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (isweixin == true) {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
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
        //设置SelectPicPopupWindow的View
        sharePopWindow = new PopupWindow(layout);
        //设置SelectPicPopupWindow弹出窗体的宽
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // clearDim in this listener pairs with applyDim below, so any way of closing the popup
        // removes the dim.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the share clients back to the share SDK so it can report them to
        // shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
