/*
 * Lists recent chat partners (ChatMessage entries) with a name and avatar, an optional header at
 * position 0, and a name search through Filterable. When a header is set, getItemCount,
 * getItemViewType and getRealPosition all shift positions by one. The first search copies mDatas
 * into mOriginalValues and matches against that copy on the filter's worker thread. publishResults
 * then swaps mDatas for the result on the main thread. Names use the accent colour when msg_type
 * is "group" and the normal text colour otherwise.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.database.ChatMessage;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能 最近聊天对象列表
 */

public class FriendrecentlyAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>  implements Filterable {

    /**
     * The list currently shown; publishResults replaces it with the filter output, so after a
     * search this is a different list object.
     */
    private  List<ChatMessage> mDatas = new ArrayList();

    /**
     * Returns whichever list is current, which may be the filtered one.
     */
    public  List<ChatMessage> getmDatas() {
        return mDatas;
    }

    private  OnItemClickListener mListener;

    /**
     * item显示类型
     */
    public static final int TYPE_HEADER = 0;  //头部

    public static final int TYPE_NORMAL = 1;  //普通

    private View mHeaderView;



    /*********过滤结果********/

    private  ArrayList<ChatMessage> mOriginalValues;       // 原始数据集
    /**
     * Created lazily by getFilter and reused for every search; mOriginalValues beside it holds the
     * unfiltered snapshot.
     */
    private   ArrayFilter mFilter;
    /**
     * Serialises the copies taken into and out of mOriginalValues.
     */
    private final Object mLock = new Object();
    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener li){
        mListener = li;

    }

    /**
     * 设置头部视图
     */
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    /**
     * 获取头部视图
     */
    public View getHeaderView(){
        return mHeaderView;
    }
    /**
     * 更新列表
     */
    public void addDatas(List<ChatMessage> datas){
        // Appends to the current list; after a search that is the filtered result, and
        // mOriginalValues keeps its earlier snapshot.
        this.mDatas.addAll( datas );
        notifyDataSetChanged();

    }

    public FriendrecentlyAdapter(){

    }

    @Override
    public int getItemViewType(int position) {
        if(mHeaderView == null){    //没有头部，都是普通条目
            return TYPE_NORMAL;
        }
        if(position == 0){
            //第一个item应该是头部
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        View  layout = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_chat_recently, parent, false );
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header row has no ChatMessage to bind.
        if(getItemViewType(position) == TYPE_HEADER) return;

        // For example, with a header, layout position 1 is mDatas index 0.
        final int pos = getRealPosition(viewHolder);
        final ChatMessage info = mDatas.get(pos);

        if(viewHolder instanceof Holder){
            ((Holder) viewHolder).tv_city_name.setText(info.getMsg_name());
            ((Holder) viewHolder).contact_photo.setImageURI(info.getMsg_url());
        }
        // equals is called on getMsg_type(), so every entry needs a non-null type.
        if(info.getMsg_type().equals("group")){
            ((Holder) viewHolder).tv_city_name.setTextColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccentDark));
        }else{
            ((Holder) viewHolder).tv_city_name.setTextColor(QXApp.getAppSelf().getResources().getColor(R.color.colorTextContentDark));
        }
        if(mListener != null){
            // Each bind replaces the previous listener on this view, and the new one captures this
            // bind's pos and info.
            viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(pos, info);
                }
            } );
        }
    }

    //这个方法是用来获取真实位置的
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position rather than the position argument.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position -1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header when it is present.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }



    class Holder extends RecyclerView.ViewHolder{

        /**
         * 联系人姓名
         */
        TextView tv_city_name;
        /**
         * 联系人头像 标签
         */
        SimpleDraweeView contact_photo;



        /**
         * The header holder wraps mHeaderView, so its fields stay null; binding skips the header
         * row.
         */
        public Holder(View itemView) {
            super( itemView );
            //如果是headerview,不进行findviewbyid()
            if(itemView ==mHeaderView ){
                return;
            }

            tv_city_name = (TextView)itemView.findViewById( R.id.tv_city_name );
            contact_photo = (SimpleDraweeView) itemView.findViewById( R.id.contact_photo );

        }
    }


    /*********过滤方法(模糊搜索)*********/

    @Override
    public Filter getFilter() {
        // One filter instance per adapter, built on first request.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }


    private class ArrayFilter extends Filter {
        @Override
        protected  FilterResults performFiltering( CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken only on the first search; data added later does not reach it.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ChatMessage>(mDatas);
                }
            }

            // A null or empty query returns a fresh copy of the whole snapshot, which restores the
            // full list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ChatMessage> list;
                synchronized (mLock) {
                    list = new ArrayList<ChatMessage>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Both the query and the names are lowercased, so matching ignores case.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ChatMessage> values;
                synchronized (mLock) {
                    values = new ArrayList<ChatMessage>(mOriginalValues);
                }

                // The loop works on a copy, so it holds the lock only while copying.
                final int count = values.size();
                final ArrayList<ChatMessage> newValues = new ArrayList<ChatMessage >();

                for (int i = 0; i < count; i++) {
                    final ChatMessage value = values.get(i);
                    final String valueText = value.getMsg_name().toString().toLowerCase();

                    // A name matches when it contains the query anywhere, e.g. query "GRO" becomes
                    // "gro" and matches "study group".
                    if (valueText.startsWith(prefixString) || valueText.indexOf( prefixString.toString()) != -1) {
                        newValues.add( value );
                    } else {
                        // Otherwise it checks whether any space-separated word of the name starts
                        // with the query.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,FilterResults results) {
            // Runs on the main thread; the result list becomes mDatas, and the adapter is
            // refreshed whether or not anything matched.
            mDatas = (List<ChatMessage>)results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }


    public interface OnItemClickListener{
        void onItemClick(int position, ChatMessage info);
    }

    private  List<ChatMessage> list = null;


}
