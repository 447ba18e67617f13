/*
 * Lists the members passed in the "list" extra and lets the user send each of them a fresh
 * reminder. initData reads the list, status and count_id from the intent and overlays the issend
 * flags saved earlier for count_id. initView hands that same list to NoticeAgainAdapter, so
 * initData must run first. Tapping a member whose issend is "1" sends one reminder through
 * RemindAgainDao with tag again. A code 1 reply sets that member to "0", writes the whole list
 * back under count_id and redraws, so the member is not offered again, even after the page is
 * reopened.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.RemindAgainDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.AlreadyList;
import com.rallenor.hahaxiaoyuan.json.response.GetCountDetailsByMasterResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.NoticeAgainAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.FileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未处理人员: the members who have not handled yet; tapping one reminds that member again.
 */
public class NoticeAgainActivity extends BaseActivity implements OnResponseCallback {

    /**
     * Request tag; onRequestSuccess acts only on replies that carry it.
     */
    public final int again = 1;
    private RecyclerView recyclerView;
    private NoticeAgainAdapter adapter;
    /**
     * Replaced by the intent's "list" in initData. The adapter and the saved file both use this
     * same list object, so a flag changed on one of its items shows in both.
     */
    private ArrayList<AlreadyList> list = new ArrayList<>();
    private String status;
    private String count_id;
    /**
     * The member whose reminder is in flight. remind sets it before the request goes out so the
     * success reply knows which member to mark.
     */
    private AlreadyList remindBean;
    FileUtil fileutile = new FileUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_again);
        initData();
        setTitle("未处理");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        initView();
    }

    private void initData() {
        list = (ArrayList<AlreadyList>) getIntent().getSerializableExtra("list");
        status = getIntent().getStringExtra("status");
        count_id = getIntent().getStringExtra("count_id");
        // Reminders already sent are kept on disk under the count id.
        if (FileUtil.IsFile(count_id)) {
            ArrayList<AlreadyList> saved = fileutile.getStorageEntities(count_id);
            // Each saved entry is matched to intent entries by user_id: every intent entry with
            // that id takes the saved issend, and saved entries with no match are ignored. E.g.
            // saved {u7:"0"} with intent {u7:"1", u9:"1"} leaves u7 at "0" and u9 at "1".
            for (AlreadyList s : saved) {
                for (AlreadyList bean : list) {
                    if (s.user_id.equals(bean.user_id)) {
                        bean.issend = s.issend;
                    }
                }
            }
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_notice_again);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAgainAdapter(this, status);
        recyclerView.setAdapter(adapter);
        adapter.notifySetDatas(list);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                AlreadyList bean = (AlreadyList) data;
                // Only members still marked "1" can be reminded; a tap on any other member does
                // nothing.
                if ("1".equals(bean.issend)) {
                    remind(bean);
                }
            }
        });
    }

    private void remind(AlreadyList bean) {
        // The server gets a one-element array holding the member's user_id and its count_user_id
        // as remind_user_id, sent together with the page's status.
        JSONArray ja = new JSONArray();
        try {
            JSONObject jb = new JSONObject();
            jb.put("user_id", bean.user_id);
            jb.put("remind_user_id", bean.count_user_id);
            ja.put(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        remindBean = bean;
        showDialogLoading();
        new RemindAgainDao(this).sendRequest(this, again, status, ja);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        if (tag == again) {
            GetCountDetailsByMasterResponseJson responseJson = new GetCountDetailsByMasterResponseJson();
            responseJson.parse(result);
            if (responseJson.code == 1) {
                ToastUtils.getInstance().show("提醒已发送");
                // The member is marked before the save, so the stored list already holds "0" for
                // it when initData merges the file next time.
                remindBean.issend = "0";
                fileutile.saveStorage2SDCard(list, count_id);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.getInstance().show(responseJson.msg);
            }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
