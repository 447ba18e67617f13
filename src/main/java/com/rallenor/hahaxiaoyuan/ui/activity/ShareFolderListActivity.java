/*
 * Lists the user's shared folders and offers a "新建" title action that opens
 * CreateShareFolderActivity. The request goes out from onResume rather than onCreate, so the list
 * is fetched again each time the screen comes back to the foreground, for example after a folder
 * is created. GetShareFolderDao answers through onRequestSuccess or onRequestFailed, and both
 * dismiss the loading dialog shown in onResume. An empty list hides the recycler and shows a
 * "暂无数据" placeholder; otherwise the adapter's data is replaced as a whole.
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
import com.rallenor.hahaxiaoyuan.Model.GetShareFolderDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetShareFolderResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.ShareFolderListAdapter;

import org.json.JSONException;

/**
 * 共享文件夹
 */

public class ShareFolderListActivity extends BaseActivity implements OnResponseCallback {

    private GetShareFolderDao getShareFolderDao;
    public final int getTag = 1;
    private ShareFolderListAdapter adapter;
    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_recycler);
        initTitle();
        initView();
        // Created here because onResume, which always follows onCreate, uses it straight away.
        getShareFolderDao = new GetShareFolderDao(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows a dialog that one of the two callbacks then dismisses.
        showDialogLoading();
        getShareFolderDao.sendShareFolderList(getTag);
    }

    private void initTitle() {
        setTitle("共享文件夹");
        setRightText("新建");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CreateShareFolderActivity.class);
            }
        });
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareFolderListAdapter(this);
        recycler.setAdapter(adapter);

    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        GetShareFolderResponseJson response = new GetShareFolderResponseJson();
        response.parse(result);
        if(response.code == 1){
            if(response.folderList == null || response.folderList.size() == 0 ){
                recycler.setVisibility(View.GONE);
                showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
            }else {
                hiddenError();
                recycler.setVisibility(View.VISIBLE);
                // The whole list is handed over each time; the request carries only a tag, so
                // there is no paging to append.
                adapter.notifySetDatas(response.folderList);
            }
        }else {
            // A non-1 code shows the message in the placeholder but leaves the recycler's
            // visibility as it was.
            showError(framlibViewStub, response.msg, R.drawable.icon_no_data_msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // On failure, whatever list is already on screen stays and only the error is toasted.
        ToastUtils.getInstance().show(error);

    }
}
