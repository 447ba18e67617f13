/*
 * Lists the comments for one item, given by the "type" and "column_id" extras, and lets the user
 * post a new comment. registers copies both values into the two DAOs and sends the first list
 * request. Posting sends addDiscussDao, and on a code of 1 the input is cleared and the list is
 * loaded again. onRequestSuccess routes responses by getTag and addTag. A loading dialog is shown
 * before a request and dismissed on any success or failure.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrorix.test.faceview.FaceView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddDiscussDao;
import com.rallenor.hahaxiaoyuan.Model.GetCommentListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetCommentListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.CommentAdapter;

import org.json.JSONException;

/**
 * 回复、评论功能
 */
public class CommentActivity extends BaseActivity  implements View.OnClickListener, OnResponseCallback {

    private FaceView faceView;
    private EditText etContent;
    private LinearLayout llBtnReply; //回复
    private ImageView ivFace; //表情
    private ImageView im_black;
    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    /**
     * Request tags that onRequestSuccess switches on to tell a list load from a post.
     */
    public final int getTag = 0x0001;
    public final int addTag = 0x0002;

    private AddDiscussDao addDiscussDao;
    private GetCommentListDao getCommentListDao;

    private String column_id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when it opens so the input row stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_comment);
        getCommentListDao = new GetCommentListDao(this);
        addDiscussDao = new AddDiscussDao(this);
        initIntentData();
        iniTitle();
        initView();
        initListener();
        registers();
    }

    private void initIntentData() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras holding "type" and "column_id".
        type = extras.getString("type");
        column_id = extras.getString("column_id");
    }

    private void iniTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

    }

    private void initView() {
        ivFace = (ImageView) findViewById(R.id.dialog_reply_ivFace);
        im_black = (ImageView) findViewById(R.id.im_black);
        etContent = (EditText) findViewById(R.id.dialog_reply_etContent);
        llBtnReply = (LinearLayout) findViewById(R.id.dialog_reply_llBtnReply);
        faceView = (FaceView) findViewById(R.id.face_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The face picker is bound to the text field and the face button.
        faceView.setEdit(etContent);
        faceView.setBtnView(ivFace);
        adapter = new CommentAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        llBtnReply.setOnClickListener(this);
        im_black.setOnClickListener(this);
    }

    private void registers() {
        // Dismissed in onRequestSuccess or onRequestFailed, whichever answers the request.
        showDialogLoading();
        getCommentListDao.type = type;
        addDiscussDao.type = type; // 跟上面的值一样
        // Both DAOs get the same item identity before any request, so posts and reloads target the
        // same item.
        addDiscussDao.column_id = column_id;

        getCommentListDao.column_id = column_id;
        getCommentListDao.sendRequest(getTag);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_black:
                finish();
                break;
            case R.id.dialog_reply_llBtnReply:
                // Trimmed first, so input made only of spaces counts as empty and is rejected with
                // a toast.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                } else {
                    // The text is stored on the DAO before sending, because the request reads it
                    // from there.
                    addDiscussDao.content = content;
                    addDiscussDao.sendRequest(addTag);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed for every tag; a successful post shows it again for the reload that follows.
        dismissDialogLoading();
        switch (tag) {

            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // A code of 1 means success; any other code shows the server message and keeps the
                // typed text.
                if (shareResponseJson.code == 1) {
                    etContent.setText("");
                    showDialogLoading();
                    getCommentListDao.sendRequest(getTag);
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;

            case getTag:
                GetCommentListResponseJson responseJson = new GetCommentListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // Replaces the whole list with the server's infoList and then redraws it.
                    adapter.setDatas(responseJson.infoList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
