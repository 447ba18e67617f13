/*
 * Shows one row per group in a recycler list, with the group title, a nested member list and a
 * select-all box. Each bind builds a new RecipientMemberAdapter over the group's user_list, so the
 * member models' check flags are the only selection state that both adapters share. Tapping a
 * member stores its index in that member adapter, and the adapter's next redraw flips that member.
 * The select-all box sets every member's flag and then calls allAdd or allMove. Those two methods
 * also update the activity-wide reuserIdList.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupAndGroupActivityUserListBeanResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.view.MyListView;

import java.util.List;

public class RecipientAdapter extends RecyclerBaseAdapter<GetGroupAndGroupActivityUserListBeanResponseJson> {

    public String sectorslist;
    public String defauilPhoto;
    public String power;
    public String powerstring;
    public String group_id;
    public int defaultCount;
    public long defaultTime = 0;
    List<GetGroupAndGroupActivityUserListBeanResponseJson> getGroupList;

    public RecipientAdapter(Context context) {
        super(context);
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.activity_recipient_item;
    }


    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, int position) {
        // An empty or null data list binds nothing, so the row keeps whatever a recycled view last
        // showed.
        if (mDatas != null && mDatas.size() != 0) {
            final GetGroupAndGroupActivityUserListBeanResponseJson sidebar = mDatas.get(position);
            if (sidebar != null) {
                holder.setText(R.id.left_admin, sidebar.title);
                // Only the exact string "1" opens the member list at first, and null or any other
                // value hides it. Calling equals on the literal means a null is_open causes no
                // exception.
                if ("1".equals(sidebar.is_open)){
                    holder.findViewById(R.id.left_join_recycle).setVisibility(View.VISIBLE);
                }else {
                    holder.findViewById(R.id.left_join_recycle).setVisibility(View.GONE);
                }
                // The toggle reads the view's current visibility and never writes to
                // sidebar.is_open, so a later rebind falls back to the is_open state.
                holder.setOnClickListener(R.id.left_admin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.findViewById(R.id.left_join_recycle).getVisibility() == View.VISIBLE){
                            holder.findViewById(R.id.left_join_recycle).setVisibility(View.GONE);
                        }else {
                            holder.findViewById(R.id.left_join_recycle).setVisibility(View.VISIBLE);
                        }
                    }
                });
               final MyListView recyclerView = (MyListView) holder.findViewById(R.id.left_join_recycle);
                // A fresh member adapter on every bind starts with empty name, image and id lists,
                // so any earlier picks survive only in the members' check flags.
                final RecipientMemberAdapter adapter = new RecipientMemberAdapter(mContext,sidebar.user_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The clicked index goes in as a string, and
                        // RecipientMemberAdapter.getView consumes it when it redraws that row
                        // after notifyDataSetChanged. For example, a tap on the third member
                        // stores "2".
                        adapter.setSelectedPosition(i + "");
                        adapter.notifyDataSetChanged();
                    }
                });
                final CheckBox selectContact = (CheckBox) holder.findViewById(R.id.select_contact);
                // The box reflects this group's members, since the row view may be reused.
                boolean allChecked = sidebar.user_list != null && !sidebar.user_list.isEmpty();
                if (allChecked) {
                    for (int i = 0; i < sidebar.user_list.size(); i++) {
                        // A null flag counts as unchecked, so members flagged true, true and null
                        // leave the box unchecked.
                        if (!Boolean.TRUE.equals(sidebar.user_list.get(i).check)) {
                            allChecked = false;
                            break;
                        }
                    }
                }
                selectContact.setChecked(allChecked);
                selectContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The CheckBox has already switched its state when onClick runs, so
                        // isChecked() returns the new state the user asked for.
                        if (selectContact.isChecked()) {
                            selectContact.setChecked(true);
                            // This loop has no null check, so user_list must be non-null here,
                            // whereas the binding code above allows null.
                            for (int i = 0; i < sidebar.user_list.size(); i++) {
                                sidebar.user_list.get(i).check = true;
                            }
                            adapter.allAdd();
                        } else {
                            selectContact.setChecked(false);
                            for (int i = 0; i < sidebar.user_list.size(); i++) {
                                sidebar.user_list.get(i).check = false;
                            }
                            adapter.allMove();
                        }
                        // Clearing the pending index stops the redraw from also toggling one row
                        // on top of the bulk change.
                        adapter.setSelectedPosition(null);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }}
