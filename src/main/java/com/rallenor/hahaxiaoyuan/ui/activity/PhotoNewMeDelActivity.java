/*
 * Shows one photo post with its author, text, time and comment thread, and lets the user reply to
 * a comment. initData reads photo_id and group_id from the Intent extras and asks PhotoEngineModel
 * for the detail under the ONDYNAMICDETAIL tag. onRequestSuccess fills the views and converts the
 * comments to CommentBean for CommentsTextView. Tapping a comment calls onContentClick, which
 * opens a ReplyDialog and sends the reply under the ADDDISCUSS tag. That response carries a
 * discussion list, which is converted the same way and pushed into the same view.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ReplyDialog;
import com.rallenor.hahaxiaoyuan.entity.CommentBean;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity;
import com.rallenor.hahaxiaoyuan.json.response.PhotoNewMeDelEntity;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoNewMeDelActivity extends BaseActivity implements OnResponseCallback, CommentsTextView.OnContentClickListener {
    /**
     * Built with this activity as the callback, so replies to both request tags come back to
     * onRequestSuccess.
     */
    private PhotoEngineModel photoeng = new PhotoEngineModel(this);
    public final int ONDYNAMICDETAIL = 1;
    public final int ADDDISCUSS = 4;
    private SimpleDraweeView sdv_image;
    private TextView tv_realname;
    private TextView tv_content;
    private TextView tv_createtime;
    private CommentsTextView tv_commentmembers;
    /**
     * Starts as an empty string, which onContentClick treats as meaning there is no post to reply
     * to.
     */
    private String photo_id = "";
    /**
     * Read with a default of 0 when the extra is absent, and passed unchanged with each reply.
     */
    private int group_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdel_activity);
        setTitle("详情");
        // initView runs first so the comment view and its click listener exist before any response
        // arrives.
        initView();
        initData();
    }

    private void initView() {
        sdv_image = (SimpleDraweeView) findViewById(R.id.sdv_image);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_createtime = (TextView) findViewById(R.id.tv_createtime);
        tv_commentmembers = (CommentsTextView) findViewById(R.id.tv_commentmembers);
        tv_commentmembers.setOnContentClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent and the screen stays empty. Callers pass photo_id as a
        // String and group_id as an int, matching the getters used here.
        if (bundle != null) {
            photo_id = bundle.getString("photo_id");
            group_id = bundle.getInt("group_id", 0);
            photoeng.ondynamicDetail(photo_id, ONDYNAMICDETAIL);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case ONDYNAMICDETAIL:
                PhotoNewMeDelEntity photoNewMeDelEntity = new PhotoNewMeDelEntity();
                photoNewMeDelEntity.parse(result);
                PhotoNewMeDelEntity.DataBean dataBean = photoNewMeDelEntity.data;
                // The views are filled only when the response contains a data object.
                if (photoNewMeDelEntity.data != null) {
                    sdv_image.setImageURI(dataBean.portrait);
                    tv_realname.setText(dataBean.realname);
                    tv_content.setText(dataBean.desc);
                    // An empty createtime leaves the time view untouched; otherwise the string is
                    // read as a long and formatted by TimeUtils.initTime.
                    if (!dataBean.createtime.equals("")){
                        tv_createtime.setText(TimeUtils.initTime(Long.parseLong(dataBean.createtime)));
                    }
                    if (dataBean.discussList != null && dataBean.discussList.size() > 0) {
                        List<CommentBean> list = new ArrayList<>();
                        for (PhotoNewMeDelEntity.DiscussListBean discussListBean : dataBean.discussList) {
                            // Null entries are skipped. user_id and other_id arrive as strings and
                            // are converted with Integer.parseInt to fit CommentBean's int fields.
                            if (discussListBean != null) {
                                CommentBean commentBean = new CommentBean();
                                commentBean.user_id = Integer.parseInt(discussListBean.user_id);
                                commentBean.other_id = Integer.parseInt(discussListBean.other_id);
                                commentBean.content = discussListBean.content;
                                commentBean.user_name = discussListBean.user_name;
                                commentBean.other_name = discussListBean.other_name;
                                list.add(commentBean);
                            }
                        }
                        // When discussList is null or empty, setCommentList is not called and the
                        // view keeps whatever it already showed.
                        tv_commentmembers.setCommentList(list);
                    }
                }
                break;
            case ADDDISCUSS:
                List<OrganizationalEntity.DiscussListBean> listdiscuss = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The reply response holds the discussion list in its "data" array; if that
                    // array is missing, listdiscuss stays empty and the view is unchanged.
                    JSONArray discuss = obj.optJSONArray("data");
                    if (discuss != null) {
                        for (int i = 0; i < discuss.length(); i++) {
                            OrganizationalEntity.DiscussListBean discussBean = new OrganizationalEntity.DiscussListBean();
                            discussBean.paseJson(discuss.optJSONObject(i));
                            listdiscuss.add(discussBean);
                        }
                    }
                    // Same conversion to CommentBean as in the detail case, skipping null entries.
                    if (listdiscuss != null && listdiscuss.size() > 0) {
                        List<CommentBean> list = new ArrayList<>();
                        for (OrganizationalEntity.DiscussListBean discusscall : listdiscuss) {
                            if (discusscall != null) {
                                CommentBean commentBean = new CommentBean();
                                commentBean.user_id = Integer.parseInt(discusscall.user_id);
                                commentBean.other_id = Integer.parseInt(discusscall.other_id);
                                commentBean.content = discusscall.content;
                                commentBean.user_name = discusscall.user_name;
                                commentBean.other_name = discusscall.other_name;
                                list.add(commentBean);
                            }
                        }
                        tv_commentmembers.setCommentList(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure of either request only shows the error text; no view state changes.
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onContentClick(final int id, String userName) {
        final ReplyDialog replyDialog = new ReplyDialog(mActivity);
        String hint = "回复" + userName + "的评论...";
        replyDialog.setHintText(hint)
                .setOnBtnCommitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = replyDialog.getContent();
                        // Blank input shows a toast and leaves the dialog open so the user can
                        // keep typing.
                        if (TextUtil.isEmpty(content)) {
                            ToastUtils.getInstance().show("评论内容不能为空");
                        } else {
                            replyDialog.dismiss();
                            // The dialog is already dismissed when an empty photo_id is found
                            // here, so the typed reply is dropped.
                            if (photo_id.equals("")) {
                                ToastUtils.getInstance().show("动态不存在了");
                                return;
                            }
                            photoeng.onAddDiscuss(group_id, photo_id, id, content, ADDDISCUSS);
                        }
                    }
                })
                .show();
    }
}
