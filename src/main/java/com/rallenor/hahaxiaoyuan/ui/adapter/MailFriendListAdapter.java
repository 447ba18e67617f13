/*
 * Adapts a list of ContactSortModel contacts into rows grouped under letter headings, with an
 * optional header view at adapter position 0. Whenever a header is set, data positions shift by
 * one: getItemCount adds it, getItemViewType reports it, and getRealPosition subtracts it before
 * mDatas is indexed. A row whose id is "00x1" shows an invite button that forwards taps to the
 * onInviteClickListener; other rows show an added state.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;


public class MailFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER=0;
    public static final int TYPE_NORMAL=1;
    private List<ContactSortModel> mDatas =new ArrayList<>();
    private Context context;

    private View mHeaderView;

    public List<ContactSortModel> getmDatas() {
        return mDatas;
    }

    /**
     * Returns the first character of code as its char value and ignores position; code must be
     * non-empty, or charAt throws StringIndexOutOfBoundsException.
     */
    public int getSectionForPosition(ContactSortModel info, int position) {
        String sortStr = info.code;
        return sortStr.charAt(0);
    }

    /**
     * Scans linearly for the first row whose uppercased code starts with section, and returns -1
     * when none does; for codes A, A, B and section 'B' it returns 2.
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
    public interface OnItemClickListener{
        void onItemClick(int position, ContactSortModel info);
    }

    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener li){
        this.mListener=li;
    }


    public interface onInviteClickListener{
        void onInviteClick(int position, ContactSortModel info);
    }

    private onInviteClickListener onInviteClickListener;
    public void setOnInviteClickListener(onInviteClickListener li){
        ZLog.d("就结婚45","dd到");
        this.onInviteClickListener=li;
    }

    public MailFriendListAdapter(Context context) {
        this.context=context;
    }

    /**
     * Reports an insertion at position 0 so the list shifts the existing rows down by one.
     */
    public void setHeaderView(View headerView){
        mHeaderView=headerView;
        notifyItemInserted(0);
    }
    public View getHeaderView(){
        return mHeaderView;
    }

    /**
     * Appends rather than replaces, then refreshes the whole list.
     */
    public void addDatas(List<ContactSortModel> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal row.
        if(mHeaderView==null)return TYPE_NORMAL;
        if(position==0)return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is wrapped directly; Holder skips its child lookups for it.
        if(mHeaderView!=null&&viewType==TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail,parent,false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header row has no data to bind.
        if(getItemViewType(position)==TYPE_HEADER)return;
        int pos = getRealPosition(viewHolder);
        final ContactSortModel info = mDatas.get(pos);
        // section depends on info alone; getSectionForPosition does not use the pos + 1 argument.
        int section = getSectionForPosition(info, pos + 1);
        if (viewHolder instanceof Holder) {
            ((Holder) viewHolder).contact_photo.setImageURI(info.user_face);
            ((Holder) viewHolder).friend_name.setText(info.realname);
            ((Holder) viewHolder).friend_phone.setText(info.username);

            // info.id must be non-null here. "邀请" (invite) marks rows that can be invited, and the
            // other rows read "已添加" (added).
            if(info.id.equals("00x1")){
                ((Holder) viewHolder).add_friend.setText("邀请");
                ((Holder) viewHolder).add_friend.setTextColor(context.getResources().getColor(R.color.colorAccent));
                ((Holder) viewHolder).add_friend.setBackgroundResource(R.drawable.blue_shape_mail);

            }else{
                ((Holder) viewHolder).add_friend.setText("已添加");
                ((Holder) viewHolder).add_friend.setTextColor(context.getResources().getColor(R.color.gray_11));
                ((Holder) viewHolder).add_friend.setBackgroundResource(R.drawable.white_bg);

            }

            // With codes A, A, B at data positions 0, 1 and 2, rows 0 and 2 show their heading and
            // row 1 hides it, because only those rows are the first index for their letter.
            if (pos == getPositionForSection(section)) {
                ZLog.d("啦啦啦",info.code+"急急急");
                ((Holder) viewHolder).tv_catagory.setVisibility(View.VISIBLE);
                ((Holder) viewHolder).tv_catagory.setText(info.code);
            } else {
                ZLog.d("啦啦啦",info.code+"急急急12");
                ((Holder) viewHolder).tv_catagory.setVisibility(View.GONE);
            }

            ((Holder) viewHolder).liner_add_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button's current text, not the id, decides whether the tap is forwarded,
                    // and pos is the data index captured at bind time.
                    if(onInviteClickListener!=null&&((Holder) viewHolder).add_friend.getText().toString().equals("邀请")){
                        onInviteClickListener.onInviteClick(pos, info);
                    }

                }
            });
        }
    }

    /**
     * Takes the layout position and removes the header offset, so data index 0 sits at layout
     * position 1 when a header is set.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position-1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mDatas.size() : mDatas.size()+1;
    }

    class Holder extends RecyclerView.ViewHolder{
        TextView tv_catagory;
        SimpleDraweeView contact_photo;
        TextView friend_name;
        TextView friend_phone;
        TextView add_friend;
        LinearLayout liner_add_friend;

        public Holder(View itemView) {
            super(itemView);
            // Header holders keep all fields null; onBindViewHolder returns before touching them.
            if(itemView==mHeaderView)return;
            tv_catagory=(TextView) itemView.findViewById(R.id.tv_catagory);
            contact_photo=(SimpleDraweeView) itemView.findViewById(R.id.contact_photo);
            friend_name=(TextView) itemView.findViewById(R.id.friend_name);
            friend_phone = (TextView)itemView.findViewById(R.id.friend_phone);
            add_friend=(TextView) itemView.findViewById(R.id.add_friend);
            liner_add_friend=(LinearLayout) itemView.findViewById(R.id.liner_add_friend);
        }

    }




}
