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

public class DynamicDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {


    public class MyCountDownTimer extends CountDownTimer {
        //miniSecond表示时间总长 countDownInterval表示每次countDown的间隔
        private long getMillisInFuture;

        public MyCountDownTimer(long miniSecond, long countDownInterval) {
            super(miniSecond, countDownInterval);
            this.getMillisInFuture = miniSecond;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //每次跳变时显示剩余时间
            long millis = millisUntilFinished / 1000;
            // For 59 s or less the else branch would print the same text, since millis / 60 is 0.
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


    private DynamicDetailActivity.MyCountDownTimer timer;

    /**
     * Same as MyCountDownTimer, but it writes to tv_voice_forward_new, the forwarded post's voice
     * label.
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

    private MyCountDownForwardTimer forwardTimer;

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


    private ImgRecycleAdapter imgRecycleAdapter;
    private MoreDetailDialog moreDialog;

    private GetDynamicDetailsDao getDynamicDetailsDao;
    private UnLookSetingDao unLookSetingDao;
    private DltDynamicDao dltDynamicDao;
    private DltDynamicCommenDao dltDynamicCommenDao;

    private CommentDynamicAdapter commentDynamicAdapter;

    public static DynamicDetailActivity instance = null;
    private GetDynamicCommenListDao getDynamicCommenListDao;
    private GetDynamicCommenListResponseJson getDynamicCommenListResponseJson;
    private int getCommentPosition;
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    private GoodView mGoodView;
    private String min_comment_id;


    /**
     * Request tags used to tell server responses apart in the shared callback. Each value must be
     * unique; the jump from 9 to 16 leaves no clash.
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

    private String article_id;


    private String pid;
    private String user_realname;
    private List<GetDynamicCommenListModel> listbean;
    private LinearLayoutManager linearLayoutManager2;
    private GetDynamicListModel getDynamicListModel;
    private int dynamicPosition;
    private int listPosition;
    private CommentConfig commentConfig;
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetLikeDao setLikeDao;
    private SetCollectionDao setCollectionDao;
    private InputMethodManager imm;
    private TextView voice_dot_forward;
    private SimpleDraweeView voice_img_forward;
    private ImageView voice_img_line_forward_new;
    private TextView voice_time_forward;
    private TextView tv_voice_forward_new;
    private CheckBox voice_play_forward;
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
    private ArrayList<String> user_face = new ArrayList<>();
    private GetArticleDetailsResponseJson getArticleDetailsResponseJson;
    private GetArticleDetailsDao getArticleDetailsDao;
    private int currentKeyboardH;
    private int editTextBodyHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private int screenHeight;
    private TextView artical_title_forward;
    private SimpleDraweeView artical_type_forward;
    private SimpleDraweeView imv_one_pic_forward_artical;
    private SimpleDraweeView imv_one_pic_artical;
    protected ImmersionBar mImmersionBar;
    private PopupWindow sharePopWindow;

    ArrayList<String> strCodeList = new ArrayList<>();
    ArrayList<String> strnameList = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private String lastTxt1;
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
            // getMessage() can be null for some throwables; only the log text is affected.
            ZLog.d("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };
    private MediaPlayer mediaPlayer1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取东态详情
        article_id = getIntent().getStringExtra("article_id");
        // Missing extras default to 0 for position and artical_type; the two serializable extras
        // come back null when absent.
        dynamicPosition = getIntent().getIntExtra("position", 0);
        artical_type = getIntent().getIntExtra("artical_type", 0);
        getDynamicListModel = (GetDynamicListModel) getIntent().getSerializableExtra("dny_type");
        getDynamicModel = (GetDynamicListModel.GetDynamicModel) getIntent().getSerializableExtra("dny_type2");

        // The DAOs are created first because setListener and the callbacks send requests through
        // them.
        initDao();

        initLayout();

        // Binding must follow initLayout, which sets the content view the @BindView fields are
        // looked up in.
        ButterKnife.bind(this);
        // Static reference to the live screen, set on every onCreate, so other code can reach it.
        instance = this;


        initTitle();
        // The adapter must exist before setListener, which registers its callbacks on
        // commentDynamicAdapter.
        initAdpter();
        setListener();


        setViewTreeObserver();

        // INVISIBLE, not GONE, so the second like icon keeps its space in the layout.
        img_like_two.setVisibility(View.INVISIBLE);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.
                titleBar(toolbar).
                navigationBarEnable(false).
                navigationBarWithKitkatEnable(false).
                keyboardEnable(true).
                init();
    }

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
                // Whitespace-only text counts as empty. Only the colour changes; send_tv stays
                // clickable.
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
                    // Scrolling either way away from the bottom turns off nested scrolling on the
                    // comment list and both image grids, so the outer NestedScrollView moves the
                    // whole page. The image grids are never turned back on here.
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
                // The row is recorded before the request so the reply for tag listLike or
                // listUnlike can be matched to it.
                listPosition = position;
                int is_like = commentDynamicAdapter.getDatas().get(position).is_like;
                // is_like 1 sends an unlike ("2", tag listUnlike) and 0 sends a like ("1", tag
                // listLike). Any other value sends nothing.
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
                // The input box opens on every tap. The reply target is set only once the comment
                // list response has loaded; before that, pid and user_realname keep whatever they
                // held before.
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
                Intent intent = new Intent(DynamicDetailActivity.this, SendPhotoorVidioActivity.class);
                // DynamicTag 3 with comment_id has the send screen forward this comment instead of
                // posting new content.
                intent.putExtra("DynamicTag", 3);
                intent.putExtra("comment_id", commentDynamicAdapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });



        commentDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The position is stored before the dialog opens so the delete request and its
                // response act on this row.
                getCommentPosition = position;
                showDeleteCommentDialog(position);
            }
        });


    }


}
