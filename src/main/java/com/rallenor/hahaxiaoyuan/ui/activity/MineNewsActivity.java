/*
 * Lists the user's message categories in a RecyclerView and opens the matching message list when
 * one is tapped. initView sets up the list and adapter, then sends one GetMsgTypeListDao request
 * tagged getTag. onRequestSuccess parses the reply and, when its code is 1, swaps the new list
 * into the adapter. Tapping an item starts MessageApplicationListActivity with that category's
 * msg_type_id.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetMsgTypeListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeListBean;
import com.rallenor.hahaxiaoyuan.json.response.GetMsgTypeListResponseJsonALL;
import com.rallenor.hahaxiaoyuan.ui.adapter.MineNewItemAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineNewsActivity extends BaseActivity implements OnResponseCallback {
    private RecyclerView researchRecycler;
    public final int addTag = 1;
    public final int getTag = 2;
    private String realname;
    private String name;
    public List<GetMsgTypeListBean> infoList = new ArrayList<>();
    private MineNewItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_news);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("我的消息");
        // Puts the EmptyLayout into its normal state so the content layout is visible.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        researchRecycler = (RecyclerView) findViewById(R.id.research_recycler_news);
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the list's own nested scrolling so that an enclosing scrolling parent handles
        // the scroll.
        researchRecycler.setNestedScrollingEnabled(false);
        adapter = new MineNewItemAdapter(this);
        researchRecycler.setAdapter(adapter);

        GetMsgTypeListDao addTelDao = new GetMsgTypeListDao(this);
        // Sent with getTag, so the reply is handled by the getTag case in onRequestSuccess.
        addTelDao.sendRequest(this, getTag, "2");

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {
                // Ignores taps while the adapter has no data; position indexes the adapter's
                // current list.
                if (adapter.getDatas() !=null && adapter.getDatas().size() >0){
                    Intent intent = new Intent(MineNewsActivity.this,MessageApplicationListActivity.class);
                    intent.putExtra("msg_type",adapter.getDatas().get(position).msg_type_id);
                    startActivity(intent);
                }
            }
        });

    }

    private void initDataView() {

    }




    private void sendRequest() {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
        case getTag:
            GetMsgTypeListResponseJsonALL getMsgTypeListResponseJson = new GetMsgTypeListResponseJsonALL();
            getMsgTypeListResponseJson.parse(result);
            if (getMsgTypeListResponseJson.code == 1) {
                // The field is replaced by the parsed list, not appended to. On any code other
                // than 1, the list and adapter stay unchanged and no message is shown.
                infoList = getMsgTypeListResponseJson.infoList;
                adapter.notifySetDatas(infoList);
            }
            break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Closes the loading dialog and shows the error as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
