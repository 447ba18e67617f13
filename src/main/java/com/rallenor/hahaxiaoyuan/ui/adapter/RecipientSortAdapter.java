/*
 * Shows an alphabetised contact list with a letter header above the first row of each letter, plus
 * photos, names and checkboxes. Selection works as in RecipientMemberAdapter: a pending row index
 * in selectedPosition flips that row once on redraw and updates imgList, userIdList and realList.
 * It does not touch reuserIdList. Instead, setRight pushes the size of realList to
 * RecipientListActivity.instance after pending toggles and after allAdd.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.RecipientListActivity;

import java.util.ArrayList;
import java.util.List;

public class RecipientSortAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactSortModel> list = null;
    private Context mContext;
    /**
     * Names that getView shows as checked, compared against realname. It only adds checks and
     * never removes them.
     */
    private List<String> newRealList = new ArrayList<>();
    public ArrayList<String> imgList = new ArrayList<>();
    public ArrayList<String> userIdList = new ArrayList<>();

    public ArrayList<String> realList = new ArrayList<>();

    /**
     * A row index stored as a string, where null or empty means no toggle is pending.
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

    public RecipientSortAdapter(Context mContext, List<ContactSortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<ContactSortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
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
        // mContent and list.get(position) are the same model and are used interchangeably below.
        final ContactSortModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_city_name);
            view.setTag(viewHolder);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catagory);
            viewHolder.contact_photo = (SimpleDraweeView) view.findViewById(R.id.contact_photo);
            viewHolder.select_contact = (CheckBox) view.findViewById(R.id.select_contact);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The section is the raw char code of the first letter of code, so a code of "B" gives 66.
        final int section = getSectionForPosition(position);
        if (!TextUtil.isEmpty(getSelectedPosition())) {
            if (Integer.valueOf(getSelectedPosition()) == position) {
                setSelectedPosition(null);
                // The toggle starts from the model flag, since a recycled checkbox may still show
                // another contact's state.
                viewHolder.select_contact.setChecked(!list.get(position).isCheck());
                if (viewHolder.select_contact.isChecked() == true) {
                    realList.add(list.get(position).realname);
                    imgList.add(list.get(position).user_face);
                    userIdList.add(list.get(position).id);
                    list.get(position).setCheck(true);
                } else {
                    // ArrayList.remove(Object) drops only the first equal entry, so duplicate
                    // names shift the alignment of the three lists.
                    realList.remove(list.get(position).realname);
                    imgList.remove(list.get(position).user_face);
                    userIdList.remove(list.get(position).id);
                    list.get(position).setCheck(false);
                }

            }
            // setRight runs for every row drawn while a toggle is pending, including rows before
            // the matching one. Each call reports the current realList size, for example 3 after
            // three picks.
            setRight(realList.size());
        }
        if (newRealList != null && newRealList.size() > 0) {
            for (int j = 0; j < newRealList.size(); j++) {
                if (newRealList.get(j).equals(list.get(position).realname)) {
                    viewHolder.select_contact.setChecked(true);
                    list.get(position).setCheck(true);
                }
            }
        }
        // The header shows only on the first row whose code starts with that letter. With codes A,
        // B, B, C, rows 0, 1 and 3 get headers and row 2 does not.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.code);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.contact_photo.setImageURI(Uri.parse(list.get(position).getUser_face()));
        viewHolder.tvTitle.setText(this.list.get(position).realname);
        viewHolder.select_contact.setChecked(list.get(position).isCheck());
        return view;
    }

    public int getSectionForPosition(int position) {
        // The code must be non-empty, or charAt(0) throws. No upper-casing happens here.
        return list.get(position).code.charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).code;
            // Upper-casing applies only on this side, so a code that starts in lowercase yields a
            // section value that no upper-cased first letter equals.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 never equals a real position, so no header shows when nothing matches.
        return -1;
    }

    public Object[] getSections() {
        // No section labels are supplied, only the position mappings above.
        return null;
    }

    public void allAdd() {
        // Rebuilding from scratch keeps the lists free of duplicates when everyone is selected
        // twice.
        realList.clear();
        imgList.clear();
        userIdList.clear();
        for (int i = 0; i < this.list.size(); i++) {
            realList.add(this.list.get(i).realname);
            imgList.add(this.list.get(i).user_face);
            userIdList.add(this.list.get(i).id);
        }
        setRight(realList.size());
    }

    /**
     * This does not call setRight, so the count the activity shows stays until the next pending
     * toggle or allAdd.
     */
    public void allMove() {
        realList.clear();
        imgList.clear();
        userIdList.clear();
    }

    /** Reports how many are picked to the screen that shows the list. */
    protected void setRight(int count) {
        // The static instance must be set before this runs, or this throws a NullPointerException.
        RecipientListActivity.instance.setRight(count);
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        CheckBox select_contact;
        SimpleDraweeView contact_photo;
    }
}
