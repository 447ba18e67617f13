/*
 * Backs the letter-sorted friend list. addDatas appends ContactSortModel rows whose code holds the
 * sort letter. onBindViewHolder maps the holder's layout position to a data index through
 * getRealPosition, fills in the photo and name, and shows the letter heading only on the first row
 * of each letter, found with getPositionForSection. A click listener set before binding is
 * attached to every bound row and receives the data index and the contact.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter-sorted friend list with an optional header view at adapter position 0. Data indexes are
 * shifted by one whenever the header is set. Tapping a row hands its contact to the listener.
 */
public class MessageFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Expected to be sorted by code, because the heading logic treats the first match as the start
     * of a section.
     */
    private List<ContactSortModel> mDatas = new ArrayList<>();
    private View mHeaderView;
    /**
     * Read when a row is bound, so a listener set later reaches only rows bound after that point.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ContactSortModel info);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        this.mListener = li;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ContactSortModel> getmDatas() {
        return mDatas;
    }

    /**
     * The section is the char value of the first character of code.
     */
    public int getSectionForPosition(ContactSortModel info) {
        // Example: a code of "B" gives section 66.
        return info.code.charAt(0);
    }

    /**
     * Returns the first index whose code starts with the section char, or -1 if none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mDatas.size(); i++) {
            // Each code is upper-cased before comparing. The result is a data index, not an
            // adapter position.
            char firstChar = mDatas.get(i).code.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one insert at 0, so all member rows shift down by one position.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addDatas(List<ContactSortModel> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row is a member row.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Taken from the holder's layout position rather than the position argument. When a header
        // is set, both differ from the data index by one.
        final int pos = getRealPosition(viewHolder);
        final ContactSortModel info = mDatas.get(pos);
        Holder holder = (Holder) viewHolder;
        // The selection marker in item_contact is always hidden in this list.
        holder.select_contact.setVisibility(View.GONE);
        holder.contact_photo.setImageURI(info.user_face);
        holder.tv_city_name.setText(info.realname);
        // The letter shows only on the first friend of each section.
        if (pos == getPositionForSection(getSectionForPosition(info))) {
            holder.tv_catagory.setVisibility(View.VISIBLE);
            // Example: with the codes A, A and B, rows 0 and 2 show A and B, and row 1 hides its
            // heading.
            holder.tv_catagory.setText(info.code);
        } else {
            holder.tv_catagory.setVisibility(View.GONE);
        }
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos and info are captured at bind time, so the listener reports the row as
                    // it was last bound.
                    mListener.onItemClick(pos, info);
                }
            });
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 4 maps to data index 3.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_catagory;
        View select_contact;
        SimpleDraweeView contact_photo;
        TextView tv_city_name;

        public Holder(View itemView) {
            super(itemView);
            // The header holder keeps all four view fields null; onBindViewHolder returns before
            // touching them.
            if (itemView == mHeaderView) return;
            tv_catagory = (TextView) itemView.findViewById(R.id.tv_catagory);
            select_contact = itemView.findViewById(R.id.select_contact);
            contact_photo = (SimpleDraweeView) itemView.findViewById(R.id.contact_photo);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
