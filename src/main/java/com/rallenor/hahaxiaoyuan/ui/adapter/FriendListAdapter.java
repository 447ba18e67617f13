/*
 * Shows contacts in item_contact_two rows through RecyclerBaseAdapter, which holds mDatas and
 * calls bindItemViewHolder for each position. Each row shows the photo from user_face and the
 * realname, and the tv_catagory view is always hidden.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

/***
 * @: 好友列表
 */
public class FriendListAdapter extends RecyclerBaseAdapter<ContactSortModel> {

    public FriendListAdapter(Context context){
        super( context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
         // A null list or a null item leaves the row's views as they were.
         if(mDatas!=null){
            ContactSortModel info = mDatas.get(position);
            if(info!=null){
                holder.setVisible( R.id.tv_catagory,false );
                holder.setImageUrl( R.id.contact_photo,info.user_face );
                holder.setText( R.id.tv_city_name,info.realname );
            }
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return  R.layout.item_contact_two;
    }

}
