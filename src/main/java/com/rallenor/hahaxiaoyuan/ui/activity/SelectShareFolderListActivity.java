/*
 * Lists the user's share folders and sends the item given by 'tools_id' to the tapped folder as a
 * move request. The folder list is requested on every onResume, so it reloads when the user comes
 * back from CreateShareFolderActivity, which the right-hand title text opens. The list request and
 * the move both go through one GetShareFolderDao, and their replies reach onRequestSuccess, which
 * tells them apart by getTag and moveTag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetShareFolderDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ShareFolder;
import com.rallenor.hahaxiaoyuan.json.response.GetShareFolderResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SelectShareFolderListAdapter;

import org.json.JSONException;

/**
 * 选择文件夹
 */
public class SelectShareFolderListActivity extends BaseActivity implements OnResponseCallback {

    /**
     * Intent extra key under which callers pass the id of the item to move.
     */
    public static final String KEY = "tools_id";

    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;

    private String tools_id;
    private SelectShareFolderListAdapter adapter;
    private GetShareFolderDao getShareFolderDao;
    public final int getTag = 1;
    public final int moveTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recycler);

        // Created before initView and initEvent, whose tap handler uses it.
        getShareFolderDao = new GetShareFolderDao(this);

        initTitle();
        initView();
        getIntentData();
        initEvent();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<ShareFolder>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, ShareFolder data) {
                if (data != null) {
                    showDialogLoading();
                    // The screen stays open after the move; the outcome shows only as a toast.
                    getShareFolderDao.removeShareFolder(moveTag, tools_id, data.id);
                }
            }
        });
    }

    private void getIntentData() {
        // With no 'tools_id' extra the field stays null and is still sent with a move.
        if (getIntent() != null) {
            tools_id = getIntent().getStringExtra(KEY);
            ZLog.d("SelectShareFolderListActivity", "tools_id" + tools_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so this is the first load too, not only the reload.
        showDialogLoading();
        getShareFolderDao.sendShareFolderList(getTag);
    }

    private void initTitle() {
        setTitle("选择文件夹");
        setRightText("新建");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateShareFolderActivity.class);
            }
        });
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectShareFolderListAdapter(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetShareFolderResponseJson responseJson = new GetShareFolderResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // Code 1 with no folders hides the list and shows the empty-state view; any
                    // other code shows the server message in that same view.
                    if (responseJson.folderList == null || responseJson.folderList.size() == 0) {
                        recycler.setVisibility(View.GONE);
                        showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    } else {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        adapter.notifySetDatas(responseJson.folderList);
                    }
                } else {
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                }
                break;
            // A move reply does not reload the folder list.
            case moveTag:
                ShareResponseJson respon = new ShareResponseJson();
                respon.parse(result);
                if (respon.code == 1) {
                    ToastUtils.getInstance().show("移动成功");
                } else {
                    ToastUtils.getInstance().show(respon.msg);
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
