/*
 * Shows a paged, pull-to-refresh list of posts and handles liking, commenting, forwarding,
 * collecting, deleting, reporting and sharing them. startLoadView wires the views and creates
 * every DAO with this fragment as its callback, then sends the first list request and the label
 * request. Each reply comes back to onRequestSuccess or onRequestFailed with the int tag it was
 * sent with. Row actions first save the row index in a field (getPosition, newGetPosition,
 * deletePosition), and the reply handler later edits that row in the adapter. Events from the app
 * event controller, registered in registers and removed in onDestroy, edit the row at
 * detailPosition after a detail screen acts; the comment bar is placed above the soft keyboard by
 * a global layout listener.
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

//文章界面
public class MainArticleDynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int REPLY_DYNAMIC_CODE = 1001;
    /**
     * Request tags passed to each DAO's sendRequest and handed back as the tag argument of
     * onRequestSuccess and onRequestFailed, which switch on them, so every value must stay
     * distinct from the others.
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
     * Row chosen through the more button; the DeletePHOTO, ADDCOLLECTION and DismissCOLLECTION
     * replies all index the adapter with it, so it must still point at the same row when the reply
     * arrives.
     */
    private int deletePosition;
    /**
     * id is the paging cursor sent with every list request: "0" asks for the first page and makes
     * onRequestSuccess clear the adapter, while onLoadMore replaces it with the id of the last
     * item of the latest page. dynamic_id is the target of the comment bar and getDynamic_id the
     * target of more-menu actions.
     */
    private String id = "0", dynamic_id, getDynamic_id;
    private GetDynamicListDao getDynamicListDao;
    private TextView dimiss_tv;
    private LinearLayout title_img_left;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private DynamicAdapter adapter;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Holds only the most recent page from the server, not the whole list; onLoadMore reads its
     * last item to build the next cursor.
     */
    private List<GetDynamicListModel> listbean;
    /**
     * Taken from the fragment arguments and sent as the fourth argument of the default list
     * requests; it stays null when no arguments were given.
     */
    private String user_id;
    protected LinearLayout noGroupLayout;
    protected RefreshRecyclerView recycler_view;
    private SimpleDraweeView noting_img;
    private ImageView title_img_right;
    private TextView tv_noting, send_tv, load_again;
    private LinearLayoutManager linearLayoutManager;
    private boolean isSetPhoto = false;
    private int is_like;
    /**
     * Row of the pending like or unlike request, read by the DOLIKE and NODOLIKE branches of
     * onRequestSuccess.
     */
    private int getPosition;
    private String content;
    private SetLikeDao setLikeDao;
    private PhotoEngineModel photoEngineModel;
    private LinearLayout comment_liner;
    private RelativeLayout rl_newcommtent;
    private EditText content_et;
    private SetDynamicCommenDao setDynamicCommenDao;
    /**
     * Set by updateEditTextBodyVisible and null while the comment bar is hidden; the layout
     * listener only scrolls the list when it is non-null.
     */
    private CommentConfig commentConfig;
    private WindowManager.LayoutParams params;
    private View bg_view;
    private RelativeLayout ll_rootview;
    /**
     * Keyboard and layout sizes in pixels, written by the layout listener and
     * measureCircleItemHighAndCommentItemOffset, then combined in getListviewOffset.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Row whose detail screen was opened from this list, or -1 when none is open; the event
     * handlers edit the row at this index, and onResume sets it back to -1.
     */
    private int detailPosition = -1;
    private SetCollectionDao setCollectionDao;
    /**
     * Row the comment bar was opened for; the ADDDISCUSS reply adds the new comment to this row.
     */
    private int newGetPosition;
    public String newContent;
    private DltDynamicDao dltDynamicDao;
    private String dyn_name;
    private MoreDialog moreDialog;
    /**
     * Collection flag of the row picked through the more button, copied when that button is
     * tapped.
     */
    private int is_collection;
    private RelativeLayout re_title;
    private LinearLayout all_liner, down_liner, liner_scan, campus_liner;
    private TextView all_tv, campus_tv;
    private View all_line, campus_line;
    private PopupWindow myPopWindow;
    private String newId;
    private GetUserLabelListDao getUserLabelListDao;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private LableDynamicAdapter lableDynamicAdapter;
    private PopupWindow sharePopWindow;

    @Override
    public View createContentView() {
        // Inflated without a parent, so the root's own layout_ attributes are not applied until
        // the view is attached.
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
        // The order matters: user_id must be read before initDao sends the first request, and
        // initView must create the adapter and views before intitListener and initDao use them.
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
    }

    private void getIntentData() {
        // Without arguments user_id stays null and the requests send null in its place.
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
    }

    private void initDao() {
        id = "0";
        // The loading indicator is dismissed by the list reply in onRequestSuccess and by
        // onRequestFailed for any tag.
        showLoading("正在加载新鲜事...");
        // Every DAO reports to this fragment through OnResponseCallback; replies are told apart
        // only by the tag given to sendRequest.
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        // First-page request with cursor "0"; onLoadMore, onRefresh and event 1025 send the same
        // arguments and differ only in the cursor.
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, user_id, "3", "", "0", id, "22", "");
        // The label reply is only parsed and stored; it is read when the dropdown popup is built.
        getUserLabelListDao.sendRequest(getContext(), LABLE);

    }

    private void registers() {
        // The nine event ids registered here must match the nine removed in onDestroy, or the
        // controller keeps a reference to this fragment after it is destroyed.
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
        // Starts the QR scanner from a touch listener rather than a click listener; returning
        // false leaves the event to the view's other handlers.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });

        ll_rootview = (RelativeLayout) rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout = (RelativeLayout) rootview.findViewById(R.id.re_title);
        // Giving the root focus keeps it off content_et when the page opens, so the keyboard is
        // not raised on entry.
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
        // listener need it to find visible rows and scroll to them.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Runs last because the layout listener reads rl_newcommtent and comment_liner, which must
        // already be found.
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
                // The trimmed text only decides the color of the send button; whether a comment is
                // sent is decided by the send button's own check.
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
                // The local row is not changed here; the DOLIKE or NODOLIKE reply edits the row
                // saved in getPosition.
                getPosition = position;

                is_like = adapter.getDatas().get(position).is_like;
                // is_like 1 sends NODOLIKE with "2" and 0 sends DOLIKE with "1"; any other value
                // sends no request.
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
                // The main activity's tab bar and its divider are hidden while the bar is open;
                // closing the bar through updateEditTextBodyVisible shows them again.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig config = new CommentConfig();
                config.circlePosition = position;
                config.commentType = CommentConfig.Type.PUBLIC;
                // A PUBLIC config skips the comment-offset measuring, so the layout listener
                // scrolls using only the row height.
                updateEditTextBodyVisible(View.VISIBLE, config);

            }
        });
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                // Opens the composer with DynamicTag 1 and the post's id so the new post is made
                // as a forward of it.
                Intent dynamicintent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                dynamicintent.putExtra("DynamicTag", 1);
                dynamicintent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(dynamicintent);
            }
        });
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                // These fields must be filled before the popup is shown, because its collection,
                // report and delete buttons read getDynamic_id and the replies read
                // deletePosition.
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                is_collection = adapter.getDatas().get(position).is_collection;
                // A new popup is built on every tap, from the tapped row's own share and flag
                // values.
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0
                        , 0);
            }
        });
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the bar but keeps the typed text, unlike a tap on bg_view, which clears
                // it first.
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
                // content is kept in a field because the ADDDISCUSS reply inserts this same text
                // into the row's comment list.
                content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    // Posts to dynamic_id, set by the most recent comment tap.
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Guards against a click arriving while the adapter holds no rows.
                if (adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                    return;
                }
                // Saved before the detail screen starts so events sent back by that screen can
                // edit this row.
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                // The row model goes to the detail screen as a Serializable extra together with
                // its list position.
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String name, String strCode) {
                // Opens the same detail screen as an item click and records the row the same way.
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles event 1026: puts the current user first in the like list, sets is_like to 1 and adds
     * one to count_like for the row at detailPosition.
     */
    public void updateLike() {
        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0, likeListBean);
        adapter.getDatas().get(detailPosition).is_like = 1;
        adapter.getDatas().get(detailPosition).count_like += 1;
        ZLog.d("哦哦哦", deletePosition + "哈哈哈");
        recycler_view.notifyMoreFinish(true);

    }

    /**
     * Handles event 1027 and undoes updateLike; it drops the first like entry, which is where the
     * current user's entry is put when a like is added.
     */
    public void cancleLike() {

        GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
        likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like = 0;
        adapter.getDatas().get(detailPosition).count_like -= 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Handles event 1028; a plain comment sent without reply fields arrives with reply_user_id 0
     * and reply_user_realname null, since that is what Bundle returns for missing keys.
     */
    public void addComment(String newContent, int reply_user_id, String reply_user_realname) {
        GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
        commentListBean.comment_text = newContent;
        commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        commentListBean.reply_user_id = reply_user_id;
        commentListBean.reply_user_realname = reply_user_realname;
        adapter.getDatas().get(detailPosition).comment_list.add(0, commentListBean);
        adapter.getDatas().get(detailPosition).count_comment += 1;
        recycler_view.notifyMoreFinish(true);
    }

    /**
     * Handles event 1029 by dropping the row at detailPosition; when the list becomes empty, the
     * placeholder layout replaces the recycler.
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
     * Handles event 1033, marking the row at detailPosition as collected; event 1034 clears the
     * mark in dismissCollection.
     */
    private void addCollection() {
        adapter.getDatas().get(detailPosition).is_collection = 1;
        recycler_view.notifyMoreFinish(true);
    }

    private void dismissCollection() {
        adapter.getDatas().get(detailPosition).is_collection = 0;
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
        switch (tag) {
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                // A reply without a list leaves getUserGroupList null; the page is then skipped,
                // but the loading state below is still cleared.
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null && getDynamicListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // With cursor "0" the adapter is cleared before the page is added; for
                        // example, a refresh returning 10 rows shows 10, and a following load-more
                        // page of 10 makes it 20.
                        if ("0".equals(id)) {
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        // notifyMoreFinish(true) is the call this file makes after every change to
                        // the adapter's rows.
                        recycler_view.notifyMoreFinish(true);
                    } else {
                        // An empty page after earlier pages means the end of the list: the items
                        // stay and the recycler is told there is no more to load. An empty first
                        // page (id "0") shows the placeholder layout instead.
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
                // Runs whether or not the reply had rows, so neither the loading dialog nor the
                // refresh spinner stays up.
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                break;
            case DOLIKE:
                // Like reply: the current user is put first in the like list, which is where the
                // unlike branch and cancleLike remove an entry from.
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like += 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                // Unlike reply: removes the first like entry of the row in getPosition and takes
                // one from count_like.
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like -= 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // The bar is cleared and closed before the comment is added, so the keyboard is
                // hidden and the tab bar returns.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                GetDynamicListModel.CommentListBean commentListBean = new GetDynamicListModel.CommentListBean();
                // Uses the text saved when send was tapped, not the field's current text, which
                // was cleared just above.
                commentListBean.comment_text = content;
                commentListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                commentListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(newGetPosition).comment_list.add(0, commentListBean);
                adapter.getDatas().get(newGetPosition).count_comment += 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                // Removes the row at deletePosition from the more button; when the list becomes
                // empty, the placeholder layout is shown.
                adapter.getDatas().remove(deletePosition);
                if (adapter.getDatas().size() <= 0) {
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);

                }
                recycler_view.notifyMoreFinish(true);

                break;
            case ADDCOLLECTION:
                ToastUtils.getInstance().show("收藏成功");
                // ADDCOLLECTION can come from the share popup's collect button or from MoreDialog;
                // both send getDynamic_id, and the reply marks deletePosition.
                adapter.getDatas().get(deletePosition).is_collection = 1;
                recycler_view.notifyMoreFinish(true);
                break;
            case LABLE:
                // Only stored; iniPopupWindow reads getUserLabelList from it when the dropdown
                // opens.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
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
        // Only these two exact messages switch the placeholder to the no-network picture with the
        // reload button; any other error just shows a toast.
        if ("请连接网络".equals(error) || "服务器异常，请稍后再试".equals(error)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        ToastUtils.getInstance().show(error);
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // For the list tag with a cursor other than "0", the recycler gets the same
        // notifyMoreFinish(true) a successful page makes; a failed first page skips it.
        if (tag == getDynamicListTag && !"0".equals(id)) {
            recycler_view.notifyMoreFinish(true);
        }
    }


    @Override
    public void onLoadMore() {
        //上拉加载
        MainActivity.instance.setMarginBottom(50);
        // If the latest page was empty or missing, the cursor is left as it was, and the same page
        // is requested again.
        if (listbean != null && listbean.size() > 0) {
            // For example, if the last item of the latest page has id "857", the next request
            // sends "857" as the cursor.
            id = listbean.get(listbean.size() - 1).id;
        }
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, user_id, "3", "", "0", id, "22", "");
    }

    @Override
    public void onRefresh() {
        // Setting the cursor back to "0" makes the reply replace the adapter's rows instead of
        // appending to them.
        id = "0";
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, user_id, "3", "", "0", id, "22", "");

    }


    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029, 1033 and 1034 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if ((msg.what >= 1026 && msg.what <= 1029 || msg.what == 1033 || msg.what == 1034) && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        if (msg.what == 1025) {
            // Event 1025 reloads the first page the same way a pull-to-refresh does.
            id = "0";
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, user_id, "3", "", "0", id, "22", "");
        } else if (msg.what == 1026) {
            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
            // Event 1030 fetches the label list again so the next dropdown shows the new labels.
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        } else if (msg.what == 1031) {
            // 已注册但不做处理
        } else if (msg.what == 1034) {
            dismissCollection();
        } else if (msg.what == 1033) {
            addCollection();
        }
    }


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

    //控制键盘收放
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Runs for both showing and hiding, so the bottom margin set in onLoadMore is cleared
        // whenever the bar changes.
        MainActivity.instance.setMarginBottom(0);
        // Stores the config, or null on hide, which stops the layout listener from scrolling the
        // list.
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        // Measured before the keyboard appears, while the chosen row is still laid out where the
        // user tapped it.
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha(0.7f);//透明度
            content_et.requestFocus();
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            MainActivity.instance.mainTab.setVisibility(View.VISIBLE);
            MainActivity.instance.line_main.setVisibility(View.VISIBLE);
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Child indexes count from the first visible row: row 7 with row 5 first visible is child
        // 2. An off-screen row gives null, and the previous selectCircleItemH stays.
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // Only REPLY configs measure a comment offset; the PUBLIC configs made by the comment
        // button skip this.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        // Adds the space below the comment view inside its parent; for example, a
                        // bottom of 300 in a parent 400 high adds 100.
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the window, and only a change in keyboard height
                // gets past the check below.
                Rect r = new Rect();
                //判断Activity 是不是被软键盘挡住了
