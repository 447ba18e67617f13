/*
 * Lists ContestToolsModel entries, each showing its title, its formatted creation time and a type
 * label whose text, colour and background are picked from the numeric type. A click on a row's add
 * button passes that row's column_id and type to the AddModel callback registered through
 * setAddModel. The callback is therefore read at click time and must be set before any row is
 * clicked. Rows whose column_id is 0 never call back.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.galsatra.framelib.utlis.TimeUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ContestToolsModel;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class ContestsModelRecycleAdapter extends RecyclerBaseAdapter<ContestToolsModel> {

    /**
     * Callback through which the hosting screen receives a request to add the module for a given
     * column id and type.
     */
    public interface AddModel{

        public void contesesAddModel(int column_id,int type);

    }

    private AddModel addModel;

    public void  setAddModel(AddModel addModel){

        this.addModel = addModel;

    }

    public ContestsModelRecycleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        if (mDatas != null && mDatas.size() !=0){
            final ContestToolsModel toolsModel = mDatas.get(position);
            if (toolsModel != null){
                // Concatenating with an empty string turns a null title into the text "null"
                // instead of passing null to setText.
                String title = toolsModel.title;
                //标题
                holder.setText(R.id.contests_model_name,""+title);
                //时间
                holder.setText(R.id.contests_model_content, TimeUtils.timeFormart(toolsModel.createtime));
                //模块
                final int type = toolsModel.type;

                //type 标签名称，直接在item的textview中显示
                if (1 == type){

                    // Types 1 and 2 share the red notice background, types 3 and 4 share one
                    // label, and 5 and 6 each get their own colour and drawable. A type outside 1
                    // to 6 sets nothing, so the label keeps whatever this recycled row showed
                    // before.
                    holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.red));
                    holder.setText(R.id.tv_type_name,"单向通知").setBackgroundResource(R.id.tv_type_name,R.drawable.tools_type_notice_sign_textview_bg);
                }else if (2 == type){
                    holder.setText(R.id.tv_type_name,"双向通知").setBackgroundResource(R.id.tv_type_name,R.drawable.tools_type_notice_sign_textview_bg);
                    holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.red));
                }else if (3 == type || 4 == type){
                    holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.colorAccent));
                    holder.setText(R.id.tv_type_name,"报名资讯").setBackgroundResource(R.id.tv_type_name,R.drawable.tools_type_info_textview_bg);
                }else if (5 == type){
                    holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.orange));
                    holder.setText(R.id.tv_type_name,"调研").setBackgroundResource(R.id.tv_type_name,R.drawable.tools_type_research_textview_bg);
                }else if (6 == type){
                    holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.green));
                    holder.setText(R.id.tv_type_name,"统计").setBackgroundResource(R.id.tv_type_name,R.drawable.tools_type_statistical_textview_bg);
                }

                // toolsModel and type are final so the anonymous listener can capture them. Each
                // bind sets a new listener, so a recycled row reports the item it currently shows.
                holder.setOnClickListener(R.id.contests_model_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int column_id = toolsModel.column_id;
                        // A column_id of 0 is treated as no column, and no callback fires.
                        if (0 != column_id){
                            addModel.contesesAddModel(column_id,type);
                        }


                    }
                });
            }
        }
    }

    @Override
    protected int createContentView(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.item_contests_tools_modelrecycle;
    }
}
