package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteCommentDialog;
import com.galsatra.framelib.dialog.MoreDetailDialog;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.DltDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.UnLookSetingDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.adapter.CommentDynamicAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.InputKeyboardUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DynamicDetailActivity extends BaseActivity  implements OnResponseCallback,OnRecyclerLoadMoreListener{
    protected ImmersionBar mImmersionBar;
    private MoreDetailDialog moreDialog;
    @BindView(R.id.rlayout_top)
    RelativeLayout rlayout_top;
    private PopupWindow sharePopWindow;
    private SetCollectionDao setCollectionDao;
    private UnLookSetingDao unLookSetingDao;
    private  GetDynamicListModel getDynamicListModel;
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    private CommentDynamicAdapter commentDynamicAdapter;

    @BindView(R.id.content_et)
    EditText content_et;

    private InputMethodManager imm;
    private DltDynamicCommenDao dltDynamicCommenDao;
    private DltDynamicDao dltDynamicDao;

    private LinearLayoutManager linearLayoutManager2;
    private int selectCircleItemH;
    private int selectCommentItemOffset ;

    private TextView tv_voice_new;
    private TextView tv_voice_forward_new;

    /**
     * Records the height of the list item at commentConfig.circlePosition. For a reply it also
     * records how far the target comment view sits from that item's bottom. A null config changes
     * neither field.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig != null) {
            // getChildAt takes an index among the attached children, not an adapter position, so
            // the first visible position is subtracted. With circlePosition 7 and first visible 5
            // this reads child 2. An off-screen item gives null and leaves selectCircleItemH at
            // its previous value.
            int firstPosition = linearLayoutManager2.findFirstVisibleItemPosition();
            //只能返回当前可见区域（列表可滚动）的子项
            View selectCircleItem = linearLayoutManager2.getChildAt(commentConfig.circlePosition - firstPosition);

            if (selectCircleItem != null) {
                selectCircleItemH = selectCircleItem.getHeight();
            }

            // Only a reply measures the comment offset. For any other type,
            // selectCommentItemOffset keeps its old value.
            if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                //回复评论
                CommentsTextView commentLv = (CommentsTextView) selectCircleItem.findViewById(R.id.tv_commentmembers);
                if (commentLv != null) {
                    //找到要回复的评论view,计算出该view距离所属动态底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    do {
                        // The offset is the gap between the comment view's bottom and its parent's
                        // height. A bottom of 120 inside a parent 200 high adds 80. The loop stops
                        // once the parent is null or is the list item itself.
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
        moreDialog = new MoreDetailDialog(this);
        // Ownership is decided by comparing dyn_name with the current user's realname, so dyn_name
        // must be non-null. Owners get btn2 and others get btn1. btn_3 is shown either way.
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
                moreDialog.dismiss();
                // sharePopWindow is only assigned in initSharePopupWindow, so that must have run
                // before this callback fires.
                sharePopWindow.showAtLocation(rlayout_top,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void collection() {
                // "id=" is appended directly to the report base URL, so that base must already end
                // in a query separator. Values are concatenated as they are.
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" +getDynamicDetailsResponse.id;
                startActivity(new Intent(new Intent(DynamicDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }

            @Override
            public void delete() {
                // -1 selects deleting the whole dynamic rather than a comment.
                showDeleteDialog(-1);
            }
        });
        moreDialog.show();
    }
    public void showDeleteCommentDialog(final int position) {
        // The second argument tells the dialog whether the keyboard is currently showing for
        // content_et.
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(this,InputKeyboardUtils.isShowKeyBoard(content_et));
        // The extra button and its divider appear only when the comment's user_id equals the
        // current user's id. position must be a valid index into the adapter data.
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
    /**
     * A position of -1 means the dynamic itself. Any other value is an index into the adapter's
     * comment list.
     */
    private void showDeleteDialog(final int position){
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (-1 == position){
                    dltDynamicDao.sendRequest(DynamicDetailActivity.this, 9, getDynamicDetailsResponse.id);
                    // The activity closes right after sending, without waiting for the delete
                    // response.
                    finish();
                }else{
                    // Deleting a comment keeps the screen open, and the dialog is not dismissed
                    // here.
                    dltDynamicCommenDao.sendRequest(DynamicDetailActivity.this, 16, commentDynamicAdapter.getDatas().get(position).id);
                }
            }
        });
        deleteDialog.show();
    }
    /**
     * Forces every img to width 100% and height auto, and returns the whole parsed document, which
     * Jsoup wraps in html, head and body. If parsing throws, the input comes back unchanged.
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
        // Every share field comes from getDynamicDetailsResponse, which must be loaded before this
        // runs.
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

        // When is_delete is 1, delete is shown and report and shield are hidden. Any other value
        // gives the reverse.
        if (getDynamicDetailsResponse.is_delete == 1){
            ll_report.setVisibility(View.GONE);
            ll_shield.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        }else{
            ll_report.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
            ll_shield.setVisibility(View.VISIBLE);
        }


        // When is_collection is 0, the collect entry is shown. Any other value shows the
        // already-collected entry.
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
                // For author type "2" the author id goes in the second id slot, otherwise in the
                // first. The unused slot is an empty string. dyn_auther_type must be non-null.
                if (getDynamicDetailsResponse.dyn_auther_type.equals("2")){
                    unLookSetingDao.sendRequest(DynamicDetailActivity.this, 19, "", getDynamicDetailsResponse.dyn_auther_id);
                }else{
                    unLookSetingDao.sendRequest(DynamicDetailActivity.this, 19, getDynamicDetailsResponse.dyn_auther_id, "");
                }
            }
        });
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                // The request goes out only when one of the two list models was passed in. If both
                // are null, nothing is sent.
                if (getDynamicModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, 8, "1", getDynamicDetailsResponse.id, "", "");
                }else if (getDynamicListModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, 8, "1", getDynamicDetailsResponse.id, "", "");
                }
            }
        });
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                if (getDynamicModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, 18, "2", getDynamicDetailsResponse.id, "", "");
                }else if (getDynamicListModel != null){
                    setCollectionDao.sendRequest(DynamicDetailActivity.this, 18, "2", getDynamicDetailsResponse.id, "", "");
                }
            }
        });
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                String url = SharedPreUtil.getReportUrl() + "id=" + UserInfoManager.getInstance().getUserInfo().user_id + "&token=" + UserInfoManager.getInstance().getUserInfo().token + "&F=android&V=" + Global.getAppVersionName() + "&dynamic_id=" +getDynamicDetailsResponse.id;
                startActivity(new Intent(new Intent(DynamicDetailActivity.this, ReportWebViewActivity.class).putExtra("url", url)));
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
                showDeleteDialog(-1);
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Qzone sharing is gated on the QQ install check. When that check fails, the popup
                // stays open behind the toast.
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
                // Moments sharing is gated on the WeChat install check, the same as sharing to a
                // WeChat friend.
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

        // The popup is created after the listeners, which read the sharePopWindow field only when
        // clicked, so it is assigned by then.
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
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup on older Android versions.
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 分享callback
     * */
    private UMShareListener shareListener;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK is released after the base class finishes its own teardown.
        UMShareAPI.get(this).release();
        hideKeyboard();
        mImmersionBar.with(this).destroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK receives what the QQ or WeChat app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void hideKeyboard() {
        View localView = getCurrentFocus();
        // The input method service is fetched once and reused.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // The window token comes from the focused view. With no focused view, nothing is hidden.
        if ((localView != null) && (imm != null)) {
            //隐藏键盘
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Counts down in tv_voice_new, showing the remaining time as minutes and seconds.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private long getMillisInFuture;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.getMillisInFuture = millisInFuture;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,999 ms shows 59 seconds, and 125,000 ms shows
            // "02:05".
            long timeSpace = millisUntilFinished / 1000;
            // Under a minute, the minutes part is the fixed "00:".
            if (timeSpace <= 59) {
                tv_voice_new.setText(String.format("00:%02d", timeSpace));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", timeSpace / 60, timeSpace % 60));
            }
        }

        @Override
        public void onFinish() {
            tv_voice_new.setText("00:00");
        }
    }
    /**
     * Same countdown format as MyCountDownTimer, written to tv_voice_forward_new.
     */
    public class MyCountDownForwardTimer extends CountDownTimer {
        private long getMillisInFuture;

        public MyCountDownForwardTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.getMillisInFuture = millisInFuture;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            long timeSpace = millisUntilFinished / 1000;
            if (timeSpace <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", timeSpace));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", timeSpace / 60, timeSpace % 60));
            }
        }

        @Override
        public void onFinish() {
            tv_voice_forward_new.setText("00:00");
        }
    }
}
