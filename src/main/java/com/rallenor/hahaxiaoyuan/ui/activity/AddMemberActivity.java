/*
 * Lets the user pick organisation members to add to the item named by the intent's id, then
 * submits the selection. onCreate reads the already-added members and the id, attaches the list,
 * and requests the full member list under memberTag. onRequestSuccess marks already-added users as
 * selected and hands the groups to AddMemberAdapter. Tapping the right title text joins the
 * selected user_ids and sends them under labelTag. A reply with code 1 sets RESULT_OK and closes
 * the screen; both requests share getMemberlListDao, whose id and object fields are set before the
 * matching send call.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetMemberlListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;
import com.rallenor.hahaxiaoyuan.entity.MemberlInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizeInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMemberlListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.AddMemberAdapter;

import java.util.List;

import org.json.JSONException;

/**
 * 组织架构---添加成员
 */
public class AddMemberActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Request tags are final fields with constant initialisers, so they can serve as case labels
     * in onRequestSuccess to tell which reply arrived.
     */
    public final int memberTag = 1;
    public final int labelTag = 2;

    private GetMemberlListDao getMemberlListDao;

    private RecyclerView recyclerView; // 列表

    private AddMemberAdapter adapter;

    /**
     * Members already added, passed in by the caller; used only to pre-select entries, and null if
     * the extra is absent.
     */
    private List<MeberAllInfo> meberAllInfoList;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        // The dao must exist before initData, which writes the id onto it.
        getMemberlListDao = new GetMemberlListDao(this);
        initData();
        initTitle();
        initView();
        // Sent last, after the adapter is attached, because the reply calls adapter.setDatas.
        getMemberlListDao.sendGetMemberList(memberTag);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        meberAllInfoList = bundle.getParcelableArrayList("meberAllInfoList");
        id = bundle.getString("id");
        // The id is handed to the shared dao before any request is sent.
        getMemberlListDao.id = id;
    }

    private void initTitle() {
        setTitle("添加成员");
        setRightText("确定");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLabelRequest(); // 更新成员
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // 这一句一定要设置，否则不显示列表内容
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 设置适配器
        adapter = new AddMemberAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    // 更新成员
    private void updateLabelRequest() {
        showDialogLoading();

        // Collects the user_id of every selected member across all groups, comma separated:
        // selecting users 12 and 34 gives "12,34," before the trim below.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            OrganizeInfo organizeInfo = adapter.getItemData(i);
            for (int j = 0; j < organizeInfo.infoList.size(); j++) {
                MemberlInfo memberlInfo = organizeInfo.infoList.get(j);
                if (memberlInfo.isSelect) {
                    sb.append(memberlInfo.user_id);
                    sb.append(",");
                }
            }
        }

        // 去掉最后一个字符
        if (sb.length() > 0) {
            // Drops the trailing comma, so "12,34," becomes "12,34"; with nothing selected the
            // builder stays empty and an empty string is sent.
            sb.deleteCharAt(sb.length() - 1);
        }

        getMemberlListDao.object = sb.toString(); // 不需要判断是否为空
        getMemberlListDao.sendUpdateLable(labelTag);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case memberTag: // 成员列表

                GetMemberlListResponseJson getMemberlListResponseJson = new GetMemberlListResponseJson();
                getMemberlListResponseJson.parse(result);
                if (getMemberlListResponseJson != null) {
                    if (getMemberlListResponseJson.code == 1) {
                        // For each already-added member every group is scanned, and the first
                        // matching entry inside each group is marked selected; a user listed under
                        // two groups is marked in both, because break only leaves the innermost
                        // loop.
                        if (meberAllInfoList != null) {
                            // 判断，在已添加的列表中，设置新列表为已添加
                            // meberAllInfoList：已添加的列表
                            for (int i = 0; i < meberAllInfoList.size(); i++) {
                                // getMemberlListResponseJson.infoList：新列表
                                for (int j = 0; j < getMemberlListResponseJson.infoList.size(); j++) {
                                    OrganizeInfo organizeInfo = getMemberlListResponseJson.infoList.get(j);
                                    for (int k = 0; k < organizeInfo.infoList.size(); k++) {
                                        MemberlInfo memberlInfo = organizeInfo.infoList.get(k);
                                        if (meberAllInfoList.get(i).user_id.equals(memberlInfo.user_id)) {
                                            memberlInfo.isSelect = true;
                                            break; // 结束当前相关循环
                                        }
                                    }
                                }
                            }
                        }

                        // Replaces the adapter data with the fresh groups, whose isSelect flags
                        // now carry the pre-selection.
                        adapter.setDatas(getMemberlListResponseJson.infoList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.getInstance().show(getMemberlListResponseJson.msg);
                    }
                }
                break;
            case labelTag: // 更新成员
                // The loading dialog was shown by updateLabelRequest, so it is closed here before
                // the result is checked.
                dismissDialogLoading();
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    // Reports success to the launching screen before closing.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        // Failures of either request are handled the same way: hide the loading dialog and show
        // the message.
        dismissDialogLoading();
        ToastUtils.getInstance().show(msg);
    }
}
