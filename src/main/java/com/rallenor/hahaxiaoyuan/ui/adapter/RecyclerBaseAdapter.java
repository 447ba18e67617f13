/*
 * Base of the list adapters here: it owns the row list mDatas, inflates each row from the layout
 * id a subclass returns for a view type, wraps it in a BaseViewHolder and wires tap handlers once
 * per holder. The subclass's bindItemViewHolder then fills rows from mDatas by position. The set,
 * add and clear methods change that one list in place, so a list obtained from getDatas stays the
 * live one.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas. A subclass gives the row layout (createContentView) and fills a row
 * (bindItemViewHolder); a tap or long press on a row goes to the listeners with the row's data.
 * Every change of the data refreshes the list.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<D> {
        void onItemClick(RecyclerView.ViewHolder holder, int position, View view, D data);
    }

    public interface OnItemLongClickListener<D> {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view, D data);
    }

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    /**
     * Raw types, so any OnItemClickListener<D> is accepted and D is not checked against T.
     */
    protected OnItemClickListener listener;
    protected OnItemLongClickListener longClickListener;

    public RecyclerBaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract void bindItemViewHolder(BaseViewHolder holder, int position);

    protected abstract int createContentView(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the layout's own LayoutParams and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(createContentView(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(mContext, view);
        // Keeps the view type on the holder so bind code can tell row kinds apart through
        // getViewType.
        holder.setViewType(viewType);
        initView(holder);
        return holder;
    }

    /**
     * Called once for each new row holder: sets the row's tap and long-press listeners. A subclass that sets its
     * own listeners here calls super first.
     */
    public void initView(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at creation, because a
            // recycled holder shows other rows; NO_POSITION means the row has no current adapter
            // position.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder, pos, v, getItemData(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (longClickListener != null && pos != RecyclerView.NO_POSITION) {
                longClickListener.onItemLongClick(holder, pos, v, getItemData(pos));
                // Returning true consumes the long press so no tap follows; with no listener it
                // returns false and the normal click can still fire.
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItemData(int position) {
        // Gives null instead of throwing for a position out of range, e.g. position 5 on a 5-item
        // list.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list, so later
     * changes to datas don't reach the adapter; null just empties it.
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void notifySetDatas(List<T> datas) {
        setDatas(datas);
    }

    /**
     * Appends after the current rows; a null list still triggers a full refresh.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void notifyAddDatas(List<T> datas) {
        addDatas(datas);
    }

    /**
     * Empties the list without notifying the RecyclerView; notifyClearAllData is the variant that
     * also refreshes.
     */
    public void clearAllData() {
        mDatas.clear();
    }

    public void notifyClearAllData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
