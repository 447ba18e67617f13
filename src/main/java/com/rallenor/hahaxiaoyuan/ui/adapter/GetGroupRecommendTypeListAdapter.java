/*
 * Each row is a recommendation category: its type_name plus a horizontal nested list of
 * organisations fed by a new OrgnizationImgAdapter. When is_more is "1", a blank entry with id 0
 * and an empty logo and name is appended after the real ones. Tapping an entry that has a logo
 * opens that organisation's detail screen with its id. Tapping an entry with an empty logo, such
 * as the blank, opens the account list for the whole category with its type_id.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRecommendTypeListBean;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsTestActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrgnizationAcountActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * @: 获取机构推荐列表类容
 */

public class GetGroupRecommendTypeListAdapter extends RecyclerBaseAdapter<GetGroupRecommendTypeListBean> {

    /**
     * One working list shared by every row bound with is_more "1"; each such bind clears and
     * refills it.
     */
    public List<GetGroupRecommendTypeListBean.RecommendListBean > recommendList=new ArrayList<>();

    public GetGroupRecommendTypeListAdapter(Context context) {
        super( context );
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // An empty or null list binds nothing.
        if(mDatas!=null&&mDatas.size()!=0){
            GetGroupRecommendTypeListBean bean=mDatas.get(position );
            RecyclerView horizontal_recyclerview = (RecyclerView) holder.findViewById(R.id.recycler_view);
            holder.setText( R.id.tv_type,bean.type_name);
            // A new layout manager and nested adapter are created on every bind, so the inner list
            // always reflects this row's bean.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);//水平布局
            horizontal_recyclerview.setLayoutManager(linearLayoutManager1);
            final OrgnizationImgAdapter  recommendImgRecycleAdapter=new OrgnizationImgAdapter( mContext );
            horizontal_recyclerview.setAdapter(recommendImgRecycleAdapter);
            // is_more is compared as a string and must be non-null; any value other than "1" shows
            // recommend_list unchanged.
            if(bean.is_more.equals("1")){
                recommendList.clear();
                for(int j=0;j<bean.recommend_list.size();j++){
                    recommendList.add(bean.recommend_list.get(j));
                }
                GetGroupRecommendTypeListBean.RecommendListBean  recommendListBean=new GetGroupRecommendTypeListBean.RecommendListBean();
                recommendListBean.setGroup_id(0);
                recommendListBean.setGroup_logo("");
                recommendListBean.setGroup_name("");
                // Inserting at recommend_list.size() puts the blank last; for example, three
                // organisations give four entries, with the blank at index 3.
                recommendList.add( bean.recommend_list.size(),recommendListBean);
                recommendImgRecycleAdapter.notifySetDatas( recommendList );
            }else {
                recommendImgRecycleAdapter.notifySetDatas( bean.recommend_list );
            }
            recommendImgRecycleAdapter.setOnItemClickListener( new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                    // The branch depends only on whether the tapped entry's group_logo is empty,
                    // read from the nested adapter's current data.
                    if(!TextUtil.isEmpty(recommendImgRecycleAdapter.getDatas().get(position).group_logo)){
                         Intent intent=new Intent( mContext, AttentionOrganizDetailsTestActivity.class);
                         // The id is passed as a string extra under "organiz_id".
                         intent.putExtra("organiz_id",String.valueOf(recommendImgRecycleAdapter.getDatas().get(position).getGroup_id()));
                         mContext.startActivity( intent );
                    }else {
                        Intent intent=new Intent( mContext, OrgnizationAcountActivity.class);
                        intent.putExtra("type_id",bean.type_id);
                        mContext.startActivity( intent );
                    }
                }
            });
        }

    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_recommend_typelist;
    }


}
