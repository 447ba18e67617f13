/*
 * Shows a searchable list of contacts that the launching intent passes as an ArrayList under
 * "list". The list starts empty, and each edit of the username box rebuilds it from the contacts
 * whose realname contains the typed text. onCreate reads the intent first and then builds the
 * views; the text watcher and item click listener are attached after that because they use the
 * adapter and edit text that initView creates. Tapping a row opens FriendInfoActivity with that
 * row's id as "fuser_id". The request callbacks only dismiss the loading dialog, and a failure
 * also toasts the error text.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.rallenor.hahaxiaoyuan.ui.adapter.FriendListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendsActivity extends BaseActivity implements OnResponseCallback,View.OnClickListener {

    protected RelativeLayout reTitle;
    protected ImageView imgBack;
    protected RefreshRecyclerView recycler;
    protected ViewStub framlibViewStub;

    private List<FriendInfo> friendList;
    private String tag;
    private FriendListAdapter adapter;
    /**
     * Full contact list from the intent; every search reads from it and nothing here changes it.
     */
    private ArrayList<ContactSortModel> sourceDateList;
    protected EditText etUsername;
    /**
     * Reused buffer for the current matches; it is cleared before each search and then handed to
     * the adapter through setDatas.
     */
    private ArrayList<ContactSortModel> getFriendList=new ArrayList<ContactSortModel>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_friends);
        getIntentData();
        initTitle();
        initView();
        registers(  );
        initEvent(  );
        setLister();
    }

    /**
     * The position indexes the adapter's current data, which is the filtered list, so the id comes
     * from the row shown rather than from sourceDateList.
     */
    private void setLister() {
        adapter.setOnItemClickListener( new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                Intent intent = new Intent(FriendsActivity.this,FriendInfoActivity.class);
                intent.putExtra("fuser_id", adapter.getDatas().get(position).id);
                startActivity(intent);
            }
        } );
    }

    private void initEvent() {
        etUsername.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears old rows first so that a changed or shorter query never leaves stale
                // matches on screen.
                adapter.clearAllData();
                recycler.notifyMoreFinish( true );
                getFriendList.clear();
                if (!TextUtil.isEmpty(s.toString())){
                    for (int i=0; i < sourceDateList.size(); i ++){
                        // A case-sensitive substring test: typing "Li" matches the realname "Li
                        // Wei" but not "li wei".
                        if (sourceDateList.get( i ).realname.contains( s )){
                            // Copies the five fields into a new ContactSortModel instead of adding
                            // the source object itself.
                            ContactSortModel info = new ContactSortModel();
                            info.setRealname(sourceDateList.get( i ).realname);
                            info.setUsername(sourceDateList.get( i ).username);
                            info.setId(sourceDateList.get( i ).id);
                            info.setCode(sourceDateList.get( i ).code);
                            info.setUser_face(sourceDateList.get( i ).user_face);
                            getFriendList.add( info );
                        }
                    }
                    adapter.setDatas( getFriendList );
                    recycler.notifyMoreFinish( true );
                }else{
                    adapter.clearAllData();
                    recycler.notifyMoreFinish( true );
                    getFriendList.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        } );
    }

    private void registers() {    }

    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void getIntentData() {
        if (getIntent() != null){
            // The cast assumes the caller stored an ArrayList of ContactSortModel under "list" in
            // the intent extras.
            sourceDateList = (ArrayList<ContactSortModel>) getIntent().getExtras().getSerializable( "list" );
        }
    }

    private void initView() {
        reTitle = (RelativeLayout) findViewById(R.id.re_title);
        LollipopUtils.setStatusbarHeight(this,reTitle);
        recycler = (RefreshRecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        adapter = new FriendListAdapter(this);
        recycler.setAdapter(adapter);
        etUsername = (EditText) findViewById(R.id.et_username);

    }

    @Override
    public void onClick(View view) {
        // img_back is the only view registered with this listener here, so the only click handled
        // is back.
        if (view.getId() == R.id.img_back)
            finish();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {

        dismissDialogLoading();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

}
