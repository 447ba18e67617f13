/*
 * Shows the members of one organization, named by the group_id intent extra, in a list whose rows
 * come from EditMemberParentAdapter. The member request is sent in onResume rather than onCreate,
 * so the list reloads every time the screen comes back into view. Each successful reply replaces
 * the adapter's contents with the new array.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.EditMemberParentAdapter;

import org.json.JSONException;

public class EditOrganizMemberActivity extends BaseActivity implements OnResponseCallback {
    private EditMemberParentAdapter adapter;
    protected ViewStub framlibViewStub;
    protected RecyclerView recycler;
    private int group_id;
    private GetOrganizMemberDao memberDao = new GetOrganizMemberDao(this);
    /**
     * Only one kind of request is sent, so onRequestSuccess ignores the tag.
     */
    public final int getTag = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recycler);
        getIntentData();
        initView();
        setTitle("组织成员");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogLoading();
        memberDao.sendMemberList(getTag,group_id);
    }
    private void getIntentData() {
        if(getIntent()!=null)
        {
            // Defaults to 0 when the extra is absent.
            group_id = getIntent().getIntExtra("group_id",0);
        }
    }
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        GetOrganizMemberResponseJson responseJson = new GetOrganizMemberResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            if (responseJson.memberArray != null) {
                // The adapter is cleared before the new rows are added, so repeated resumes do not
                // duplicate rows; a reply with no array keeps the old rows.
                adapter.clearAllData();
                adapter.notifySetDatas(responseJson.memberArray);
            }
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
    private void initView()
    {
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // The adapter must exist before the first reply from onResume arrives, so it is built here
        // in onCreate.
        adapter=new EditMemberParentAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }
}
