/*
 * Lets the user remove members from a group chat room. onCreate sets up the title bar, creates the
 * removal DAO, reads the member list and room id from the intent, and hands the list to
 * ChatMemberListAdapter. Tapping the right title text opens a confirmation dialog. Confirming
 * joins the adapter's idList into one comma-separated string and sends it with the room id. A
 * successful reply closes the screen, and a failure shows the error text.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.RemoveGroupRoomUserDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRoomUserInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.ChatMemberListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class DleteChatMemberActivity extends BaseActivity implements OnResponseCallback {

    private ChatMemberListAdapter chatMemberListAdapter;
    private ArrayList<GetGroupRoomUserInfo> listGetGroupRoomUserInfo; //群成员列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the "room_id" extra and sent with every removal request.
     */
    private String room_id;

    private RemoveGroupRoomUserDao removeGroupRoomUserDao;
    public final int getUserGroupList = 2;
    private ArrayList<String> newSelectGroupList;
    private String selectOrganization;
    private String selectedStatus;
    private ArrayList<String> newIdList;
    private String newSelectOrganization;
    private String newSelectedStatus;
    public final int SELECT = 111;
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlete_chat_member);
        ButterKnife.bind(this);
        initTitle();
        initDao();
        // initData must run before initAdapter, which passes listGetGroupRoomUserInfo to the
        // adapter.
        initData();
        initAdapter();
    }
    private void  initDao() {
        removeGroupRoomUserDao = new RemoveGroupRoomUserDao(this);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatMemberListAdapter = new ChatMemberListAdapter(this);
        recyclerView.setAdapter(chatMemberListAdapter);
        chatMemberListAdapter.notifySetDatas(listGetGroupRoomUserInfo);
    }

    /**
     * initData
     */
    private void initData() {
        // The cast expects the "chatMember" extra to be an ArrayList of GetGroupRoomUserInfo;
        // without the extra the list is null.
        listGetGroupRoomUserInfo = (ArrayList<GetGroupRoomUserInfo>) getIntent().getSerializableExtra("chatMember");
        room_id = getIntent().getStringExtra("room_id");

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("删除成员");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            // removeGroupRoomUserTag is the only tag this screen sends, so a successful removal
            // simply closes the screen.
            case removeGroupRoomUserTag:

                finish();

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the screen stays open with its current selection, so the user can confirm
        // again.
        ToastUtils.getInstance().show(error);
    }

    private void showExitDialog() {

        final LoginOutDialog exitDialog = new LoginOutDialog(this, "确定要移除该成员吗？");
        exitDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                exitDialog.dismiss();
                // Cleared before each confirmation so that ids from an earlier attempt are not
                // sent again.
                remove_user_id = "";
                for (int i = 0; i < chatMemberListAdapter.idList.size(); i++) {
                    // An idList of ["7", "9"] builds "7,9,".
                    remove_user_id += chatMemberListAdapter.idList.get(i) + ",";
                }
                // 未选择成员时不发请求
                if (remove_user_id.length() == 0) {
                    return;
                }
                // The trailing comma is cut off, so "7,9," is sent as "7,9".
                removeGroupRoomUserDao.sendRequest(DleteChatMemberActivity.this,removeGroupRoomUserTag,room_id,remove_user_id.substring(0,remove_user_id.length()-1));
            }
        });
        exitDialog.show();
    }

    /**
     * Declared below the methods but still an instance field; it is sent with the removal request
     * and matched in onRequestSuccess.
     */
    public final int removeGroupRoomUserTag = 2;
    /**
     * Holds the comma-joined ids of the latest attempt, built in the dialog's confirm handler.
     */
    private String remove_user_id = "";
}
