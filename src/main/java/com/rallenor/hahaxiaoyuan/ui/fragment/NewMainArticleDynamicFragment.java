/*
 * Shows a paged, pull-to-refresh feed of posts and keeps its rows in step with the server and with
 * a detail screen. Every network call goes through a DAO built with this fragment as callback plus
 * a request tag. onRequestSuccess and onRequestFailed switch on that tag, and position fields
 * remember which row a reply concerns. Paging uses the field id: "0" asks for the first page and
 * makes the reply replace the list, while onLoadMore moves it to the last loaded post's id. Like,
 * comment and delete changes made on the detail screen arrive as UI events 1026 to 1029, and a
 * layout listener scrolls the list around the soft keyboard while the comment bar is open.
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
 * Acts as callback for every DAO, load-more listener of the list, refresh listener of the swipe
 * layout, and click listener for the title bar views wired in initView.
 */
public class NewMainArticleDynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Static handle assigned in startLoadView; a later instance overwrites an earlier one.
     */
    public static NewMainArticleDynamicFragment instance;
    private static final int REPLY_DYNAMIC_CODE = 1001;
    /**
     * Request tags, echoed back to onRequestSuccess to pick a handler.
     */
    public final int getDynamicListTag = 1, DOLIKE = 2, NODOLIKE = 3, ADDDISCUSS = 4, SHIELDPHOTO = 5, DeletePHOTO = 6, ADDCOLLECTION = 7, LABLE = 8;
    /**
     * Holds the shown rows; every row edit below changes adapter.getDatas() in place and is
     * followed by recycler_view.notifyMoreFinish(true).
     */
    private DynamicAdapter adapter;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private GetDynamicListDao getDynamicListDao;
    protected SwipeRefreshLayout swipeRefresh;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    /**
     * Only the last page returned by the server, not the whole list; onLoadMore takes the paging
     * cursor from its last element.
     */
    private List<GetDynamicListModel> listbean;
    /**
     * Each field remembers which row a pending request or detail screen belongs to, because the
     * response or event carries only a tag. detailPosition is -1 while no detail screen opened from
     * this list is open.
     */
    private int getPosition, newGetPosition, detailPosition = -1, deletePosition;
    /**
     * Like state of the tapped row read at tap time: 1 sends an unlike, 0 a like, and any other
     * value sends nothing.
     */
    private int is_like;
    /**
     * Paging cursor for feed requests made by onLoadMore, onRefresh, initDao and event 1025. When
     * it is "0" the success handler clears the adapter before adding the new page.
     */
    private String id = "0";
    public String newContent;
    private TextView send_tv, all_tv, campus_tv, dimiss_tv,load_again,tv_noting;
    private LinearLayout comment_liner, liner_scan;
    private EditText content_et;
    /**
     * content keeps the text of the last comment request so the ADDDISCUSS reply can add it
     * locally; dynamic_id is the post being commented on, getDynamic_id the post the more menu was
     * opened for.
     */
    private String content, newId, user_id, dynamic_id, getDynamic_id;
    private LinearLayoutManager linearLayoutManager;
    private View bg_view, all_line, campus_line;//虚线的view
    private RelativeLayout rl_newcommtent, ll_rootview, re_title;//根布局
    private LinearLayout title_img_left;
    private ImageView title_img_right;
    private LinearLayout all_liner, campus_liner, down_liner;
    /**
     * Rebuilt each time the filter drop-down opens in iniPopupWindow.
     */
    private PopupWindow myPopWindow;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private LableDynamicAdapter lableDynamicAdapter;
    private WindowManager.LayoutParams params;
    /**
     * Measurements shared by the keyboard layout listener,
     * measureCircleItemHighAndCommentItemOffset and getListviewOffset; currentKeyboardH also lets
     * the listener skip layouts where the keyboard height did not change.
     */
    private int currentKeyboardH, screenHeight, editTextBodyHeight, selectCircleItemH, selectCommentItemOffset;
    /**
     * Non-null only while the comment bar is open for a row; closing stores null, which stops the
     * layout listener from scrolling the list.
     */
    private CommentConfig commentConfig;//评论
    private String dyn_name;
    private MoreDialog moreDialog;//更多
    /**
     * Built anew by initSharePopupWindow for the row whose more button was tapped.
     */
    private PopupWindow sharePopWindow;
    private PhotoEngineModel photoEngineModel;
    private Handler handler;
    private  boolean isSetPhoto=false;

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied from a
        // container.
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float absOffset, int fullDistance) {

    }

    /**
     * Does nothing until initView has created recycler_view.
     */
    public  void setScrollVilewListion() {
        if (recycler_view != null) {
            recycler_view.setNestedScrollingEnabled(true);
        }

    }

    /**
     * Empty and error layout, shown instead of recycler_view when there are no rows or the network
     * request fails.
     */
    protected LinearLayout noGroupLayout;
    private SimpleDraweeView noting_img;
    protected RefreshRecyclerView recycler_view;

    @Override
    public void startLoadView() {
        // Publishes this fragment through the static field before building views and firing the
        // first request.
        instance = this;
        intData();
    }

    /**
     * Order matters: initView creates the adapter and views that initDao's reply and intitListener
     * both use, so it must run before either.
     */
    private void intData() {
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
    }

    //判断传过来的参数
    private void getIntentData() {
        // Without arguments user_id stays null and is passed as-is in every feed request that uses
        // the field.
        if (getArguments() != null) {
            user_id = getArguments().getString("user_id");
        }
    }

    /**
     * Appends the last fetched page to the adapter again, then asks for the page after d_id. The
     * reply goes through the getDynamicListTag case, which clears the list only when the field id,
     * not d_id, is "0".
     */
    public void setUpdateCampusDynamic(final String d_id) {
        if (adapter != null) {
            adapter.addDatas(listbean);
            recycler_view.notifyMoreFinish(true);
        }

        if (getDynamicListDao != null) {
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", d_id, "22", "");

        }
    }

    private void initDao() {
        // Resetting the cursor makes the first reply replace any rows instead of appending.
        id = "0";
        // The dialog is dismissed when a feed reply is parsed or when any request fails.
        showLoading("正在加载新鲜事...");
        getDynamicListDao = new GetDynamicListDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        getUserLabelListDao = new GetUserLabelListDao(this);
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", id, "22", "");
    }

    /**
     * Subscribes to UI events 1025 to 1031; onDestroy removes the same seven codes, so a code
     * added here must also be removed there.
     */
    private void registers() {
        // 基本消息
        QXApp.getAppSelf().getEventController().addUIEventListener(1025, this);
        // 点赞的消息
        QXApp.getAppSelf().getEventController().addUIEventListener(1026, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
    }

    public void initView(View view) {
        // Hides the title bar of the shared layout; the tab row below it stays.
        RelativeLayout re_onder = (RelativeLayout) view.findViewById(R.id.re_title);
        re_onder.setVisibility(View.GONE);
        title_img_left = (LinearLayout) view.findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);//左边返回
        all_liner = (LinearLayout) view.findViewById(R.id.all_liner);//全部
        all_liner.setOnClickListener(this);
        all_tv = (TextView) view.findViewById(R.id.all_tv);//生活圈
        all_line = view.findViewById(R.id.all_line);
        campus_tv = (TextView) view.findViewById(R.id.campus_tv);//校园圈
        campus_line = view.findViewById(R.id.campus_line);

        campus_liner = (LinearLayout) view.findViewById(R.id.campus_liner);//校园圈
        campus_liner.setOnClickListener(this);
        down_liner = (LinearLayout) view.findViewById(R.id.down_liner);//下拉
        down_liner.setOnClickListener(this);
        title_img_right = (ImageView)view.findViewById(R.id.title_img_right);
        LinearLayout liner_back = (LinearLayout) view.findViewById(R.id.liner_back);
        // Opens the QR capture screen from a touch listener that returns false, so the touch is
        // not consumed.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));

                return false;
            }
        });
        // Giving the root view focus in touch mode keeps the comment EditText from taking the
        // initial focus.
        ll_rootview = (RelativeLayout) view.findViewById(R.id.rl_rootview);
        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.re_title);
        //父控件能够获取到焦点
        ll_rootview.setFocusable(true);
        //触摸状态下获取焦点
        ll_rootview.setFocusableInTouchMode(true);
        //请求焦点
        ll_rootview.requestFocus();
        noGroupLayout = (LinearLayout) view.findViewById(R.id.no_group_layout);
        noting_img= (SimpleDraweeView)view.findViewById(R.id.noting_img);
        tv_noting= (TextView)view.findViewById(R.id.tv_noting);
        rl_newcommtent = (RelativeLayout) view.findViewById(R.id.rl_newcommtent);
        comment_liner = (LinearLayout) view.findViewById(R.id.comment_liner);
        dimiss_tv = (TextView) view.findViewById(R.id.dimiss_tv);
        send_tv = (TextView) view.findViewById(R.id.send_tv);
        load_again = (TextView) view.findViewById(R.id.load_again);
        load_again.setOnClickListener(this);
        content_et = (EditText) view.findViewById(R.id.content_et);
        bg_view = view.findViewById(R.id.bg_view);


        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);
        // Kept in a field because the keyboard code reads visible positions from it and scrolls
        // with it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Must run after rl_newcommtent and comment_liner are found, since the listener reads
        // both.
        setViewTreeObserver();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void intitListener() {
        // Only recolours the send button by whether the trimmed text is non-empty; it does not
        // enable or disable sending.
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
        // Stores the row in getPosition because the like reply carries only the tag; the current
        // is_like picks NODOLIKE with "2" or DOLIKE with "1".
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
        // Remembers the row and post id for the send button and the ADDDISCUSS reply, hides
        // MainActivity's tab bar, and opens the comment bar as a public comment on that row, which
        // lets the layout listener scroll the row above the keyboard.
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
//转发
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(getContext(), SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 1);
                intent.putExtra("dynamic_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });

        //更多
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                deletePosition = position;
                getDynamic_id = adapter.getDatas().get(position).id;
                dyn_name = adapter.getDatas().get(position).dyn_name;
                initSharePopupWindow(adapter.getDatas().get(position));
                CommontUtils.setBackgroundAlpha(getActivity(), (float) 0.5);
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // With the comment bar already hidden the tap does nothing; the typed draft is kept.
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment_liner.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                }

            }
        });
        //空白区 收软键盘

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
                //发送评论
                content = content_et.getText().toString();

                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    // No reply target is sent, so this path only posts top-level comments on
                    // dynamic_id.
                    setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content, "", dynamic_id);
                }
            }
        });
        // Sets detailPosition so events sent while the detail screen is open update this row; the
        // row object itself goes to the detail screen as a Serializable extra.
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object item) {
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    detailPosition = position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }

            }
        });
        // Same as an item click but without the empty-list check; type and dyn_id are not used.
        adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
            @Override
            public void setTextMore(int position, String type, String dyn_id) {
                detailPosition = position;
                Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                intent.putExtra("dny_type", (Serializable) adapter.getDatas().get(position));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    //接口的回调
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dispatches on the tag given when the request was sent.
        switch (tag) {
            case getDynamicListTag:
                // A fresh response object is parsed each time; when its list field is null the
                // adapter is left alone, but the loading UI is still cleared below.
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if (getDynamicListResponseJson != null && getDynamicListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicListResponseJson.getUserGroupList;
                    // On the first page (id "0") old rows are cleared and the list scrolls to the
                    // top; later pages are appended. E.g. after onRefresh a reply of 10 posts
                    // replaces the list, while after onLoadMore 10 posts are added to the end.
                    if (listbean != null && listbean.size() > 0) {
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        if ("0".equals(id)) {//下拉刷新
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);

                    } else {
                        // An empty page with rows already shown ends paging with
                        // notifyMoreFinish(false); with nothing shown the empty layout replaces
                        // the list.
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
                // Runs for every parsed feed reply, including one whose list was null.
                dismissLoading();
                swipeRefresh.setRefreshing(false);

                break;
            // Updates the row in getPosition from the local user: the user goes first in
            // like_list, is_like becomes 1 and count_like rises by one, e.g. 5 becomes 6.
            case DOLIKE:
                ToastUtils.getInstance().show("点赞成功");
                GetDynamicListModel.LikeListBean likeListBean = new GetDynamicListModel.LikeListBean();
                // user_id is held as a string and must parse as an int here, or parseInt throws.
                likeListBean.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0, likeListBean);
                adapter.getDatas().get(getPosition).is_like = 1;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like + 1;
                recycler_view.notifyMoreFinish(true);

                break;
            // Drops the first like_list entry of row getPosition, sets is_like to 0 and lowers
            // count_like by one.
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like = 0;
                adapter.getDatas().get(getPosition).count_like = adapter.getDatas().get(getPosition).count_like - 1;
                recycler_view.notifyMoreFinish(true);

                break;

            // Clears the draft and closes the comment bar, then adds the sent text, kept in
            // content, as the first comment of row newGetPosition and raises count_comment by one.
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
            // Removes the row the more menu was opened for; when it was the last one the empty
            // layout replaces the list.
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
                break;
            case LABLE:
                // The parsed label list is only stored; iniPopupWindow reads it when the drop-down
                // is next built.
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        // The error screen is shown only for these two exact messages. Any other failure just
        // dismisses the loading dialog and the refresh spinner, ends a failed page load so that
        // load-more can ask again, and leaves the list as it is.
        if ("请连接网络".equals(result) || "服务器异常，请稍后再试".equals(result)) {
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");

        }
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        if (tag == getDynamicListTag) {
            recycler_view.notifyMoreFinish(true);
        }
    }

    /**
     * Moves the cursor to the id of the last post in the most recently received page and asks for
     * the next one. If no page has arrived yet the current id is reused, and when that is "0" the
     * reply replaces the list.
     */
    @Override
    public void onLoadMore() {
        MainActivity.instance.setMarginBottom(50);
        if (listbean != null && listbean.size() > 0) {
            id = listbean.get(listbean.size() - 1).id;
        }
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", id, "22", "");
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        // Only logs; no request is sent from here.
        if (isAutoRefresh) {
            ZLog.d("xxx", "isAutoRefresh");
        }
    }

    /**
     * Resets the cursor so the reply clears and refills the list; the load_again button reuses
     * this.
     */
    @Override
    public void onRefresh() {
        id = "0";
        getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", id, "22", "");
    }

    /**
     * 更新点赞列表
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
     * 删除点赞列表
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
     * 添加评论列表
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
     * 删除动态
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
     * 接受广播
     */
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 reloads the first page whatever detailPosition is, since the guard above covers
        // only 1026 to 1029.
        if (msg.what == 1025) {
            id = "0";
            getDynamicListDao.sendRequest(getContext(), getDynamicListTag, user_id, "", "3", "", "0", id, "22", "");
        } else if (msg.what == 1026) {

            updateLike();
        } else if (msg.what == 1027) {
            cancleLike();
        } else if (msg.what == 1028) {
            // The bundle keys Content, reply_user_id and reply_user_realname must match the ones
            // the sender puts in.
            addComment(msg.getData().getString("Content"), msg.getData().getInt("reply_user_id"), msg.getData().getString("reply_user_realname"));
        } else if (msg.what == 1029) {
            delete();
        } else if (msg.what == 1030) {
        } else if (msg.what == 1031) {
        }
    }

    /**
     * 提示对话框
     */
    private void showMessageDialog(String tag) {
        // tag is passed to DeleteDialog's constructor; both buttons only dismiss the dialog.
        final DeleteDialog deleteDialog = new DeleteDialog(getContext(), tag);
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
     * Removes the seven event codes added in registers, so this fragment gets no events after
     * destruction.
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
     * Central switch for the comment bar. It stores commentConfig (null on close) and measures the
     * row. On show it dims with bg_view at 0.7 alpha, focuses the EditText and raises the
     * keyboard; on close it restores MainActivity's tab bar and hides the keyboard. Other values
     * such as INVISIBLE only change comment_liner.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (visibility == View.VISIBLE) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha((float) 0.7);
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
     * Does nothing for a null config, so closing the bar keeps the last measured heights.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // getChildAt indexes only attached children, so the adapter position becomes a child index
        // by subtracting the first visible position, e.g. row 7 with row 5 first visible is child
        // 2; an off-screen row gives null and selectCircleItemH keeps its old value.
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // 只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Only replies need the extra offset of the target comment; this fragment itself only
        // opens PUBLIC configs.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // 得到要回复的评论的高度
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                // 对于要回复的评论的高度 = 选中的评论的底部到选中的朋友圈的底部距离 + 选中的朋友圈底部到列表底部的距离 （即：选中的评论的底部到列表底部的距离）
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int subItemBottom = commentLv.getBottom();// TextView距cardiew底部的距离
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);// 选中的评论的底部到选中的朋友圈的底部距离
                    }
                } while (parentView != null && parentView != selectCircleItem);// 计算到cardview，即每条朋友圈的item
            }
        }
    }

    /**
     * 设置根布局参数
     */
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rl_newcommtent.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();// 状态栏高度
                        int screenH = rl_newcommtent.getRootView().getHeight();// 屏幕高度
                        if (r.top != statusBarH) {
                            //沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                            r.top = statusBarH;
                        }
                        // E.g. root height 1920, status bar 72 and visible bottom 1080 give 1920 -
                        // (1080 - 72) = 912 as the keyboard height.
                        int keyboardH = screenH - (r.bottom - r.top);
                        if (keyboardH == currentKeyboardH) {// 有变化时才处理，否则会陷入死循环
                            return;
                        }

                        // Stores the measurements that getListviewOffset combines.
                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;//应用屏幕的高度
                        editTextBodyHeight = comment_liner.getHeight();

                        // With the keyboard down, e.g. visible bottom 1920 and top 72, keyboardH
                        // is 1920 - 1848 = 72, below 150, so the comment bar is closed.
                        if (keyboardH < 150) {//说明是隐藏键盘的情况
                            updateEditTextBodyVisible(View.GONE, null);
                            return;
                        }

                        //偏移listview
                        if (linearLayoutManager != null && commentConfig != null) {

                            // scrollToPositionWithOffset places the row's top edge at the given
                            // distance from the list's top, so the row ends just above the comment
                            // bar.
                            linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                        }
                    }
                });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算列表滚动的偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;

        int    listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH -
                    editTextBodyHeight-60;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                listviewOffset += selectCommentItemOffset;
            }
        return  listviewOffset;
    }

    /*
    更多操作dialog
     */
    public void showImaSelectorDialog(String dynamic_name) {

        moreDialog = new MoreDialog(getContext());
        if (dynamic_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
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
                // The report page receives user id, token, platform, app version and getDynamic_id
                // as query parameters appended to the stored report URL.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V="+ Global.getAppVersionName()+"&dynamic_id=" + getDynamic_id;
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
            // Only moves the underline; no request is sent.
            case R.id.all_liner://全部
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner://下拉
                // Rebuilt on each tap so the label grid shows the latest stored labels.
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner://校园圈
                // Uses the signed-in user's id instead of the field user_id and a cursor of "0"
                // while the field id is unchanged, so the reply clears the list only if id already
                // is "0".
                getDynamicListDao.sendRequest(getContext(), getDynamicListTag, UserInfoManager.getInstance().getUserInfo().user_id, "", "1", "", "1", "0", "", "");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            // Shows the loading dialog again and reloads the first page; the error layout stays
            // until a non-empty page hides noGroupLayout.
            case R.id.load_again:
                showLoading("正在加载新鲜事...");
                onRefresh();
                break;
            default:
                break;
        }
    }

    /*
    下拉弹框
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
        // Without a stored label list the grid stays empty.
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        //设置背景色
        CommontUtils.setBackgroundAlpha(getActivity(), (float) 0.5);
        // The window dimming set above is undone by this pop-up's dismiss listener.
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        //popwindow的交互
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), (float) 1);
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object item) {
                // The title shows the tapped label and the request carries that label's id, both
                // read from the stored response by grid position.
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
        // Highlights the fixed entry whose name matches the current title; any other title is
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

    /*
    删除
     */
    private void showDeleteDialog() {
        // Confirming only sends the delete request for getDynamic_id; the row is removed when the
        // DeletePHOTO reply arrives.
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

    /*
   暂停音频
    */
    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice clip the adapter is playing when the fragment leaves the foreground.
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
     * 分享弹单
     */
    private void initSharePopupWindow(GetDynamicListModel dynamicListModel) {
        // The web share card is built from the post's share fields and captured by all four share
        // buttons below.
        UMImage image = new UMImage(getContext(), dynamicListModel.share_img);
        UMWeb web = new UMWeb(dynamicListModel.share_url);
        web.setTitle(dynamicListModel.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(dynamicListModel.share_intro);//描述
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // is_delete == 1 swaps report and shield for delete.
        if (dynamicListModel.is_delete == 1) {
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
                // Collect uses getDynamic_id set by the more listener, which is the id of this
                // same post.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION, "1", getDynamic_id, "", "");
                sharePopWindow.dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V="+Global.getAppVersionName()+"&dynamic_id=" + getDynamic_id;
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
        //浏览器打开
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens share_url with ACTION_VIEW; with no app able to handle that URI
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(dynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        //qq空间
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // QQ and Qzone shares both need the QQ app, so both check SHARE_MEDIA.QQ; the
                // sheet stays open when it is missing.
                boolean is_install = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (!is_install) {//判断当前用户设置手机有没有安装QQ
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        //qq好友
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_install = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ);
                if (!is_install) {//判断当前用户设置手机有没有安装QQ
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        //微信好友分享
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat friend and moments shares both check for the WeChat app and keep the
                // sheet open when it is missing.
                boolean is_install = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (!is_install) {//判断当前用户设置手机有没有安装微信
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }

            }
        });
        //微信朋友圈
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_install = UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                if (!is_install) {//判断当前用户设置手机有没有安装微信
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {

                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        //取消
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // Created after the listeners, which only read sharePopWindow when clicked, by then
        // already assigned.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), (float) 1);
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the sheet close
        // it.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }

    /**
     * Shared by all four platforms; it only shows a toast for the outcome and logs errors.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI, which needs it to report the outcome of
        // shares started above to shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
