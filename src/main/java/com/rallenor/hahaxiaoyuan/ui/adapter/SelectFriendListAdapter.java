/*
 * Drives a selectable contact list that has an optional header view, alphabetical section labels
 * and a name filter. Data rows come from mDatas. When a header is set, adapter positions are
 * shifted by one, and getRealPosition maps them back. Tapping a row toggles its checkbox, updates
 * the model's check flag and the public userIdList, then reports to the OnItemClickListener. The
 * filter copies mDatas into mOriginalValues on its first run, filters that copy from then on, and
 * replaces mDatas with the result.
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
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Rows currently shown. addDatas appends to this list, and publishResults swaps in the
     * filter's result list.
     */
    private List<ContactSortModel> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;
    private View mHeaderView;

    public static final int TYPE_HEADER = 0;
    // 自定义普通View的type值
    public static final int TYPE_NORMAL = 1;

    /**
     * Set only on the first filtering pass; every later filter starts from this copy, not from
     * mDatas.
     */
    private ArrayList<ContactSortModel> mOriginalValues;//这个数据用于存放原始的数据
    private ArrayFilter mFilter;
    /**
     * Guards the copies made into and out of mOriginalValues, because performFiltering runs on the
     * Filter's worker thread.
     */
    private final Object mLock = new Object();

    private int selectPosition;


    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
    /**
     * The section key is the char value of the first character of code, so a code starting with
     * "B" gives 66. code must be non-null and non-empty, or charAt throws.
     */
    public int getSectionForPosition(ContactSortModel info, int position) {
        return info.code.charAt(0);
    }

    /**
     * Scans linearly for the first row whose upper-cased code starts with the section character,
     * and returns -1 when no row does. Binding uses this index to show the category label only on
     * the first row of each section.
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

    public interface OnItemClickListener {
        void onItemClick(int position, ContactSortModel info);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    /**
     * Announces the header as an insert at position 0, which shifts every data row down by one
     * position.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Appends to whatever list mDatas points at, which after a filter is the filter's result list,
     * and then redraws the whole list.
     */
    public void addDatas(List<ContactSortModel> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is TYPE_HEADER only when a header is set. Every other position, and position
        // 0 without a header, is TYPE_NORMAL. The literals 0 and 1 equal those constants.
        if (mHeaderView == null && position == 0) {
            return 1;
        }
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // The header holder wraps mHeaderView itself; all other rows inflate item_contact.
        if (mHeaderView != null && viewType == 0) {
            holder = new Holder(mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            holder = new Holder(layout);
        }

        return holder;
    }

    /**
     * Ids of the rows checked by tapping, in tap order. The click listener keeps this list in step
     * with each model's check flag, and the field is public so callers can read the selection.
     */
    public ArrayList<String> userIdList = new ArrayList<String>();

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if(getItemViewType(position) == TYPE_HEADER){
            return;
        }else {
            // Turns the holder's layout position into an mDatas index. For example, layout
            // position 3 with a header gives index 2.
            final int pos = getRealPosition(viewHolder);
            final ContactSortModel info = mDatas.get(pos);
            // A row shows its category label only when it is the first row of its section. For
            // example, codes A, A, B show the label on indexes 0 and 2 only.
            int section = getSectionForPosition(info, pos + 1);

            if (viewHolder instanceof Holder) {
                ((Holder) viewHolder).contact_photo.setImageURI(info.user_face);
                ((Holder) viewHolder).tv_city_name.setText(info.realname);
                if (pos == getPositionForSection(section)) {
                    ((Holder) viewHolder).tv_catagory.setVisibility(View.VISIBLE);
                    ((Holder) viewHolder).tv_catagory.setText(info.code);
                } else {
                    ((Holder) viewHolder).tv_catagory.setVisibility(View.GONE);
                }
                ((Holder) viewHolder).select_contact.setChecked(mDatas.get(pos).isCheck());
                // The checkbox is reset from the model's flag on every bind because views are
                // recycled. A click listener is attached only when one is already set, so
                // setOnItemClickListener has to be called before rows are bound.
                if (mListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Holder) viewHolder).select_contact.setChecked(!((Holder) viewHolder).select_contact.isChecked());
                            // The checkbox's new state decides both the model flag and whether the
                            // id is added to userIdList or removed from it. remove drops only the
                            // first matching id.
                            boolean   checked = ((Holder) viewHolder).select_contact.isChecked();
                            if( checked)
                            {
                                mDatas.get(pos).setCheck(true);
                                userIdList.add(mDatas.get(pos).id);
                            }else
                            {
                                userIdList.remove(mDatas.get(pos).id);
                                mDatas.get(pos).setCheck(false);
                            }

                            // The listener is called after the selection has changed, so it sees
                            // the updated flag and userIdList.
                            mListener.onItemClick(pos, info);

                        }
                    });
                }

            }
        }
    }
    /**
     * Uses the layout position rather than the bound position. Without a header the two match;
     * with a header the layout position is one ahead of the data index.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header when present, so 10 contacts plus a header give
        // 11.
        if (null == mHeaderView) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }

    }

    class Holder extends RecyclerView.ViewHolder {

        TextView tv_city_name;
        TextView tv_catagory;
        CheckBox select_contact;
        SimpleDraweeView contact_photo;
        LinearLayout liner_select;
        public Holder(View itemView) {
            super(itemView);
            // The header view has none of the contact child views, so the lookups are skipped and
            // the fields stay null for the header holder.
            if (itemView == mHeaderView)
                return;
            tv_catagory = (TextView) itemView.findViewById(R.id.tv_catagory);
            contact_photo = (SimpleDraweeView) itemView.findViewById(R.id.contact_photo);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            select_contact = (CheckBox) itemView.findViewById(R.id.select_contact);
            liner_select = (LinearLayout) itemView.findViewById(R.id.liner_select);
        }
    }

    /**
     * Creates one ArrayFilter on the first call and returns the same instance after that.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {//如果原始数据为null,则将原始的数据备份进ArrayList
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ContactSortModel>(mDatas);
                }
            }

            if (prefix == null || prefix.length() == 0) {//如果传入的条件是null或者长度为0,则将存储的原始数据进行赋值操作
                ArrayList<ContactSortModel> list;
                synchronized (mLock) {
                    list = new ArrayList<ContactSortModel>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case: the prefix and each realname are both lower-cased with
                // the default locale.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<ContactSortModel> values;
                synchronized (mLock) {
                    values = new ArrayList<ContactSortModel>(mOriginalValues);//注意使用了mOriginalValues
                }

                final int count = values.size();
                final ArrayList<ContactSortModel> newValues = new ArrayList<ContactSortModel>();

                for (int i = 0; i < count; i++) {
                    final ContactSortModel value = values.get(i);
                    // realname must be non-null, or this line throws on the worker thread.
                    final String valueText = value.realname.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)
                            || valueText.indexOf(prefixString.toString()) != -1) {
                        // Any name that contains the lower-cased text anywhere is kept. For
                        // example, "li" matches "alice".
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        // Start at index 0, in case valueText starts with space(s)

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }

                    }

                }

                // Each row is added at most once, because the word loop breaks on its first match
                // and runs only when the whole-name test failed.
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. From here on, positions and getPositionForSection work on the
            // filtered rows, and both branches redraw the whole list.
            mDatas = (List<ContactSortModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

    }
}
