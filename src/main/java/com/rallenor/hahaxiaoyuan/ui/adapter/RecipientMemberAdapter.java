/*
 * Shows the members of one group in a ListView, and each row shows a photo, a real name and a
 * checkbox that mirrors the model's check flag. The host sets selectedPosition to a row index and
 * calls notifyDataSetChanged, and getView then flips that row once. The flip adds or removes the
 * member's name, face and id in the three public lists and in the static
 * RecipientActivity.instance.reuserIdList. allAdd and allMove make the same change in bulk. Names
 * in newRealList force their rows to checked.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.RecipientActivity;

import java.util.ArrayList;
import java.util.List;

public class RecipientMemberAdapter extends BaseAdapter {
    private List<ContactSortModel> list = null;
    private Context mContext;
    /**
     * Names that are shown as checked, compared against realname. Setting this to null or an empty
     * list turns the forcing off.
     */
    private List<String> newRealList = new ArrayList<>();
    /**
     * imgList, userIdList and realList are filled in step, so they stay index-aligned as long as
     * entries are unique. ArrayList.remove(Object) drops the first equal element, so duplicate
     * names or faces can break the alignment.
     */
    public ArrayList<String> imgList = new ArrayList<>();
    public ArrayList<String> userIdList = new ArrayList<>();

    public ArrayList<String> realList = new ArrayList<>();

    /**
     * Kept as a string, where null or empty means no toggle is pending and any other value must
     * parse as an int.
     */
    private String selectedPosition;

    public List<String> getNewRealList() {
        return newRealList;
    }

    public void setNewRealList(List<String> newRealList) {
        this.newRealList = newRealList;
    }

    public String getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public RecipientMemberAdapter(Context mContext, List<ContactSortModel> list) {
        this.mContext = mContext;
        // The list is kept by reference, so check flags changed here are seen by whoever owns the
        // models.
        this.list = list;
    }

    public void updateListView(List<ContactSortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        // The list must be non-null, or building the ListView fails here.
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final ContactSortModel mContent = list.get(position);
        // A recycled view brings its ViewHolder back through the tag, so each row inflates the
        // layout only once.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_recipient_memeber, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_city_name);
            view.setTag(viewHolder);
            viewHolder.contact_photo = (SimpleDraweeView) view.findViewById(R.id.contact_photo);
            viewHolder.select_contact = (CheckBox) view.findViewById(R.id.select_contact);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A pending toggle is applied once, the next time the named row is drawn.
        if (!TextUtil.isEmpty(getSelectedPosition())) {
            // Integer.valueOf throws on a non-numeric string. The == compares the unboxed value,
            // so a pending "2" matches only position 2.
            if (Integer.valueOf(getSelectedPosition()) == position) {
                // The pending index is cleared before the toggle, so redrawing the same row again
                // does not flip it back.
                setSelectedPosition(null);
                // The toggle starts from the model flag, not from a recycled checkbox state that
                // may belong to another member.
                viewHolder.select_contact.setChecked(!list.get(position).isCheck());
                if (viewHolder.select_contact.isChecked() == true) {
                    realList.add(list.get(position).realname);
                    imgList.add(list.get(position).user_face);
                    userIdList.add(list.get(position).id);
                    list.get(position).setCheck(true);
                    RecipientActivity.instance.reuserIdList.add(list.get(position).id);
                } else {
                    realList.remove(list.get(position).realname);
                    imgList.remove(list.get(position).user_face);
                    userIdList.remove(list.get(position).id);
                    list.get(position).setCheck(false);
                    RecipientActivity.instance.reuserIdList.remove(list.get(position).id);
                }
            }
        }
        // This pass can only check rows, never uncheck them, and it runs on every redraw of a
        // matching row.
        if (newRealList != null && newRealList.size() > 0) {
            for (int j = 0; j < newRealList.size(); j++) {
                if (newRealList.get(j).equals(list.get(position).realname)) {
                    viewHolder.select_contact.setChecked(true);
                    list.get(position).setCheck(true);
                }
            }
        }

        viewHolder.contact_photo.setImageURI(Uri.parse(list.get(position).getUser_face()));
        viewHolder.tvTitle.setText(this.list.get(position).realname);
        // This last call overrides the earlier setChecked calls, so the box always shows the
        // model's final flag.
        viewHolder.select_contact.setChecked(list.get(position).isCheck());
        return view;
    }

    /**
     * Rebuilds the three lists from every member. Ids already in reuserIdList are not added again.
     */
    public void allAdd() {
        // Clearing first means that running allAdd twice does not duplicate entries in the three
        // lists.
        realList.clear();
        imgList.clear();
        userIdList.clear();
        for (int i = 0; i < this.list.size(); i++) {
            realList.add(this.list.get(i).realname);
            imgList.add(this.list.get(i).user_face);
            userIdList.add(this.list.get(i).id);
            if (!RecipientActivity.instance.reuserIdList.contains(this.list.get(i).id)) {
                RecipientActivity.instance.reuserIdList.add(this.list.get(i).id);
            }
        }
    }

    /**
     * Also removes this group's member ids from reuserIdList.
     */
    public void allMove() {
        // Ids are removed from reuserIdList while this.list is unchanged, one first occurrence per
        // member.
        for (int i = 0; i < this.list.size(); i++) {
            RecipientActivity.instance.reuserIdList.remove(this.list.get(i).id);
        }
        realList.clear();
        imgList.clear();
        userIdList.clear();
    }

    final static class ViewHolder {
        TextView tvTitle;
        CheckBox select_contact;
        SimpleDraweeView contact_photo;
    }
}