//        获取当前界面可视部分
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
//        获取屏幕的高度
                int screenH = rl_newcommtent.getRootView().getHeight();
                if (r.top != statusBarH) {
//        沉浸式状态栏时r.top＝0，统一用getStatusBarHeight获取的状态栏高度
                    r.top = statusBarH;
                }
//        计算软键盘高度
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    // Closing the bar here also runs when the keyboard is dismissed by the system
                    // back key, so the tab bar comes back either way.
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }


                //偏移listview
                if (linearLayoutManager != null && commentConfig != null) {
                    // Puts the row's top at the computed offset from the list top, so its bottom
                    // sits just above the comment bar.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when it cannot be found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Example: screen 1920, row 400, keyboard 892, bar 120 and margin 60 give 448, so the
        // row's bottom lands at 848, which is 60 pixels above the bar's top at 908.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60;

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //如果是回复评论，需要把评论期望滚动到的位置也考虑进来
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }


    /**
     * 弹出详情对话框
     */
    public void showImaSelectorDialog(String dyn_name, int is_collection) {
        moreDialog = new MoreDialog(getContext());
        // A post counts as the user's own when its poster name equals the user's realname; the
        // owner sees only btn2, and others see btn1, btn_3 and btn_4.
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
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // "id=" is appended straight onto the stored report URL, so that URL must end
                // where a query string can begin.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" + getDynamic_id;
                startActivity(new Intent(new Intent(getContext(),
                        ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void collection() {
                // Decides with the is_collection parameter given to this method, not with the
                // field of the same name.
                if (is_collection == 0) {
                    setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                } else {
                    setCollectionDao.sendRequest(getContext(), DismissCOLLECTION, "2", getDynamic_id, "", "");
                }

            }

            @Override
            public void delete() {
                // delete and shield both open the same confirm dialog, whose right button sends
                // DeletePHOTO for getDynamic_id.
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
                // Only moves the underline back to the all tab; no request is sent here.
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);


                break;
            case R.id.down_liner:
                // A new popup with fresh listeners is built each time the dropdown opens.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                // Campus filter request; unlike the default requests it sends no user_id and uses
                // other fixed arguments.
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);

                break;

            case R.id.load_again:
                // Reloads from the placeholder's reload button, showing the loading dialog that
                // the reply or failure dismisses.
                showLoading("正在加载新鲜事...");
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "0", "0", "", "");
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
        View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);
        // Labels are shown four to a row; the grid stays empty if the label reply has not arrived
        // yet.
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing by any route restores the activity's full alpha and hides the popup's
                // own backdrop.
                CommontUtils.setBackgroundAlpha(getActivity(), 1.0f);
                bg_view_pop.setVisibility(View.GONE);
            }
        });

        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Puts the chosen label's name in the header and sends its id as the list
                // request's cursor argument.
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
                // Each fixed filter puts its own label into all_tv before requesting; that text is
                // how the next popup knows which entry to highlight.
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
        // The header text picks which entry is highlighted; text matching no fixed entry is taken
        // as a label name and given to the label adapter.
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
        // The left button only dismisses; the right sends DeletePHOTO for getDynamic_id, and the
        // reply removes the row at deletePosition.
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
    //停止播放
    public void onPause() {
        super.onPause();
        // Stops any voice playing in the list whenever the page leaves the foreground.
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
     * 举报分享
     */
    private void initSharePopupWindow(GetDynamicListModel getDynamicListModel) {
        // The web share item is built from the row's share fields and used by every share button
        // in this popup.
        UMImage image = new UMImage(getContext(), getDynamicListModel.share_img);
        UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);
        web.setThumb(image);
        web.setDescription(getDynamicListModel.share_intro);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting, ll_report, ll_collection, layout1, ll_alreadycollected, ll_browser, ll_delete, ll_wx_friend, ll_wx_friends, ll_qq_friend, ll_qq_zone;
        TextView tv_dismiss;
        ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        layout1 = (LinearLayout) layout.findViewById(R.id.ll_shield);
        ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);
        ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        // is_delete 1 marks the user's own post: its delete button is shown in place of the report
        // button.
        if (getDynamicListModel.is_delete == 1) {//1是自己的圈子
            ll_report.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }

        // Exactly one of the collect and already-collected buttons is shown, chosen by the row's
        // flag at the time the popup is built.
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
                startActivity(new Intent(new Intent(getContext(),
                        ReportWebViewActivity.class).putExtra("url", url)));
                sharePopWindow.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share popup is closed before the confirm dialog opens, so the two are never
                // on screen together.
                sharePopWindow.dismiss();
                showDeleteDialog();

            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens share_url in any app that handles a VIEW intent for it.
                Intent intent = new Intent();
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
                // QZONE sharing also checks for the SHARE_MEDIA.QQ app, since both QQ targets
                // depend on it.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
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
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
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
        // The listeners above read sharePopWindow only when tapped, by which time the field holds
        // this popup.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(getActivity());
            }
        });
        // The activity is dimmed before the popup is shown, and the dismiss listener removes the
        // dim.
        CommontUtils.applyDim(0.5f, getActivity());
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform releases.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Shared by every share button; each outcome only shows a toast, and errors are also logged.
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
        // Passes activity results to UMShareAPI so the share library gets the result back from the
        // target app.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);

    }
}
