/*
 * Lists the organisations the user belongs to, each row with a checkbox, for picking several.
 * Picks are kept as ids in idList and as displayed titles in selectList, and both are updated on
 * taps on the row container. On bind, the checkbox is set from idList and also forced on for any
 * title found in newRealList, so a caller can preselect rows by title. realName, checkAddress and
 * checkPosition are only stored and returned here.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/***
 * @: 返回首页选择机构，用户所属的机构列表适配器
 */

public class GetUserGroupListAdapter extends RecyclerBaseAdapter<GetUserGroupListModel> {
    private  String  realName;
    private String checkAddress;
    private  int checkPosition;
    /**
     * Ids of checked groups, kept in tap order alongside selectList.
     */
    public  ArrayList<String> idList=new ArrayList<>();
    public  ArrayList<String> selectList=new ArrayList<>();
    /**
     * Titles to show as checked on bind; the setter may pass null, and the bind code checks for
     * null.
     */
    private List<String> newRealList=new ArrayList<>();
    public List<String> getNewRealList() {
        return newRealList;
    }

    public void setNewRealList(List<String> newRealList) {
        this.newRealList = newRealList;
    }
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCheckAddress() {
        return checkAddress;
    }

    public void setCheckAddress(String checkAddress) {
        this.checkAddress = checkAddress;
    }

    public int getCheckPosition() {
        return checkPosition;
    }
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public GetUserGroupListAdapter(Context context) {
        super( context );
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {


        if(mDatas!=null){
            final  GetUserGroupListModel  getUserGroupListModel=mDatas.get( position );
            if(getUserGroupListModel!=null){
                  CheckBox select_group=(CheckBox) holder.findViewById( R.id.select_group );
                  TextView tv_get_group=(TextView) holder.findViewById( R.id.tv_get_group );
                  // The listener toggles the box first and then records or removes this row by its
                  // new state.
                  holder.findViewById( R.id.group_liner ).setOnClickListener( new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          select_group.setChecked(!select_group.isChecked());
                          if(select_group.isChecked()){
                              // Records the displayed text, which bind sets from the model's
                              // title.
                              selectList.add(tv_get_group.getText().toString());
                              idList.add(getUserGroupListModel.id);
                              ZLog.d("酷酷酷",getUserGroupListModel.id);
                          }else {
                              // remove(Object) drops only the first equal entry from each list.
                              selectList.remove(tv_get_group.getText().toString());
                              idList.remove(getUserGroupListModel.id);
                          }
                      }
                  } );
                  holder.setText( R.id.tv_get_group, getUserGroupListModel.title);
                  // The state is derived from idList on every bind, so a recycled view does not
                  // keep the previous row's tick.
                  select_group.setChecked(idList.contains(getUserGroupListModel.id));
                // Title preselection only ticks the box; such a row is not in idList or
                // selectList, so its first tap unchecks it and removes nothing.
                if(getNewRealList()!=null&&getNewRealList().size()>0){
                    for(int j=0;j<getNewRealList().size();j++){
                        if(newRealList.get(j).equals(getUserGroupListModel.title)){
                            select_group.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_getgroup_list;
    }

}
