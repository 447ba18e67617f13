package com.rallenor.hahaxiaoyuan.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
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
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicCommenListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.CommentDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DynamicDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager2;

    private ImgRecycleAdapter imgRecycleAdapter;
    private CommentDynamicAdapter commentDynamicAdapter;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.img_like_two)
    SimpleDraweeView img_like_two;//收藏
    private GetArticleDetailsDao getArticleDetailsDao;
    private GetArticleDetailsResponseJson getArticleDetailsResponseJson;
    private PopupWindow sharePopWindow;
    private GetDynamicListModel getDynamicListModel;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_more)
    ImageView img_more;
    private GetDynamicDetailsDao getDynamicDetailsDao;
    private GetDynamicCommenListDao getDynamicCommenListDao;
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    private GetDynamicCommenListResponseJson getDynamicCommenListResponseJson;
    private List<GetDynamicCommenListModel> listbean;
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    private SetDynamicCommenDao setDynamicCommenDao;
    private SetCollectionDao setCollectionDao;
    private SetLikeDao setLikeDao;
    private String article_id;
    private int artical_type;
    /**
     * Index into the comment adapter that tag 16 removes.
     */
    private int getCommentPosition;


    private void initDao() {
        // Any response, success or failure, dismisses this dialog, so it closes on the first
        // reply.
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
        // getDynamicModel wins over getDynamicListModel when both are set. When neither is set,
        // only the article request for artical_type 22 is sent, so no comments load and tag 2
        // never arrives.
        if (getDynamicModel != null) {
            // For dyn_type "22", the article details (tag 17) are requested in addition to the
            // dynamic details (tag 1).
            if ("22".equals(getDynamicModel.dyn_type)) {
                getArticleDetailsDao.sendRequest(this, 17, getDynamicModel.dynDataBean.article_id);
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicModel.id);
            } else {
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicModel.id);
            }
            // Resetting to "0" before the tag-2 request makes the response replace the comment
            // list instead of appending to it.
            min_comment_id = "0";
            getDynamicCommenListDao.sendRequest(this, 2, getDynamicModel.id, min_comment_id);
        } else if (getDynamicListModel != null) {
            if ("22".equals(getDynamicListModel.dyn_type)) {
                getArticleDetailsDao.sendRequest(this, 17, getDynamicListModel.dynDataBean.article_id);
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
            } else {
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
            }
            min_comment_id = "0";
            getDynamicCommenListDao.sendRequest(this, 2, getDynamicListModel.id, min_comment_id);

        } else if (artical_type == 22) {
            getArticleDetailsDao.sendRequest(this, 17, article_id);
        }
    }

    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
        // Both lists are set not to scroll on their own, so scrolling is left to the enclosing
        // nest_scrollview.
        horizontalRecyclerview.setNestedScrollingEnabled(false);


        //设置适配器
        linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager2);//这里用线性显示 类似于listview
        recyclerView.setOnRecyclerLoadMoreListener(this);
        commentDynamicAdapter = new CommentDynamicAdapter(this);
        recyclerView.setAdapter(commentDynamicAdapter);//设置下适配器
        // The comment list is set not to scroll by itself, so it moves with nest_scrollview.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @BindView(R.id.rlayout_top)
    RelativeLayout rlayout_top;
    @BindView(R.id.nest_scrollview)
    NestedScrollView nest_scrollview;

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        // The title follows dyn_type. With neither model set, the title keeps the text from the
        // layout.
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
                CommontUtils.applyDim(0.5f, DynamicDetailActivity.this);
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so the soft input does not stay on
                // screen after this activity closes.
                hideKeyboard();
                finish();
            }
        });
    }

    @BindView(R.id.content_et)
    EditText content_et;

    private ArrayList<String> user_face;


    private void showFriendDialog() {
        final LableDialog lableDialog = new LableDialog(this, "数据已被主人丢进垃圾箱");
        // Touching outside does not close the dialog. Only the left button closes it and finishes
        // the activity; the right button does nothing.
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

    /**
     * Paging cursor for the comment list. "0" requests the first page.
     */
    private String min_comment_id;
    /**
     * When non-empty, the next posted comment is sent as a reply carrying this name; it is cleared
     * after that use.
     */
    private String user_realname;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        dismissDialogLoading();
        // A single Message is obtained per response, and each case sends it at most once, because
        // a Message cannot be queued twice.
        Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
        switch (tag) {
            case 1:
                getDynamicDetailsResponse = new GetDynamicDetailsResponse();
                getDynamicDetailsResponse.parse(result);
                setContent();
                initSharePopupWindow();
                break;


            case 2:
                getDynamicCommenListResponseJson = new GetDynamicCommenListResponseJson();
                getDynamicCommenListResponseJson.parse(result);
                if (getDynamicCommenListResponseJson != null && getDynamicCommenListResponseJson.getUserGroupList != null) {
                    listbean = getDynamicCommenListResponseJson.getUserGroupList;
                    if (listbean != null && listbean.size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        // A value of "0" marks a first-page load, so the adapter is cleared and
                        // this page replaces the list. Any other value appends the page after the
                        // comments already shown.
                        if ("0".equals(min_comment_id)) {
                            commentDynamicAdapter.clearAllData();
                        }
                        commentDynamicAdapter.addDatas(listbean);
                        recyclerView.notifyMoreFinish(true);
                    } else {
                        if (commentDynamicAdapter.getDatas() != null && commentDynamicAdapter.getDatas().size() > 0) {
                            // This passes false only when a later page comes back empty while
                            // comments are already shown. Every other outcome of tag 2 passes
                            // true.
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
            case 3:


                // user_face is emptied before the details are requested again. It must be non-null
                // whenever a success with tag 3, 4, 5 or 16 arrives.
                user_face.clear();

                if (getDynamicModel != null) {
                    getDynamicDetailsDao.sendRequest(this, 1, getDynamicModel.id);
                } else if (getDynamicListModel != null) {
                    getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
                }
                message.what = 1026;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_click02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界

                // For article-type dynamics, the article details are reloaded as well.
                if (getDynamicModel != null) {
                    if ("22".equals(getDynamicModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, 17, getDynamicModel.dynDataBean.article_id);
                    }
                } else if (getDynamicListModel != null) {
                    if ("22".equals(getDynamicListModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, 17, getDynamicListModel.dynDataBean.article_id);
                    }
                }

                break;
            case 4:

                user_face.clear();
                if (getDynamicModel != null) {
                    getDynamicDetailsDao.sendRequest(this, 1, getDynamicModel.id);
                } else if (getDynamicListModel != null) {
                    getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
                }
                message.what = 1027;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_home_click01);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());//设置边界
                if (getDynamicModel != null) {
                    if ("22".equals(getDynamicModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, 17, getDynamicModel.dynDataBean.article_id);
                    }
                } else if (getDynamicListModel != null) {
                    if ("22".equals(getDynamicListModel.dyn_type)) {
                        getArticleDetailsDao.sendRequest(this, 17, getDynamicListModel.dynDataBean.article_id);
                    }
                }

                break;
            case 5:
                user_face.clear();
                // After posting, the page scrolls back to the top, the input is cleared and
                // hidden, and both the details and the first comment page are reloaded.
                nest_scrollview.smoothScrollTo(0, 0);
                message.what = 1028;
                Bundle bundle = new Bundle();
                // The text is read before content_et is cleared below; reversing the order would
                // send an empty "Content".
                bundle.putString("Content", content_et.getText().toString());
                if (!TextUtil.isEmpty(user_realname)) {
                    // Integer.parseInt throws if the stored user_id is not a decimal integer.
                    bundle.putInt("reply_user_id", Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id));
                    bundle.putString("reply_user_realname", user_realname);
                    // Clearing the name makes the next comment a plain comment, not another reply.
                    user_realname = "";
                }
                message.setData(bundle);
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
                content_et.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                min_comment_id = "0";
                getDynamicCommenListDao.sendRequest(this, 2, getDynamicListModel.id, min_comment_id);
                break;
            case 6:
                ((GetDynamicCommenListModel) commentDynamicAdapter.getDatas().get(listPosition)).is_like = 1;
                ((GetDynamicCommenListModel) commentDynamicAdapter.getDatas().get(listPosition)).count_like += 1;
                recyclerView.notifyMoreFinish(true);
                break;
            case 7:
                ((GetDynamicCommenListModel) commentDynamicAdapter.getDatas().get(listPosition)).is_like = 0;
                ((GetDynamicCommenListModel) commentDynamicAdapter.getDatas().get(listPosition)).count_like -= 1;
                recyclerView.notifyMoreFinish(true);
                break;
            case 8:
                // Tags 8 and 18 set the two collect icons and reload the details, broadcasting
                // 1033 and 1034 respectively.
                img_like_two.setImageResource(R.mipmap.icon_home_collect02);
                setRequest();
                message.what = 1033;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                break;
            case 9:
                // Tags 9 and 19 both broadcast 1029 before closing the activity.
                ToastUtils.getInstance().show("删除成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case 16:
                user_face.clear();
                ToastUtils.getInstance().show("删除评论成功");
                getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
                // The row is removed locally only after the server confirms. getCommentPosition
                // must still point at the deleted comment.
                commentDynamicAdapter.getDatas().remove(getCommentPosition);
                recyclerView.notifyMoreFinish(true);
                // Removing the last comment switches to the empty-state text.
                if (commentDynamicAdapter.getDatas().size() <= 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                    commentDynamicAdapter.clearAllData();
                    recyclerView.notifyMoreFinish(true);
                }
                break;
            case 17:
                getArticleDetailsResponseJson = new GetArticleDetailsResponseJson();
                getArticleDetailsResponseJson.parse(result);
                // The article response is only parsed and stored here; nothing on screen is
                // updated.
                break;
            case 18:
                img_like_two.setImageResource(R.mipmap.icon_home_collect);
                setRequest();
                message.what = 1034;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                break;
            case 19:
                ToastUtils.getInstance().show("屏蔽成功");
                message.what = 1029;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Ending the load-more state first keeps a failed page request from leaving the list stuck
        // in loading.
        recyclerView.notifyMoreFinish(true);
        dismissDialogLoading();
        // The match is exact and case-sensitive, and error must be non-null. On a match, the
        // activity closes after 1000 ms even if the user never taps the dialog.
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

    private DltDynamicCommenDao dltDynamicCommenDao;
    private DltDynamicDao dltDynamicDao;
    private UnLookSetingDao unLookSetingDao;

    /**
     * Reloads the dynamic details under tag 1, preferring getDynamicModel over
     * getDynamicListModel. It does nothing when neither is set.
     */
    private void setRequest() {
        if (getDynamicModel != null) {
            getDynamicDetailsDao.sendRequest(this, 1, getDynamicModel.id);
        } else if (getDynamicListModel != null) {
            getDynamicDetailsDao.sendRequest(this, 1, getDynamicListModel.id);
        }
    }

    /**
     * Index into the comment adapter that tags 6 and 7 update.
     */
    private int listPosition;


}
