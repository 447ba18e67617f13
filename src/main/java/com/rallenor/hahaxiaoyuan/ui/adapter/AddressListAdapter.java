/*
 * Lists saved addresses with edit, delete and set-default controls, and also receives the replies
 * to the two network requests it starts. Each delete or set-default call passes delTag or setTag.
 * onRequestSuccess switches on that tag, parses the reply, and on code 1 reloads the list through
 * the activity. A row gets two tap listeners, one from initView that checks the activity's select
 * mode and one from bindItemViewHolder that checks clickIsDissmis. Whichever was set last on a
 * view is the one that runs, and both return the address to the caller and finish the activity.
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

public class AddressListAdapter extends RecyclerBaseAdapter<AddressInfo> implements OnResponseCallback {
    /**
     * Activity that receives the chosen address as its result and is refreshed after set-default;
     * the set-default reply checks it for null.
     */
    private  AddressListActivity activity;
    private DelAddressEngine delAddressEngine = new DelAddressEngine(this);
    private SetAddressDefaultDao setAddressDefaultDao= new SetAddressDefaultDao(this);
    /**
     * delTag and setTag are final with constant values, which lets onRequestSuccess use them as
     * case labels to tell delete replies from set-default replies.
     */
    public final int delTag=1;
    public final int setTag=2;
    private int pos;
    /**
     * When true, tapping a row returns its address to the activity and closes it.
     */
    private boolean clickIsDissmis;

    public AddressListAdapter(Context context, AddressListActivity activity, boolean clickIsDissmis) {
        super(context);
        this.activity=activity;
        this.clickIsDissmis=clickIsDissmis;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        // With no data the method binds nothing.
        if (mDatas != null && mDatas.size() != 0) {
            final AddressInfo addressInfo = mDatas.get(position);
            if (addressInfo != null) {

                // Each text is set only when its field is non-empty; an empty field leaves
                // whatever text this recycled view already held.
                if(!TextUtil.isEmpty(addressInfo.mobile))
                holder.setText(R.id.item_address_mobile,addressInfo.mobile);

                if(!TextUtil.isEmpty(addressInfo.name))
                holder.setText(R.id.item_address_name,addressInfo.name);

                if(!TextUtil.isEmpty(addressInfo.address))
                holder.setText(R.id.item_address_address,addressInfo.full_name);
                // is_default 0 means not default, shown unchecked in the hint colour; any other
                // value is shown checked in the accent colour.
                if(addressInfo.is_default==0){
                    holder.setChecked(R.id.item_address_default,false).
                            setTextColor(R.id.item_address_default,mContext.getResources().getColor(R.color.colorTextHint));
                }else{
                    holder.setChecked(R.id.item_address_default,true).
                            setTextColor(R.id.item_address_default,mContext.getResources().getColor(R.color.colorAccent));
                }

                holder.setOnClickListener(R.id.item_address_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, EditAddressActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putParcelable("address",addressInfo);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });


                holder.setOnClickListener(R.id.item_address_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is sent only from the dialog's right button; the left
                        // button and cancel do nothing.
                        DialogUtils.delAddress(new ZooerConstants.TwoBtnDialogInfo() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {
                                // Keeps the confirmed row's position in the shared pos field
                                // before the request goes out.
                                pos=position;
                                delAddressEngine.sendDelAddress(delTag,addressInfo.id);
                            }

                            @Override
                            public void onCancell() {

                            }
                        });
                    }
                });


                holder.setOnClickListener(R.id.item_address_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent at once with no confirmation; the reply arrives in onRequestSuccess
                        // under setTag.
                        setAddressDefaultDao.setAddressDefault(setTag,addressInfo.id);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickIsDissmis){
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putParcelable("addressInfo",addressInfo);
                            intent.putExtras(bundle);
                            // Uses the activity passed to the constructor, while the initView
                            // listener casts mContext instead.
                            activity.setResult(Activity.RESULT_OK,intent);
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_address;
    }

    @Override
    public void initView(final BaseViewHolder holder) {
        super.initView(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter's context to be an AddressListActivity, or it throws
                // ClassCastException.
                AddressListActivity activity = (AddressListActivity) mContext;
                boolean select = activity.isSelect();
                if (select) {
                    // The position is taken from the holder at tap time, so it matches the item
                    // this recycled view shows now.
                    int position = holder.getPostion();
                    AddressInfo addressInfo = mDatas.get(position);
                    Intent intent = new Intent();
                    // The result key here is "select", but the bind-time listener uses
                    // "addressInfo"; the receiving code must read the key that matches the path
                    // taken.
                    intent.putExtra("select", addressInfo);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag){
            case delTag:
                ShareResponseJson shareResponseJson=new ShareResponseJson();
                shareResponseJson.parse(result);
                // Code 1 means success; any other code shows the server's message and leaves the
                // list as it is.
                if(shareResponseJson.code==1){
                    ToastUtils.getInstance().show("删除成功");
                    // The delete refresh goes through mContext cast to AddressListActivity, while
                    // the set-default refresh uses the activity field after a null check.
                    AddressListActivity addressListActivity= (AddressListActivity) mContext;
                    addressListActivity.refreshAddressList();
                }else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case setTag:
                final ShareResponseJson shareResponseJson1=new ShareResponseJson();
                shareResponseJson1.parse(result);
                if (shareResponseJson1.code==1){
                    ToastUtils.getInstance().show("设置成功");
                    if (activity!=null) {
                        activity.refreshAddressList();
                    }
                }else{
                    ToastUtils.getInstance().show(shareResponseJson1.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure of either request shows the error text and does not refresh the list.
        ToastUtils.getInstance().show(error);
    }
}
