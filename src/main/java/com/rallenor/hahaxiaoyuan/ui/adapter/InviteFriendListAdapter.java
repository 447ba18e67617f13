/*
 * Lists contacts with photo, name and phone, plus a button that reads 邀请 when the id equals the
 * literal "00x1" and 已添加 otherwise. Taps on the button's container go to OnInviteClickListener
 * with the bound position, but only when a listener is set and the button shows 邀请.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class InviteFriendListAdapter extends RecyclerBaseAdapter<ContactSortModel> {
  public OnInviteClickListener onInviteClickListener;

  public InviteFriendListAdapter(Context context) {
    super(context);
  }

  public void setOnInviteClickListener(OnInviteClickListener li) {
    this.onInviteClickListener = li;
  }

  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
    if (mDatas == null) return;
    final ContactSortModel info = mDatas.get(position);
    if (info != null) {
      // The category header is hidden for every row in this list.
      holder.setVisible(R.id.tv_catagory, false);
      holder.setImageUrl(R.id.contact_photo, info.user_face);
      holder.setText(R.id.friend_name, info.realname);
      holder.setText(R.id.friend_phone, info.username);
      // info.id must be non-null, since equals is called on it.
      if (info.id.equals("00x1")) {
        holder.setText(R.id.add_friend, "邀请");
        holder.setTextColor(R.id.add_friend, mContext.getResources().getColor(R.color.colorAccent));
        holder.setBackgroundResource(R.id.add_friend, R.drawable.blue_shape_mail);
      } else {
        holder.setText(R.id.add_friend, "已添加");
        holder.setTextColor(R.id.add_friend, mContext.getResources().getColor(R.color.gray_11));
        holder.setBackgroundResource(R.id.add_friend, R.drawable.white_bg);
      }
      // The click handler checks this text rather than the model, so the label set above decides
      // whether a tap counts as an invite.
      final TextView add_friend = holder.findViewById(R.id.add_friend);
      holder.findViewById(R.id.liner_add_friend).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onInviteClickListener != null) {
            if (add_friend.getText().toString().equals("邀请")) {
              // position is the value captured at bind time, not looked up when tapped.
              onInviteClickListener.onInviteClick(position);
            }
          }
        }
      });
    }
  }

  @Override
  protected int createContentView(int viewType) {
    return R.layout.item_mail;
  }

  /**
   * Receives the adapter position of the contact whose invite button was tapped.
   */
  public interface OnInviteClickListener {
    void onInviteClick(int position);
  }
}
