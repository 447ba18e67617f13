/*
 * Lists the users of one organization in an expandable list and lets the user hand the
 * organization over to one of them. onCreate requests the group's users, and a successful reply
 * keeps its groups in infoList and shows them through NewAdapter. Tapping a child row takes that
 * user's id from infoList by group and child position, then asks for confirmation. Confirming
 * sends a transfer request tagged setTag, and a successful transfer closes both this screen and
 * the organization details screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.EditOrganizStructDao;
import com.rallenor.hahaxiaoyuan.Model.GetGroupUserListDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizStructDao;
import com.rallenor.hahaxiaoyuan.Model.SetGroupTransferDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.OrganizRoleInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.NewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EditOrganizStructActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    private static final int ADD_DEPARTMENT_REQUEST_CODE = 1001;
    private static final int ADD_ROLE_REQUEST_CODE = 1002;
    private GetOrganizStructDao getOrganizStructDao;
    private EditOrganizStructDao editOrganizStructDao;
    /**
     * Tags echoed back to onRequestSuccess to choose the reply parser: 1 for the user list, 3 for
     * the transfer.
     */
    public final int getTag = 1, delTag = 2,setTag = 3;
    private ArrayList<OrganizRoleInfo> departmentList = new ArrayList<>();
    private ArrayList<OrganizRoleInfo> roleList = new ArrayList<>();
    private int group_id;
    private boolean isAdd = false;
    private boolean isDel = false;
    public static final String CAN_ADD_KEY="can_add_key";
    private ExpandableListView mListView;
    /**
     * The chosen user's id, held between the row tap and the dialog's confirm button.
     */
    private String to_user_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_organiz_structure);
        getIntentData();
        initTitle();
        initView();
        showDialogLoading();
        GetGroupUserListDao getGroupUserListDao= new GetGroupUserListDao(EditOrganizStructActivity.this);
        // The int group id is sent as a string.
        getGroupUserListDao.sendRequest(this,getTag,"" + group_id);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            group_id = getIntent().getIntExtra("group_id", 0);
            // Missing extras give group 0 and false.
            isAdd = getIntent().getBooleanExtra(CAN_ADD_KEY,false);

        }
    }

    private void initTitle() {
        setTitle("成员列表");
    }
    /**
     * Filled only by a successful list reply. The adapter is built from this same list, so the
     * group and child positions from a click index it directly.
     */
    List<GetGroupUserBeanListResponseJson>  infoList;
    @Override
    public void onClick(View v) {

    }

    private void initView() {
        mListView=(ExpandableListView) findViewById(R.id.list);
        // Passing null removes the default expand indicator.
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                to_user_id=infoList.get(groupPosition).info.get(childPosition).user_id;
                showMessageDialog("确定要转让组织?");
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ADD_DEPARTMENT_REQUEST_CODE:{
                showDialogLoading();
                getOrganizStructDao.sendGetOrganizStruce(getTag,group_id);
                break;}
            case ADD_ROLE_REQUEST_CODE:{
                showDialogLoading();
                getOrganizStructDao.sendGetOrganizStruce(getTag,group_id);
                break;}
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
            switch (tag){
                case getTag:
                    GetGroupUserListResponseJson json =new GetGroupUserListResponseJson();
                    json.parse(result);
                    if(json.code==1){
                         // Kept in the field for the child-click listener; a new adapter is built
                         // on each successful reply.
                         infoList=json.infoList;
                        NewAdapter adapter=new NewAdapter(EditOrganizStructActivity.this,infoList,"3");
                        mListView.setAdapter(adapter);
                        break;
                    }
                    // a failed list response falls through so its message is shown
                case setTag:
                    ShareResponseJson shareResponseJson1 = new ShareResponseJson();
                    shareResponseJson1.parse(result);
                    if (shareResponseJson1.code == 1) {
                        // Finishes the details screen through its static instance before finishing
                        // this one, so both leave the back stack.
                        OwnOrganizationDetailsActivity.instance.finish();
                        finish();
                    } else {
                        ToastUtils.getInstance().show(shareResponseJson1.msg);
                    }
                    break;
                case delTag:
                    ShareResponseJson shareResponseJson = new ShareResponseJson();
                    shareResponseJson.parse(result);
                    if (shareResponseJson.code == 1) {
                        getOrganizStructDao.sendGetOrganizStruce(getTag,group_id);
                    } else {
                        ToastUtils.getInstance().show(shareResponseJson.msg);
                    }
                    break;
            }

    }

    @Override

    public void onRequestFailed(String error, int tag) {
        // A failed request only shows the error; the screen stays open.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    private void showMessageDialog(String msg){
        // A new dialog is built for each tap. Only the right button sends the transfer; the left
        // one just closes the dialog.
        final DeleteDialog deleteDialog = new DeleteDialog(this,msg);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }
            @Override
            public void onRightClick() {
                SetGroupTransferDao setGroupTransferDao=new SetGroupTransferDao(EditOrganizStructActivity.this);
                // The dialog closes right after sending, before the reply arrives in
                // onRequestSuccess under setTag.
                setGroupTransferDao.sendRequest(EditOrganizStructActivity.this,setTag,""+group_id,to_user_id);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
