/*
 * Invitation screen for old friends: it shows a contact list that is filtered as the user types
 * and lets the user send an SMS invitation to a chosen contact. The full contact list comes from
 * the intent extra "list"; each text change rebuilds the list of realname matches and gives it to
 * the adapter. Pressing invite on a row opens the SMS composer for that row's username, with the
 * stored invitation text and the current user's real name put in place of {name}. onCreate reads
 * the intent before building views, and it builds views before initEvent, because the text
 * listener uses etUsername, adapter, recycler and sourceDateList.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FriendInfo;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.InviteFriendListAdapter;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请老朋友
 */
public class InviteFriendsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private String tag;
    /**
     * Full contact list from the intent; filtering reads it and never changes it.
     */
    private ArrayList<ContactSortModel> sourceDateList;
    /**
     * Reused buffer of matches; it is cleared on every text change and then passed to the adapter.
     */
    private ArrayList<ContactSortModel> getFriendList =new ArrayList<ContactSortModel>();
    private InviteFriendListAdapter adapter;
    private List<FriendInfo> friendList;
    protected RelativeLayout reTitle;
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;
    protected ImageView imgBack;
    protected EditText etUsername;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_friends);
        getIntentData();
        initTitle();
        initView();
        initEvent();
    }

    private void initEvent() {
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing first means that an empty search field leaves the list empty instead of
                // showing every contact.
                adapter.clearAllData();
                recycler.notifyMoreFinish(true);
                getFriendList.clear();
                if (!TextUtil.isEmpty(charSequence.toString())) {
                    for (int x = 0; x < sourceDateList.size(); x++) {
                        // contains is a case-sensitive substring test, so typing "Li" matches "Li
                        // Na" but not "lina".
                        if (sourceDateList.get(x).realname.contains(charSequence)) {
                            // Copies realname, username, id, code and user_face into a new model
                            // instead of adding the source object itself.
                            ContactSortModel contactSortModel=new ContactSortModel();
                            contactSortModel.setRealname(sourceDateList.get(x).realname);
                            contactSortModel.setUsername(sourceDateList.get(x).username);
                            contactSortModel.setId(sourceDateList.get(x).id);
                            contactSortModel.setCode(sourceDateList.get(x).code);
                            contactSortModel.setUser_face(sourceDateList.get(x).user_face);
                            getFriendList.add(contactSortModel);
                        }
                    }
                    adapter.setDatas(getFriendList);
                    recycler.notifyMoreFinish(true);
                } else {
                    adapter.clearAllData();
                    recycler.notifyMoreFinish(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Expects a Serializable ArrayList of ContactSortModel under the key "list"; the cast
            // is not checked.
            sourceDateList = (ArrayList<ContactSortModel>) getIntent().getExtras().getSerializable("list");
        }
    }

    private void initView() {
        reTitle = (RelativeLayout) findViewById(R.id.re_title);

        LollipopUtils.setStatusbarHeight(this, reTitle);
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        adapter = new InviteFriendListAdapter(this);
        recycler.setAdapter(adapter);
        etUsername = (EditText) findViewById(R.id.et_username);
        adapter.setOnInviteClickListener(new InviteFriendListAdapter.OnInviteClickListener() {
            @Override
            public void onInviteClick(int position) {
                // position indexes the adapter's current, filtered data, and that row's username
                // is used as the smsto recipient.
                Uri smsToUri = Uri.parse("smsto:" + adapter.getDatas().get(position).username);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                // sms_body pre-fills the message; every {name} in the stored invitation text is
                // replaced by the logged-in user's real name.
                intent.putExtra("sms_body",
                        SharedPreUtil.getInvitationMsg().replace("{name}",
                                UserInfoManager.getInstance().getUserInfo().realname));
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
