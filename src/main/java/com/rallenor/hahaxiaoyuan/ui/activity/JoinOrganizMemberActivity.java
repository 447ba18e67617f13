/*
 * Lists an organization's members in a vertical RecyclerView. onCreate reads group_id from the
 * intent, shows a loading dialog and sends the member request, then builds the list and its
 * adapter. The response comes back through the OnResponseCallback methods, which hide the dialog
 * and either give the member list to the adapter or show a toast.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizMemberDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizMemberResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.JoinMemberParentAdapter;

import org.json.JSONException;

public class JoinOrganizMemberActivity extends BaseActivity implements OnResponseCallback {
    protected ViewStub framlibViewStub;
    protected RecyclerView recycler;

    private JoinMemberParentAdapter adapter;
    /**
     * Sent with the request and echoed to the callbacks, which do not check it.
     */
    public final int getTag = 1;
    private int group_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recycler);
        getIntentData();
        showDialogLoading();
        GetOrganizMemberDao memberDao = new GetOrganizMemberDao(this);
        memberDao.sendMemberList(getTag,group_id);

        initView();
        initTitle();
    }

    private void initTitle() {
        setTitle("组织成员");
    }

    private void getIntentData() {
        if (getIntent()!=null){
            // group_id stays 0 when the intent is null or the extra is missing.
            group_id = getIntent().getIntExtra("group_id",0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        GetOrganizMemberResponseJson responseJson = new GetOrganizMemberResponseJson();
        responseJson.parse(result);
        // Code 1 counts as success; any other code shows the server's msg text.
        if (responseJson.code ==1){
            // A null or empty member list leaves the adapter's current rows as they are.
            if (responseJson.memberArray!=null && responseJson.memberArray.size() > 0){
                adapter.notifySetDatas(responseJson.memberArray);
            }
        }else{
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // A failure only shows the error text and sends no retry.
        ToastUtils.getInstance().show(error);
    }


    private void initView() {
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        // The adapter starts empty and is filled only by notifySetDatas in onRequestSuccess.
        adapter = new JoinMemberParentAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

    }

}
