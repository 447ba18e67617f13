/*
 * Lets the user choose where a post is published, either the "个人中心" option or one or more of their
 * organizations, and returns that choice to the calling screen through setResult. onCreate reads
 * the earlier choice from the intent and sends the group-list request, then creates the adapter.
 * When the reply arrives, onRequestSuccess fills the adapter, restores the earlier choice and
 * copies the earlier ids and names into the adapter's idList and selectList. The "完成" button
 * checks selectOrganization and idList, then either shows a prompt dialog or finishes with them as
 * result extras.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetUserGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetUserGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetUserGroupListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class SendToActivity extends BaseActivity implements OnResponseCallback{
    @BindView(R.id.my_center)
    TextView myCenter;
    @BindView(R.id.select_center)
    RadioButton select_center;
    @BindView(R.id.img_orgnization)
    ImageView imgOrgnization;
    @BindView(R.id.my_orgnization)
    LinearLayout myOrgnization;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private EditText et_laber;
    private GetUserGroupListAdapter getUserGroupListAdapter;
    /**
     * Request tag passed to GetUserGroupListDao and matched as a case label in onRequestSuccess;
     * it works as a case label because it is a final int with a constant value.
     */
    public  final int getUserGroupList = 2;
    public final int SELECT = 111;
    String name = "";
    public final int addTag = 1;
    /**
     * True while the organization list is expanded; each tap on my_orgnization flips it, and
     * choosing the personal center resets it to false.
     */
    private boolean flag = false;
    /**
     * The current choice: "个人中心", "我的组织", or whatever the caller passed in; when it is null or
     * empty, pressing complete shows the prompt dialog instead of returning.
     */
    private String selectOrganization;
    /**
     * The ids and names the caller had selected before; they are appended to the adapter's lists
     * once the group list has loaded.
     */
    private ArrayList<String> newIdList;
    private ArrayList<String> newSelectGroupList;
    private String selectedStatus;
    private String newSelectedStatus;
    private String newSelectOrganization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to);
        ButterKnife.bind(this);
        initTitle();
        initView();
        initData();
        initAdapter();
        setLiistenter();
    }

    private void setLiistenter() {
        // Checking the radio button has the same effect as tapping my_center. Calling
        // setChecked(true) on a button that is already checked raises no new change event, so the
        // listener does not call itself again.
        select_center.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the change to checked is handled; unchecking happens in the my_orgnization
                // branch, which sets up its own state.
                if(b==true){
                    imgOrgnization.setImageResource(R.mipmap.icon_release_top);
                    flag = false;
                    selectOrganization = "个人中心";
                    select_center.setChecked(true);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        getUserGroupListAdapter = new GetUserGroupListAdapter(this);
        recyclerView.setAdapter(getUserGroupListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 获取我所在的全部组织
     */
    private void initData(){
        // Sends the group-list request under tag getUserGroupList, passing "1,2,3" through
        // unchanged; the reply comes back in onRequestSuccess or onRequestFailed.
        new GetUserGroupListDao(this).sendRequest(this,getUserGroupList,"1,2,3");
        newSelectOrganization = getIntent().getStringExtra("newSelectOrganization");
        // Starting from the caller's choice means pressing complete without changing anything
        // returns the same selection.
        selectOrganization = newSelectOrganization;
        newSelectGroupList = getIntent().getStringArrayListExtra("newSelectGroupList");
        newIdList = getIntent().getStringArrayListExtra("newIdList");
        if(!TextUtil.isEmpty(name)){
            selectedStatus = newSelectedStatus;
        }
    }

    /**
     * Runs from onRequestSuccess after the adapter has its data. Any value other than the two
     * known choices, including null, leaves the views in their layout defaults.
     */
    private void setSlectedStatus(){
        if("个人中心".equals(newSelectOrganization)){
            select_center.setChecked(true);
            recyclerView.setVisibility(View.GONE);
        }else if("我的组织".equals(newSelectOrganization)){
            select_center.setChecked(false);
            recyclerView.setVisibility(View.VISIBLE);
            // Gives the adapter the previously selected group names before it redraws.
            getUserGroupListAdapter.setNewRealList(newSelectGroupList);
            getUserGroupListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("发布到");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Examples: an empty choice shows the prompt; "我的组织" with a non-null but empty
                // idList also shows the prompt; "我的组织" with idList ["12"] returns idList,
                // selectGroupList and selectOrganization. A null idList skips the check on the
                // next line.
                if(TextUtil.isEmpty(selectOrganization)){
                    showLableDialog();
                }else{
                    if("我的组织".equals(selectOrganization)&&getUserGroupListAdapter.idList!=null&&getUserGroupListAdapter.idList.size()<=0){
                        showLableDialog();
                    }else{
                        // The id and name lists are attached only when idList has entries, so a
                        // result without them carries only selectOrganization.
                        if(getUserGroupListAdapter.idList != null&&getUserGroupListAdapter.idList.size()>0){
                            intent.putStringArrayListExtra("idList",getUserGroupListAdapter.idList);
                            intent.putStringArrayListExtra("selectGroupList",getUserGroupListAdapter.selectList);
                        }
                        if(!TextUtil.isEmpty(selectOrganization)){
                            intent.putExtra("selectOrganization",selectOrganization);
                        }
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }
    /**
     * 提示至少选择一个组织
     */
    private void showLableDialog(){
        final LableDialog lableDialog = new LableDialog(this,"请选择至少一个组织");
        lableDialog.show();
        // Only the left button closes the dialog; the right button does nothing.
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
            }

            @Override
            public void onRightClick() {

            }
        });
    }
    private void initView() {
        et_laber = (EditText) findViewById(R.id.et_laber);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag){
            case getUserGroupList:
                GetUserGroupListResponseJson getUserGroupListResponseJson = new GetUserGroupListResponseJson();
                getUserGroupListResponseJson.parse(result);
                // The adapter must hold the parsed groups before setSlectedStatus passes it the
                // earlier names and redraws.
                getUserGroupListAdapter.notifySetDatas(getUserGroupListResponseJson.getUserGroupList);
                setSlectedStatus();
                // Each earlier id and name is appended to the adapter's lists, so pressing
                // complete right away returns the caller's earlier selection.
                if(newIdList != null && newIdList.size() > 0){
                    for (int i=0;i<newIdList.size();i++){
                        getUserGroupListAdapter.idList.add(newIdList.get(i));
                    }
                }
                if(newSelectGroupList != null && newSelectGroupList.size() > 0){
                    for (int i=0;i<newSelectGroupList.size();i++){
                        getUserGroupListAdapter.selectList.add(newSelectGroupList.get(i));
                    }
                }

                break;
        }
    }
    @Override
    public void onRequestFailed(String error, int tag){
        // Shows the request's error text in a toast.
        ToastUtils.getInstance().show(error);
    }


    @OnClick({R.id.my_center, R.id.my_orgnization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_center:
                // Matches the radio listener: collapse the list, reset flag and choose the
                // personal center.
                imgOrgnization.setImageResource(R.mipmap.icon_release_top);
                flag = false;
                selectOrganization = "个人中心";
                select_center.setChecked(true);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.my_orgnization:
                // The choice becomes "我的组织" on every tap, even a tap that collapses the list.
                selectOrganization = "我的组织";
                select_center.setChecked(false);
                // The first tap moves flag from false to true and expands the list; the next tap
                // collapses it.
                flag = !flag;
                if(flag){
                    imgOrgnization.setImageResource(R.mipmap.icon_release_down);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    imgOrgnization.setImageResource(R.mipmap.icon_release_top);
                    recyclerView.setVisibility(View.GONE);
                }
                getUserGroupListAdapter.notifyDataSetChanged();
                break;
        }
    }

}
