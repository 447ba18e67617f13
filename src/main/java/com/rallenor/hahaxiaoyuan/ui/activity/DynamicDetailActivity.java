/*
 * Shows one post in detail with its likers, its comment list and an action bar, and lets the user
 * like, collect, comment, reply, forward, share, report, shield or delete it. Intent extras choose
 * one of three entry modes: a nested post model, a list post model, or a bare article id with type
 * 22. From these, initLayout picks the content view by post type and initDao fires the first
 * requests. Every network call goes through a DAO with an integer tag and comes back to
 * onRequestSuccess or onRequestFailed, which switch on that tag and usually re-request the details
 * so setContent redraws from the fresh response. onCreate must read the extras before initDao and
 * initLayout, set the layout before ButterKnife.bind, and create the comment adapter before its
 * listeners are attached; two MediaPlayer fields with matching countdown timers serve the post's
 * own voice clip and a forwarded post's clip, and onPause stops both.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.MoreDetailDialog;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.GetArticleDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicCommenListDao;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.SetDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.SetLikeDao;
import com.rallenor.hahaxiaoyuan.Model.UnLookSetingDao;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicCommenListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.ui.adapter.CommentDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;
import com.rallenor.hahaxiaoyuan.view.GoodView;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import com.galsatra.framelib.utlis.TextUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import org.json.JSONException;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicImgDetailTwoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicImgTwoDetailForwardAdapter;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.PeopleDynamicKeyCLickUtil;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import butterknife.OnClick;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import java.io.IOException;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.galsatra.framelib.dialog.DeleteCommentDialog;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.utils.InputKeyboardUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DynamicDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {


    /**
     * Countdown for the post's own voice clip. Each tick rewrites tv_voice_new, which initLayout
     * finds only in the voice layout, so this timer is only created from the voice button that
     * setContent wires up in that layout.
     */
    public class MyCountDownTimer extends CountDownTimer {
        //miniSecond表示时间总长 countDownInterval表示每次countDown的间隔
        private long getMillisInFuture;

        /**
         * Both arguments go straight to CountDownTimer. Callers pass the clip length in whole
         * seconds times 1000 and a step of 1000 ms, so ticks come roughly once per second; the
         * total is also kept in getMillisInFuture.
         */
        public MyCountDownTimer(long miniSecond, long countDownInterval) {
            super(miniSecond, countDownInterval);
            this.getMillisInFuture = miniSecond;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每次跳变时显示剩余时间
            long millis = millisUntilFinished / 1000;
            // The remaining milliseconds are cut to whole seconds first. Up to 59 seconds the
            // minute field is fixed at "00", so 42300 ms gives 42 and "00:42"; above that minutes
            // and seconds come from division and remainder, so 75000 ms gives 75, then 75 / 60 = 1
            // and 75 % 60 = 15, shown as "01:15".
            if (millis <= 59) {
                tv_voice_new.setText(String.format("00:%02d", millis));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", millis / 60, millis % 60));
            }
        }

        @Override
        public void onFinish() {
            //countDown结束时显示00:00
            tv_voice_new.setText("00:00");
        }
    }


    /**
     * Running countdown for the main voice clip. It is set when playback starts from
     * voice_img_new, and it is cancelled and set to null when that button stops playback and in
     * onPause, so a non-null value means a countdown was started and has not been cancelled yet.
     */
    private DynamicDetailActivity.MyCountDownTimer timer;

    /**
     * Same countdown logic for a forwarded post's voice clip, writing to tv_voice_forward_new,
     * which only the forwarded voice layout contains; it is started from voice_img_forward_new in
     * setContent.
     */
    public class MyCountDownForwardTimer extends CountDownTimer {
        //miniSecond表示时间总长 countDownInterval表示每次countDown的间隔
        private long getMillisInFuture;

        public MyCountDownForwardTimer(long miniSecond, long countDownInterval) {
            super(miniSecond, countDownInterval);
            this.getMillisInFuture = miniSecond;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每次跳变时显示剩余时间
            long millis = millisUntilFinished / 1000;
            // Same arithmetic as the main timer: 600000 ms left gives 600 seconds, then 600 / 60 =
            // 10 and 600 % 60 = 0, shown as "10:00"; a clip of an hour or more shows a three-digit
            // minute field.
            if (millis <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", millis));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", millis / 60, millis % 60));
            }
        }

        @Override
        public void onFinish() {
            //countDown结束时显示00:00
            tv_voice_forward_new.setText("00:00");
        }
    }

    /**
     * Running countdown for the forwarded clip; started and cancelled by the forwarded voice
     * button and cancelled again in onPause, mirroring timer.
     */
    private MyCountDownForwardTimer forwardTimer;

    /**
     * Views from here on are injected by ButterKnife.bind in onCreate, so they stay null until
     * initLayout has set a content view and bind has run; every layout that initLayout can pick
     * needs these ids for the binding to succeed.
     */
    @BindView(R.id.imv_location)
    ImageView imvLocation;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_liner)
    LinearLayout addressLiner;
    @BindView(R.id.dyn_face)
    SimpleDraweeView dynFace;
    @BindView(R.id.dyn_name)
    TextView dynName;
    @BindView(R.id.dyn_text)
    ExpandTextView dynText;
    @BindView(R.id.dyn_time)
    TextView dynTime;
    @BindView(R.id.rlayout_top)
    RelativeLayout rlayout_top;
    @BindView(R.id.comment_liner)
    LinearLayout comment_liner;
    @BindView(R.id.img_like)
    SimpleDraweeView imgLike;
    @BindView(R.id.img_like_two)
    SimpleDraweeView img_like_two;
    @BindView(R.id.count_like)
    TextView countLike;
    @BindView(R.id.img_forward_two)
    SimpleDraweeView imgForwardTwo;

    @BindView(R.id.img_forward)
    SimpleDraweeView imgForward;
    @BindView(R.id.count_forward)
    TextView countForward;
    @BindView(R.id.img_comment)
    SimpleDraweeView imgComment;
    @BindView(R.id.img_comment_two)
    SimpleDraweeView imgCommentTwo;
    @BindView(R.id.count_comment)
    TextView countComment;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.name_liner)
    LinearLayout nameLiner;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.bg_view)
    View bg_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.line_view_one)
    View lineViewOne;
    @BindView(R.id.ll_goodmembers)
    LinearLayout llGoodmembers;
    @BindView(R.id.tv_commentmembers)
    CommentsTextView tvCommentmembers;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.all_commet)
    LinearLayout liner_commet;
    @BindView(R.id.tv_commet)
    TextView allCommet;
    @BindView(R.id.line_view_1)
    View lineView1;
    @BindView(R.id.line_view_2)
    View lineView2;
    @BindView(R.id.view_pop)
    View viewPop;
    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nest_scrollview;
    @BindView(R.id.liner_zan)
    LinearLayout linerZan;
    @BindView(R.id.input_et)
    TextView input_et;
    @BindView(R.id.send_tv)
    TextView send_tv;
    @BindView(R.id.liner_tv)
    RelativeLayout liner_tv;
    @BindView(R.id.liner_comment)
    LinearLayout linerComment;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.common_friend_count)
    TextView commonFriendCount;
    @BindView(R.id.more_img)
    LinearLayout moreImg;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.dimiss_tv)
    TextView dimiss_tv;
    /**
     * These views are looked up by hand in initLayout because only some layouts contain them. For
     * any other post type they stay null, which is why the scroll listener checks the image grids
     * for null before touching them.
     */
    SimpleDraweeView imvBgPic;
    SimpleDraweeView imvOnePic;

    RecyclerView imgRecyclerview;

    SimpleDraweeView linkImg;
    TextView linkTitle;

    TextView voiceDot;
    SimpleDraweeView voiceImg;
    ImageView voiceImgLine;
    TextView voiceTime;
    CheckBox voicePlay;


    /**
     * Adapter for the horizontal row of liker avatars; setContent feeds it the URLs collected in
     * user_face.
     */
    private ImgRecycleAdapter imgRecycleAdapter;
    /**
     * Created anew each time showImaSelectorDialog runs, so its buttons are set up per showing.
     */
    private MoreDetailDialog moreDialog;

    /**
     * DAO fields are all created in initDao. Each sendRequest takes this activity as the callback
     * plus one of the tag constants, and the reply comes back to onRequestSuccess or
     * onRequestFailed.
     */
    private GetDynamicDetailsDao getDynamicDetailsDao;
    private UnLookSetingDao unLookSetingDao;
    private DltDynamicDao dltDynamicDao;
    private DltDynamicCommenDao dltDynamicCommenDao;

    /**
     * Adapter for the comment rows. Its data list is indexed by listPosition and
     * getCommentPosition, and like and delete responses edit that list in place instead of
     * reloading it.
     */
    private CommentDynamicAdapter commentDynamicAdapter;

    /**
     * Static reference to the running screen, set in onCreate; nothing in this class resets it.
     */
    public static DynamicDetailActivity instance = null;
    private GetDynamicCommenListDao getDynamicCommenListDao;
    /**
     * Last parsed comment page; the reply listener only stores a reply target once this and its
     * list are non-null.
     */
    private GetDynamicCommenListResponseJson getDynamicCommenListResponseJson;
    /**
     * Index of the comment whose row was tapped. The DeleteComment success branch removes the row
     * at this index, so the list must not be reordered between the tap and the server's reply.
     */
    private int getCommentPosition;
    /**
     * Latest parsed detail response. It is null until the first detailTag success and is replaced
     * on each reload; most click handlers, the voice code and the share popup read their data from
     * it.
     */
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    /**
     * Floating animation used by like and collect taps. It is built at the end of initLayout, and
     * the early returns there for unrecognised post types leave it unset.
     */
    private GoodView mGoodView;
    /**
     * Comment paging cursor. "0" asks for the first page and also tells the comment handler to
     * clear the old rows; onLoadMore replaces it with the id of the last comment on the latest
     * page.
     */
    private String min_comment_id;


    /**
     * Request tags. They are final ints with constant initialisers so they can act as case labels
     * in the switch in onRequestSuccess, and each value has to stay distinct from the others for
     * that switch to compile.
     */
    public final int detailTag = 1;
    public final int getDynamicCommenList = 2;
    public final int like = 3;
    public final int unlike = 4;
    public final int ADDDISCUSS = 5;
    public final int listLike = 6;
    public final int listUnlike = 7;
    public final int ADDCOLLECTION = 8;
    public final int DeletePHOTO = 9;
    public final int DeleteComment = 16;
    public final int articalTag = 17;
    public final int DimissCOLLECTION = 18;
    public final int UNLOOKSETING = 19;

    /**
     * Article id from the intent; only the article-only mode, where artical_type is 22 and no post
     * model was passed, sends it to the article request.
     */
    private String article_id;


    /**
     * Id of the comment being replied to. The comment listener sets it, the send button passes it
     * to setDynamicCommenDao, and a successful post sets it back to null so the next comment is a
     * top-level one.
     */
    private String pid;
    /**
     * Name of the comment author being replied to. When non-empty, the ADDDISCUSS branch adds
     * reply fields to its broadcast and then blanks it.
     */
    private String user_realname;
    /**
     * Rows from the most recent comment page only, not every loaded row; onLoadMore takes its last
     * element as the next cursor.
     */
    private List<GetDynamicCommenListModel> listbean;
    /**
     * Layout manager of the comment list; the keyboard code uses it to find a visible row and
     * scroll to an offset.
     */
    private LinearLayoutManager linearLayoutManager2;
    /**
     * Post passed as the "dny_type" extra. For type "6" it carries the forwarded post in
     * getDynamicModel, which drives the forward layouts.
     */
    private GetDynamicListModel getDynamicListModel;
    /**
     * List position from the intent, handed on when an article detail screen is opened.
     */
    private int dynamicPosition;
    /**
     * Row index of the last comment like tap; the listLike and listUnlike branches use it to
     * update that row.
     */
    private int listPosition;
    /**
     * 评论配置
     */
    private CommentConfig commentConfig;
    /**
     * Post passed as the "dny_type2" extra. Most branches check it before getDynamicListModel, but
     * setContent's author section and onLoadMore check the list model first.
     */
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    /**
     * 评论
     */
    private SetDynamicCommenDao setDynamicCommenDao;
    /**
     * 点赞接口
     */
    private SetLikeDao setLikeDao;
    /**
     * 收藏接口
     */
    private SetCollectionDao setCollectionDao;
    /**
     * Fetched lazily by hideKeyboard on first use.
     */
    private InputMethodManager imm;
    /**
     * Forwarded-voice views, found only when initLayout picks the forwarded voice layout;
     * setContent, playForwardVoice and onPause use them.
     */
    private TextView voice_dot_forward;
    private SimpleDraweeView voice_img_forward;
    private ImageView voice_img_line_forward_new;
    private TextView voice_time_forward;
    private TextView tv_voice_forward_new;
    /**
     * 转发
     */
    private CheckBox voice_play_forward;
    /**
     * Views found for every forward layout after the inner type has been matched; the type "6"
     * branch of setContent fills them.
     */
    private LinearLayout liner_forward_bg;
    private SimpleDraweeView imv_one_pic_forward;
    private TextView address_forward;
    private LinearLayout address_liner_forward;
    private ExpandTextView forwardExpandTextView;
    private RecyclerView img_recyclerview_forward;
    private SimpleDraweeView imv_bg_pic_forward;
    private SimpleDraweeView link_img_forward;
    private TextView link_title_forward;
    private LinearLayout link_liner, link_liner_forward;
    /**
     * Intent extra defaulting to 0; the value 22 with neither post model present selects the
     * article-only mode.
     */
    private int artical_type;
    private ImageView voice_img_forward_new;
    private ImageView voice_img_line_new;
    private ImageView voice_img_new;
    private TextView tv_voice_new;
    private SimpleDraweeView dyn_face_artical;
    private TextView dyn_name_artical;
    private TextView dyn_time_artical;
    private SimpleDraweeView artical_type_artical;
    private TextView artical_title;
    /**
     * Avatar URLs of the users in the detail response's like_list. Reload paths clear it first,
     * and setContent rebuilds it before handing it to imgRecycleAdapter.
     */
    private ArrayList<String> user_face = new ArrayList<>();
    /**
     * Parsed article details from an articalTag reply; only stored here.
     */
    private GetArticleDetailsResponseJson getArticleDetailsResponseJson;
    private GetArticleDetailsDao getArticleDetailsDao;
    /**
     * 键盘高度
     */
    private int currentKeyboardH;
    /**
     * 评论输入栏高度
     */
    private int editTextBodyHeight;
    /**
     * 动态项高度
     */
    private int selectCircleItemH;
    /**
     * Extra distance added to the list offset when replying to a comment, filled by
     * measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCommentItemOffset;
    /**
     * 当前屏幕高度
     */
    private int screenHeight;
    private TextView artical_title_forward;
    private SimpleDraweeView artical_type_forward;
    private SimpleDraweeView imv_one_pic_forward_artical;
    private SimpleDraweeView imv_one_pic_artical;
    /**
     * Set up in onCreate and torn down in onDestroy.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Built by initSharePopupWindow after each detail response. The more button ignores taps while
     * it is null, so the popup is only reachable once details have loaded.
     */
    private PopupWindow sharePopWindow;

    /**
     * Parallel lists of mention codes and names filled by setContent, pair by pair at the same
     * index. setContent only appends, so repeated detail loads add the pairs again; the click
     * lookup stops at the first matching name.
     */
    ArrayList<String> strCodeList = new ArrayList<>();
    ArrayList<String> strnameList = new ArrayList<>();
    /**
     * Player for the post's own voice clip; mediaPlayer1 below plays a forwarded post's clip, and
     * each voice button stops the other player before starting its own.
     */
    private MediaPlayer mediaPlayer;
    private String lastTxt1;
    /**
     * 分享callback
     * */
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
     * Player for a forwarded post's voice clip; created in playForwardVoice and released on
     * completion, on a second tap, or in onPause.
     */
    private MediaPlayer mediaPlayer1;

    /**
     * Cover images of the main and forwarded voice posts; each opens the photo viewer with the
     * voice data when tapped.
     */
    SimpleDraweeView bgImg;
    private SimpleDraweeView bg_img_forward;
    /**
     * View count line, filled by setContent as a sentence around count_look.
     */
    @BindView(R.id.count_look)
    TextView countLook;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取东态详情
        article_id = getIntent().getStringExtra("article_id");
        // Absent int extras default to 0, and both serializable extras may be null. initDao and
        // initLayout check them in the same order: nested model, then list model, then
        // artical_type 22.
        dynamicPosition = getIntent().getIntExtra("position", 0);
        artical_type = getIntent().getIntExtra("artical_type", 0);
        getDynamicListModel = (GetDynamicListModel) getIntent().getSerializableExtra("dny_type");
        getDynamicModel = (GetDynamicListModel.GetDynamicModel) getIntent().getSerializableExtra("dny_type2");

        // Runs before any view exists because it only needs the extras: it shows the loading
        // dialog, creates the DAOs and sends the first detail, article and comment requests.
        initDao();

        // Must come before ButterKnife.bind, since it calls setContentView and looks up the views
        // that only some layouts contain.
        initLayout();

        // Binding needs the content view that initLayout has just set.
        ButterKnife.bind(this);
        instance = this;


        // Reads the bound title views and sets the title text, so it has to follow the binding.
        initTitle();
        // Creates commentDynamicAdapter, which setListener then attaches callbacks to; swapping
        // these two calls would leave setListener with a null adapter.
        initAdpter();
        setListener();


        // Installs the keyboard watcher on rlayout_top, which only exists after binding.
        setViewTreeObserver();

        // The collect icon starts hidden, though collection replies and setContent still change
        // its image.
        img_like_two.setVisibility(View.INVISIBLE);

        // ImmersionBar pads re_title under the status bar and, with keyboardEnable(true), lets the
        // library adjust the window when the soft keyboard opens; navigation bar handling is
        // turned off.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.
                titleBar(re_title).
                navigationBarEnable(false).
                navigationBarWithKitkatEnable(false).
                keyboardEnable(true).
                init();
    }

    /**
     * Attaches the input watcher, the page scroll listener and four comment-adapter callbacks; it
     * relies on initAdpter having created the adapter.
     */
    private void setListener() {


        content_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send button's color changes: "  " trims to empty and turns it gray_5,
                // while "ok" turns it toolbarbg. The send click checks for empty content on its
                // own.
                if (s.toString().trim().length() > 0) {
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                } else {
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }

        });


        //设置nestScrollView
        nest_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {


            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //向下滚动
                if (scrollY > oldScrollY) {
                    recyclerView.setNestedScrollingEnabled(false);
                    if (img_recyclerview_forward != null) {
                        img_recyclerview_forward.setNestedScrollingEnabled(false);
                    }
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }

                }
                //向上滚动
                if (scrollY < oldScrollY) {
                    recyclerView.setNestedScrollingEnabled(false);
                    if (img_recyclerview_forward != null) {
                        img_recyclerview_forward.setNestedScrollingEnabled(false);
                    }
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }

                }
                //回到最底部
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    recyclerView.setNestedScrollingEnabled(true);
                    if (img_recyclerview_forward != null) {
                        img_recyclerview_forward.setNestedScrollingEnabled(false);
                    }
                    if (imgRecyclerview != null) {
                        imgRecyclerview.setNestedScrollingEnabled(false);
                    }

                }
            }
        });
        //点赞监听
        commentDynamicAdapter.setSetLikeListener(new CommentDynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                // The row index is saved before the request so the listLike or listUnlike reply
                // updates the right row. is_like 1 sends "2" tagged listUnlike, 0 sends "1" tagged
                // listLike, and any other value sends nothing; the post id argument is empty and
                // the comment id goes last.
                listPosition = position;
                int is_like = commentDynamicAdapter.getDatas().get(position).is_like;
                if (1 == is_like) {
                    setLikeDao.sendRequest(DynamicDetailActivity.this, listUnlike, "2", "", commentDynamicAdapter.getDatas().get(position).id);
                } else if (is_like == 0) {
                    setLikeDao.sendRequest(DynamicDetailActivity.this, listLike, "1", "", commentDynamicAdapter.getDatas().get(position).id);
                }
            }
        });

        //评论监听
        commentDynamicAdapter.setSetCommentListener(new CommentDynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                // Opens the input bar with no comment config. The reply target is stored only
                // after a comment page has loaded; before that, pid and user_realname keep their
                // previous values.
                updateEditTextBodyVisible(View.VISIBLE, null);
                if (null != getDynamicCommenListResponseJson && null != getDynamicCommenListResponseJson.getUserGroupList) {
                    pid = commentDynamicAdapter.getDatas().get(position).id;
                    user_realname = commentDynamicAdapter.getDatas().get(position).user_realname;
                }
            }
        });

        //转发监听
        commentDynamicAdapter.setForwardListener(new CommentDynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                // Forwarding a comment opens the send screen with DynamicTag 3 and the comment's
                // id; forwarding the post itself in onViewClicked uses tag 2 with the post id.
                Intent intent = new Intent(DynamicDetailActivity.this, SendPhotoorVidioActivity.class);
                intent.putExtra("DynamicTag", 3);
                intent.putExtra("comment_id", commentDynamicAdapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });



        commentDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The index is kept so the DeleteComment reply can remove this row once the server
                // confirms.
                getCommentPosition = position;
                showDeleteCommentDialog(position);
            }
        });


    }




    /**
     * Picks the content view from the nested model first, then the list model, then artical_type
     * 22, matching the dyn_type string. Types "2" and "21" share the image rules and "22" to "25"
     * share the article layout, while type "6" exists only for the list model. An unmatched type
     * returns without a content view and before mGoodView is built.
     */
    private void initLayout() {
        if (getDynamicModel != null) {
            if ("1".equals(getDynamicModel.dyn_type)) {//文本
                setContentView(R.layout.activity_dynamic_detail_text);
            } else if ("2".equals(getDynamicModel.dyn_type)) {//图片
                // A single image picks its layout by orientation. Missing height or width gives
                // the wide layout; otherwise height greater than width gives the tall layout, else
                // the wide one. For example height "1200" and width "800" give
                // activity_dynamic_detail_img_height, while "600" and "800" give img_width.
                // Integer.valueOf throws NumberFormatException for non-numeric sizes.
                if (getDynamicModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    // Exactly four images get the img_more layout, which setContent fills as a
                    // 2-column grid; any other count except one, including zero, gets img_more_two
                    // with a 3-column grid.
                    if (getDynamicModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("3".equals(getDynamicModel.dyn_type)) {//语音
                // The voice layout's views are looked up here because setContent, playVoice, the
                // timer and onPause all write to them.
                setContentView(R.layout.activity_dynamic_detail_voice);
                bgImg = (SimpleDraweeView) findViewById(R.id.bg_img);
                voice_img_new = (ImageView) findViewById(R.id.voice_img_new);
                voice_img_line_new = (ImageView) findViewById(R.id.voice_img_line_new);
                tv_voice_new = (TextView) findViewById(R.id.tv_voice_new);
                voiceImg = (SimpleDraweeView) findViewById(R.id.voice_img);
                voiceTime = (TextView) findViewById(R.id.voice_time);
                voiceDot = (TextView) findViewById(R.id.voice_dot);
                voicePlay = (CheckBox) findViewById(R.id.voice_play);
                voiceImgLine = (ImageView) findViewById(R.id.voice_img_line);
            } else if ("4".equals(getDynamicModel.dyn_type)) {//视频
                // Only the cover view is needed for video; setContent loads source_img into it and
                // makes it tappable.
                setContentView(R.layout.activity_dynamic_detail_video);
                imvBgPic = (SimpleDraweeView) findViewById(R.id.imv_bg_pic);
            } else if ("5".equals(getDynamicModel.dyn_type)) {//链接
                // The link layout's card, image and title are filled and made tappable by
                // setContent.
                setContentView(R.layout.activity_dynamic_detail_link);
                linkImg = (SimpleDraweeView) findViewById(R.id.link_img);
                linkTitle = (TextView) findViewById(R.id.link_title);
                link_liner = (LinearLayout) findViewById(R.id.link_liner);
            } else if ("21".equals(getDynamicModel.dyn_type)) {//发表动态类型的文件，表示是图片
                if (getDynamicModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("22".equals(getDynamicModel.dyn_type)) {
                // Types "22" through "25" share one article layout; setContent then chooses the
                // tag icon and the screen opened on tap per type.
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("23".equals(getDynamicModel.dyn_type)) {
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("24".equals(getDynamicModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("25".equals(getDynamicModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else return;
        } else if (getDynamicListModel != null) {
            // The list model takes the same branches as the nested model, plus type "6" for a
            // forwarded post.
            if ("1".equals(getDynamicListModel.dyn_type)) {//文本
                setContentView(R.layout.activity_dynamic_detail_text);
            } else if ("2".equals(getDynamicListModel.dyn_type)) {//图片
                if (getDynamicListModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicListModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("3".equals(getDynamicListModel.dyn_type)) {//语音
                setContentView(R.layout.activity_dynamic_detail_voice);
                bgImg = (SimpleDraweeView) findViewById(R.id.bg_img);
                voiceImg = (SimpleDraweeView) findViewById(R.id.voice_img);
                voice_img_new = (ImageView) findViewById(R.id.voice_img_new);
                voice_img_line_new = (ImageView) findViewById(R.id.voice_img_line_new);
                tv_voice_new = (TextView) findViewById(R.id.tv_voice_new);
                voiceTime = (TextView) findViewById(R.id.voice_time);
                voiceDot = (TextView) findViewById(R.id.voice_dot);
                voicePlay = (CheckBox) findViewById(R.id.voice_play);
                voiceImgLine = (ImageView) findViewById(R.id.voice_img_line);
            } else if ("4".equals(getDynamicListModel.dyn_type)) {//视频
                setContentView(R.layout.activity_dynamic_detail_video);
                imvBgPic = (SimpleDraweeView) findViewById(R.id.imv_bg_pic);
            } else if ("5".equals(getDynamicListModel.dyn_type)) {//链接
                setContentView(R.layout.activity_dynamic_detail_link);
                linkImg = (SimpleDraweeView) findViewById(R.id.link_img);
                linkTitle = (TextView) findViewById(R.id.link_title);
                link_liner = (LinearLayout) findViewById(R.id.link_liner);
            } else if ("6".equals(getDynamicListModel.dyn_type)) {//转发
                // For a forward, the layout is picked by the inner post's type from the _forward
                // variants, and the inner post's images follow the same one-image orientation rule
                // and four-image grid rule as above.
                if ("1".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//文本
                    setContentView(R.layout.activity_dynamic_detail_text_forward);
                } else if ("2".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//图片
                    if (getDynamicListModel.getDynamicModel.dyn_data.size() == 1) {
                        if (TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                        } else {
                            if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_height_forward);
                            } else if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                            }
                        }
                        imv_one_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward);
                    } else {
                        if (getDynamicListModel.getDynamicModel.dyn_data.size() == 4) {
                            setContentView(R.layout.activity_dynamic_detail_img_more_forward);
                        } else {
                            setContentView(R.layout.activity_dynamic_detail_img_more_two_forward);
                        }
                        img_recyclerview_forward = (RecyclerView) findViewById(R.id.img_recyclerview_forward);
                    }
                } else if ("3".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//语音
                    setContentView(R.layout.activity_dynamic_detail_voice_forward);
                    voice_img_forward_new = (ImageView) findViewById(R.id.voice_img_forward_new);
                    voice_img_line_forward_new = (ImageView) findViewById(R.id.voice_img_line_forward_new);
                    tv_voice_forward_new = (TextView) findViewById(R.id.tv_voice_forward_new);
                    bg_img_forward = (SimpleDraweeView) findViewById(R.id.bg_img_forward);
                    voice_time_forward = (TextView) findViewById(R.id.voice_time_forward);
                    voice_play_forward = (CheckBox) findViewById(R.id.voice_play_forward);
                    voice_img_forward = (SimpleDraweeView) findViewById(R.id.voice_img_forward);
                    voice_dot_forward = (TextView) findViewById(R.id.voice_dot_forward);
                } else if ("4".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//视频
                    setContentView(R.layout.activity_dynamic_detail_video_forward);
                    imv_bg_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_bg_pic_forward);
                } else if ("5".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//链接
                    setContentView(R.layout.activity_dynamic_detail_link_forward);
                    link_img_forward = (SimpleDraweeView) findViewById(R.id.link_img_forward);
                    link_title_forward = (TextView) findViewById(R.id.link_title_forward);
                    link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                } else if ("21".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//发表动态类型的文件，表示是图片
                    if (getDynamicListModel.getDynamicModel.dyn_data.size() == 1) {
                        if (TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                        } else {
                            if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_height_forward);
                            } else if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                            }
                        }
                        imv_one_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward);
                    } else {
                        if (getDynamicListModel.getDynamicModel.dyn_data.size() == 4) {
                            setContentView(R.layout.activity_dynamic_detail_img_more_forward);
                        } else {
                            setContentView(R.layout.activity_dynamic_detail_img_more_two_forward);
                        }
                        img_recyclerview_forward = (RecyclerView) findViewById(R.id.img_recyclerview_forward);
                    }
                } else if ("22".equals(getDynamicListModel.getDynamicModel.dyn_type)) {
                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("23".equals(getDynamicListModel.getDynamicModel.dyn_type)) {

                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("24".equals(getDynamicListModel.getDynamicModel.dyn_type)) {

                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("25".equals(getDynamicListModel.getDynamicModel.dyn_type)) {
                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else return;

                // These views exist in every forward layout; the type "6" branch of setContent
                // fills the quoted text, the address and the tappable frame.
                forwardExpandTextView = (ExpandTextView) findViewById(R.id.dyn_text_forward);
                liner_forward_bg = (LinearLayout) findViewById(R.id.liner_forward_bg);
                address_liner_forward = (LinearLayout) findViewById(R.id.address_liner_forward);
                address_forward = (TextView) findViewById(R.id.address_forward);
            } else if ("21".equals(getDynamicListModel.dyn_type)) {//发表动态类型的文件，表示是图片
                if (getDynamicListModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicListModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("22".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("23".equals(getDynamicListModel.dyn_type)) {
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("24".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("25".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else return;
        } else if (artical_type == 22) {

            // Article-only mode sets just the article layout. initDao sends only the article
            // request in this mode, so no detail reply comes to run setContent.
            setContentView(R.layout.activity_dynamic_detail_artical_1);
            imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
            artical_title = (TextView) findViewById(R.id.artical_title);
            artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
        }

        // Reached only when a layout branch matched; the early returns above skip it.
        mGoodView = new GoodView(this);
    }



    private void initDao() {
        // The loading dialog stays up until the first reply of any tag, since both result handlers
        // dismiss it.
        showDialogLoading("正在加载新鲜事详情...");
        getDynamicDetailsDao = new GetDynamicDetailsDao(this);
        getArticleDetailsDao = new GetArticleDetailsDao(this);
        getDynamicCommenListDao = new GetDynamicCommenListDao(this);
        setCollectionDao = new SetCollectionDao(this);
        dltDynamicCommenDao = new DltDynamicCommenDao(this);
        dltDynamicDao = new DltDynamicDao(this);
        setLikeDao = new SetLikeDao(this);
        setDynamicCommenDao = new SetDynamicCommenDao(this);
        unLookSetingDao = new UnLookSetingDao(this);
        if (getDynamicModel != null) {
            // For an article post the article details are requested alongside the post details.
            // The comment cursor is set to "0" before the first comment request because the
            // comment handler only clears old rows when the cursor is "0".
            if ("22".equals(getDynamicModel.dyn_type)) {
                getArticleDetailsDao.sendRequest(this, articalTag, getDynamicModel.dynDataBean.article_id);
                getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicModel.id);
            } else {
                getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicModel.id);
            }
            min_comment_id = "0";
            getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getDynamicModel.id, min_comment_id);
        } else if (getDynamicListModel != null) {
            if ("22".equals(getDynamicListModel.dyn_type)) {
                getArticleDetailsDao.sendRequest(this, articalTag, getDynamicListModel.dynDataBean.article_id);
                getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicListModel.id);
            } else {
                getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicListModel.id);
            }
            min_comment_id = "0";
            getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getDynamicListModel.id, min_comment_id);

        } else if (artical_type == 22) {
            // Article-only mode requests only the article, so no comment page is ever fetched
            // here.
            getArticleDetailsDao.sendRequest(this, articalTag, article_id);
        }
    }


    private void initAdpter() {
        // Horizontal list for liker avatars, filled later by setContent through imgRecycleAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
        // Nested scrolling is off on both lists so the NestedScrollView moves the whole page; the
        // scroll listener gives it back to the comment list at the bottom.
        horizontalRecyclerview.setNestedScrollingEnabled(false);


        //设置适配器
        linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager2);//这里用线性显示 类似于listview
        // Load-more events from the comment list come to onLoadMore in this activity.
        recyclerView.setOnRecyclerLoadMoreListener(this);
        commentDynamicAdapter = new CommentDynamicAdapter(this);
        recyclerView.setAdapter(commentDynamicAdapter);//设置下适配器
        recyclerView.setNestedScrollingEnabled(false);
    }


    private void initTitle() {
        // The base title bar is hidden, the normal content state is shown, and re_title gets
        // status-bar height and color. The title text depends on the post type, while article-only
        // mode leaves tv_title as the layout sets it.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        if (getDynamicModel != null) {
            if ("22".equals(getDynamicModel.dyn_type)) {
                tv_title.setText("文章详情");
            } else {
                tv_title.setText("正文");
            }
        } else if (getDynamicListModel != null) {
            if ("22".equals(getDynamicListModel.dyn_type)) {
                tv_title.setText("文章详情");
            } else {
                tv_title.setText("正文");
            }
        }

        img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup only exists after the first detail reply, so an early tap does
                // nothing. The window is dimmed to 0.5 first, and the popup's dismiss listener
                // clears the dim again.
                if (sharePopWindow == null) {
                    return;
                }
                CommontUtils.applyDim(0.5f, DynamicDetailActivity.this);
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay on screen over the
                // previous screen.
                hideKeyboard();
                finish();
            }
        });
    }



    private void showFriendDialog() {
        // Shown when the server reports the post as removed. It cannot be cancelled by touching
        // outside, its left button dismisses and finishes, and its right button does nothing.
        final LableDialog lableDialog = new LableDialog(this, "数据已被主人丢进垃圾箱");
        lableDialog.setCanceledOnTouchOutside(false);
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
        lableDialog.show();
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        // The loading dialog is dismissed for every tag. The Message is obtained up front for all
        // tags, but only the branches that broadcast an event set its what and send it.
        dismissDialogLoading();
        Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
        switch (tag) {
            case detailTag:
                // The response is parsed and drawn, then the share popup is rebuilt from the same
                // response so its collect, delete and shield rows match the latest is_collection
                // and is_delete.
                getDynamicDetailsResponse = new GetDynamicDetailsResponse();
                getDynamicDetailsResponse.parse(result);
                setContent();
                initSharePopupWindow();
                break;


            case getDynamicCommenList:
                getDynamicCommenListResponseJson = new GetDynamicCommenListResponseJson();
                getDynamicCommenListResponseJson.parse(result);
                // Paging outcome: a first page with rows clears the list and then adds them; a
                // later page with rows appends them; an empty page with rows already shown passes
                // false to notifyMoreFinish and keeps them; an empty page with no rows, or a
                // missing list, shows the empty text. For example, loading more after 20 rows and
                // getting none keeps those 20 rows.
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
            case like:


                // The liker list is cleared and the details reloaded, so the like count, icon and
                // avatars come from the server instead of a local edit; the event code goes to the
                // app-wide dispatcher, and an article post also refreshes its article details.
                user_face.clear();

                if (getDynamicModel != null) {
                    getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicModel.id);
                } else if (getDynamicListModel != null) {
                    getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicListModel.id);
                }
                message.what = 1026;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_click02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界

                if (getDynamicModel != null) {
                    if ("22".equals(getDynamicModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, articalTag, getDynamicModel.dynDataBean.article_id);
                    }
                } else if (getDynamicListModel != null) {
                    if ("22".equals(getDynamicListModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, articalTag, getDynamicListModel.dynDataBean.article_id);
                    }
                }

                break;
            case unlike:

                // Same flow as a like, with its own event code and the same article refresh for
                // type 22.
                user_face.clear();
                if (getDynamicModel != null) {
                    getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicModel.id);
                } else if (getDynamicListModel != null) {
                    getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicListModel.id);
                }
                message.what = 1027;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_home_click01);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());//设置边界
                if (getDynamicModel != null) {
                    if ("22".equals(getDynamicModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, articalTag, getDynamicModel.dynDataBean.article_id);
                    }
                } else if (getDynamicListModel != null) {
                    if ("22".equals(getDynamicListModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, articalTag, getDynamicListModel.dynDataBean.article_id);
                    }
                }

                break;
            case ADDDISCUSS:
                user_face.clear();
                // The page scrolls back to the top. The comment text is read into the bundle
                // before the field is cleared further down, so these steps must keep their order.
                // Reply fields are added only when a reply name is set, with reply_user_id parsed
                // from the current user's id by Integer.parseInt.
                nest_scrollview.smoothScrollTo(0, 0);
                message.what = 1028;
                Bundle bundle = new Bundle();
                bundle.putString("Content", content_et.getText().toString());
                if (!TextUtil.isEmpty(user_realname)) {
                    bundle.putInt("reply_user_id", Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id));
                    bundle.putString("reply_user_realname", user_realname);
                    user_realname = "";
                }
                // Clearing pid makes the next comment top-level. Then the details are reloaded for
                // the new count and the comments restart from cursor "0", so the list is cleared
                // and refilled; the post id comes from whichever model is present.
                pid = null;
                message.setData(bundle);
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                setRequest();
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                min_comment_id = "0";
                getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getDynamicModel != null ? getDynamicModel.id : getDynamicListModel.id, min_comment_id);
                break;
            case listLike:
                // A comment like is applied locally to the row at listPosition, for example a
                // count of 4 becoming 5 with is_like set to 1; an unlike takes 5 back to 4 and
                // sets is_like to 0. notifyMoreFinish(true) follows each change.
                commentDynamicAdapter.getDatas().get(listPosition).is_like = 1;
                commentDynamicAdapter.getDatas().get(listPosition).count_like += 1;
                recyclerView.notifyMoreFinish(true);
                break;
            case listUnlike:
                commentDynamicAdapter.getDatas().get(listPosition).is_like = 0;
                commentDynamicAdapter.getDatas().get(listPosition).count_like -= 1;
                recyclerView.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                // The collect icon changes at once, the details reload refreshes is_collection and
                // rebuilds the popup, and the event code is broadcast.
                img_like_two.setImageResource(R.mipmap.icon_home_collect02);
                setRequest();
                message.what = 1033;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                break;
            case DeletePHOTO:
                // After a confirmed post deletion the event is broadcast and the screen closes.
                // The confirm dialog also finishes the screen right after sending the delete
                // request.
                ToastUtils.getInstance().show("删除成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case DeleteComment:
                // The deleted comment's row is removed at getCommentPosition; if no rows are left,
                // the empty text is shown and the adapter cleared. The details reload updates the
                // comment count.
                user_face.clear();
                ToastUtils.getInstance().show("删除评论成功");
                setRequest();
                commentDynamicAdapter.getDatas().remove(getCommentPosition);
                recyclerView.notifyMoreFinish(true);
                if (commentDynamicAdapter.getDatas().size() <= 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    commentDynamicAdapter.clearAllData();
                    recyclerView.notifyMoreFinish(true);
                }
                break;
            case articalTag:
                // Article details are parsed and kept; nothing on screen is redrawn from them
                // here.
                getArticleDetailsResponseJson = new GetArticleDetailsResponseJson();
                getArticleDetailsResponseJson.parse(result);
                break;
            case DimissCOLLECTION:
                img_like_two.setImageResource(R.mipmap.icon_home_collect);
                setRequest();
                message.what = 1034;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                break;
            case UNLOOKSETING:
                // Shielding the author broadcasts the same event code as deleting the post, then
                // closes the screen.
                ToastUtils.getInstance().show("屏蔽成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
        }

    }


    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failed tag ends the load-more state and the loading dialog. One exact message, which
        // says the owner has removed the data, shows the closing dialog and also finishes the
        // screen after 1000 ms through a Handler made here; any other error is shown as a toast.
        recyclerView.notifyMoreFinish(true);
        dismissDialogLoading();
        if (error.equals("数据已被主人丢进垃圾箱")) {
            showFriendDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            ToastUtils.getInstance().show(error);
        }
    }


    private void setRequest() {
        // Reloads the post details, checking the nested model before the list model; in
        // article-only mode neither exists and nothing is sent.
        if (getDynamicModel != null) {
            getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicModel.id);
        } else if (getDynamicListModel != null) {
            getDynamicDetailsDao.sendRequest(this, detailTag, getDynamicListModel.id);
        }
    }


    /**
     * 内容填充
     */
    private void setContent() {

        //用户头像; 用户昵称; 动态发表时间
        if (getDynamicDetailsResponse != null) {
            // Redraws the whole screen from getDynamicDetailsResponse and runs on every detailTag
            // reply, so each branch sets its listeners and adapters again. The header comes first,
            // then text, counts, likers and per-type content, then the author section; an
            // unmatched type returns from inside and skips the author section.
            dynFace.setImageURI(getDynamicDetailsResponse.dyn_face);
            dynName.setText(getDynamicDetailsResponse.dyn_name);

            dynTime.setText(getDynamicDetailsResponse.dyn_time);

            // The common-friends line is written only when the count is above zero; otherwise the
            // TextView keeps whatever it showed before.
            if (getDynamicDetailsResponse.common_friend_count > 0) {
                commonFriendCount.setText(getDynamicDetailsResponse.common_friend_count + "个共同好友");
            }

            //动态内容
            if (!TextUtils.isEmpty(getDynamicDetailsResponse.dyn_text)) {
                dynText.setVisibility(View.VISIBLE);
                // The post text opens fully expanded, and its status listener does nothing with
                // changes.
                dynText.setExpand(true);
                dynText.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                    }
                });
                dynText.setVisable();
                //取到内容
                Pattern p1 = Pattern.compile("\\[@[-_a-zA-Z0-9\\u4E00-\\u9FA5]{0,}/[0-9]{0,}\\]");/*将正则表达式编译为模式对象*/
                String str = "";
                Matcher m = p1.matcher(getDynamicDetailsResponse.dyn_text);/*申请一个匹配器,并且以[@开头]结尾*/
                //查找符合规则的子串,以逗号拼接到字符串str中
                while (m.find()) {
                    str += m.group(0) + ",";
                }
                if (!TextUtil.isEmpty(str)) {
                    // Drops the trailing comma left by the joining loop, so the split does not
                    // produce an empty last element.
                    str = str.substring(0, str.length() - 1);
                    String contentss = getDynamicDetailsResponse.dyn_text;
                    String aa[] = str.split(",");
                    String strname = "";
                    String strCode = "";
                    for (int j = 0; j < aa.length; j++) {
                        if (getDynamicDetailsResponse.dyn_text.contains(aa[j])) {
                            // The name slice runs from just after "[" to "/", so it keeps the "@":
                            // "[@Li/1024]" gives strname "@Li" and strCode "1024", and the text
                            // becomes "hi @Li ok". Each pair is appended to both lists at the same
                            // index.
                            strname = aa[j].substring(aa[j].indexOf("[") + 1, aa[j].indexOf("/"));
                            strCode = aa[j].substring(aa[j].indexOf("/") + 1, aa[j].indexOf("]"));
                            contentss = contentss.replace(aa[j], strname);
                            strCodeList.add(strCode);
                            strnameList.add(strname);
                        }
                    }

                    // getWeiBoContent builds the styled text from the content with the mention
                    // markers already replaced by names.
                    SpannableString spannableString1 = PeopleDynamicKeyCLickUtil.getWeiBoContent(DynamicDetailActivity.this, contentss, dynText);
                    dynText.setText(spannableString1);

                    //设置点击事件
                    PeopleDynamicKeyCLickUtil keyCLickUtil = new PeopleDynamicKeyCLickUtil();
                    keyCLickUtil.setSetTextclickListener(new PeopleDynamicKeyCLickUtil.SetTextclickListener() {
                        @Override
                        public void setTextclick(String name) {

                            // The tapped name is looked up in the name list, and the code at the
                            // same index is taken; the first matching name wins.
                            for (int i = 0; i < strnameList.size(); i++) {
                                if (strnameList.get(i).trim().equals(name.toString().trim())) {
                                    String fause_code = strCodeList.get(i);
                                    // A mention of the current user, compared by user_code, opens
                                    // the user's own page with their user_id; any other mention
                                    // opens the friend page with the mentioned code.
                                    if (fause_code.equals(UserInfoManager.getInstance().getUserInfo().user_code)) {
                                        startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", UserInfoManager.getInstance().getUserInfo().user_id));
                                    } else {
                                        startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class).putExtra("fuser_code", fause_code));
                                    }
                                    break;
                                }
                            }


                        }
                    });
                } else {
                    // With no mention markers, the raw text is shown unchanged.
                    dynText.setText(getDynamicDetailsResponse.dyn_text);
                }

            } else {
                dynText.setVisibility(View.GONE);
            }
            //被浏览数; 被评论数; 被转发数; 几人赞过
            countLook.setText("浏览" + getDynamicDetailsResponse.count_look + "次");
            // A count of zero shows a label word instead of a number; for example count_comment 0
            // shows "评论" and 12 shows "12". Likes and forwards below follow the same rule.
            if (getDynamicDetailsResponse.count_comment > 0) {
                countComment.setText(getDynamicDetailsResponse.count_comment + "");
            } else {
                countComment.setText("评论");
            }


            // 是否被收藏
            if (getDynamicDetailsResponse.is_collection == 0) {
                // is_collection 0 shows the plain collect icon; any other value shows the filled
                // one.
                img_like_two.setImageResource(R.mipmap.icon_home_collect);
            } else {
                img_like_two.setImageResource(R.mipmap.icon_home_collect02);
            }

            if (getDynamicDetailsResponse.count_like > 0) {
                countLike.setText(getDynamicDetailsResponse.count_like + "");
            } else {
                countLike.setText("点赞");
            }

            if (getDynamicDetailsResponse.count_forward > 0) {
                countForward.setText(getDynamicDetailsResponse.count_forward + "");
            } else {
                countForward.setText("转发");
            }

            // is_like 1 and 0 each set their own icon; any other value leaves the icon as it was.
            if (1 == getDynamicDetailsResponse.is_like) {
                imgLike.setImageResource(R.drawable.icon_home_zan);
            } else if (getDynamicDetailsResponse.is_like == 0) {
                imgLike.setImageResource(R.drawable.icon_home_zan02);
            }

            // The address row shows only when the address object exists and its text is non-empty.
            if (getDynamicDetailsResponse.address != null && !TextUtil.isEmpty(getDynamicDetailsResponse.address.text)) {
                addressLiner.setVisibility(View.VISIBLE);
                address.setText(getDynamicDetailsResponse.address.text);
            } else {
                addressLiner.setVisibility(View.GONE);
            }


            // The liker row and its divider are hidden when nobody liked the post; otherwise
            // user_face is rebuilt in like_list order and handed to the adapter.
            if (getDynamicDetailsResponse.like_list != null && getDynamicDetailsResponse.like_list.size() > 0) {
                lineView1.setVisibility(View.VISIBLE);
                linerZan.setVisibility(View.VISIBLE);
                user_face.clear();
                for (int i = 0; i < getDynamicDetailsResponse.like_list.size(); i++) {
                    user_face.add(getDynamicDetailsResponse.like_list.get(i).user_face);
                }
                imgRecycleAdapter.notifySetDatas(user_face);

            } else {
                lineView1.setVisibility(View.GONE);
                linerZan.setVisibility(View.GONE);
            }


            //内容
            if ("1".equals(getDynamicDetailsResponse.dyn_type)) {

            } else if ("2".equals(getDynamicDetailsResponse.dyn_type)) {
                // For a single image all three branches build the same Fresco controller on
                // min_img with animation autoplay; the orientation only mattered for the layout
                // chosen in initLayout. Tapping opens PhotoWallActivity at position 0 with the
                // full-size source_name.
                if (getDynamicDetailsResponse.dyn_data.size() == 1) {
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                        if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imvOnePic.setController(draweeController);
                        } else {
                            if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imvOnePic.setController(draweeController);
                            }
                        }
                    } else {
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                .setAutoPlayAnimations(true)
                                .build();
                        imvOnePic.setController(draweeController);
                    }
                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    imvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneImgList.add(getDynamicDetailsResponse.dyn_data.get(0).source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if (getDynamicDetailsResponse.dyn_data.size() == 4) {
                    // Four images get a 2-column grid, two by two; any other count gets 3 columns,
                    // so six images make two rows of three. The local adapter variable hides the
                    // liker adapter field of the same name.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                } else {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                }


            } else if ("3".equals(getDynamicDetailsResponse.dyn_type)) {


                // The voice post's cover comes from min_img with animation autoplay.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dynDataBean.min_img))
                        .setAutoPlayAnimations(true)
                        .build();
                bgImg.setController(draweeController);
                // The clip time is a string such as "12.6"; the digits before the first "." give
                // whole seconds, here "12". The parse below relies on the string containing a "."
                // and feeds both the label and the countdown.
                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.time)) {
                    voiceTime.setText(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                }

                int seconds = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));

                // Seconds become mm:ss the same way the timer does: 75 gives "01:15" and 9 gives
                // "00:09".
                if (seconds <= 59) {
                    tv_voice_new.setText(String.format("00:%02d", seconds));
                } else {
                    tv_voice_new.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));//超过1分钟
                }

                voicePlay.setChecked(false);
                voice_img_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the main voice button first stops a playing forwarded clip, so
                        // only one clip plays at a time.
                        if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                            mediaPlayer1.stop();
                            mediaPlayer1.release();
                            mediaPlayer1 = null;
                            voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                            voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                            voice_play_forward.setChecked(false);

                        }

                        // If the main clip is playing, the tap stops and releases it, cancels the
                        // countdown and restores the full-length label and the static icon.
                        // Otherwise it starts playback plus a countdown of seconds × 1000 ms
                        // ticking every 1000 ms, so "12.6" counts down from 12000 ms.
                        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            timer.cancel();
                            mediaPlayer = null;
                            timer = null;

                            int seconds = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                            if (seconds <= 59) {
                                tv_voice_new.setText(String.format("00:%02d", seconds));
                            } else {
                                tv_voice_new.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));//超过1分钟
                            }

                            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
                            voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                            voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                            voicePlay.setChecked(false);
                        } else {
                            voicePlay.setChecked(true);
                            playVoice(voicePlay, getDynamicDetailsResponse);
                            timer = new MyCountDownTimer(Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf("."))) * 1000L, 1000L);
                            timer.start();
                            Glide.with(DynamicDetailActivity.this).load(R.mipmap.play_voice).into(voice_img_line_new);

                        }

                    }
                });


                final ArrayList<String> oneImgList = new ArrayList<String>();
                // Tapping the cover opens the photo viewer with the cover image, the voice source
                // and the clip's whole seconds.
                bgImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oneImgList.add(getDynamicDetailsResponse.dynDataBean.img_source_name);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putInt("Tag", 1);
                        bundle.putString("voice", getDynamicDetailsResponse.dynDataBean.voice_source_name);
                        bundle.putString("voiceTime", getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                        bundle.putStringArrayList("img", oneImgList);
                        Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            } else if ("4".equals(getDynamicDetailsResponse.dyn_type)) {
                imvBgPic.setImageURI(getDynamicDetailsResponse.dynDataBean.source_img);
                // The cover opens the player, as the feed's cover does.
                imvBgPic.setOnClickListener(DynamicDetailActivity$$Lambda$1.lambdaFactory$(this));
            } else if ("5".equals(getDynamicDetailsResponse.dyn_type)) {

                // The link card opens the in-app web view with the link's url and title.
                link_liner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DynamicDetailActivity.this, DynamicWebViewActivity.class)
                                .putExtra("url", getDynamicDetailsResponse.dynDataBean.url)
                                .putExtra("title", getDynamicDetailsResponse.dynDataBean.title));
                    }
                });

                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.img)) {
                    if (getDynamicDetailsResponse.dynDataBean.img.contains("http")) {
                        linkImg.setImageURI(getDynamicDetailsResponse.dynDataBean.img);

                    } else {
                        linkImg.setImageURI("http:" + getDynamicDetailsResponse.dynDataBean.img);
                    }
                } else {
                    linkImg.setImageResource(R.mipmap.icon_home_link);
                }

                // Titles longer than 24 characters are cut to the first 24 plus "..", so a
                // 30-character title shows 24 characters and the dots.
                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.title) && getDynamicDetailsResponse.dynDataBean.title.length() > 24) {

                    linkTitle.setText(getDynamicDetailsResponse.dynDataBean.title.substring(0, 24) + "..");

                } else {
                    linkTitle.setText(getDynamicDetailsResponse.dynDataBean.title);
                }
            } else if ("6".equals(getDynamicDetailsResponse.dyn_type)) {
                // Tapping the quoted post opens another detail screen with the inner post as
                // "dny_type2", taken from getDynamicListModel rather than the response, so that
                // screen takes the nested-model path.
                liner_forward_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DynamicDetailActivity.this, DynamicDetailActivity.class);
                        intent.putExtra("dny_type2", getDynamicListModel.getDynamicModel);
                        startActivity(intent);
                    }
                });

                forwardExpandTextView.setExpand(true);
                // The quote reads "@name:text". It always starts with "@", so the non-empty branch
                // below is the one that runs.
                String trheadInfo = "@" + getDynamicDetailsResponse.getDynamicModel.dyn_name + ":" + getDynamicDetailsResponse.getDynamicModel.dyn_text;
                forwardExpandTextView.setOnTextClickListener(new ExpandTextView.onTextClickListener() {
                    @Override
                    public void onTextClick() {
                        // Tapping the quote routes by author type: "1" opens the user's own page
                        // when the name equals the current user's realname, else the friend page
                        // by id; "2" opens the organization page.
                        if ("1".equals(getDynamicDetailsResponse.getDynamicModel.dyn_auther_type)) {
                            if (getDynamicDetailsResponse.getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                                startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                        .putExtra("dyn_auther_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                            } else {
                                startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                        .putExtra("fuser_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                            }
                        } else if ("2".equals(getDynamicDetailsResponse.getDynamicModel.dyn_auther_type)) {
                            startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                    .putExtra("organiz_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                        }

                    }
                });

                if (!TextUtils.isEmpty(trheadInfo)) {
                    forwardExpandTextView.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(trheadInfo);
                    // The highlight covers index 0 through the first ":", so "@Ann:hello" gives
                    // indexOf 4 and a span over the first 5 characters, "@Ann:". A name containing
                    // ":" would end the highlight early.
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.toolbarbg_1)), 0, trheadInfo.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The expand state is stored back on the inner model by the listener, so later
                    // redraws from the same response keep it.
                    forwardExpandTextView.setExpand(getDynamicDetailsResponse.getDynamicModel.isExpand);
                    forwardExpandTextView.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                        @Override
                        public void statusChange(boolean isExpand) {
                            getDynamicDetailsResponse.getDynamicModel.isExpand = isExpand;
                        }
                    });

                    SpannableString spannableString1 = PeopleDynamicKeyCLickUtil.getWeiBoContent(DynamicDetailActivity.this, trheadInfo, forwardExpandTextView);
                    forwardExpandTextView.setText(spannableString1);
                } else {
                    forwardExpandTextView.setVisibility(View.GONE);
                }


                // The quoted post's address row uses the same non-empty rule as the main address.
                if (getDynamicDetailsResponse.getDynamicModel.address != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.address.text)) {
                    address_liner_forward.setVisibility(View.VISIBLE);
                    address_forward.setText(getDynamicDetailsResponse.getDynamicModel.address.text);
                } else {
                    address_liner_forward.setVisibility(View.GONE);
                }

                // The inner post's content is drawn into the forward views by the same per-type
                // rules as the main post, with the forward adapter for grids.
                if ("1".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {

                } else if ("2".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    // Same single-image, four-image and other-count handling as the main post,
                    // applied to the inner post's images and the forward views.
                    if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 1) {
                        if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                            if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imv_one_pic_forward.setController(draweeController);
                            } else {
                                if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                            .setAutoPlayAnimations(true)
                                            .build();
                                    imv_one_pic_forward.setController(draweeController);
                                }
                            }
                        } else {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imv_one_pic_forward.setController(draweeController);
                        }
                        final ArrayList<String> oneImgList = new ArrayList<String>();
                        imv_one_pic_forward.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).source_name);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putInt("Tag", 1);
                                bundle.putStringArrayList("img", oneImgList);
                                Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 4) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    } else {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    }
                } else if ("3".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    // Forwarded voice post: its cover, whole-second label and tap-to-view work
                    // like the main voice post's.
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.min_img))
                            .setAutoPlayAnimations(true)
                            .build();
                    bg_img_forward.setController(draweeController);
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time)) {
                        voice_time_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                    }

                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    bg_img_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img_source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putString("voice", getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);
                            bundle.putString("voiceTime", getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    int seconds = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));

                    if (seconds <= 59) {
                        tv_voice_forward_new.setText(String.format("00:%02d", seconds));
                    } else {
                        tv_voice_forward_new.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));//超过1分钟
                    }

                    // Tapping the forwarded voice button first stops a playing main clip, then
                    // toggles the forwarded clip the same way the main button does.
                    voice_play_forward.setChecked(false);
                    voice_img_forward_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                                voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                                voicePlay.setChecked(false);
                            }

                            if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                                mediaPlayer1.stop();
                                mediaPlayer1.release();
                                forwardTimer.cancel();
                                mediaPlayer1 = null;
                                forwardTimer = null;
                                int seconds = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));

                                if (seconds <= 59) {
                                    tv_voice_forward_new.setText(String.format("00:%02d", seconds));
                                } else {
                                    tv_voice_forward_new.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));//超过1分钟
                                }
                                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
                                voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                                voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                                voice_play_forward.setChecked(false);

                            } else {
                                // playForwardVoice starts before the countdown so both begin from
                                // the same tap; the countdown is seconds × 1000 ms with 1000 ms
                                // ticks.
                                playForwardVoice(voice_play_forward, getDynamicDetailsResponse);
                                forwardTimer = new MyCountDownForwardTimer(Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L, 1000L);
                                forwardTimer.start();
                                Glide.with(DynamicDetailActivity.this).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                            }
                        }
                    });
                } else if ("4".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    imv_bg_pic_forward.setImageURI(getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_img);
                    imv_bg_pic_forward.setOnClickListener(DynamicDetailActivity$$Lambda$3.lambdaFactory$(this));
                } else if ("5".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(DynamicDetailActivity.this, DynamicWebViewActivity.class)
                                    .putExtra("url", getDynamicDetailsResponse.getDynamicModel.dynDataBean.url)
                                    .putExtra("title", getDynamicDetailsResponse.getDynamicModel.dynDataBean.title));
                        }
                    });
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img)) {
                        if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.img.contains("http")) {
                            link_img_forward.setImageURI(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img);
                        } else {
                            link_img_forward.setImageURI("http:" + getDynamicDetailsResponse.getDynamicModel.dynDataBean.img);
                        }
                    } else {
                        link_img_forward.setImageResource(R.mipmap.icon_home_link);
                    }

                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title) && getDynamicDetailsResponse.getDynamicModel.dynDataBean.title.length() > 24) {

                        link_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title.substring(0, 24) + "..");

                    } else {
                        link_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    }
                } else if ("21".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 1) {
                        if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                            if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imv_one_pic_forward.setController(draweeController);
                            } else {
                                if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                            .setAutoPlayAnimations(true)
                                            .build();
                                    imv_one_pic_forward.setController(draweeController);
                                }
                            }
                        } else {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imv_one_pic_forward.setController(draweeController);
                        }
                        final ArrayList<String> oneImgList = new ArrayList<String>();
                        imv_one_pic_forward.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).source_name);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putInt("Tag", 1);
                                bundle.putStringArrayList("img", oneImgList);
                                Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 4) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    } else {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    }
                } else if ("22".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    // The link card is looked up again into a local variable that hides the field
                    // of the same name, since that field is only set for the link forward layout.
                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_article);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A forwarded article opens the article screen with its article_id and
                            // this screen's list position.
                            String article_id = getDynamicDetailsResponse.getDynamicModel.dynDataBean.article_id;
                            Intent intent = new Intent(DynamicDetailActivity.this, ArticalDetailActivity.class);
                            intent.putExtra("article_id", article_id);
                            intent.putExtra("position", dynamicPosition);
                            startActivity(intent);
                        }
                    });
                }else if ("23".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type "23" opens the campaign screen with the article_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, CampaignDetailActivity.class);
                            intent.putExtra("article_id", getDynamicDetailsResponse.getDynamicModel.dynDataBean.article_id);
                            startActivity(intent);
                        }
                    });

                } else if ("24".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type "24" opens the notice screen with the notice_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, NoticeDetailsActivity.class);
                            intent.putExtra("notice_id",getDynamicDetailsResponse.getDynamicModel.dynDataBean.notice_id);
                            startActivity(intent);
                        }
                    });

                }else if ("25".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type "25" opens the statistics screen with the count_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                            intent.putExtra("count_id",getDynamicDetailsResponse.getDynamicModel.dynDataBean.count_id);
                            startActivity(intent);
                        }
                    });
                } else {
                    // An unmatched inner type leaves setContent here, so the author name color and
                    // face click below are not set.
                    return;
                }

            } else if ("21".equals(getDynamicDetailsResponse.dyn_type)) {

                // Type "21" is drawn exactly like type "2".
                if (getDynamicDetailsResponse.dyn_data.size() == 1) {
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                        if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imvOnePic.setController(draweeController);
                        } else {
                            if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imvOnePic.setController(draweeController);
                            }
                        }
                    } else {
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                .setAutoPlayAnimations(true)
                                .build();
                        imvOnePic.setController(draweeController);
                    }
                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    imvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneImgList.add(getDynamicDetailsResponse.dyn_data.get(0).source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if (getDynamicDetailsResponse.dyn_data.size() == 4) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                } else {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                }

            } else if ("22".equals(getDynamicDetailsResponse.dyn_type)){
                // Type "22" shows the title and the first tag icon. Each article type has its own
                // icon: "23" uses tag02, "24" uses tongzhi3 and "25" uses tag03.
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag01);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The cover is 160 px narrower than the screen width in pixels.
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    // Cover height keeps the source aspect ratio in integer math. For example, a
                    // 1080 px screen gives width 920, and a 600x400 cover gives 920 * 400 / 600 =
                    // 613, with the fraction dropped. A cover without a width keeps the full height.
                    if (getDynamicDetailsResponse.dynDataBean.articleCoverBean.width != 0) {
                        lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;
                    }

                    imv_one_pic_artical.setLayoutParams(lp);

                    // Corners are rounded with a 6 px radius. The fresh hierarchy replaces the
                    // view's existing one, so it is set before the image URI.
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    // Without a cover the block is a fixed 78 dp tall, and article_type "2" picks
                    // moren03 while any other value picks moren01.
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                // Tapping the cover opens the article screen with the article_id and the list
                // position.
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicDetailActivity.this, ArticalDetailActivity.class);
                        intent.putExtra("article_id", getDynamicDetailsResponse.dynDataBean.article_id);
                        intent.putExtra("position", dynamicPosition);
                        startActivity(intent);
                    }
                });
            }else if ("23".equals(getDynamicDetailsResponse.dyn_type)){
                // Type "23" differs from "22" only in its tag icon and in opening the campaign
                // screen on tap.
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag02);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    // Same cover sizing as for type "22": the height scales the width by the
                    // cover's height over its width, and a zero width keeps the full height.
                    if (getDynamicDetailsResponse.dynDataBean.articleCoverBean.width != 0) {
                        lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;
                    }

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Campaign covers open the campaign screen with the article_id, without
                        // the list position.
                        Intent intent = new Intent(DynamicDetailActivity.this, CampaignDetailActivity.class);
                        intent.putExtra("article_id", getDynamicDetailsResponse.dynDataBean.article_id);
                        startActivity(intent);
                    }
                });
            }else if ("24".equals(getDynamicDetailsResponse.dyn_type)){
                // Type "24" uses the notice tag icon and the same cover sizing.
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tongzhi3);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    if (getDynamicDetailsResponse.dynDataBean.articleCoverBean.width != 0) {
                        lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;
                    }

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A type "24" post of its own opens the statistics screen with count_id,
                        // whereas a forwarded type "24" opens the notice screen.
                        Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id",getDynamicDetailsResponse.dynDataBean.count_id);
                        startActivity(intent);
                    }
                });
            }else if ("25".equals(getDynamicDetailsResponse.dyn_type)){
                // Type "25" uses the third tag icon and the same cover sizing.
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag03);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    if (getDynamicDetailsResponse.dynDataBean.articleCoverBean.width != 0) {
                        lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;
                    }

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type "25" opens the statistics screen with count_id.
                        Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id",getDynamicDetailsResponse.dynDataBean.count_id);
                        startActivity(intent);
                    }
                });
            } else {
                // An unmatched type leaves setContent here, skipping the author section below.
                return;
            }

        }

        // Here the list model is checked before the nested model. Author type "2" colors the name
        // toolbarbg, and any other type colors it colorText4.
        if (getDynamicListModel != null) {
            if (getDynamicListModel.dyn_auther_type.equals("2")) {
                dynName.setTextColor(getResources().getColor(R.color.toolbarbg));
            } else {
                dynName.setTextColor(getResources().getColor(R.color.colorText4));
            }

            dynFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar follows the same routing as the quoted author: type "1"
                    // goes to the user's own page or a friend page by name match, and type "2"
                    // goes to the organization page.
                    if ("1".equals(getDynamicListModel.dyn_auther_type)) {
                        if (getDynamicListModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                            startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                    .putExtra("dyn_auther_id", getDynamicListModel.dyn_auther_id));
                        } else {
                            startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                    .putExtra("fuser_id", getDynamicListModel.dyn_auther_id));
                        }
                    } else if ("2".equals(getDynamicListModel.dyn_auther_type)) {
                        startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                .putExtra("organiz_id", getDynamicListModel.dyn_auther_id));
                    }
                }
            });

        } else if (getDynamicModel != null) {
            // Same author color rule and avatar routing as above, driven by the nested model.
            if (getDynamicModel.dyn_auther_type.equals("2")) {
                dynName.setTextColor(getResources().getColor(R.color.toolbarbg));
            } else {
                dynName.setTextColor(getResources().getColor(R.color.colorText4));
            }

            dynFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(getDynamicModel.dyn_auther_type)) {
                        if (getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                            startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                    .putExtra("dyn_auther_id", getDynamicModel.dyn_auther_id));
                        } else {
                            startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                    .putExtra("fuser_id", getDynamicModel.dyn_auther_id));
                        }
                    } else if ("2".equals(getDynamicModel.dyn_auther_type)) {
                        startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                .putExtra("organiz_id", getDynamicModel.dyn_auther_id));
                    }
                }
            });
        }
    }


    /**
     * Loads the video cover as a bitmap first, then opens the player with the video source and the
     * cover's pixel height and width; the player screen only starts once the bitmap is ready.
     */
    final void openSourceVideo(View v){
        Glide.with(this).load(getDynamicDetailsResponse.dynDataBean.source_img).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bundle mBundle = new Bundle();
                mBundle.putString("video", getDynamicDetailsResponse.dynDataBean.source_name);
                mBundle.putInt("imgHeight", resource.getHeight());
                mBundle.putInt("imgWidth", resource.getWidth());
                mBundle.putInt("Tag", 1);
                Intent intent = new Intent(DynamicDetailActivity.this, ShowPlayVideoActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends the forwarded voice post's cover to the given list and opens the photo viewer at
     * position 0 with the voice source and its whole seconds.
     */
    final void openPhotoWall(ArrayList arr, View v){
        arr.add(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img_source_name);
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", 0);
        mBundle.putInt("Tag", 1);
        mBundle.putString("voice", getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);
        mBundle.putString("voiceTime", getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
        mBundle.putStringArrayList("img", arr);
        Intent intent = new Intent(this, com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }


    /**
     * Forwarded version of openSourceVideo: waits for the inner post's cover bitmap, then passes
     * its size and the inner video source to the player.
     */
    final void openForwardVideo(View v){
        Glide.with(this).load(getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_img).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("imgHeight", resource.getHeight());
                mBundle.putInt("imgWidth", resource.getWidth());
                mBundle.putString("video", getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_name);
                mBundle.putInt("Tag", 1);
                Intent intent = new Intent(DynamicDetailActivity.this, ShowPlayVideoActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    private void playVoice(final CheckBox voiceCheckBox,
                           final GetDynamicDetailsResponse getDynamicListModel) {
        // Dot and time turn gray_2 while playing and go back to colorAccent on completion or stop.
        // The parameter named getDynamicListModel holds the detail response passed in by
        // setContent.
        voiceDot.setTextColor(getResources().getColor(R.color.gray_2));
        voiceTime.setTextColor(getResources().getColor(R.color.gray_2));
        // A new player is created on every call, after the one in the field is released. It is
        // stopped by onPause or by its own completion.
        if (mediaPlayer != null) {
            // Any earlier player in the field is released before a new one replaces it, so only
            // one main player exists at a time.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        try {
            // An IOException from setDataSource is only printed; the method goes on to
            // prepareAsync.
            mediaPlayer.setDataSource(getDynamicListModel.dynDataBean.voice_source_name);

        } catch (IOException e) {

            e.printStackTrace();
        }

        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // Playback begins only once asynchronous preparation finishes.
                mp.start();

            }

        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // On completion the player is released and cleared so the next tap counts as not
                // playing; the colors, checkbox, full-length label and static icon are reset. The
                // label comes from the response field, which is the same object setContent passed
                // in.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                int time = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                if (time <= 59) {
                    tv_voice_new.setText(String.format("00:%02d", time));
                } else {
                    tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));
                }

                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
            }

        });
    }



    private void playForwardVoice(final CheckBox voiceCheckBox,
                                  final GetDynamicDetailsResponse getDynamicDetailsResponse) {
        // Same flow as playVoice for the forwarded clip on mediaPlayer1; the parameter hides the
        // field of the same name.
        voice_dot_forward.setTextColor(getResources().getColor(R.color.gray_2));
        voice_time_forward.setTextColor(getResources().getColor(R.color.gray_2));
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
        }
        mediaPlayer1 = new MediaPlayer();

        try {
            mediaPlayer1.setDataSource(getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);

        } catch (IOException e) {

            e.printStackTrace();
        }

        mediaPlayer1.prepareAsync();

        mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                mp.start();

            }

        });
        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                mediaPlayer1.stop();
                mediaPlayer1.release();
                mediaPlayer1 = null;
                voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                // The label is reset from the parameter's inner post time, whole seconds formatted
                // as mm:ss.
                int time = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                if (time <= 59) {
                    tv_voice_forward_new.setText(String.format("00:%02d", time));
                } else {
                    tv_voice_forward_new.setText(String.format("%02d:%02d", time / 60, time % 60));
                }

                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);

            }

        });
    }


    @Override
    protected void onPause() {

        // Leaving the screen stops whichever clip is playing and restores its checkbox,
        // full-length label and play icon; the timers are cancelled even when their players have
        // already finished.
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            voicePlay.setChecked(false);
            int time = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
            if (time <= 59) {
                tv_voice_new.setText(String.format("00:%02d", time));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
        }
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
            voice_play_forward.setChecked(false);
            int time = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
            if (time <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", time));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (forwardTimer != null) {
            forwardTimer.cancel();
            forwardTimer = null;
        }

    }



    @Override
    public void onLoadMore() {
        // The next cursor is the last id on the latest page; if that page ended with id "71", the
        // request asks for comments after "71". The list model is checked first here. When the
        // latest page was empty or missing, load-more simply ends without a request.
        recyclerView.setNestedScrollingEnabled(false);
        if (listbean != null && listbean.size() > 0) {
            min_comment_id = listbean.get(listbean.size() - 1).id;
            if (getDynamicListModel != null) {
                getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getDynamicListModel.id, min_comment_id);
            } else if (getDynamicModel != null) {
                getDynamicCommenListDao.sendRequest(this, getDynamicCommenList, getDynamicModel.id, min_comment_id);
            }

        } else {
            recyclerView.notifyMoreFinish(true);
        }
    }


    /**
     * Handles the bottom-bar and input clicks. The send-screen intent is built for every tap but
     * only the forward case uses it.
     */
    @OnClick({R.id.liner_comment, R.id.input_et, R.id.liner_collect, R.id.liner_forward_two, R.id.bg_view, R.id.dimiss_tv, R.id.send_tv,R.id.liner_like,R.id.img_like,R.id.liner_forward})
    public void onViewClicked(View view) {
        Intent intent=null;
        // is_like is read before the switch. Before the details response loads it is -1, which
        // matches neither like branch.
        int is_like= getDynamicDetailsResponse != null ? getDynamicDetailsResponse.is_like : -1;
        intent = new Intent(DynamicDetailActivity.this, SendPhotoorVidioActivity.class);
        switch (view.getId()) {
            case R.id.liner_forward:
            case R.id.liner_forward_two:
                // Forwarding the post opens the send screen with DynamicTag 2 and the post id.
                intent.putExtra("DynamicTag", 2);
                intent.putExtra("dynamic_id", getDynamicDetailsResponse.id);
                startActivity(intent);
                break;
            case R.id.liner_collect:
                // The animation text is chosen from the current is_collection, then the matching
                // request is sent; both model branches are identical, and with neither model
                // nothing is sent.
                if (getDynamicModel != null) {
                    if (getDynamicDetailsResponse.is_collection == 0) {
                        setCollectAnimate(view, "收藏成功");
                        setCollectionDao.sendRequest(this, ADDCOLLECTION, "1", getDynamicDetailsResponse.id, "", "");
                    } else {
                        setCollectAnimate(view, "取消收藏");
                        setCollectionDao.sendRequest(this, DimissCOLLECTION, "2", getDynamicDetailsResponse.id, "", "");

                    }
                } else if (getDynamicListModel != null) {
                    if (getDynamicDetailsResponse.is_collection == 0) {
                        setCollectAnimate(view, "收藏成功");
                        setCollectionDao.sendRequest(this, ADDCOLLECTION, "1", getDynamicDetailsResponse.id, "", "");
                    } else {
                        setCollectAnimate(view, "取消收藏");
                        setCollectionDao.sendRequest(this, DimissCOLLECTION, "2", getDynamicDetailsResponse.id, "", "");

                    }
                }

                break;
            case R.id.liner_like:
                 // Liking shows the floating thumb and sends "1" tagged like; unliking sends "2"
                 // tagged unlike without animation; the post id goes in the middle argument.
                 if (1 == is_like) {
                    setLikeDao.sendRequest(this, unlike, "2", getDynamicDetailsResponse.id, "");
                } else if (is_like == 0) {
                     mGoodView.setImage(getResources().getDrawable(R.drawable.icon_home_zan));
                     mGoodView.show(view);
                     setLikeDao.sendRequest(this, like, "1", getDynamicDetailsResponse.id, "");
                }
                break;
            case R.id.img_like:
                if (1 == is_like) {
                    setLikeDao.sendRequest(this, unlike, "2", getDynamicDetailsResponse.id, "");
                } else if (is_like == 0) {
                    mGoodView.setImage(getResources().getDrawable(R.drawable.icon_home_zan));
                    mGoodView.show(view);
                    setLikeDao.sendRequest(this, like, "1", getDynamicDetailsResponse.id, "");

                }
                break;
            case R.id.input_et:
                // Both the fake input and the comment button open the input bar with no comment
                // config.
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;
            case R.id.liner_comment:
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;

            case R.id.bg_view:
                // Tapping the dim overlay or the cancel text hides both the keyboard and the input
                // bar.
                hideKeyboard();
                updateEditTextBodyVisible(View.GONE, null);
                break;
            case R.id.dimiss_tv:
                hideKeyboard();
                updateEditTextBodyVisible(View.GONE, null);
                break;
            case R.id.send_tv:
                // Empty content shows a toast and returns before any request. A null pid posts a
                // top-level comment, and a set pid posts a reply to that comment.
                hideKeyboard();
                final String content = content_et.getText().toString();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                    return;
                }
                setDynamicCommenDao.sendRequest(this, ADDDISCUSS, content, pid, getDynamicDetailsResponse.id);
                break;
            default:
                break;
        }
    }


    /**
     * 收藏提示动画
     */
    private void setCollectAnimate(View view, String msg) {
        // The floating text uses color #f66467 at size 12, anchored on the tapped view.
        mGoodView.setTextInfo(msg, Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }



    /**
     * 处理键盘的显示
     */
    private void setViewTreeObserver() {
        // Watches every layout pass to measure the keyboard from the visible window frame.
        ViewTreeObserver swipeRefreshLayoutVTO = rlayout_top.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlayout_top.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH =  rlayout_top.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top为0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is the root height minus the visible height. With a 1920 px
                // root, a 72 px status bar and r.bottom 1100, the visible part is 1028 and the
                // keyboard 892. Without a keyboard the result is about the status bar height,
                // which stays under the 150 threshold.
                int keyboardH = screenH - (r.bottom - r.top);
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度

                //评论输入栏高度
                editTextBodyHeight = comment_liner.getHeight();
                // Any measurement under 150 px counts as a closed keyboard, and the input bar is
                // hidden with it.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (linearLayoutManager2 != null && commentConfig != null) {
                    // The comment list is scrolled only when a comment config was stored; every
                    // call in this class passes null, so this step needs a caller that supplies a
                    // config.
                    linearLayoutManager2.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }


    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension; returns 0 when the resource id is not
        // found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // Offset = screen height − item height − keyboard − input bar − 60. For example 1920 − 400
        // − 892 − 120 − 60 = 448 px; replies add selectCommentItemOffset on top.
        int listviewOffset = (screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60);
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }



    /**
     * 显示或隐藏评论输入栏
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored for the layout listener and the item is measured before the
        // keyboard opens. VISIBLE shows the overlay at alpha 0.6, focuses the input and opens the
        // keyboard; GONE hides both; INVISIBLE changes only the bar.
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            bg_view.setAlpha((float) 0.6);
            content_et.requestFocus();
            //弹出键盘
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }


    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig != null) {
            // Only visible rows are children, so the row's child index is its adapter position
            // minus the first visible position; position 7 with 5 first visible gives child 2. A
            // row scrolled off screen keeps the last measured height.
            int firstPosition = linearLayoutManager2.findFirstVisibleItemPosition();
            //只能返回当前可见区域（列表可滚动）的子项
            View selectCircleItem = linearLayoutManager2.getChildAt(commentConfig.circlePosition - firstPosition);

            if (selectCircleItem != null) {
                selectCircleItemH = selectCircleItem.getHeight();
            }

            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                //回复评论
                CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
                if (commentLv != null) {
                    //找到要回复的评论view,计算出该view距离所属动态底部的距离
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
    }


    /**
     * 显示 更多内容
     **/
    public void showImaSelectorDialog() {
        // Own posts, matched by dyn_name against the current user's realname, show btn2 and btn_3
        // and hide btn1; other posts show btn1 and btn_3 and hide btn2.
        moreDialog = new MoreDetailDialog(this);
        if (getDynamicDetailsResponse.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)){
            moreDialog.btn2.setVisibility(View.VISIBLE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.GONE);
        }else{
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn_3.setVisibility(View.VISIBLE);
            moreDialog.btn1.setVisibility(View.VISIBLE);
        }
        moreDialog.setOnclickLister(new MoreDetailDialog.onEditclickLister() {
            @Override
            public void report() {
                // The callback named report closes the dialog and opens the share popup.
                moreDialog.dismiss();
                sharePopWindow.showAtLocation(rlayout_top,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void collection() {
                // The callback named collection opens the report page, whose URL carries the user
                // id, token, platform "android", app version and dynamic_id.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" +getDynamicDetailsResponse.id;
                startActivity(new Intent(new Intent(DynamicDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void delete() {
                // Delete asks for confirmation with -1, meaning the post itself.
                showDeleteDialog(-1);
            }
        });
        moreDialog.show();
    }

    public void showDeleteCommentDialog(final int position) {
        // The dialog is told whether the keyboard is showing. The delete button and its divider
        // appear only on the current user's own comments, matched by user_id.
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(this,InputKeyboardUtils.isShowKeyBoard(content_et));
        if (commentDynamicAdapter.getDatas().get(position).user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)){
            deleteCommentDialog.btn2.setVisibility(View.VISIBLE);
            deleteCommentDialog.line1.setVisibility(View.VISIBLE);
        }else{
            deleteCommentDialog.btn2.setVisibility(View.GONE);
            deleteCommentDialog.line1.setVisibility(View.GONE);
        }
        deleteCommentDialog.setOnclickLister(new DeleteCommentDialog.onEditclickLister() {
            @Override
            public void report() {
                // The comment report URL has the same fields as the post report, with comment_id
                // instead of dynamic_id.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&comment_id=" +commentDynamicAdapter.getDatas().get(position).id;
                startActivity(new Intent(new Intent(DynamicDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void delete() {
                showDeleteDialog(position);
            }
        });
        deleteCommentDialog.show();
    }

    private void showDeleteDialog(final int position){
        // Position -1 means the post itself, and any other value is a comment row index.
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // A post delete sends the request and finishes at once without waiting for the
                // reply; a comment delete waits for the DeleteComment reply to remove its row.
                if (-1 == position){
                    dltDynamicDao.sendRequest(DynamicDetailActivity.this, DeletePHOTO, getDynamicDetailsResponse.id);
                    finish();
                }else{
                    dltDynamicCommenDao.sendRequest(DynamicDetailActivity.this, DeleteComment, commentDynamicAdapter.getDatas().get(position).id);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Sets every img tag to width 100% and height auto and returns the whole reparsed document,
     * which Jsoup wraps in html, head and body tags. Any exception returns the input unchanged.
     */
    public static String getNewContent(String htmltext){
        try {
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width","100%").attr("height","auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * 初始化并设置分享PopupWindow
     * */
    private void initSharePopupWindow(){
        // Builds the share card from the response's share_url, share_title, share_img and
        // share_intro, then inflates the popup. It runs on every detail reply, so the popup always
        // reflects the latest response.
        UMImage image = new UMImage(this,getDynamicDetailsResponse.share_img);
        final UMWeb web = new UMWeb(getDynamicDetailsResponse.share_url);
        web.setTitle(getDynamicDetailsResponse.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getDynamicDetailsResponse.share_intro);//描述
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.new_dialog_share_show_more,null);
        LinearLayout ll_setting = (LinearLayout)view.findViewById(R.id.ll_setting);
        LinearLayout ll_report = (LinearLayout)view.findViewById(R.id.ll_report);
        LinearLayout ll_collection = (LinearLayout)view.findViewById(R.id.ll_collection);
        LinearLayout ll_shield = (LinearLayout)view.findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected = (LinearLayout)view.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser = (LinearLayout)view.findViewById(R.id.ll_browser);
        LinearLayout ll_delete = (LinearLayout)view.findViewById(R.id.ll_delete);
        LinearLayout ll_wx_friend = (LinearLayout)view.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout)view.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout)view.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout)view.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView)view.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);

        // is_delete 1 offers delete and hides report and shield; any other value offers report and
        // shield and hides delete.
        if (getDynamicDetailsResponse.is_delete == 1){
            ll_report.setVisibility(View.GONE);
            ll_shield.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        }else{
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_shield.setVisibility(View.VISIBLE);
        }


        // Exactly one of the collect and already-collected rows is shown, based on is_collection.
        if (getDynamicDetailsResponse.is_collection == 0){
            ll_collection.setVisibility(View.VISIBLE);
            ll_alreadycollected.setVisibility(View.GONE);
        }else{
            ll_alreadycollected.setVisibility(View.VISIBLE);
            ll_collection.setVisibility(View.GONE);
        }
        ll_shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                // Author type "2" sends the author id as the last argument with the other one
                // empty; any other type sends it as the first with the last empty.
                if (getDynamicDetailsResponse.dyn_auther_type.equals("2")){
                    unLookSetingDao.sendRequest(DynamicDetailActivity.this, UNLOOKSETING, "", getDynamicDetailsResponse.dyn_auther_id);
                }else{
                    unLookSetingDao.sendRequest(DynamicDetailActivity.this, UNLOOKSETING, getDynamicDetailsResponse.dyn_auther_id, "");
                }
            }
        });
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                // Collecting from the popup skips the floating animation; both model branches send
                // the same request.
                if (getDynamicModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, ADDCOLLECTION, "1", getDynamicDetailsResponse.id, "", "");
                }else if (getDynamicListModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, ADDCOLLECTION, "1", getDynamicDetailsResponse.id, "", "");
                }
            }
        });
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                if (getDynamicModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, DimissCOLLECTION, "2", getDynamicDetailsResponse.id, "", "");
                }else if (getDynamicListModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, DimissCOLLECTION, "2", getDynamicDetailsResponse.id, "", "");
                }
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                // The popup's report builds the same URL as the more dialog, with the post's
                // dynamic_id.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" +getDynamicDetailsResponse.id;
                startActivity(new Intent(new Intent(DynamicDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                // Deleting from the popup asks for confirmation with -1, meaning the post itself.
                showDeleteDialog(-1);
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens share_url in an external app through ACTION_VIEW, then closes the popup.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(getDynamicDetailsResponse.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHARE_MEDIA.QZONE checks for the SHARE_MEDIA.QQ app. The popup stays open when
                // the app is missing and closes after the share starts.
                if (!UMShareAPI.get(DynamicDetailActivity.this).isInstall(DynamicDetailActivity.this, SHARE_MEDIA.QQ)){
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }else{
                    new ShareAction(DynamicDetailActivity.this)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same install check and flow for SHARE_MEDIA.QQ.
                if (!UMShareAPI.get(DynamicDetailActivity.this).isInstall(DynamicDetailActivity.this, SHARE_MEDIA.QQ)){
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }else{
                    new ShareAction(DynamicDetailActivity.this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE both check for the WEIXIN app before
                // sharing.
                if (!UMShareAPI.get(DynamicDetailActivity.this).isInstall(DynamicDetailActivity.this, SHARE_MEDIA.WEIXIN)){
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }else{
                    new ShareAction(DynamicDetailActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(DynamicDetailActivity.this).isInstall(DynamicDetailActivity.this, SHARE_MEDIA.WEIXIN)){
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }else{
                    new ShareAction(DynamicDetailActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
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

        // The popup is focusable, full width and wraps its height; its dismiss listener undoes the
        // dim that the more button applied.
        sharePopWindow = new PopupWindow(view);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                /**灰色背影消失加载*/
                CommontUtils.clearDim(DynamicDetailActivity.this);
            }
        });
        // Outside touches close the popup. On older platform versions a PopupWindow only does this
        // when it has a background, which the empty BitmapDrawable supplies.
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK, hides the keyboard and tears down the immersion bar set up in
        // onCreate.
        super.onDestroy();
        UMShareAPI.get(this).release();
        hideKeyboard();
        mImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through activity results; forwarding them lets the share SDK
        // report outcomes to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void hideKeyboard() {
        // Hiding needs the focused view's window token, so with nothing focused no hide request is
        // sent; HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly.
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if ((localView != null) && (imm != null)) {
            //隐藏键盘
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
