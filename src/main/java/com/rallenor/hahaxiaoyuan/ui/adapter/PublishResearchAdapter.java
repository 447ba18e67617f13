/*
 * Drives the editor for one survey draft in a single list: position 0 is a header row bound to
 * researchInfo's title and content, the last position is a footer row with an add-question button
 * and switches that store 0/1 flags in researchInfo, and every position in between maps to
 * researchItemList at position minus 1. Edits flow straight from the views into researchInfo and
 * the ResearchItem objects through text watchers and listeners, so the two getters return the live
 * draft with no separate save step. Each question row builds its own PublishResearchSonAdapter
 * over that question's option list and hands it myHandler and the question index at bind time, so
 * setMyHandler has to be called before rows bind. Adding or deleting a question changes the list
 * and calls notifyDataSetChanged, which rebinds every row and renumbers the questions.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.ResearchInfo;
import com.rallenor.hahaxiaoyuan.entity.ResearchItem;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.utils.NumberToChinese;
import com.rallenor.hahaxiaoyuan.view.MathView;

import java.util.ArrayList;

public class PublishResearchAdapter extends RecyclerBaseAdapter{
    /**
     * The three view types that getItemViewType returns; createContentView maps each one to a
     * layout, and LAYOUT_CENTER falls through to the default question layout.
     */
    private static final int LAYOUT_TOP = 1;
    private static final int LAYOUT_CENTER = 2;
    private static final int LAYOUT_BOTTON = 3;

    /**
     * Starts as an empty instance so the header and footer listeners always have an object to
     * write into. The setter replaces it without notifying, so the views show the new values only
     * on the next bind.
     */
    private ResearchInfo researchInfo=new ResearchInfo();

    public void setResearchInfo(ResearchInfo researchInfo) {
        this.researchInfo = researchInfo;
    }

    public ResearchInfo getResearchInfo() {
        return researchInfo;
    }

    /**
     * Questions shown between the header and footer rows. The setter replaces the whole list,
     * including the empty question seeded by the constructor, and does not notify; the rows pick
     * it up on the next rebind.
     */
    private ArrayList<ResearchItem> researchItemList=new ArrayList<>();

    /**
     * Not used by this adapter itself; it is passed on to each question's option adapter, which
     * posts its add-image messages to it.
     */
    private Handler myHandler;

    public void setMyHandler(Handler myHandler) {
        this.myHandler = myHandler;
    }

    public void setResearchItemList(ArrayList<ResearchItem> researchItemList) {
        this.researchItemList = researchItemList;
    }

    public ArrayList<ResearchItem> getResearchItemList() {
        return researchItemList;
    }

    /**
     * Seeds one empty question with two blank options, so a fresh adapter shows three rows:
     * header, question one and footer.
     */
    public PublishResearchAdapter(Context context) {
        super(context);
        ResearchItem researchItem;
        ResearchItem.OptionInfo optionInfo;
        //顶部数据暂时为null,创建一个空item，默认两个选项
        researchItem=new ResearchItem();
        for(int i=0;i<2;i++){
            optionInfo=new ResearchItem.OptionInfo();
            researchItem.optionInfoList.add(optionInfo);
        }
        researchItemList.add(researchItem);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Footer row: the add-question button plus the switches for the draft's 0/1 flags.
        if (holder.getViewType() == LAYOUT_BOTTON) {
            holder.setOnClickListener(R.id.publish_research_question_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Caps the draft at 20 questions; the 21st tap only shows the toast and
                        // adds nothing.
                        if (researchItemList.size()>=20){
                            ToastUtils.getInstance().show("问题最多20个");
                            return;
                        }
                        //底部加一个空item
                        ResearchItem researchItem;
                        ResearchItem.OptionInfo optionInfo;
                        // A new question gets the same two blank options as the constructor's
                        // seed; notifyDataSetChanged then rebinds every row, so the delete icons
                        // on the earlier questions become visible once there are two.
                        researchItem=new ResearchItem();
                        for(int i=0;i<2;i++){
                            optionInfo=new ResearchItem.OptionInfo();
                            researchItem.optionInfoList.add(optionInfo);
                        }
                        researchItemList.add(researchItem);
                        notifyDataSetChanged();
                }
            });
            //yesNo status false不匿名
            SwitchCompat publish_research_vote_sc = (SwitchCompat) holder.findViewById(R.id.publish_research_vote_sc);
            // The old listener is detached and the switch is set from researchInfo before this
            // bind's listener is attached, so this does not fire either listener.
            publish_research_vote_sc.setOnCheckedChangeListener(null);
            // Only the value 1 shows as checked; 0 or any other stored value shows unchecked.
            publish_research_vote_sc.setChecked(researchInfo.is_anonymous == 1);
            publish_research_vote_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked switch stores 1 and an unchecked one stores 0, the same encoding
                    // used by the other switches in this row.
                    if (isChecked) {
                        researchInfo.is_anonymous = 1;
                    }else {
                        researchInfo.is_anonymous = 0;
                    }
                }
            });
            //yesNo status false默认不允许讨论
            SwitchCompat publish_research_discuss_sc = (SwitchCompat) holder.findViewById(R.id.publish_research_discuss_sc);
            publish_research_discuss_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        researchInfo.is_discuss = 1;

                    }else {
                        researchInfo.is_discuss = 0;
                    }
                }
            });
            //yesNo status false不使用模板
            SwitchCompat publish_research_template_sc = (SwitchCompat) holder.findViewById(R.id.publish_research_template_sc);
            publish_research_template_sc.setOnCheckedChangeListener(null);
            // Set from is_template with the listener detached first, as with the anonymous switch,
            // so rebinding does not write back into researchInfo.
            publish_research_template_sc.setChecked(researchInfo.is_template == 1);
            publish_research_template_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        researchInfo.is_template = 1;

                    }else {
                        researchInfo.is_template = 0;
                    }
                }
            });
            //yesNo status false无短信提醒
            SwitchCompat publish_research_sms_sc = (SwitchCompat) holder.findViewById(R.id.publish_research_sms_sc);
            publish_research_sms_sc.setOnCheckedChangeListener(null);
            // Same detach, set and attach order, here for the is_mess flag.
            publish_research_sms_sc.setChecked(researchInfo.is_mess == 1);
            publish_research_sms_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        researchInfo.is_mess = 1;
                    }else {
                        researchInfo.is_mess = 0;
                    }
                }
            });
        } else if (holder.getViewType() == LAYOUT_TOP) {
            // Header row: the survey title and content fields.
            final EditText publish_research_name = (EditText) holder.findViewById(R.id.publish_research_name);
            final EditText publish_research_content = (EditText) holder.findViewById(R.id.publish_research_content);
            // The watcher from the previous bind is kept in the view's tag; it is removed before
            // the text is refilled so it does not fire on that refill and watchers do not pile up
            // on the same EditText across rebinds.
            if (publish_research_name.getTag() != null) {
                if (publish_research_name.getTag() instanceof TextWatcher) {
                    publish_research_name.removeTextChangedListener((TextWatcher) publish_research_name.getTag());
                }
            }
            // A null or empty title is shown as empty text; setTextKeepState keeps the current
            // cursor position while the text is replaced.
            if (TextUtils.isEmpty(researchInfo.title)) {
                publish_research_name.setTextKeepState("");
            } else {
                publish_research_name.setTextKeepState(researchInfo.title);
            }
            TextWatcher et_return_cash_edit_TextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field stores "" rather than null, so researchInfo.title is never
                    // set back to null from here.
                    if (TextUtils.isEmpty(s)) {
                        researchInfo.title = "";
                    } else {
                        researchInfo.title = String.valueOf(s);
                    }
                }
            };
            publish_research_name.addTextChangedListener(et_return_cash_edit_TextWatcher);
            // Storing the new watcher in the tag is what lets the next bind find and remove it.
            publish_research_name.setTag(et_return_cash_edit_TextWatcher);

            //content
            if (publish_research_content.getTag() != null) {
                if (publish_research_content.getTag() instanceof TextWatcher) {
                    publish_research_content.removeTextChangedListener((TextWatcher) publish_research_content.getTag());
                }
            }
            // Same remove, refill and attach order as the title field, applied to
            // researchInfo.content.
            if (TextUtils.isEmpty(researchInfo.content)) {
                publish_research_content.setTextKeepState("");
            } else {
                publish_research_content.setTextKeepState(researchInfo.content);
            }
            TextWatcher et_return_cash_edit_TextWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        researchInfo.content = "";
                    } else {
                        researchInfo.content = String.valueOf(s);
                    }
                }
            };
            publish_research_content.addTextChangedListener(et_return_cash_edit_TextWatcher1);
            publish_research_content.setTag(et_return_cash_edit_TextWatcher1);
        } else {
            // Middle rows: position 1 is list index 0. For example, position 3 reads
            // researchItemList.get(2), and its label is built by passing the string "3" to
            // NumberToChinese.
            final ResearchItem researchItem = researchItemList.get(position - 1);
            holder.setText(R.id.tv_number_title, "问题" + NumberToChinese.toChinese(position + "") +":");
            RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A new layout manager and option adapter are made on every bind over the question's
            // own optionInfoList, so option edits in the child land directly in this ResearchItem.
            PublishResearchSonAdapter publishResearchSonAdapter=new PublishResearchSonAdapter(mContext);
            publishResearchSonAdapter.setDatas(researchItem.optionInfoList);
            // The child receives the list index (position - 1), not the outer adapter position,
            // and puts it in its add-image message.
            publishResearchSonAdapter.setParentPosition(position-1);
            publishResearchSonAdapter.setMyHandler(myHandler);
            recyclerView.setAdapter(publishResearchSonAdapter);
            holder.setOnClickListener(R.id.publish_research_options_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        //选项加一个空item
                        researchItem.addOptionInfo();
                        notifyDataSetChanged();
                }
            });
            final MathView mathView=(MathView) holder.findViewById(R.id.mathView);
            //填充选项个数
            mathView.setNum(researchItem.count);
            mathView.setOnMathListener(new MathView.OnMathListener() {
                @Override
                public void onMath(int num) {
                    // Accepts a number only if it does not exceed the option count; with three
                    // options, picking 4 is refused and the view is reset to the stored count. No
                    // lower bound is checked here.
                    if(num<=researchItem.optionInfoList.size()){
                        researchItem.count =num+"";
                    }else{
                        mathView.setNum(researchItem.count);
                    }
                }
            });
            //填充问题名
            final EditText et_title = (EditText) holder.findViewById(R.id.et_title);
            // Matters more here than in the header: question rows are recycled across positions,
            // and a stale watcher would keep writing into the ResearchItem of the question the
            // view showed before.
            if (et_title.getTag() != null) {
                if (et_title.getTag() instanceof TextWatcher) {
                    et_title.removeTextChangedListener((TextWatcher) et_title.getTag());
                }
            }
            if (TextUtils.isEmpty(researchItem.title)) {
                et_title.setTextKeepState("");
            } else {
                et_title.setTextKeepState(researchItem.title);
            }
            TextWatcher et_return_cash_edit_TextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                       researchItem.title = "";
                    } else {
                        researchItem.title = String.valueOf(s);
                    }
                }
            };
            et_title.addTextChangedListener(et_return_cash_edit_TextWatcher);
            et_title.setTag(et_return_cash_edit_TextWatcher);
            //填充删除问题标题后面的红三角形的逻辑
            if(researchItemList.size()==1){
                holder.setVisible(R.id.iv_del_icon,false);
            }else{
                holder.setVisible(R.id.iv_del_icon,true);
            }
            holder.setOnClickListener(R.id.iv_del_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below 2 questions, deletion is refused.
                    if (researchItemList.size()<=1){
                        ToastUtils.getInstance().show("问题不能少于1个");
                    }
                    else {
                        // Passes the adapter position; showDialogDel subtracts 1 to get the list
                        // index.
                        showDialogDel(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Adds 2 for the header and footer rows; with a null or empty list only those two rows are
        // shown.
        return researchItemList!=null?researchItemList.size()+2:2;
    }

    @Override
    protected int createContentView(int viewType) {
        int id = R.layout.item_publish_research_question;
        if (viewType == LAYOUT_BOTTON) {
            id = R.layout.item_layout_publish_research_botton;
        } else if (viewType == LAYOUT_TOP) {
            id = R.layout.item_layout_publish_research_top;
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        int pos = position;
        // The last position is tested first; since the count is at least 2, positions 0 and last
        // always differ. With an empty list, position 0 is the header and position 1 the footer.
        if (position == getItemCount() - 1) {
            pos = LAYOUT_BOTTON;
        } else if (position == 0) {
            pos = LAYOUT_TOP;
        } else {
            pos = LAYOUT_CENTER;
        }
        return pos;
    }
    /**
     * 删除问题标题弹出的dialog
     */
    private void showDialogDel(final int postion) {
        ZooerConstants.TwoBtnDialogInfo info = new ZooerConstants.TwoBtnDialogInfo() {

            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                researchItemList.remove(postion-1);
                notifyDataSetChanged();
            }

            @Override
            public void onCancell() {

            }
        };
        info.titleRes="温馨提示";
        info.contentRes="确定要删除问题"+NumberToChinese.toChinese(""+postion)+"？";
        info.lBtnTxtRes="取消";
        info.rBtnTxtRes="确定";
        info.isOnTouchCancal=false;
        DialogUtils.show2BtnDialog(info);
    }
}
