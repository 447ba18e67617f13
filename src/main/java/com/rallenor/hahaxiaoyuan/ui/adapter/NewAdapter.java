/*
 * Drives an expandable list of departments, where each entry of infoList becomes a group row and
 * that entry's info list supplies its member rows. Group rows show the sector name with its member
 * count and an icon that depends on whether the group is open. Member rows show name, role, avatar
 * and a founder or administrator badge taken from the member's own power code. The power string
 * given to the constructor describes the viewer, and only the value "1" adds a right-hand icon to
 * member rows. Both kinds of row cache their child views in a holder stored as the view's tag.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanResponseJson;

import java.util.List;

/*
 * 组织架构界面的适配器
 */
public class NewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied; group and child counts are read from it on every call, so the
     * caller's edits show after the list is refreshed.
     */
    List<GetGroupUserBeanListResponseJson>  infoList;
    /**
     * Viewer's power code; only "1" triggers the right-hand drawable in getChildView, and a null
     * value simply never matches.
     */
    private String power;
    public NewAdapter(Context context, List<GetGroupUserBeanListResponseJson> personList,String powers ) {
        mContext = context;
        this.infoList = personList;
        this.power=powers;
    }

    /**
     * 获取指定分组的某个Item的Data
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * 获取指定分组的某个Item的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so children in different groups can share
        // an id.
        return childPosition;
    }

    /**
     * 获取指定分组的某个Item的View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ChildHolder in the tag, so the lookups below
        // run only once per inflated row.
        ChildHolder childholder ;
        if (convertView != null) {
            //无需加载xml
            childholder = (ChildHolder) convertView.getTag();
        } else {   //ListView初始化时创建item的View
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied; the holder is attached as the tag so reuse can skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.origani_member_item, null);
            childholder = new ChildHolder();
            childholder.tv_omi_name = (TextView) convertView.findViewById(R.id.tv_omi_name);
            childholder.tv_omi_position = (TextView) convertView.findViewById(R.id.tv_omi_position);
            childholder.sv_omi_face = (ImageView) convertView.findViewById(R.id.sv_omi_face);
            childholder.tv_omi_admin = (TextView) convertView.findViewById(R.id.tv_omi_admin);
            childholder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(childholder);
        }
       // Picks the group by groupPosition and then the member by childPosition; both indexes must
       // be in range of infoList and that group's info list.
       GetGroupUserBeanResponseJson s=infoList.get(groupPosition).info.get(childPosition);
        childholder.tv_omi_name.setText(s.user_realname);
        childholder.sv_omi_face.setImageURI(Uri.parse(s.user_face));
        childholder.tv_omi_position.setText(s.role);
        // The literal is the receiver of equals, so a null member power falls through to the
        // hidden case instead of throwing.
        if ("1".equals(s.power)) {   //创始人
            childholder.tv_omi_admin.setVisibility(View.VISIBLE);
            childholder.tv_omi_admin.setText("创始人");
        } else if ("2".equals(s.power)) {  //管理员
            childholder.tv_omi_admin.setVisibility(View.VISIBLE);
            childholder.tv_omi_admin.setText("管理员");
        } else {  //否则隐藏（复用的问题）
            // A reused row may still show a badge from an earlier member, so it must be hidden
            // explicitly here.
            childholder.tv_omi_admin.setVisibility(View.GONE);
        }
        if ("1".equals(power)){
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_release_right);
            // setCompoundDrawables uses the drawable's current bounds, so bounds are set to its
            // intrinsic minimum size first or the icon would draw with empty bounds.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            if(childholder.tv_omi_admin!=null){
                childholder.tv_right.setCompoundDrawables(null,null,drawable,null);
            }
        }
        return convertView;
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the size of the group's info list, so that list must not be null for any group.
        return infoList.get(groupPosition).info.size();
    }

    /**
     * 获取指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return infoList.get(groupPosition);
    }

    /**
     * 获取分组中的个数
     */
    @Override
    public int getGroupCount() {
        return infoList.size();
    }

    /**
     * 获取指定分组的ID, 这个ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取指定分组的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupholder;
        if (convertView != null) {
            groupholder = (GroupHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_attention_organiz_member_item_one, null);
            groupholder = new GroupHolder();
            groupholder.left_admin = (TextView) convertView.findViewById(R.id.left_admin);
            groupholder.left_manger_iv = (ImageView) convertView.findViewById(R.id.left_manger_iv);
            convertView.setTag(groupholder);
        }
        // Both bitmaps are decoded on each call; the expanded image is set first and then replaced
        // when the group is collapsed, so collapsed shows con_org_fewer and expanded shows
        // con_org_spread.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.con_org_spread);
        Bitmap bitmap2 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.con_org_fewer);
        groupholder.left_manger_iv.setImageBitmap(bitmap);
        if (!isExpanded) {
            groupholder.left_manger_iv.setImageBitmap(bitmap2);
        }

        // Builds the header as sector name followed by the count in parentheses, for example
        // sectors "A" with mem_num 12 gives "A(12)".
        groupholder.left_admin.setText(infoList.get(groupPosition).sectors  + "("+infoList.get(groupPosition).mem_num+")");
        return convertView;
    }

    /**
     * 组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们，返回true 否则返回false
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 是否选中指定位置上的子元素
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupHolder {
        ImageView left_manger_iv;
        TextView left_admin;
    }

    public static class ChildHolder {
        TextView tv_omi_admin,tv_omi_name,tv_omi_position,tv_right;
        ImageView sv_omi_face;
    }
}
