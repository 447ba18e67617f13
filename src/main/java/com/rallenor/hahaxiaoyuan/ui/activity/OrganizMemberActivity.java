/*
 * Lists the members of one group, fetched once on creation for the group_id intent extra, and lets
 * the user pick members to text in bulk. The right title text toggles a send mode that is mirrored
 * into the adapter. Turning it on makes the adapter's rows selectable. Turning it off collects the
 * phone numbers of checked members and hands them to the system SMS composer, then clears the
 * selection. Members arrive through onRequestSuccess and are passed to the adapter with
 * notifySetDatas.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizMemberDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizMember;
import com.rallenor.hahaxiaoyuan.entity.OrganizMemberArray;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizMemberResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.MemberParentAdapter;

import org.json.JSONException;

public class OrganizMemberActivity extends BaseActivity implements OnResponseCallback {
    private int group_id;
    public final int getTag = 1;
    protected RecyclerView recycler;
    private MemberParentAdapter adapter;
    /**
     * True while the screen is in member-selection mode; each tap on the right title text flips
     * it.
     */
    private boolean isSend = false;
    protected ViewStub framlibViewStub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recycler);
        getIntentData();
        showDialogLoading();
        GetOrganizMemberDao memberDao = new GetOrganizMemberDao(this);
        memberDao.sendMemberList(getTag, group_id);
        initView();
        initTitle();
    }

    private void initTitle() {
        setTitle("成员详情");
        setRightText("群发短信");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new mode is pushed to the adapter and every row is redrawn before the title
                // text changes.
                isSend = !isSend;
                adapter.setSend(isSend);
                adapter.notifyDataSetChanged();
                if (isSend) {
                    setRightText("发送");
                } else {
                    setRightText("群发短信");
                    if (adapter != null && adapter.childAdapter != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // An empty list, or any null group or null member met along the way, ends
                        // the click early. In that case no composer opens and the checked members
                        // stay checked.
                        if (adapter.getDatas() == null || adapter.getDatas().size() == 0) {
                            return;
                        }
                        for (OrganizMemberArray array : adapter.getDatas()) {
                            if (array == null) {
                                return;
                            }
                            for (OrganizMember mem : array.memberList) {
                                if (mem == null) {
                                    return;
                                }
                                if (mem.isCheck) {
                                    // Each checked member's tel is followed by a semicolon, so two
                                    // picks give "a;b;".
                                    stringBuffer.append(mem.tel).append(";");
                                }
                            }
                        }
                        String mobile = stringBuffer.toString();
                        // The composer opens only when the joined text contains the character "1";
                        // otherwise the click ends here with the selection kept.
                        if (mobile.contains("1")) {
                            ZLog.d("SendGroupSmsActivity", "mobile=" + mobile);
                            if (!TextUtil.isEmpty(mobile)) {
                                // Drops the trailing semicolon, turning "a;b;" into "a;b".
                                mobile = mobile.substring(0, mobile.length() - 1);
                            }
                            // ACTION_VIEW with the mms-sms type and an "address" extra asks the
                            // system messaging app to open with these recipients filled in.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.putExtra("address", mobile);
                            intent.setType("vnd.android-dir/mms-sms");
                            startActivity(intent);
                            // Once the composer is launched, the collected numbers and all check
                            // marks are cleared, so the next send starts empty.
                            adapter.childAdapter.telString.clear();
                            adapter.setCheck(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Without the extra, group_id stays 0 and the member request is sent for 0.
            group_id = getIntent().getIntExtra("group_id", 0);
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        GetOrganizMemberResponseJson responseJson = new GetOrganizMemberResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            // A missing or empty member list leaves the adapter as it was, with no message to the
            // user.
            if (responseJson.memberArray != null && responseJson.memberArray.size() > 0) {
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

    private void initView() {
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        adapter = new MemberParentAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }
}
