/*
 * Lists AddressInfo entries in item_shoppingcart rows with edit, delete and set-default controls.
 * Delete waits for confirmation in a dialog, then sends a request through DelAddressEngine tagged
 * delTag. Set-default sends at once through SetAddressDefaultDao tagged setTag. Both report back
 * to this adapter as the OnResponseCallback, and onRequestSuccess tells the replies apart by tag,
 * shows a toast, and on success asks AddressListActivity to reload its list. Tapping a row can
 * also return an address to the calling screen as an activity result.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SetAddressDefaultDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.AddressInfo;
import com.rallenor.hahaxiaoyuan.entity.DelAddressEngine;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.activity.AddressListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.EditAddressActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;

import org.json.JSONException;

public class ShoppingCartListAdapter extends RecyclerBaseAdapter<AddressInfo> implements OnResponseCallback {
    /**
     * When true, a row tap in bindItemViewHolder returns that row's address as the result and
     * closes the activity.
     */
    private boolean clickIsDissmis;
    /**
     * Holds the position of the row whose deletion was last confirmed.
     */
    private int pos;

    /**
     * Both request objects are given this adapter, so their replies arrive in onRequestSuccess and
     * onRequestFailed.
     */
    private DelAddressEngine delAddressEngine = new DelAddressEngine(this);
    private SetAddressDefaultDao setAddressDefaultDao = new SetAddressDefaultDao(this);
    /**
     * The tags travel with each request and come back with its reply. Being final with constant
     * values lets them serve as switch case labels.
     */
    public final int delTag = 1;
    public final int setTag = 2;
    /**
     * Stays null when the context is not an AddressListActivity. The set-default reply checks for
     * that before refreshing.
     */
    private AddressListActivity activity;

    public ShoppingCartListAdapter(Context context, boolean clickIsDissmis) {
        super(context);
        this.activity = context instanceof AddressListActivity ? (AddressListActivity) context : null;
        this.clickIsDissmis = clickIsDissmis;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        if (null == mDatas || mDatas.size() == 0)
            return;
        final AddressInfo addressInfo = mDatas.get(position);
        if (addressInfo == null)
            return;
        // An empty field skips its setText, leaving whatever text the view already holds.
        if (!TextUtil.isEmpty(addressInfo.mobile))
            holder.setText(R.id.item_address_mobile, addressInfo.mobile);
        if (!TextUtil.isEmpty(addressInfo.name))
            holder.setText(R.id.item_address_name, addressInfo.name);
        if (!TextUtil.isEmpty(addressInfo.address))
            holder.setText(R.id.item_address_address, addressInfo.full_name);
        // is_default 0 shows the default box unchecked in the hint color. Any other value checks
        // it and uses the accent color.
        if (addressInfo.is_default == 0)
            holder.setChecked(R.id.item_address_default, false)
                    .setTextColor(R.id.item_address_default, mContext.getResources().getColor(R.color.colorTextHint));
        else
            holder.setChecked(R.id.item_address_default, true)
                    .setTextColor(R.id.item_address_default, mContext.getResources().getColor(R.color.colorAccent));


        holder.setOnClickListener(R.id.item_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                // The whole AddressInfo is passed as a Parcelable under "address" for the edit
                // screen.
                bundle.putParcelable("address", addressInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.item_address_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the dialog's right button deletes. The left button and cancel do nothing.
                DialogUtils.delAddress(new ZooerConstants.TwoBtnDialogInfo() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        pos = position;
                        delAddressEngine.sendDelAddress(delTag, addressInfo.id);
                    }

                    @Override
                    public void onCancell() {

                    }
                });
            }
        });
        holder.setOnClickListener(R.id.item_address_default, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the default sends its request with no confirmation step.
                setAddressDefaultDao.setAddressDefault(setTag, addressInfo.id);
            }
        });

        // A view keeps a single click listener, so whichever of this listener and the one set in
        // initView is set last is the one that runs on a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickIsDissmis) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("addressInfo", addressInfo);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_shoppingcart;
    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This path casts mContext to AddressListActivity and, in select mode, returns the
                // tapped address under "select".
                AddressListActivity activity = (AddressListActivity) mContext;
                if (activity.isSelect()) {//返回所选地址
                    // The position is read when the row is tapped, not when the listener is set.
                    int position = holder.getPostion();
                    AddressInfo info = mDatas.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("select", info);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        ShareResponseJson shareResponseJson;
        switch (tag) {
            case delTag:
                shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("删除成功");
                    //refresh
                    AddressListActivity activity = (AddressListActivity) mContext;
                    activity.refreshAddressList();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case setTag:
                shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("设置成功");
                    if (activity != null) {
                        activity.refreshAddressList();
                    }
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;

        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request of either tag shows only the error text, with no refresh.
        ToastUtils.getInstance().show(error);
    }
}
