/*
 * Shows the signed-in user's collected posts in a pull-to-refresh, load-more list, and handles
 * likes, comments, forwarding, sharing, collection changes, reporting and deletion for each row.
 * Every request goes through a DAO built with this fragment as its callback and carries an int
 * tag. onRequestSuccess and onRequestFailed switch on that tag and find the row to change from a
 * position field saved when the action started. Paging uses the id field as a cursor: "0" asks for
 * the first page and replaces the rows, while later pages start after the last row's cid. App-wide
 * UI events 1025 to 1031 are registered in startLoadView and removed in onDestroy; events 1026 to
 * 1029 copy changes made in the detail screen onto the row at detailPosition. A global layout
 * listener measures the soft keyboard, then either scrolls the commented row above the comment bar
 * or hides the bar when the keyboard closes.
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

/**
 * One class plays four listener roles: DAO reply callback, load-more source for the list,
 * pull-to-refresh listener and click handler for the header views. All of them share the cursor
 * and the saved position fields below.
 */
public class CollectionDynamicFragment extends BaseFragment implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private TextView all_tv,campus_tv;
    private View all_line,campus_line;
    private RelativeLayout re_title;
    private LinearLayout all_liner,campus_liner,down_liner;
    private LinearLayout title_img_left;
    /**
     * Read from the fragment arguments in getIntentData; a missing key leaves 0.
     */
    private int group_id, comment_type;
    private int Collection;
    protected SwipeRefreshLayout swipeRefresh;
    protected RefreshRecyclerView recycler_view;
    protected LinearLayout noGroupLayout;
    private TextView send_tv;
    private EditText content_et;
    private View bg_view;
    private DynamicAdapter adapter;
    /**
     * Paging cursor. "0" marks a first-page load, and onRequestSuccess checks this field, not the
     * value actually sent, to decide whether to clear the rows before adding. onLoadMore replaces
     * it with the cid of the last row received.
     */
    private String id = "0";
    /**
     * Id of the row whose more menu was last opened. The collection, report and delete requests
     * started from that menu all send this id.
     */
    private String getDynamic_id;
    /**
     * Adapter positions saved when an action starts and read when its reply or event arrives:
     * getPosition for likes, newGetPosition for comments, deletePosition for the more menu,
     * detailPosition for the row opened in the detail screen (-1 while none is open). They are plain indices, so they
     * point at the intended row only while the list order is unchanged.
     */
    private int detailPosition = -1, deletePosition, newGetPosition,getPosition;
    private GetUserCollectionListDao getUserCollectionListDao;
    private SetLikeDao setLikeDao;
    private SetDynamicCommenDao setDynamicCommenDao;
    /**
     * Rows of the most recent list reply only, not every row shown. onLoadMore reads its last
     * element, so the cursor follows the page that arrived last.
     */
    private List<GetDynamicListModel> listbean;
    private GetDynamicListResponseJson getDynamicListResponseJson;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private ImageView title_img_right;
    private GetDynamicListDao getDynamicListDao;
    private SetCollectionDao setCollectionDao;
    private DltDynamicDao dltDynamicDao;
    private GetUserLabelListDao getUserLabelListDao;
    private PopupWindow myPopWindow;
    private LableDynamicAdapter lableDynamicAdapter;
    private PopupWindow sharePopWindow;
    private RelativeLayout ll_rootview;
    private TextView tv_noting;
    private SimpleDraweeView noting_img;
    /**
     * Like state of the tapped row when the like button is pressed: 1 sends an unlike request, 0
     * sends a like request, and any other value sends nothing.
     */
    private int is_like;
    private static final int REPLY_DYNAMIC_CODE=1001;
    private LinearLayout liner_scan,comment_liner;
    private RelativeLayout rl_newcommtent;
    /**
     * Pixel measurements taken by the keyboard listener and
     * measureCircleItemHighAndCommentItemOffset, then combined in getListviewOffset to place the
     * commented row above the comment bar.
     */
    private int editTextBodyHeight,screenHeight,currentKeyboardH,selectCircleItemH,selectCommentItemOffset;
    /**
     * Set by updateEditTextBodyVisible and null while the comment bar is closed, so the keyboard
     * listener scrolls the list only while a comment is being written.
     */
    private CommentConfig commentConfig;
    private PhotoEngineModel photoEngineModel;
    private LinearLayoutManager linearLayoutManager;
    public String newContent;
    private String newId;
    /**
     * Text sent by the last comment request, kept so the ADDDISCUSS reply can add the same text to
     * the row.
     */
    private String content;
    /**
     * dynamic_id is the post being commented on, set by the comment button; dyn_name is the author
     * name of the row whose more menu was opened.
     */
    private String dynamic_id,dyn_name;
    private TextView load_again,dimiss_tv;
    private MoreDialog moreDialog;
    private Handler handler;
    /**
     * Request tags. Each DAO call passes one, and onRequestSuccess matches it. The collection list
     * and the label-filtered list both use getDynamicListTag, so both replies fill the rows the
     * same way.
     */
    public  final int getDynamicListTag= 1;
    public  final int DOLIKE=2;
    public  final int NODOLIKE=3;
    public  final int ADDDISCUSS=4;
    public  final int SHIELDPHOTO=5;
    public  final int DeletePHOTO=6;
    public  final int ADDCOLLECTION=7;
    public  final int LABLE=8;
    public  final int DismissCOLLECTION=9;
    private WindowManager.LayoutParams params;
    private boolean isSetPhoto=false;
    String uid;
    int isvisvable=0;
    /**
     * Inflated with a null parent; BaseFragment takes the returned view as rootView.
     */
    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_dynamiclist, null);
    }
    @Override
    public void onPageTurnBackground() {
    }
    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Order matters here. The views and the adapter must exist before initDao starts requests
     * whose replies touch them, and intitListener attaches listeners to the adapter and views that
     * initView creates.
     */
    @Override
    public void startLoadView() {
        getIntentData();
        initTitle();
        initView(rootView);
        initDao();
        registers();
        intitListener();
        uid = UserInfoManager.getInstance().getUserInfo().user_id;
    }
    /**
     * Bundle.getInt gives 0 for any missing key, so without arguments all four fields stay 0.
     */
    private void getIntentData(){
        if(getArguments()!= null){
            group_id = getArguments().getInt("group_id");
            comment_type = getArguments().getInt("comment_type");
            Collection=getArguments().getInt("Collection");
            isvisvable=getArguments().getInt("isvisvable");
        }
    }

    /**
     * Builds one DAO per request kind, each reporting back to this fragment. It then loads the
     * first page of collected posts with cursor "0" and fetches the label list the dropdown needs.
     */
    private void initDao() {
        id = "0";
        showLoading("正在加载新鲜事...");
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        getDynamicListDao=new GetDynamicListDao(this);
        setLikeDao=new SetLikeDao(this);
        setDynamicCommenDao=new SetDynamicCommenDao(this);
        setCollectionDao=new SetCollectionDao(this);
        dltDynamicDao=new DltDynamicDao(this);
        getUserLabelListDao=new GetUserLabelListDao(this);
        // Arguments as sent: the page argument "1" and the cursor, which is "0" here because of
        // the reset above.
        getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", id);
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }
    /**
     * Subscribes to events 1025 to 1031. onDestroy removes exactly this set, so a new event number
     * must be added in both places.
     */
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1025,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1026,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1027,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1028,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1029,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1030,this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1031,this);
    }

    public void initView(View rootview) {
        ((RelativeLayout)rootview.findViewById(R.id.re_title)).setVisibility(View.GONE);
        title_img_left=(LinearLayout) rootview.findViewById(R.id.title_img_left);;
        title_img_left.setOnClickListener(this);
        all_liner=(LinearLayout)rootview.findViewById(R.id.all_liner);
        all_liner.setOnClickListener(this);
        all_tv=(TextView)rootview.findViewById(R.id.all_tv);
        all_line=rootview.findViewById(R.id.all_line);
        campus_tv=(TextView)rootview.findViewById(R.id.campus_tv);
        campus_line=rootview.findViewById(R.id.campus_line);
        campus_liner=(LinearLayout)rootview.findViewById(R.id.campus_liner);
        campus_liner.setOnClickListener(this);
        down_liner=(LinearLayout)rootview.findViewById(R.id.down_liner);
        down_liner.setOnClickListener(this);
        title_img_right=(ImageView)rootview.findViewById(R.id.title_img_right);
        liner_scan=(LinearLayout)rootview.findViewById(R.id.liner_back);
        // Starts the scan screen from onTouch rather than from a click. Returning false leaves the
        // touch event unconsumed.
        liner_scan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
                return false;
            }
        });
        ll_rootview=(RelativeLayout)rootview.findViewById(R.id.rl_rootview);
        RelativeLayout layout=(RelativeLayout)rootview.findViewById(R.id.re_title);
        // The root container takes focus so the comment field does not start focused.
        ll_rootview.setFocusable(true);
        ll_rootview.setFocusableInTouchMode(true);
        ll_rootview.requestFocus();
        noGroupLayout = (LinearLayout) rootview.findViewById(R.id.no_group_layout);
        noting_img=(SimpleDraweeView)rootview.findViewById(R.id.noting_img);
        tv_noting=(TextView)rootview.findViewById(R.id.tv_noting);
        rl_newcommtent=(RelativeLayout)rootview.findViewById(R.id.rl_newcommtent);
        comment_liner = (LinearLayout) rootview.findViewById(R.id.comment_liner);
        dimiss_tv = (TextView) rootview.findViewById(R.id.dimiss_tv);
        send_tv = (TextView) rootview.findViewById(R.id.send_tv);
        load_again=(TextView)rootview.findViewById(R.id.load_again);
        load_again.setOnClickListener(this);
        content_et = (EditText) rootview.findViewById(R.id.content_et);
        bg_view = rootview.findViewById(R.id.bg_view);
        recycler_view = (RefreshRecyclerView) rootview.findViewById(R.id.recycler_view);
        // Kept in a field because the measuring code and the keyboard listener read visible
        // positions and scroll through it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setOnRecyclerLoadMoreListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new DynamicAdapter(mContext);
        recycler_view.setAdapter(adapter);
        // Installed last, because the layout listener reads rl_newcommtent and comment_liner,
        // which are looked up above.
        setViewTreeObserver();
    }
    /**
     * Wires the comment field, the per-row adapter callbacks and the comment-bar buttons. Each row
     * callback saves the row position or id before starting its request or screen.
     */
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
                // The send button turns to the accent colour only when the trimmed text is
                // non-empty. For example, "  " stays gray.
                if(s.toString().trim().length()>0){
                    send_tv.setTextColor(getResources().getColor(R.color.toolbarbg));
                }else{
                    send_tv.setTextColor(getResources().getColor(R.color.gray_5));
                }
            }
        });
        adapter.setSetLikeListener(new DynamicAdapter.SetLikeListener() {
            @Override
            public void setLike(int position) {
                // Saved for the DOLIKE and NODOLIKE replies, which edit the row at this position.
                getPosition=position;
                is_like=adapter.getDatas().get(position).is_like;
                if(1==is_like){
                    // An unlike sends "2" with the NODOLIKE tag, and a like sends "1" with the
                    // DOLIKE tag. The row itself changes only when the reply arrives.
                    setLikeDao.sendRequest(getContext(),NODOLIKE,"2",adapter.getDatas().get(position).id,"");
                }else if(is_like==0){
                    setLikeDao.sendRequest(getContext(),DOLIKE,"1",adapter.getDatas().get(position).id,"");
                }
            }
        });
        adapter.setSetCommentListener(new DynamicAdapter.SetCommentListener() {
            @Override
            public void setComment(int position) {
                // Saved for the ADDDISCUSS reply. dynamic_id is the post that the send button will
                // target.
                newGetPosition=position;
                dynamic_id=adapter.getDatas().get(position).id;
                // The main tab bar and its divider are hidden while the comment bar is open;
                // updateEditTextBodyVisible shows them again when the bar closes.
                MainActivity.instance.mainTab.setVisibility(View.GONE);
                MainActivity.instance.line_main.setVisibility(View.GONE);
                CommentConfig commentConfig = new CommentConfig();
                // circlePosition is the row the keyboard listener scrolls to, and PUBLIC means a
                // top-level comment, so no reply offset is added.
                commentConfig.circlePosition = position;
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig);
            }
        });
        adapter.SetForwardListener(new DynamicAdapter.SetForwardListener() {
            @Override
            public void setForward(int position) {
                Intent intent=new Intent(getContext(), SendPhotoorVidioActivity.class);
                // Opens the post composer in forward mode for this post's id.
                intent.putExtra("DynamicTag",1);
                intent.putExtra("dynamic_id",adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        });
        adapter.SetMoreListener(new DynamicAdapter.SetMoreListener() {
            @Override
            public void setMore(int position) {
                // The row position, id and author name are saved for the menu actions, whose
                // replies read deletePosition.
                deletePosition=position;
                getDynamic_id=adapter.getDatas().get(position).id;
                dyn_name=adapter.getDatas().get(position).dyn_name;
                // The popup is rebuilt for each row, because its share content and
                // collect/uncollect item depend on that row.
                initSharePopupWindow(adapter.getDatas().get(position));
                sharePopWindow.showAtLocation(recycler_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
        dimiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the bar but keeps the typed text, unlike a tap on the dim background
                // below, which clears it first.
                if(comment_liner.getVisibility() == View.VISIBLE){
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
        bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content_et.setText("");
                if(comment_liner.getVisibility() == View.VISIBLE){
                    updateEditTextBodyVisible(View.GONE, null);
                }
            }
        });
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content=content_et.getText().toString();
                // Nothing is sent when the field is empty; a prompt toast is shown instead.
                if(TextUtil.isEmpty(content)){
                    ToastUtils.getInstance().show("请输入评论内容");
                    return;
                }
                // Comments on dynamic_id, the post chosen by the last comment-button tap. The
                // empty second argument goes to the DAO as given.
                setDynamicCommenDao.sendRequest(getContext(), ADDDISCUSS, content,"",dynamic_id);
            }
        });

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Ignored while there are no rows. Otherwise the position is saved so events 1026
                // to 1029 from the detail screen update this row, and the row model itself is
                // passed as a Serializable extra.
                if(adapter.getDatas()!= null&&adapter.getDatas().size()>0){
                    detailPosition=position;
                    Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
                    intent.putExtra("dny_type",(Serializable) adapter.getDatas().get(position));
                    startActivity(intent);
                }
            }
        });
  adapter.SetTextMoreListener(new DynamicAdapter.SetTextMoreListener() {
      @Override
      public void setTextMore(int position, String name, String strCode) {
          // "Show more text" opens the same detail screen as a row tap and saves the position in
          // the same way.
          detailPosition=position;
          Intent intent = new Intent(getContext(), DynamicDetailActivity.class);
          intent.putExtra("dny_type",(Serializable) adapter.getDatas().get(position));
          startActivity(intent);
      }
  });
    }
    /**
     * Handles event 1026, a like made in the detail screen. It puts the current user at index 0 of
     * the row's like list, sets is_like to 1 and raises the count, for example from 4 to 5.
     * Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
     */
    public void updateLike(){
        GetDynamicListModel.LikeListBean likeListBean=new GetDynamicListModel.LikeListBean();
        likeListBean.user_id= Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean.user_realname=UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.add(0,likeListBean);
        adapter.getDatas().get(detailPosition).is_like=1;
        adapter.getDatas().get(detailPosition).count_like=adapter.getDatas().get(detailPosition).count_like+1;
        ZLog.d("哦哦哦",deletePosition+"哈哈哈");
        // notifyMoreFinish(true) is the redraw call used after every row change in this fragment.
        recycler_view.notifyMoreFinish(true);

    }
    /**
     * Handles event 1027. It removes entry 0 of the like list, the slot where likes made here are
     * inserted, rather than searching for the current user, then clears is_like and lowers the
     * count by one.
     */
    public void cancleLike() {
        GetDynamicListModel.LikeListBean likeListBean1 = new GetDynamicListModel.LikeListBean();
        likeListBean1.user_id = Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        likeListBean1.user_realname = UserInfoManager.getInstance().getUserInfo().realname;
        adapter.getDatas().get(detailPosition).like_list.remove(0);
        adapter.getDatas().get(detailPosition).is_like=0;
        adapter.getDatas().get(detailPosition).count_like=adapter.getDatas().get(detailPosition).count_like-1;
        recycler_view.notifyMoreFinish(true);
    }
    /**
     * Handles event 1028. The comment text and the reply target's id and name come from the event
     * bundle, and the new comment is put first in the row's list while the comment count goes up
     * by one.
     */
    public void addComment(String newContent,int reply_user_id,String reply_user_realname){
        GetDynamicListModel.CommentListBean commentListBean=new GetDynamicListModel.CommentListBean();
        commentListBean.comment_text=newContent;
        commentListBean.user_id=Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
        commentListBean.user_realname=UserInfoManager.getInstance().getUserInfo().realname;
        commentListBean.reply_user_id=reply_user_id;
        commentListBean.reply_user_realname=reply_user_realname;
        adapter.getDatas().get(detailPosition).comment_list.add(0,commentListBean);
        adapter.getDatas().get(detailPosition).count_comment=adapter.getDatas().get(detailPosition).count_comment+1;
        recycler_view.notifyMoreFinish(true);
    }
    /**
     * Handles event 1029, a deletion in the detail screen. When the last row is removed, the list
     * is hidden and the empty layout shown.
     */
    private void delete() {
        adapter.getDatas().remove(detailPosition);
        if(adapter.getDatas().size()<= 0){
            recycler_view.setVisibility(View.GONE);
            noGroupLayout.setVisibility(View.VISIBLE);
        }
        recycler_view.notifyMoreFinish(true);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        if (isAutoRefresh){
            ZLog.d("xxx", "isAutoRefresh");
        }
    }
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag){
            case getDynamicListTag:
                getDynamicListResponseJson = new GetDynamicListResponseJson();
                getDynamicListResponseJson.parse(result);
                if(getDynamicListResponseJson!=null&&getDynamicListResponseJson.getUserGroupList!=null){
                    listbean= getDynamicListResponseJson.getUserGroupList;
                    if(listbean!= null&& listbean.size()>0){
                        noGroupLayout.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                        // A first-page reply replaces the current rows and scrolls to the top; any
                        // other reply appends to them.
                        if("0".equals(id)){
                            adapter.clearAllData();
                            recycler_view.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        recycler_view.notifyMoreFinish(true);
                    }else{
                        // An empty later page while rows are shown means the end was reached, and
                        // false tells the list to stop loading more. An empty first page, or no
                        // rows at all, shows the empty layout instead.
                        if(!"0".equals(id) && adapter.getDatas()!= null && adapter.getDatas().size()>0){
                            recycler_view.notifyMoreFinish(false);
                        }else{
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
            // The same change as updateLike, but applied to getPosition, the row whose like button
            // was pressed here.
            case DOLIKE:
                ToastUtils.getInstance().show("点赞成功");
                GetDynamicListModel.LikeListBean likeListBean=new GetDynamicListModel.LikeListBean();
                likeListBean.user_id= Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean.user_realname=UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(getPosition).like_list.add(0,likeListBean);
                adapter.getDatas().get(getPosition).is_like=1;
                adapter.getDatas().get(getPosition).count_like=adapter.getDatas().get(getPosition).count_like+1;
                recycler_view.notifyMoreFinish(true);
                break;
            case NODOLIKE:
                GetDynamicListModel.LikeListBean likeListBean1=new GetDynamicListModel.LikeListBean();
                likeListBean1.user_id= Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                likeListBean1.user_realname=UserInfoManager.getInstance().getUserInfo().realname;
                // Removes entry 0, where a like made in this list is placed, then lowers the count
                // by one.
                adapter.getDatas().get(getPosition).like_list.remove(0);
                adapter.getDatas().get(getPosition).is_like=0;
                adapter.getDatas().get(getPosition).count_like=adapter.getDatas().get(getPosition).count_like-1;
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDDISCUSS:
                // Closes the comment bar, then puts the comment text saved at send time first in
                // the row at newGetPosition.
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                ToastUtils.getInstance().show("评论成功");
                GetDynamicListModel.CommentListBean commentListBean=new GetDynamicListModel.CommentListBean();
                commentListBean.comment_text=content;
                commentListBean.user_id=Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id);
                commentListBean.user_realname=UserInfoManager.getInstance().getUserInfo().realname;
                adapter.getDatas().get(newGetPosition).comment_list.add(0,commentListBean);
                adapter.getDatas().get(newGetPosition).count_comment=adapter.getDatas().get(newGetPosition).count_comment+1;
                recycler_view.notifyMoreFinish(true);
                break;
            case DeletePHOTO:
                ToastUtils.getInstance().show("删除成功");
                // deletePosition comes from the more-menu tap, so the row removed is the one the
                // menu was opened on.
                adapter.getDatas().remove(deletePosition);
                if(adapter.getDatas().size()<= 0){
                    recycler_view.setVisibility(View.GONE);
                    noGroupLayout.setVisibility(View.VISIBLE);
                }
                recycler_view.notifyMoreFinish(true);
                break;
            case ADDCOLLECTION:
                // Reply for both collect and uncollect sent with this tag. It reloads the first
                // page: id is reset to "0" so the reply replaces the rows, even though the cursor
                // sent is "".
                ToastUtils.getInstance().show("取消成功");
                id = "0";
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "");
                break;
            case LABLE:
                getUserLabelListResponseJson= new GetUserLabelListResponseJson();
                // Stored only; iniPopupWindow reads this list each time the dropdown is built.
                getUserLabelListResponseJson.parse(result);
                break;
            case DismissCOLLECTION:
                 // Un-collecting removes the row, since this list shows collected posts only.
                 adapter.getDatas().get(deletePosition).is_collection=0;
                 adapter.getDatas().remove(deletePosition);
                 recycler_view.notifyMoreFinish(true);
                 ToastUtils.getInstance().show("取消收藏");
                 break;

        }
    }
    @Override
    public void onRequestFailed(String error, int tag) {
        // Only these two messages switch the empty layout to the network-failure picture and
        // reload button. Every failure shows a toast and stops the loading and refresh indicators.
        if("请连接网络".equals(error)||"服务器异常，请稍后再试".equals(error)){
            noGroupLayout.setVisibility(View.VISIBLE);
            load_again.setVisibility(View.VISIBLE);
            noting_img.setImageResource(R.mipmap.nonetwork);
            tv_noting.setText("你的网络走丢了，请刷新");
        }
        ToastUtils.getInstance().show(error);
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // Only a list failure ends the load-more state, so the list can try again.
        if(tag==getDynamicListTag){
            recycler_view.notifyMoreFinish(true);
        }
    }
    @Override
    public void onLoadMore() {
        // Sets the main screen's bottom margin to 50 while loading more.
        MainActivity.instance.setMarginBottom(50);
        // The cursor becomes the cid of the last row of the last page received; for example, a
        // page ending in cid "87" asks for rows after "87". If that page was empty, the previous
        // cursor is sent again.
        if(listbean!= null&& listbean.size()>0){
            id = listbean.get(listbean.size()-1).cid;
        }
        getUserCollectionListDao.sendRequest(getContext(),getDynamicListTag,"1", id);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads the first page.
        id ="0";
        getUserCollectionListDao.sendRequest(getContext(),getDynamicListTag,"1", id);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        // Events 1026 to 1029 reach every open list; a list with no detail open (-1) or no row at detailPosition did not open the detail.
        if (msg.what >= 1026 && msg.what <= 1029 && (detailPosition < 0 || detailPosition >= adapter.getDatas().size())) return;
        // 1025 reloads the first page and 1030 reloads the labels; 1031 is subscribed to but does
        // nothing.
        if(msg.what==1025){
            id ="0";
            getUserCollectionListDao.sendRequest(getContext(),getDynamicListTag,"1", id);
        }else if(msg.what==1026){
            updateLike();
        }else if(msg.what==1027){
            cancleLike();
        }else if(msg.what==1028){
            addComment(msg.getData().getString("Content") ,msg.getData().getInt("reply_user_id"),msg.getData().getString("reply_user_realname")) ;
        }else if(msg.what==1029){
            delete();
        }else if(msg.what==1030){
            getUserLabelListDao.sendRequest(getContext(), LABLE);
        }else if(msg.what==1031){
        }
    }
    private void showMessageDialog(String message) {
        // Both buttons only dismiss the dialog.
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
        // Unregisters the same events that registers() added.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1025,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1026,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1027,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1028,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1029,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030,this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031,this);
    }
    /**
     * Opens the comment bar (VISIBLE) or closes it (GONE). The row is measured before the keyboard
     * appears, so the layout listener can place it later. A null config marks the bar as closed.
     * Other visibility values change only the bar itself.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig){
        MainActivity.instance.setMarginBottom(0);
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            // The background view is dimmed to 0.7 alpha while the bar is open; tapping it closes
            // the bar.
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
     * Finds the row's view as its adapter position minus the first visible position; for example,
     * row 7 with row 5 at the top is child 2. If that child is not attached, the previous height
     * stays in selectCircleItemH.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = linearLayoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // Only reply-type comments add an offset. It adds the gap between the comments view's
        // bottom and its parent's height into selectCommentItemOffset, which getListviewOffset
        // then adds.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
            if (commentLv != null) {
                selectCommentItemOffset = 0;
                View parentView;
                do {
                    int Tvbottom = commentLv.getBottom();
                    parentView = (View) commentLv.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - Tvbottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
                return;
            }
        }
    }
    private void setViewTreeObserver() {
        // Runs on every layout pass of the window, and so on every keyboard open and close.
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_newcommtent.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_newcommtent.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                int screenH = rl_newcommtent.getRootView().getHeight();
                // The top of the visible frame is forced to the status bar height, so the result
                // counts only the keyboard and the space below the frame.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // For example, a 1920-pixel root with a visible frame from 72 to 1100 gives 1920 -
                // 1028 = 892 pixels of keyboard.
                int keyboardH = screenH - (r.bottom - r.top);
                // Layout passes that do not change the keyboard height are skipped, so the list is
                // not scrolled again on each pass.
                if (keyboardH == currentKeyboardH) {
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;
                editTextBodyHeight = comment_liner.getHeight();
                // Below 150 pixels the keyboard is taken as closed, and the comment bar is closed
                // with it.
                if (keyboardH < 150) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                if (linearLayoutManager != null && commentConfig != null) {
                    // Scrolls so the commented row sits just above the comment bar, using the
                    // offset worked out in getListviewOffset.
                    linearLayoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }

            }
        });
    }
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height by resource name; it gives 0 if the resource
        // is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Returns the distance from the list top at which the row's top is placed. For example, 1920 -
     * 400 row - 892 keyboard - 120 bar - 60 = 448, so the row ends at 848 and the bar starts at
     * 908, a 60-pixel gap. Reply comments add selectCommentItemOffset.
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH
                - currentKeyboardH - editTextBodyHeight -60;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }
    public void showImaSelectorDialog(String dyn_name) {
        moreDialog = new MoreDialog(getContext());
        // The second button shows only when the post's author name equals the current user's real
        // name; otherwise it is hidden and the first button is relabelled to cancel the
        // collection.
        if(dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)){
            moreDialog.btn2.setVisibility(View.VISIBLE);
        }else{
            moreDialog.btn2.setVisibility(View.GONE);
            moreDialog.btn1.setText("取消收藏");
        }
        moreDialog.setOnclickLister(new MoreDialog.onEditclickLister() {
            @Override
            public void report() {
                ZLog.d("举报", SharedPreUtil.getReportUrl());
                // The report page URL is built from the stored report base with the user id,
                // token, platform, app version and post id as query parameters.
                final String url=SharedPreUtil.getReportUrl()+"id="+UserInfoManager.getInstance().getUserInfo().user_id+"&token="+UserInfoManager.getInstance().getUserInfo().token+"&F="+"android"+"&"+"V="+ Global.getAppVersionName()+"&dynamic_id="+getDynamic_id;
                startActivity(new Intent(new Intent(getContext(),ReportWebViewActivity.class).putExtra("url",url)));
            }
            @Override
            public void collection() {
                // Sent with the ADDCOLLECTION tag, so the reply reloads the first page.
                setCollectionDao.sendRequest(getContext(), ADDCOLLECTION,"2",getDynamic_id, "","");
            }
            @Override
            public void delete() {
                // Both the delete and the shield actions open the same confirm dialog, which sends
                // a delete request.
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
        switch (v.getId()){
            case R.id.title_img_left:
                MainActivity.instance.closeSlide();
                break;
            // Only moves the underline; no request is sent.
            case R.id.all_liner:
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.down_liner:
                iniPopupWindow();
                myPopWindow.showAsDropDown(re_title, 0, 0);
                break;
            case R.id.campus_liner:
                // Sends cursor "0", but the id field is left as it is, and onRequestSuccess checks
                // that field to decide whether to clear the rows.
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                break;
            case R.id.load_again:
                showLoading("正在加载新鲜事...");
                // Resets the cursor field so the reply replaces the rows, and shows the loading
                // dialog again.
                id = "0";
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "");
                break;
        }
    }
    private void iniPopupWindow() {
        // Builds a new dropdown on each open. It holds a four-column grid of labels from the last
        // LABLE reply and fixed category items. The activity is dimmed to half while it is open
        // and restored on dismiss.
        final View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.forum_down_item, null);
        final RecyclerView recyclerview_grid = (RecyclerView) layout
                .findViewById(R.id.recyclerview_grid);
        final TextView all_campus=(TextView)layout.findViewById(R.id.all_campus);
        final TextView tv_friend=(TextView)layout.findViewById(R.id.tv_friend);
        final View bg_view_pop=layout.findViewById(R.id.bg_view_pop);
        final TextView tv_ornization=(TextView)layout.findViewById(R.id.tv_ornization);
        final TextView tv_recommend=(TextView)layout.findViewById(R.id.tv_recommend);
        final TextView tv_focus=(TextView)layout.findViewById(R.id.tv_focus);
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        // Until the label reply arrives the grid stays empty.
        if(getUserLabelListResponseJson!= null){
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }
        CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background, outside-touch and focus settings let a tap outside the
        // dropdown close it.
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // 设置允许在外点击消失
        myPopWindow.setOutsideTouchable(true);
        // 获得焦点
        myPopWindow.setFocusable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The grid was filled from this same list, so the position indexes it directly.
                // The label-filtered request uses getDynamicListTag, so its reply fills the rows
                // like a collection page.
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                getDynamicListDao.sendRequest(getContext(),getDynamicListTag,UserInfoManager.getInstance().getUserInfo().user_id,"","1","","0",getUserLabelListResponseJson.getUserLabelList.get(position).id,"","");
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
                // Each fixed category sets the header text and requests the first collection page
                // with cursor "0".
                all_tv.setText("全部");
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("好友");
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("社团组织");
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("系统推荐");
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                myPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_tv.setText("特别关注");
                getUserCollectionListDao.sendRequest(getContext(), getDynamicListTag, "1", "0");
                myPopWindow.dismiss();
            }
        });
        // The current choice is found from the header text. A fixed category colours its own item;
        // any other text is taken as a label name, and the label grid highlights it.
        if("全部".equals(all_tv.getText().toString())){
            all_campus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        }else if("好友".equals(all_tv.getText().toString())){
            tv_friend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        }else if("社团组织".equals(all_tv.getText().toString())){
            tv_ornization.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        }else if("系统推荐".equals(all_tv.getText().toString())){
            tv_recommend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        }else if("特别关注".equals(all_tv.getText().toString())){
            tv_focus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        }else{
            lableDynamicAdapter.setSetSelectColor(all_tv.getText().toString());
            lableDynamicAdapter.notifyDataSetChanged();
        }
    }
    //删除的对话框
    private void showDeleteDialog() {
        // The left button only closes the dialog. The right button sends the delete request for
        // getDynamic_id, and its reply removes the row at deletePosition.
        final DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }
            @Override
            public void onRightClick() {
                dltDynamicDao.sendRequest(getContext(),DeletePHOTO,getDynamic_id);
            }
        });
        deleteDialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice clip playing in the list when the fragment is paused.
        stopPlayVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, no detail screen opened from this list is open any more.
        detailPosition = -1;
    }
    public void stopPlayVoice() {
        // adapter is null until initView runs.
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }

    /**
     * Builds the more menu for one row: share content from the row's share fields, collect or
     * uncollect depending on is_collection, report, open in browser and four share targets. The
     * click listeners use the sharePopWindow field, which is assigned near the end of this method,
     * before any click can happen.
     */
    private void initSharePopupWindow(final GetDynamicListModel getDynamicListModel) {
        UMImage image=new UMImage(getContext(),getDynamicListModel.share_img);
        UMWeb web = new UMWeb(getDynamicListModel.share_url);
        web.setTitle(getDynamicListModel.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getDynamicListModel.share_intro);//描述
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout=inflater.inflate(R.layout.new_dialog_share_show_more,null);
        LinearLayout ll_setting=(LinearLayout)layout.findViewById(R.id.ll_setting);
        LinearLayout ll_report=(LinearLayout)layout.findViewById(R.id.ll_report);
        LinearLayout ll_collection=(LinearLayout)layout.findViewById(R.id.ll_collection);
        LinearLayout layout1=(LinearLayout)layout.findViewById(R.id.ll_shield);
        LinearLayout ll_alreadycollected=(LinearLayout)layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_browser=(LinearLayout)layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend=(LinearLayout)layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends=(LinearLayout)layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend=(LinearLayout)layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone=(LinearLayout)layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss=(TextView)layout.findViewById(R.id.tv_dismiss);
        ll_setting.setVisibility(View.VISIBLE);
        ll_report.setVisibility(View.VISIBLE);
       // Only one of the two collection items is shown: collect when is_collection is 0, uncollect
       // otherwise.
       if(getDynamicListModel.is_collection==0){
           ll_collection.setVisibility(View.VISIBLE);
           ll_alreadycollected.setVisibility(View.GONE);
       }else{
           ll_alreadycollected.setVisibility(View.VISIBLE);
           ll_collection.setVisibility(View.GONE);
       }
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "1" with ADDCOLLECTION. The reply reloads the first page rather than
                // changing the row.
                setCollectionDao.sendRequest(getContext(),ADDCOLLECTION,"1",getDynamic_id, "","");
                sharePopWindow.dismiss();
            }
        });
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "2" with DismissCOLLECTION. The reply removes the row at deletePosition.
                setCollectionDao.sendRequest(getContext(),DismissCOLLECTION,"2",getDynamic_id, "","");
                sharePopWindow.dismiss();
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url=SharedPreUtil.getReportUrl()+"id="+UserInfoManager.getInstance().getUserInfo().user_id+"&token="+UserInfoManager.getInstance().getUserInfo().token+"&F="+"android"+"&"+"V="+ Global.getAppVersionName()+"&dynamic_id="+getDynamic_id;
                startActivity(new Intent(new Intent(getContext(),ReportWebViewActivity.class).putExtra("url",url)));
                sharePopWindow.dismiss();
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens the post's share URL in any app that handles ACTION_VIEW.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(getDynamicListModel.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // QQ Zone sharing checks that the QQ app is installed, and WeChat Moments below
                // checks WeChat. If it is missing, a toast is shown and the menu stays open.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }

            }
        });tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                sharePopWindow.dismiss();
            }
        });
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);// 取得焦点
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(getActivity());
            }
        });
        // Dims the activity to half while the menu is open; the dismiss listener clears it.
        CommontUtils.applyDim(0.5f, getActivity());
        sharePopWindow.setOutsideTouchable(true);   //设置点击外部关闭
        sharePopWindow.update();
        // The background drawable is set so that outside touches and the back key can close the
        // popup on older platform versions.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the share target apps to the share SDK so it can report them to
        // shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Shared by all four share buttons. It shows a toast for success, failure and cancel, and logs
     * the error message on failure.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了" );

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败",t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };
}
