/*
 * Shows the contacts followed under a label, each row in item_friends_follow with the realname and
 * the user_face photo, bound through RecyclerBaseAdapter.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.UserFollowBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * @: 标签下面的关注的联系人适配器
 */

public class FriendsFollowAdapter  extends RecyclerBaseAdapter<UserFollowBean> {

    public List<UserFollowBean> infoList=new ArrayList<>();

    public FriendsFollowAdapter(Context context){
        super( context );
    }


    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
         // Fields are read from the bean without a null check, so every entry in mDatas must be
         // non-null.
         if(mDatas!=null){
            UserFollowBean bean =mDatas.get( position );
            holder.setText( R.id.mine_fragment_user_name,bean.realname );
            holder.setImageUrl( R.id.fragment_mine_photo,bean.user_face );
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_friends_follow;
    }


}
