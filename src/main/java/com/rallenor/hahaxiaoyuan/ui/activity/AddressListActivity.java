/*
 * Shows the user's address list in a RecyclerView and reloads it from the server each time the
 * screen resumes. onCreate reads the intent flags before it builds the adapter, because the
 * adapter takes clickIsDissmis when it is constructed. onResume shows a loading dialog and asks
 * AddressListEngine for the list under getTag, and the reply comes back through onRequestSuccess
 * or onRequestFailed. The right top-bar text opens EditAddressActivity in add mode, and coming
 * back from it runs onResume again, which fetches a fresh list.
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
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddressListEngine;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.AddressListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.AddressListAdapter;

import org.json.JSONException;

public class AddressListActivity extends BaseActivity implements OnResponseCallback {

    /**
     * Intent extra key. A value of 1 turns select mode on; any other value, or no extra at all,
     * leaves it off.
     */
    public static final String KEY_SELECT_ADRESS = "select";
    private AddressListEngine addressListEngine = new AddressListEngine(this);
    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;
    private AddressListAdapter adapter;
    private boolean isSelect;
    /**
     * Handed to AddressListAdapter in initView. It defaults to true when the intent has no
     * "clickIsDissmis" extra.
     */
    private boolean clickIsDissmis = true;
    /**
     * Request tag that the engine passes back to the callbacks, so onRequestSuccess can tell which
     * request answered.
     */
    public final int getTag = 0x01;

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_address_list);
        initTopBar();
        initData();
        // initData must run before initView, or the adapter would be built with the default
        // clickIsDissmis of true instead of the intent's value.
        initView();

    }

    private void initData() {
        if (getIntent()!=null){
            int select = getIntent().getIntExtra(KEY_SELECT_ADRESS, 0);
            isSelect = select == 1;
            clickIsDissmis = getIntent().getBooleanExtra("clickIsDissmis", true);
        }

    }

    private void initTopBar() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("添加新地址");
        setRightText("添加");
        setRightTextColor(getResources().getColor(android.R.color.white));
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, EditAddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogLoading();
        // Loading here rather than in onCreate means the list is fetched again whenever the user
        // returns, for example after adding an address in EditAddressActivity.
        addressListEngine.sendAddressList(getTag);

    }

    /**
     * Reloads without showing the loading dialog; onRequestSuccess still calls
     * dismissDialogLoading.
     */
    public void refreshAddressList(){
        addressListEngine.sendAddressList(getTag);
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        adapter = new AddressListAdapter(this,this,clickIsDissmis);
        recycler.setAdapter(adapter);

        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // 获取地址列表
                AddressListResponseJson responseJson = new AddressListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A null or empty list hides the recycler and inflates the empty-state view
                    // into framlibViewStub in place of rows.
                    if ((responseJson.addressList != null) && (responseJson.addressList.size() > 0)) {
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        adapter.notifySetDatas(responseJson.addressList);
                    } else {
                        recycler.setVisibility(View.GONE);
                        showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);

                    }

                } else {
                    // A code other than 1 shows the server's msg text in the empty-state view in
                    // place of the list.
                    recycler.setVisibility(View.GONE);
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);

                }
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure the dialog is dismissed and the error is toasted; the recycler keeps whatever
        // it was showing before.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
