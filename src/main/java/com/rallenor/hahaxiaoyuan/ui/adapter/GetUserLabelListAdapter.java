/*
 * Binds user labels as checkable rows and collects the user's picks into three public lists that
 * the caller reads after interaction. Each bind first unchecks the row's checkbox, then checks it
 * again if the full label appears in newRealList, so a reused holder never keeps the previous
 * row's state. Tapping the row or the checkbox adds or removes, together, the row's displayed
 * label text, displayed real-names text and user_ids string. The last row also shows a
 * friend-picker strip: its caption comes from realName and its click goes to the
 * OnClickViewListener.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GetUserLabelListAdapter extends RecyclerBaseAdapter<GetUserLabelListModel> {
  //定义全局标签
  public ArrayList<String> lableList = new ArrayList<String>();
  /**
   * Displayed real-names texts of checked rows, added and removed in step with lableList and
   * lableUseridList.
   */
  public ArrayList<String> selectList=new ArrayList<String>();
  public ArrayList<String> lableUseridList = new ArrayList<String>();
  /**
   * Labels to show as checked when bound, compared with equals against the full, untruncated model
   * label rather than the displayed text.
   */
  public List<String> newRealList=new ArrayList<>();

  public List<String> getNewRealList() {
    return newRealList;
  }

  public void setNewRealList(List<String> newRealList) {
    this.newRealList = newRealList;
  }

  /**
   * Caption for the friend-picker strip; null or empty hides the caption view and clears its text.
   */
  private String realName;

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  //定义点击事件
  private OnClickViewListener clickViewListener;
  //定义标签坐标
  private int checkPosition;
  //定义标签内容
  private String checkAddress;

  public void setClickViewListener(OnClickViewListener clickViewListener) {
    this.clickViewListener = clickViewListener;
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

  public GetUserLabelListAdapter(Context context) {
    super(context);
  }

  @Override
  protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
    if (mDatas == null) return;
    final GetUserLabelListModel getUserLabelListModel = mDatas.get(position);
    if (getUserLabelListModel == null) return;

    // A row with an empty label hides both the liner and view1 containers, but its checkbox and
    // listeners are still bound below.
    if (TextUtil.isEmpty(getUserLabelListModel.label)) {
      holder.setVisible(R.id.liner, false);
      holder.setVisible(R.id.view1, false);
    } else {
      holder.setVisible(R.id.liner, true);
      holder.setVisible(R.id.view1, true);
    }
    final CheckBox select_map = holder.findViewById(R.id.select_map);
    final TextView tv_lable_label = holder.findViewById(R.id.tv_lable_label);
    final TextView tv_lable_user_realnames = holder.findViewById(R.id.tv_lable_user_realnames);
    final LinearLayout select_friend_liner = holder.findViewById(R.id.select_friend_liner);
    final TextView tv_friend_select_name = holder.findViewById(R.id.tv_friend_select_name);
    final View view2=holder.findViewById(R.id.view2);
    // Reset before anything else because holders are recycled; the newRealList loop at the end is
    // the only place that checks it again.
    select_map.setChecked(false);
    // Only the final position shows the friend-picker strip, e.g. with 5 items only position 4;
    // view2 ends up GONE in both branches.
    if (mDatas.size()-1 == position) {
      select_friend_liner.setVisibility(View.VISIBLE);
      view2.setVisibility(View.GONE);
    } else {
      select_friend_liner.setVisibility(View.GONE);
      view2.setVisibility(View.GONE);
    }
    if(!TextUtil.isEmpty(getRealName())){
      tv_friend_select_name.setVisibility(View.VISIBLE);
      tv_friend_select_name.setText(getRealName());
    }else {
      tv_friend_select_name.setVisibility(View.GONE);
      tv_friend_select_name.setText("");
    }

    holder.findViewById(R.id.select_friend_liner).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickViewListener.onViewClick();

      }
    });
    holder.findViewById(R.id.Lable_liner).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row flips the checkbox itself and then reads the new state; setChecked does not fire
        // the checkbox's own click listener, so each tap updates the lists once.
        select_map.setChecked(!select_map.isChecked());
        if (select_map.isChecked()) {
          // The stored value is the on-screen text, so a label over 13 characters is kept as its
          // first 13 plus "..."; remove drops only the first equal entry.
          lableList.add(tv_lable_label.getText().toString());
          selectList.add(tv_lable_user_realnames.getText().toString());
          lableUseridList.add(getUserLabelListModel.user_ids);
        } else {
          lableList.remove(tv_lable_label.getText().toString());
          selectList.remove(tv_lable_user_realnames.getText().toString());
          lableUseridList.remove(getUserLabelListModel.user_ids);
        }
      }
    });
    // A direct tap on the checkbox has already toggled it by the time this runs, so the handler
    // only reads isChecked.
    select_map.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (select_map.isChecked()) {
          lableList.add(tv_lable_label.getText().toString());
          selectList.add(tv_lable_user_realnames.getText().toString());
          lableUseridList.add(getUserLabelListModel.user_ids);
        } else {
          lableList.remove(tv_lable_label.getText().toString());
          selectList.remove(tv_lable_user_realnames.getText().toString());
          lableUseridList.remove(getUserLabelListModel.user_ids);
        }

      }
    });
    // Example: a 20-character label is shown as characters 0 to 12 followed by "...", 16
    // characters in all.
    if (getUserLabelListModel.label.length()>13){
      holder.setText(R.id.tv_lable_label,getUserLabelListModel.label.substring(0,13)+"...");
    }else {
      holder.setText(R.id.tv_lable_label, getUserLabelListModel.label);
    }
    if (TextUtil.isEmpty(getUserLabelListModel.user_realnames)) {
      holder.setVisible(R.id.tv_lable_user_realnames, false);
    } else {
      holder.setVisible(R.id.tv_lable_user_realnames, true);
      // Real names are cut at 16 characters, so a 30-character list shows its first 16 plus "...".
      if (getUserLabelListModel.user_realnames.length()>16){
        holder.setText(R.id.tv_lable_user_realnames,getUserLabelListModel.user_realnames.substring(0,16)+"...");
      }else {
        holder.setText(R.id.tv_lable_user_realnames, getUserLabelListModel.user_realnames);
      }
    }
    // Only sets the checkbox; it adds nothing to the selection lists, so a preselected label
    // enters them only through a later tap.
    if(getNewRealList()!=null && getNewRealList().size()>0){
      for (int j=0;j<getNewRealList().size();j++){
        if(newRealList.get(j).equals(getUserLabelListModel.label)){
          select_map.setChecked(true);
        }
      }
    }


  }

  @Override
  protected int createContentView(int viewType) {
    return R.layout.item_getlable_list;
  }

  /**
   * Callback for taps on the last row's friend-picker strip.
   */
  public interface OnClickViewListener {
    void onViewClick();
  }
}
