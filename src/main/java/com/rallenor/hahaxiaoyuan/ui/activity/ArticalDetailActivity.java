/*
 * Shows one article, with its comment thread, and handles liking, collecting, commenting,
 * deleting, reporting and sharing it. onCreate fires the article request. Every request reports
 * back to onRequestSuccess or onRequestFailed, and an int tag says which call answered. Each
 * article response renders the page, rebuilds the share popup and asks for the first comment page.
 * Like and collect actions refetch the article so the page is redrawn, while comment likes and
 * deletes change the adapter rows in place. Comment paging uses min_comment_id, taken from the id
 * of the last row of the most recent page.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteCommentDialog;
import com.galsatra.framelib.dialog.MoreDetailDialog;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.GetArticleDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicCommenListDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.SetDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.SetLikeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicCommenListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.CommentDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.InputKeyboardUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.GoodView;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements OnResponseCallback so that each DAO created in initDao can report back here, and
 * OnRecyclerLoadMoreListener so that the comment list can ask for its next page.
 */
public class ArticalDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nest_scrollview;
    @BindView(R.id.artical_title)
    TextView artical_title;
    @BindView(R.id.dyn_face)
    SimpleDraweeView dynFace;
    @BindView(R.id.dyn_name)
    TextView dynName;
    @BindView(R.id.dyn_time)
    TextView dynTime;
    @BindView(R.id.artical_read)
    TextView artical_read;
    @BindView(R.id.artical_zan)
    TextView artical_zan;
    @BindView(R.id.artical_webview)
    WebView artical_webview;
    /**
     * Assigned in onCreate so that other classes can reach the running activity; it is never
     * cleared in this class.
     */
    public static ArticalDetailActivity instance;
    @BindView(R.id.send_tv)
    TextView send_tv;
    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.img_bg)
    SimpleDraweeView img_bg;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    @BindView(R.id.comment_liner)
    LinearLayout comment_liner;
    @BindView(R.id.img_like_two)
    SimpleDraweeView img_like_two;
    @BindView(R.id.bg_view)
    View bg_view;
    @BindView(R.id.rlayout_top)
    RelativeLayout rlayout_top;
    @BindView(R.id.img_friends)
    ImageView img_friends;
    @BindView(R.id.img_zone)
    ImageView img_zone;
    @BindView(R.id.img_weixin)
    ImageView img_weixin;
    @BindView(R.id.img_weibo)
    ImageView img_weibo;

    /**
     * Stays null until the first article response reaches initSharePopupWindow. It is rebuilt on
     * every later article response.
     */
    private PopupWindow sharePopWindow;
    /**
     * The last keyboard height measured by the global-layout listener. It starts at 0, so the
     * first layout pass always counts as a change.
     */
    private int currentKeyboardH;
    private int screenHeight;
    /**
     * The height of the comment input bar, measured on each keyboard change. getListviewOffset
     * subtracts it.
     */
    private int editTextBodyHeight;
    /**
     * The height of the list item being commented on. measureCircleItemHighAndCommentItemOffset
     * fills it in.
     */
    private int selectCircleItemH;
    /**
     * The distance from the reply target view down to the bottom of its item. It is added to the
     * scroll offset only for REPLY configs.
     */
    private int selectCommentItemOffset;
    /**
     * The config last passed to updateEditTextBodyVisible. When it is non-null, the keyboard
     * listener scrolls the comment list to it.
     */
    private CommentConfig commentConfig;
    private SetLikeDao setLikeDao;
    private GoodView mGoodView;
    private int position;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetArticleDetailsResponseJson getArticleDetailsResponseJson;
    private GetDynamicCommenListResponseJson getDynamicCommenListResponseJson;
    private GetArticleDetailsDao getArticleDetailsDao;
    private String article_id;
    /**
     * The comment paging cursor. It is null before the first load and "0" on a reload, and the
     * onRequestSuccess list case then clears the adapter. Otherwise it holds the id of the last
     * row received.
     */
    private String min_comment_id;
    private GetDynamicCommenListDao getDynamicCommenListDao;
    /**
     * Holds only the most recent page from the server, not the whole list, so onLoadMore pages
     * from that page's last row.
     */
    private List<GetDynamicCommenListModel> listbean;
    private String lastTxt1;
    private SetDynamicCommenDao setDynamicCommenDao;
    private DltDynamicCommenDao dltDynamicCommenDao;
    TextView voiceTime;
    TextView voiceDot;
    RecyclerView imgRecyclerview;
    private LinearLayoutManager linearLayoutManager2;
    /**
     * Request tags. Each DAO call passes one, and onRequestSuccess switches on it. The values must
     * stay distinct, or two responses would land in the same case.
     */
    public final int getDynamicCommenList = 2;
    public final int like = 3;
    public final int unlike = 4;
    public final int ADDDISCUSS = 5;
    public final int listLike = 6;
    public final int listUnlike = 7;
    public final int ADDCOLLECTION = 8;
    public final int DeletePHOTO = 9;
    private GetDynamicDetailsDao getDynamicDetailsDao;
    /**
     * pid goes with every new comment. It is set when a comment's reply button is tapped, and
     * cleared once a comment is posted.
     */
    private String pid, user_realname;
    public final int DeleteComment = 16;
    public final int articalTag = 17;
    public final int DimissCOLLECTION = 18;
    private CommentDynamicAdapter commentDynamicAdapter;
    /**
     * The row index captured when a comment is tapped. The DeleteComment success case removes that
     * row.
     */
    private int getCommentPosition;
    /**
     * The comment row whose like toggle is in flight. The listLike and listUnlike cases update
     * that row.
     */
    private int listPosition;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer1;
    private ImgRecycleAdapter imgRecycleAdapter;
    private MoreDetailDialog moreDialog;
    private ArrayList<String> user_face = new ArrayList<>();
    /**
     * Callback for every share action built in this class. It shows a toast on success, failure or
     * cancel, and on error it also logs the message.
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

    /**
     * The call order matters: views must be bound before initTitle touches them, and initAdpter
     * must create commentDynamicAdapter before setListener registers callbacks on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail_img_artical);
        article_id = getIntent().getStringExtra("article_id");
        position = getIntent().getIntExtra("position", 0);
        // Runs before ButterKnife.bind, but it only shows the loading dialog and sends the article
        // request. The bound views are first read in onRequestSuccess.
        initDao();
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        instance = this;
        initTitle();
        initAdpter();
        setListener();
        // Installs the keyboard-height listener, which hides the comment bar when the keyboard
        // closes.
        setViewTreeObserver();
        mGoodView = new GoodView(this);
        img_like_two.setVisibility(View.INVISIBLE);


    }

    /**
     * Wires the input, the scroll view and the comment adapter callbacks. It needs
     * commentDynamicAdapter, so it must run after initAdpter.
     */
    private void setListener() {
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the colour, so input that is only spaces leaves the send
                // button grey.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });

        // Nested scrolling in the comment list turns on only at the very bottom of the outer
        // scroll view. Say the content is 3000 px and the viewport 1800 px: it switches on at
        // scrollY 1200, and any later movement up or down turns it off again.
        nest_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    recyclerView.setNestedScrollingEnabled(false);
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }
                }
                if (scrollY < oldScrollY) {
                    recyclerView.setNestedScrollingEnabled(false);
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }

                }
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    recyclerView.setNestedScrollingEnabled(true);
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }
                }
            }

        });

        // Toggles a comment's like from its current is_like. A value of 1 sends "2" tagged
        // listUnlike, and 0 sends "1" tagged listLike. Any other value sends nothing.
        commentDynamicAdapter.setSetLikeListener(new CommentDynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                listPosition = position;
                int is_like = commentDynamicAdapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    setLikeDao.sendRequest(ArticalDetailActivity.this, listUnlike, "2", "", commentDynamicAdapter.getDatas().get(position).id);
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(ArticalDetailActivity.this, listLike, "1", "", commentDynamicAdapter.getDatas().get(position).id);
                }
            }
        });

        // Opens the input bar. The reply target is recorded only once a comment page has been
        // parsed, so a tap made before then posts a top-level comment.
        commentDynamicAdapter.setSetCommentListener(new CommentDynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                updateEditTextBodyVisible(View.VISIBLE, null);
                if (getDynamicCommenListResponseJson != null && getDynamicCommenListResponseJson.getUserGroupList != null) {
                    pid = commentDynamicAdapter.getDatas().get(position).id;
                    user_realname = commentDynamicAdapter.getDatas().get(position).user_realname;
                }
            }
        });
        // Forwarding a comment opens the composer with DynamicTag 3 and the comment id. The
        // article-level forward in onViewClicked uses tag 2 and the dynamic id.
        commentDynamicAdapter.setForwardListener(new CommentDynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent = new Intent(ArticalDetailActivity.this, SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 3);
                intent.putExtra("comment_id", commentDynamicAdapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });

        // Remembers the tapped row for the DeleteComment success case before showing the
        // report/delete menu.
        commentDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View v, Object data) {
                getCommentPosition = position;
                showDeleteCommentDialog(position);
            }
        });
    }

    /**
     * Only the article request is sent here. The comment list request waits until the article
     * response supplies dynamic_id.
     */
    private void initDao() {
        showDialogLoading("正在加载文章详情...");
        getArticleDetailsDao = new GetArticleDetailsDao(this);
        getArticleDetailsDao.sendRequest(this, articalTag, article_id);
        getDynamicCommenListDao = new GetDynamicCommenListDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicCommenDao = new DltDynamicCommenDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
    }


    /**
     * Two lists are set up. One is a horizontal image strip, and the other is the paged comment
     * list. Its layout manager is kept in linearLayoutManager2 so it can be scrolled to a comment
     * later.
     */
    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
        // Both lists start with nested scrolling off, so the outer NestedScrollView alone handles
        // flings until the scroll listener turns the comment list on at the bottom.
        horizontalRecyclerview.setNestedScrollingEnabled(false);


        linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setOnRecyclerLoadMoreListener(this);
        commentDynamicAdapter = new CommentDynamicAdapter(this);
        recyclerView.setAdapter(commentDynamicAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * Sets up the title bar and status bar. The "more" button stays inert until an article
     * response has built sharePopWindow.
     */
    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        tv_title.setText("正文");
        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow == null) {
                    return;
                }
                // Dims the window before showing the popup. The popup's dismiss listener undoes
                // the dim.
                CommontUtils.applyDim(0.5F, ArticalDetailActivity.this);
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before finishing, so the soft input does not stay on screen
                // over the previous activity.
                hideKeyboard();
                finish();
            }
        });
    }

    /***************************
     * 数据已删除提示
     *****************************/
    private void showFriendDialog() {
        // Shown from onRequestFailed when the error text equals this same message. Pressing the
        // left button closes the dialog and finishes the activity, and the right button does
        // nothing.
        LableDialog lableDialog = new LableDialog(this, "数据已被主人丢进垃圾箱");
        lableDialog.show();
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


    /**
     * Handles every successful response. The tag chooses the case, and tags with no case only
     * dismiss the loading dialog.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // One message is obtained for every response, but only the collect, uncollect and delete
        // cases set its what code and send it.
        Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
        switch (tag) {
            case getDynamicCommenList:
                getDynamicCommenListResponseJson = new GetDynamicCommenListResponseJson();
                getDynamicCommenListResponseJson.parse(result);
                // A non-empty page hides the empty label and appends. If the cursor is "0", the
                // old rows are cleared first. An empty page adds no rows. With rows already shown
                // it passes false to notifyMoreFinish, the only place false is passed, and with
                // none it shows the empty label.
                if (getDynamicCommenListResponseJson != null && getDynamicCommenListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicCommenListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        if ("0".equals(min_comment_id)) {
                            commentDynamicAdapter.clearAllData();
                        }
                        commentDynamicAdapter.addDatas(listbean);
                        recyclerView.notifyMoreFinish(true);
                    } else {
                        if (commentDynamicAdapter.getDatas() != null && commentDynamicAdapter.getDatas().size() > 0) {
                            recyclerView.notifyMoreFinish(false);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                            commentDynamicAdapter.clearAllData();
                            recyclerView.notifyMoreFinish(true);
                        }
                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    commentDynamicAdapter.clearAllData();
                    recyclerView.notifyMoreFinish(true);
                }
                break;
            // The like result is not applied locally. Refetching the article redraws the like icon
            // and rebinds the click listener with the new is_like. The refetch also reloads the
            // comments.
            case like:
                getArticleDetailsDao.sendRequest(this, articalTag, article_id);
                user_face.clear();
                break;
            case unlike:
                getArticleDetailsDao.sendRequest(this, articalTag, article_id);
                break;
            // After a comment is posted, the input and reply target are cleared and the bar is
            // hidden. Paging resets to "0" so the first comment page is fetched again and replaces
            // the list.
            case ADDDISCUSS:
                content_et.setText("");
                pid = null;
                user_realname = null;
                updateEditTextBodyVisible(View.GONE, null);
                min_comment_id = "0";
                getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getArticleDetailsResponseJson.dynamic_id, min_comment_id);
                break;
            // A comment like is applied only to the local row, by raising count_like by one, with
            // no refetch. Say count_like is 4: it shows 5 after notifyMoreFinish.
            case listLike:
                commentDynamicAdapter.getDatas().get(listPosition).is_like = 1;
                commentDynamicAdapter.getDatas().get(listPosition).count_like = commentDynamicAdapter.getDatas().get(listPosition).count_like + 1;
                recyclerView.notifyMoreFinish(true);
                break;
            // Mirrors listLike by setting is_like to 0 and lowering count_like by one. Say the
            // count is 5: it becomes 4.
            case listUnlike:
                commentDynamicAdapter.getDatas().get(listPosition).is_like = 0;
                commentDynamicAdapter.getDatas().get(listPosition).count_like = commentDynamicAdapter.getDatas().get(listPosition).count_like - 1;
                recyclerView.notifyMoreFinish(true);
                break;
            // Sets the collected icon at once and broadcasts on the app event dispatcher. It then
            // refetches the article, so the popup rebuilds with "already collected" showing.
            case ADDCOLLECTION:
                img_like_two.setImageResource(R.mipmap.icon_home_collect02);
                message.what = 1033;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                getArticleDetailsDao.sendRequest(this, articalTag, article_id);
                break;
            // The article has been deleted, so the activity broadcasts the change and closes
            // itself.
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case DimissCOLLECTION:
                img_like_two.setImageResource(R.mipmap.icon_home_collect);
                message.what = 1034;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                getArticleDetailsDao.sendRequest(this, articalTag, article_id);
                break;
            // Removes the row saved at tap time. If the list is now empty, the empty label is
            // shown and the adapter is cleared.
            case DeleteComment:
                user_face.clear();
                ToastUtils.getInstance().show("删除评论成功");
                commentDynamicAdapter.getDatas().remove(getCommentPosition);
                recyclerView.notifyMoreFinish(true);
                if (commentDynamicAdapter.getDatas().size() <= 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    commentDynamicAdapter.clearAllData();
                    recyclerView.notifyMoreFinish(true);
                }
                break;
            // Reached for the first load and for every refetch after a like, unlike, collect or
            // uncollect.
            case articalTag:
                // Paging resets to "0" only when an earlier article response exists, so the
                // adapter is cleared only on refetches. On the first load the comment request goes
                // out with a null cursor.
                if (getArticleDetailsResponseJson != null) {
                    min_comment_id = "0";
                }
                getArticleDetailsResponseJson = new GetArticleDetailsResponseJson();
                getArticleDetailsResponseJson.parse(result);
                // The popup is rebuilt from each response, so the report/delete and
                // collect/collected items follow the latest owner and collection state.
                initSharePopupWindow();
                // The comment request is sent before the page is rendered. It needs dynamic_id
                // from this response.
                getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getArticleDetailsResponseJson.dynamic_id, min_comment_id);
                setArticalContent();
                break;
        }

    }

    /**
     * Whatever the tag, the list's loading state is finished and the dialog dismissed. The error
     * text then picks either the removed-data dialog or a plain toast.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        recyclerView.notifyMoreFinish(true);
        dismissDialogLoading();

        if (error.equals("数据已被主人丢进垃圾箱")) {
            showFriendDialog();
        } else {
            ToastUtils.getInstance().show(error);
        }
    }

    /*****************
     * 文章详情
     **********************/
    private void setArticalContent() {
        // Captured as final so the like click listener below can use the value from this render.
        // Each refetch calls this method again and replaces the listener.
        final int is_like = getArticleDetailsResponseJson.is_like;
        // The cover image is shown only when cover_url is non-empty. Otherwise it is hidden so it
        // takes no space.
        if (getArticleDetailsResponseJson != null && !TextUtil.isEmpty(getArticleDetailsResponseJson.cover_url)) {
            img_bg.setVisibility(View.VISIBLE);
            img_bg.setImageURI(getArticleDetailsResponseJson.cover_url);
        } else {
            img_bg.setVisibility(View.GONE);
        }
        // is_collection 0 shows the uncollected icon, and any other value the collected one.
        if (getArticleDetailsResponseJson.is_collection == 0) {
            img_like_two.setImageResource(R.mipmap.icon_home_collect);
        } else {
            img_like_two.setImageResource(R.mipmap.icon_home_collect02);
        }
        artical_title.setText(getArticleDetailsResponseJson.title);
        dynName.setText(getArticleDetailsResponseJson.auther_name);
        dynTime.setText(getArticleDetailsResponseJson.createtime);
        artical_read.setText("" + getArticleDetailsResponseJson.count_read);
        //Like
        if (1 == is_like) {
            // The like icon goes above the count as a top compound drawable. setBounds is needed
            // because setCompoundDrawables uses the drawable's own bounds.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_click02);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (artical_zan != null) {
                artical_zan.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (is_like == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_click01);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (artical_zan != null) {
                artical_zan.setCompoundDrawables(null, drawable, null, null);
            }
        }
        // The worker thread only posts back with runOnUiThread, so getNewContent and
        // loadDataWithBaseURL both run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        artical_webview.loadDataWithBaseURL(null, getNewContent(getArticleDetailsResponseJson.content), "text/html", "utf-8", null);
                    }
                });
            }
        }).start();

        dynFace.setImageURI(getArticleDetailsResponseJson.auther_face);
        // Sends unlike ("2") when is_like was 1 and like ("1") when it was 0, both with the
        // article's dynamic_id and an empty comment id. Each success refetches the article.
        artical_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == is_like) {
                    setLikeDao.sendRequest(ArticalDetailActivity.this, unlike, "2", getArticleDetailsResponseJson.dynamic_id, "");
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(ArticalDetailActivity.this, like, "1", getArticleDetailsResponseJson.dynamic_id, "");
                }
            }
        });

        // Rebinds the inline share buttons to share media built from this response's share fields.
        setShareListener();

    }

    /**
     * Builds one web card from the share fields (url, title, thumbnail, intro) and uses it for all
     * four inline share buttons.
     */
    private void setShareListener() {
        final UMImage image = new UMImage(this, getArticleDetailsResponseJson.share_img);
        final UMWeb web = new UMWeb(getArticleDetailsResponseJson.share_url);
        web.setTitle(getArticleDetailsResponseJson.share_title);
        web.setThumb(image);
        web.setDescription(getArticleDetailsResponseJson.share_intro);

        // Weibo sharing starts with no install check. The WeChat and Moments buttons check for
        // WEIXIN, and the Qzone button checks for QQ.
        img_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                        .setCallback(shareListener).share();

            }
        });
        img_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                }
            }
        });
        img_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                }
            }
        });
        img_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                }
            }
        });
    }

    /**
     * Called by the comment list for its next page. The cursor comes from the last row of the page
     * received most recently.
     */
    @Override
    public void onLoadMore() {
        recyclerView.setNestedScrollingEnabled(false);
        if (listbean != null && listbean.size() > 0) {
            // Suppose the last page ended with a comment whose id is "815". The next request then
            // sends min_comment_id "815". Because that is not "0", the rows returned are appended
            // rather than replacing the list.
            min_comment_id = listbean.get(listbean.size() - 1).id;
            getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getArticleDetailsResponseJson.dynamic_id, min_comment_id);
        } else {
            recyclerView.notifyMoreFinish(true);
        }
    }


    /**
     * Handles the bottom action bar and the input bar. The intent is built up front but used only
     * by the forward case.
     */
    @OnClick({R.id.liner_comment, R.id.liner_collect, R.id.liner_forward_two, R.id.input_et, R.id.dimiss_tv, R.id.send_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, SendPhotoorVidioActivity.class);
        switch (view.getId()) {
            case R.id.liner_comment:
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;
            case R.id.input_et:
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;
            case R.id.liner_collect:
                // The animation text plays before the request is sent, so it shows even if the
                // request then fails. Success is handled by the ADDCOLLECTION or DimissCOLLECTION
                // case.
                if (getArticleDetailsResponseJson.is_collection == 0) {
                    setCollectAnimate(view, "收藏成功");
                    setCollectionDao.sendRequest(this, ADDCOLLECTION, "1", getArticleDetailsResponseJson.dynamic_id, article_id, "");
                } else {
                    setCollectAnimate(view, "取消收藏");
                    setCollectionDao.sendRequest(this, DimissCOLLECTION, "2", getArticleDetailsResponseJson.dynamic_id, article_id, "");
                }
                break;
            case R.id.liner_forward_two:
                intent.putExtra("DynamicTag", 2);
                intent.putExtra("dynamic_id", getArticleDetailsResponseJson.dynamic_id);
                startActivity(intent);
                break;
            case R.id.dimiss_tv:
                updateEditTextBodyVisible(View.GONE, null);
                break;
            // Sends the comment with the current pid. A null pid means a top-level comment, and a
            // value set by a reply tap means a reply. The ADDDISCUSS case clears pid afterwards.
            case R.id.send_tv:
                String content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                    return;
                }
                setDynamicCommenDao.sendRequest(this, ADDDISCUSS, content, pid, getArticleDetailsResponseJson.dynamic_id);
                break;

        }
    }


    /**
     * Floats the given text in a pink shade above the tapped view through GoodView.
     */
    private void setCollectAnimate(View view, String text) {
        mGoodView.setTextInfo(text, Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }


    /****************
     * 下方评论框
     *****************************/
    private void setViewTreeObserver() {
        // The app window's visible frame is measured on every global layout to track the keyboard
        // height.
        ViewTreeObserver swipeRefreshLayoutVTO = rlayout_top.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlayout_top.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//获取状态栏高度
                int screenH = rlayout_top.getRootView().getHeight();
                // Forces r.top to the real status bar height, so keyboardH always includes that
                // height and the 150 px threshold below takes it in.
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Say the root is 1920 px, the status bar 72 px and the visible bottom 1100 px.
                // Then keyboardH is 1920 - (1100 - 72) = 892. With the keyboard closed the bottom
                // is 1920, which gives 72.
                int keyboardH = screenH - (r.bottom - r.top);

                // Layout passes that do not change the height return here. This keeps the bar from
                // being hidden or the list from being scrolled again on every pass.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = comment_liner.getHeight();
                // Anything under 150 px counts as a closed keyboard, so the input bar and overlay
                // are hidden. For example, 72 px is only the status bar.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                } else {
                    //偏移listview
                    if (linearLayoutManager2 != null && commentConfig != null) {
                        // While the keyboard is open, the item being commented on is scrolled to
                        // sit just above the input bar. This happens only when a CommentConfig was
                        // supplied.
                        linearLayoutManager2.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                    }
                }
            }
        });
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when the resource is not
     * found.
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
     * Works out the top offset that places the target item just above the input bar and keyboard,
     * keeping a 60 px gap.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Say screenHeight is 1920, item height 300, keyboard 800 and input bar 120. The offset is
        // then 1920 - 300 - 800 - 120 - 60 = 640.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60;
        // For a reply, the item is pushed down by the distance from the target comment to the
        // item's bottom. That brings the comment itself, not the item's bottom, up to the input
        // bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }


    /**
     * Shows or hides the input bar. The config is stored first so the keyboard listener can scroll
     * to it once the keyboard has resized the window.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        // VISIBLE also shows a 60% overlay, focuses the input and opens the keyboard. GONE hides
        // the overlay and the keyboard. Any other value changes only the bar.
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha((float) 0.6);
            content_et.requestFocus();
            //弹出键盘
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            //隐藏键盘
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Each call made within this class passes null, so those calls return here without
        // measuring.
        if (commentConfig == null)
            return;
        // getChildAt works only on attached children, so the adapter position is turned into a
        // child index by subtracting the first visible position. Say the target is position 7 and
        // the first visible is 5: the child index is 2.
        int firstPosition = linearLayoutManager2.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = linearLayoutManager2.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // For replies, the view heights between the comment text view and the item root are
        // summed. The result is the reply target's distance from the bottom of the item.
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
                } while (parentView != null && parentView != selectCircleItem);
            }
        }

    }

    /**
     * 更多操作 dialog
     */
    public void showImaSelectorDialog() {
        // Builds the "more" menu. The owner sees the delete and btn_3 items. Other users see btn1
        // and btn_3 instead.
        moreDialog = new MoreDetailDialog(this);
        // Ownership is decided by comparing the article's user_id with the logged-in user's id.
        if (getArticleDetailsResponseJson.user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
            moreDialog.btn2.setVisibility(View.VISIBLE);//删除
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.GONE);
        } else {
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);
        }
        // Going by the code, report() opens the share popup, collection() opens the report page
        // for this dynamic, and delete() asks to delete the whole article.
        moreDialog.setOnclickLister(new MoreDetailDialog.onEditclickLister() {
            @Override
            public void report() {//分享
                moreDialog.dismiss();
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void collection() {//举报
                // The report page URL is the stored report URL with these parameters added: user
                // id, token, platform "android", app version and the dynamic id.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                        Global.getAppVersionName() + "&dynamic_id=" + getArticleDetailsResponseJson.dynamic_id;
                startActivity(new Intent(new Intent(ArticalDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void delete() {//删除
                // Position -1 tells showDeleteDialog to delete the article rather than a comment.
                showDeleteDialog(-1);

            }
        });
        moreDialog.show();
    }

    /**
     * 删除 / 举报 dialog
     */
    public void showDeleteCommentDialog(final int position) {
        // The menu is told whether the keyboard is showing over the input when it opens.
        final DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(this, InputKeyboardUtils.isShowKeyBoard(content_et));
        // Only the author of the comment sees the delete button and its divider, judged by
        // comparing the row's user_id with the logged-in user.
        if (commentDynamicAdapter.getDatas().get(position).user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {  //本人评论
            deleteCommentDialog.btn2.setVisibility(View.VISIBLE);
            deleteCommentDialog.line1.setVisibility(View.VISIBLE);
        } else {
            deleteCommentDialog.btn2.setVisibility(View.GONE);
            deleteCommentDialog.line1.setVisibility(View.GONE);
        }
        // report() opens the report page with this comment's id. delete() asks for confirmation
        // before deleting the row at this position.
        deleteCommentDialog.setOnclickLister(new DeleteCommentDialog.onEditclickLister() {
            @Override
            public void report() {//举报
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                        Global.getAppVersionName() + "&comment_id=" + commentDynamicAdapter.getDatas().get(position).id;
                startActivity(new Intent(new Intent(ArticalDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void delete() {//删除
                showDeleteDialog(position);
            }
        });
        deleteCommentDialog.show();
    }

    /**
     * A confirmation dialog used for both deletions. The left button only closes it. The right
     * button deletes according to position.
     */
    private void showDeleteDialog(final int position) {
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // -1 means the whole article, and any other value is a comment row index. For the
                // article, the activity finishes right after sending, without waiting for the
                // response.
                if (-1 == position) {//文章
                    dltDynamicDao.sendRequest(ArticalDetailActivity.this, DeletePHOTO, getArticleDetailsResponseJson.dynamic_id);
                    finish();
                } else {
                    // Deletes the comment at this row. The DeleteComment success case removes the
                    // row saved in getCommentPosition, which the item tap set to the same
                    // position.
                    dltDynamicCommenDao.sendRequest(ArticalDetailActivity.this, DeleteComment, commentDynamicAdapter.getDatas().get(position).id);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Rewrites article HTML so that images fit the WebView width. If the parse throws, the input
     * is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // Say the input is <img src="a.png" width="800">. It becomes width="100%"
                // height="auto", so the image scales to the screen and keeps its aspect ratio.
                element.attr("width", "100%").attr("height", "auto");
            }
            // The Jsoup document's toString returns the whole parsed document, so fragment input
            // comes back wrapped in html, head and body tags.
            htmltext = doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
        return htmltext;
    }


    /**
     * Returns true only when the input method was active for the comment field and a hide was
     * requested.
     */
    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isDismiss = false;
        if (imm.isActive(content_et)) {
            isDismiss = true;
            content_et.requestFocus();
            // The comment field is focused first, so getCurrentFocus returns a view whose window
            // token can be used for the hide.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return isDismiss;
    }



    /*****
     * 分享Popup
     *********************/
    private void initSharePopupWindow() {
        // Builds the bottom share popup from the current article response. The same web card is
        // shared by all the share items.
        final UMImage image = new UMImage(this, getArticleDetailsResponseJson.share_img);
        final UMWeb web = new UMWeb(getArticleDetailsResponseJson.share_url);
        web.setTitle(getArticleDetailsResponseJson.share_title);
        web.setThumb(image);
        web.setDescription(getArticleDetailsResponseJson.share_intro);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout) layout.findViewById(R.id.ll_report);
        LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);
        LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        ll_friend.setVisibility(View.VISIBLE);
        // Owners get delete instead of report. The same ownership check is used in
        // showImaSelectorDialog.
        if (getArticleDetailsResponseJson.user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
            ll_report.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }
        // Exactly one of collect or already-collected is shown, chosen by is_collection. Each one
        // dismisses the popup and sends the matching request.
        if (getArticleDetailsResponseJson.is_collection == 0) {
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        } else {
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }
        // The popup closes before the request is sent. The success case then refetches the
        // article, and that rebuilds this popup.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                setCollectionDao.sendRequest(ArticalDetailActivity.this, ADDCOLLECTION, "1", getArticleDetailsResponseJson.dynamic_id, article_id, "");
            }
        });
        //我的好友
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticalDetailActivity.this, ChatRecentlyActivity.class);
                intent.putExtra("share_url", getArticleDetailsResponseJson.share_url);
                intent.putExtra("share_img", getArticleDetailsResponseJson.share_img);
                intent.putExtra("share_intro", getArticleDetailsResponseJson.share_intro);
                intent.putExtra("share_title", getArticleDetailsResponseJson.share_title);
                // Hands the share card fields to the recent-chats screen together with the article
                // id and a fixed dyn_type.
                intent.putExtra("dyn_type", "22");
                intent.putExtra("artical_id", getArticleDetailsResponseJson.id);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                setCollectionDao.sendRequest(ArticalDetailActivity.this, DimissCOLLECTION, "2", getArticleDetailsResponseJson.dynamic_id, article_id, "");
            }
        });

        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" +
                        Global.getAppVersionName() + "&dynamic_id=" + getArticleDetailsResponseJson.dynamic_id;
                startActivity(new Intent(new Intent(ArticalDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
                showDeleteDialog(-1);
            }
        });

        //QQ空间
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        //QQ好友
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        // Opens share_url in an external app with a plain ACTION_VIEW intent.
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getArticleDetailsResponseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(ArticalDetailActivity.this).isInstall(ArticalDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(ArticalDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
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
        // Replaces any earlier popup instance. Focusable is set so the popup takes key events
        // while it is open.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the dim that the "more" button applied, whatever way the popup is closed.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(ArticalDetailActivity.this);
            }
        });
        // Lets a tap outside the popup close it. A background drawable is set as well, because
        // older platform versions handle outside touches only when the popup has a background.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The share SDK is released when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Share results come back through onActivityResult. They are forwarded to the share SDK so
     * that it can call shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
