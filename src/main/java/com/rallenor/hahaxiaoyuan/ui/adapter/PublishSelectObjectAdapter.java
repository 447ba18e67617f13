/*
 * Shows a fixed four-row accordion for choosing who a post goes to: rows 0 to 2 use the top layout
 * and row 3 the bottom layout, and at most one row is expanded at a time. Rows 1 and 2 each nest a
 * PublishSelectObjectTopAdapter over one of the two member lists, and row 3 nests a
 * PublishSelectObjectBottonAdapter over the label list. The same Handler is passed down to the
 * label adapter, so the host gets what=1 for "add label" from here and what=2 with a label
 * position from the nested adapter. The menu items must be supplied before binding, and
 * setMyHandler must be called before the add-label button is tapped.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CommonLabeInfo;
import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;
import com.rallenor.hahaxiaoyuan.entity.SelectMenuItem;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectObjectAdapter extends RecyclerBaseAdapter<SelectMenuItem> {

    /**
     * Member lists for rows 1 and 2, filled by setMeberAllInfoList and handed out by the getters.
     */
    private List<MeberAllInfo> meberAllInfoList1 =new ArrayList<>();
    private List<MeberAllInfo> meberAllInfoList2 =new ArrayList<>();
    private List<CommonLabeInfo> commonLabeInfoList=new ArrayList<>();

    public PublishSelectObjectAdapter(Context context) {
        super(context);
    }

    /**
     * Appends to the held lists instead of replacing them, so calling this twice with the same
     * input shows every member twice.
     */
    public void setMeberAllInfoList(List<MeberAllInfo> meberAllInfoList1,List<MeberAllInfo> meberAllInfoList2){
        this.meberAllInfoList1.addAll(meberAllInfoList1);
        this.meberAllInfoList2.addAll(meberAllInfoList2);
        notifyDataSetChanged();
    }

    /**
     * Unlike the member setter, this keeps the caller's list object itself, so later changes to
     * that list appear after the next rebind.
     */
    public void setCommonLabeInfoList(List<CommonLabeInfo> commonLabeInfoList){
        this.commonLabeInfoList =commonLabeInfoList;
        notifyDataSetChanged();
    }
    public List<MeberAllInfo> getMeberAllInfoList1() {
        return meberAllInfoList1;
    }

    public List<MeberAllInfo> getMeberAllInfoList2() {
        return meberAllInfoList2;
    }

    public List<CommonLabeInfo> getCommonLabeInfoList() {
        return commonLabeInfoList;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // mDatas must hold at least four items, because getItemCount reports 4 whatever its size.
        final SelectMenuItem menuItem= mDatas.get(position);
        holder.setText(R.id.tv_title,menuItem.title)
                .setText(R.id.tv_content,menuItem.content);
        ImageView iv_select_icon= (ImageView) holder.findViewById(R.id.iv_select_icon);
        // isShow marks the expanded row: it shows the selection mark and switches the arrow to the
        // down image.
        if (menuItem.isShow){
            iv_select_icon.setVisibility(View.VISIBLE);
            holder.setImageRescouse(R.id.iv_right_icon,R.drawable.left_down);
        }else {
            iv_select_icon.setVisibility(View.INVISIBLE);
            holder.setImageRescouse(R.id.iv_right_icon,R.drawable.left_right);
        }

        int viewType=holder.getViewType();
        // The bottom row at position 3 lists the labels. A new child adapter is built on every
        // bind, so label selection lives only in the CommonLabeInfo objects and not in the
        // adapter.
        if (viewType ==LAYOUT_BOTTON){
            RecyclerView recyclerView= (RecyclerView) holder.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            PublishSelectObjectBottonAdapter adapter=new PublishSelectObjectBottonAdapter(mContext);
            adapter.setMyHandler(myHandler);
            adapter.setDatas(commonLabeInfoList);
            recyclerView.setAdapter(adapter);
            if (menuItem.isShow){
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.GONE);
            }

            // Tapping the header expands or collapses this row through setSelectNotifoView.
            holder.setOnClickListener(R.id.ly_all_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectNotifoView(menuItem,position);
                }
            });
            holder.setOnClickListener(R.id.tv_add_labe, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAddLabe();
                }
            });
        }else {
            RecyclerView  recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
            // Row 0 has no arrow and never shows a nested list, though tapping its header still
            // toggles isShow.
            if (position==0) {
                holder.setVisible(R.id.iv_right_icon,false);
                recyclerView.setVisibility(View.GONE);
            }else {
                holder.setVisible(R.id.iv_right_icon,true);
                if (menuItem.isShow){
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                PublishSelectObjectTopAdapter adapter=new PublishSelectObjectTopAdapter(mContext);
                // Row 1 shows the first member list and row 2 the second. Position 3 takes the
                // bottom branch, so no other position reaches here.
                if (position ==1){
                    adapter.setDatas(meberAllInfoList1);
                }else  if (position ==2){
                    adapter.setDatas(meberAllInfoList2);
                }
                recyclerView.setAdapter(adapter);
            }

            holder.setOnClickListener(R.id.ly_all_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectNotifoView(menuItem,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed row count: getItemViewType maps positions 0 to 2 to LAYOUT_TOP and position 3 to
        // LAYOUT_BOTTON.
        return 4;
    }

    @Override
    protected int createContentView(int viewType) {
        if (viewType == LAYOUT_BOTTON) {
            return R.layout.item_layout_select_objext_botton;
        }
        return R.layout.item_layout_select_objext_top;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1)){
            return LAYOUT_BOTTON;
        }else {
            return LAYOUT_TOP;
        }
    }

    private static final int LAYOUT_TOP=1;
    private static final int LAYOUT_BOTTON=2;

    /**
     * Accordion toggle: every other item is collapsed first, then the tapped one flips. Example:
     * with row 2 open, tapping row 1 closes 2 and opens 1; tapping row 1 again leaves all rows
     * closed.
     */
    public void setSelectNotifoView(SelectMenuItem menuItem, int position){
        for (int i=0;i<mDatas.size();i++){
            if (i!=position){
                mDatas.get(i).isShow=false;
            }
        }
        if (menuItem.isShow){
            menuItem.isShow=false;
        }else {
            menuItem.isShow=true;
        }
        notifyDataSetChanged();
    }

    private Handler myHandler;
    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }

    /**
     * Sends what=1 with no arguments; myHandler must already be set.
     */
    private void sendAddLabe(){
        Message msg=new Message();
        msg.what=1;
        myHandler.sendMessage(msg);
    }
}
