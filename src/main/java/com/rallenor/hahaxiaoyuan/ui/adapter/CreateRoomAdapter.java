/*
 * Shows a selectable contact list with an optional header view at adapter position 0 and a code
 * caption above the first contact of each group. Rows are bound from mDatas, and getRealPosition
 * subtracts one when a header exists so adapter positions map back to list indices. Checking a row
 * marks its ContactSortModel and adds its id to the public userIdList, which callers read as the
 * selection. The contact matching mTargetId is checked on bind, and the current user cannot be
 * unchecked. ArrayFilter swaps mDatas for matches on realname, always starting from the list it
 * saw on its first run.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    /**
     * Returned by getItemViewType for position 0 only while a header view is set.
     */
    public static final int TYPE_HEADER = 0;

    public static final int TYPE_NORMAL = 1;

    private View mHeaderView;

    private OnItemClickListener mListener;

    /**
     * Id of the contact that starts checked. onBindViewHolder calls equals on it, so it must be
     * set before the first row is bound.
     */
    private String mTargetId;

    private List<ContactSortModel> mDatas = new ArrayList<>();

    private int selectPosition;

    /**
     * Ids of checked contacts, appended on bind and on click and read directly by callers.
     */
    public ArrayList<String> userIdList = new ArrayList<>();

    private ArrayFilter mFilter;

    public int getSelectPosition() {
        return selectPosition;
    }

    public String getmTargetId() {
        return mTargetId;
    }

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, ContactSortModel info);
    }

    /**
     * Returns the first char of code as an int, so a code starting with 'B' gives 66. The position
     * argument does not affect the result.
     */
    public int getSectionForPosition(final ContactSortModel info, int position) {
        return info.code.charAt(0);
    }

    /**
     * Scans for the first entry whose upper-cased code starts with the section char and returns -1
     * when none does. A row shows its caption only when this index equals its own index.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mDatas.size(); i++) {
            String sortStr = mDatas.get(i).code;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener li){
        mListener = li;
    }

    /**
     * notifyItemInserted(0) tells the view that every row has shifted down by one behind the new
     * header.
     */
    public void setHeaderView(View headerView){
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView(){
        return mHeaderView;
    }

    /**
     * Appends to the current list rather than replacing it, then redraws all rows.
     */
    public void addDatas(List<ContactSortModel> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Copy of mDatas taken on the first filter run. It is null until then, and every later filter
     * starts from it.
     */
    private ArrayList<ContactSortModel> mOriginalValues;

    /**
     * Guards the copies made from mOriginalValues inside performFiltering.
     */
    private final Object mLock = new Object();


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null){
            return TYPE_NORMAL;
        }

        if (position == 0){
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder;

        // The header row reuses mHeaderView itself. The Holder constructor skips its view lookups
        // for it, so its fields stay null.
        if ( mHeaderView != null && viewType == TYPE_HEADER)
        {
            holder = new Holder(mHeaderView);
        }else{
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            holder = new Holder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header has no data to bind.
        if (getItemViewType(position) == TYPE_HEADER){
            return ;
        }

        // Uses the holder's layout position, minus one when a header exists, so with a header
        // adapter row 3 binds mDatas index 2.
        final int pos =  getRealPosition(holder);
        final ContactSortModel info = mDatas.get(pos);
        int section = getSectionForPosition(info, pos + 1);
        ZLog.d("宽带端口的12",getmTargetId());
        // The target contact is forced checked and its id appended once, on the first bind of its row.
        if (getmTargetId().equals(info.getId())){
            ((Holder)holder).select_contact.setChecked(true);
            mDatas.get(pos).setCheck(true);
            if (!userIdList.contains(mDatas.get(pos).id)) {
                userIdList.add(mDatas.get(pos).id);
            }
        }
        // The current user's row gets the plus_icon background on its checkbox.
        if (UserInfoManager.getInstance().getUserInfo().user_id.equals(info.getId())){
            ((Holder)holder).select_contact.setBackgroundResource(R.mipmap.plus_icon);
        }


        if (holder instanceof Holder) {
            ((Holder)holder).contact_photo.setImageURI(info.user_face);
            ((Holder)holder).tv_city_name.setText(info.realname);
            // With codes A, A, B at indices 0, 1 and 2, rows 0 and 2 show captions A and B. Row 1
            // hides its caption because the first A is at index 0.
            if (pos == getPositionForSection(section)) {
                ((Holder)holder).tv_catagory.setVisibility(View.VISIBLE);

                ((Holder)holder).tv_catagory.setText(info.code);
            }else {
                ((Holder)holder).tv_catagory.setVisibility(View.GONE);
            }
            ((Holder) holder).select_contact.setChecked(mDatas.get(pos).isCheck());


            // The click listener is attached only if mListener was set before binding. pos is
            // captured at bind time.
            if (null != mListener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Holder)holder).select_contact.setChecked(!((Holder)holder).select_contact.isChecked());
                        // The checkbox has already been toggled, so isChecked here is the new
                        // state.
                        if (((Holder)holder).select_contact.isChecked()){
                            mDatas.get(pos).setCheck(true);
                            userIdList.add(mDatas.get(pos).id);
                            ZLog.d("宽带端口的ww",info.getId());
                        }else {
                            //当前用户不能取消选择
                            if (UserInfoManager.getInstance().getUserInfo().user_id.equals(info.getId())){
                                ((Holder)holder).select_contact.setChecked(true);
                                return;
                            }
                            // Removes the first occurrence of this id string from the selection.
                            userIdList.remove(mDatas.get(pos).id);
                            mDatas.get(pos).setCheck(false);
                            ZLog.d("宽带端口的",info.getId());

                        }

                        // Runs after the selection is updated. It is not reached when the current
                        // user tries to uncheck their own row.
                        mListener.onItemClick(pos, info);
                    }
                });

            }
        }

    }

    public int getRealPosition(RecyclerView.ViewHolder holder){
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The header, when present, counts as one extra item.
        return mHeaderView == null ? mDatas.size() : mDatas.size()+1;
    }

    //添加自定义过滤器

    @Override
    public Filter getFilter() {

        // A single filter instance is created lazily and reused.
        if (mFilter == null){
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mDatas);
                }
            }
            // An empty or null prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ContactSortModel> list;
                synchronized (mLock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            }else {
                // Both the prefix and realname are lower-cased, so matching ignores case. For
                // example, "min" matches "Li Ming" as a substring.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<ContactSortModel> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<ContactSortModel> newValues = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    final ContactSortModel value = values.get(i);
                    final String valueText = value.realname.toString().toLowerCase();
                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString) ||
                            valueText.indexOf(prefixString.toString()) != -1) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString))
                            {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                // Results hold the same ContactSortModel objects as the snapshot, so check flags
                // set before filtering stay set.
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // publishResults runs on the main thread. Replacing mDatas here means later positions
            // and clicks index into the filtered list.
            mDatas = (List<ContactSortModel>) results.values;
            if (results.count > 0){
                notifyDataSetChanged();
            }else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds the contact row views, which stay null for the header holder.
     */
    class Holder extends RecyclerView.ViewHolder{

        TextView tv_catagory;

        SimpleDraweeView contact_photo;

        TextView tv_city_name;

        CheckBox select_contact;

        LinearLayout liner_select;

        public Holder(View itemView) {
            super(itemView);
            // The header view has none of the contact row ids, so lookups are skipped.
            if (itemView == mHeaderView){
                return;
            }

            tv_catagory = (TextView) itemView.findViewById(R.id.tv_catagory);
            contact_photo = (SimpleDraweeView) itemView.findViewById(R.id.contact_photo);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            select_contact = (CheckBox) itemView.findViewById(R.id.select_contact);
            liner_select = (LinearLayout) itemView.findViewById(R.id.liner_select);
        }
    }


}
