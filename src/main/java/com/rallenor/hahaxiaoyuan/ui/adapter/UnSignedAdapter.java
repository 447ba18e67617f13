/*
 * Lists sign-in entries, showing each person's face image and real name. The call-phone button is
 * visible only when the type set through setType is "2", and tapping it passes the row's position
 * to the registered SetCallPhoneListener.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetActivitySignInListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class UnSignedAdapter extends RecyclerBaseAdapter<GetActivitySignInListInfo> {

  /**
   * Set by the owner before rows are bound, because binding calls equals on it.
   */
  private String type;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public UnSignedAdapter(Context context) {
    super(context);
  }

  @Override protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
    if (mDatas == null || mDatas.size() == 0) return;
    GetActivitySignInListInfo bean = mDatas.get(position);
    holder.setImageUrl(R.id.signed_face, bean.user_face);
    holder.setText(R.id.signed_name, bean.realname);

    // Only type "2" shows the call button; every other value hides it, so a recycled row never
    // keeps a visible button.
    if(getType().equals("2")){
      holder.setVisible(R.id.unsign_call_phone,true);
    }else{
      holder.setVisible(R.id.unsign_call_phone,false);
    }

    // The click passes the position from the moment of binding; when no listener is set, the tap
    // does nothing.
    holder.findViewById(R.id.unsign_call_phone).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if(setCallPhoneListener != null)
          setCallPhoneListener.SetCallPhone(position);
      }
    });

  }

  @Override protected int createContentView(int viewType) {
    return R.layout.item_unsigned;
  }

  public interface SetCallPhoneListener{
    void SetCallPhone(int position);
  }

  private SetCallPhoneListener setCallPhoneListener;

  public void SetCallPhoneListener(SetCallPhoneListener setCallPhoneListener){
    this.setCallPhoneListener = setCallPhoneListener;
  }
}
