/*
 * Binds each post row (RowsBean) of a RecyclerView feed, picking a layout from the row's column
 * and type flags and its image count. getItemViewType returns a layout resource id as the view
 * type and createContentView hands it back unchanged, so bindItemViewHolder must take the same
 * branch for the same row. Rows with column "1" or type 2 get the social layout with likes,
 * comments and an action menu; other rows get a plainer info layout. Like, comment and menu
 * actions go to listeners set by the host, which reply through callbacks whose data the adapter
 * writes back into the row and its views. setItemType("1") forces column "1" onto every row in
 * both methods.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CommentBean;
import com.rallenor.hahaxiaoyuan.entity.TabEntity;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity.DataBean.PhotoListBean.RowsBean;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity.DiscussListBean;
import com.rallenor.hahaxiaoyuan.json.response.OrganizationalEntity.LikeListBean;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.NonBuddyActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.ui.fragment.PhotoFragment;
import com.rallenor.hahaxiaoyuan.view.ActionPopup;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.FlowLayout;
import com.rallenor.hahaxiaoyuan.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流圈adapter
 */
public class PhotoCicleAdapter extends RecyclerBaseAdapter<RowsBean> {
    private OnContactClickListener onContactClickListener;// 好友聊天
    private OnGiveThumbsupListener onGiveThumbsupListener;// 点赞
    private OnCommentStateListener onCommentStateListener;// 评论
    /**
     * Stays -1 until a comment is started, then holds holder.getLayoutPosition() of the row whose
     * comment icon or comment line was tapped; the host reads it through getTargetCommentPosition.
     */
    private int targetCommentPosition = -1;
    private OnRefreshMoreListener onrefreshmorelistener;
    private OnScrooChangeListener onScrooChangeListener;//滑动
    /**
     * Set when a comment icon is tapped, and filled by that tap's callback when the reply arrives,
     * so it points at the comment view of the most recently tapped row.
     */
    private CommentsTextView textView;
    private OnCollectionMoreListener onCollectionMoreListener;
    /**
     * Reassigned on every bind to the comment view of the row being bound; only that bind's code
     * uses it.
     */
    private CommentsTextView textView1;
    private String itemType="0";
    /**
     * When false, tapping a liker's name does nothing; set through setInHome.
     */
    private boolean isInHome=true;//判断是否在首页显示，默认显示

    public PhotoCicleAdapter(Context context) {
        super(context);

    }

    /**
     * Layout position of the row last targeted for a comment, or -1 if no comment has been
     * started.
     */
    public int getTargetCommentPosition() {
        return targetCommentPosition;
    }

    public void setInHome(boolean ishome){
        this.isInHome=ishome;
    }

    /**
     * Must not be null, since getItemViewType and bindItemViewHolder both call equals on it; rows
     * already bound keep their layout until they are bound again.
     */
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        final RowsBean rowsBean = getItemData(position);
        ZLog.d("看看19");
        // Writes "1" into the row itself, matching getItemViewType, so the row keeps column "1"
        // even if itemType later changes.
        if(itemType.equals("1")){
            rowsBean.column="1";
        }

        // Column "1" or type 2 selects layouts one/two (or the null layout when there are no
        // images); any other row uses layouts three/four and the else branch.
        if (rowsBean.column.equals("1")||rowsBean.type==2) {
            // The menu button is wired only when the post has images.
            if (rowsBean.images.size() > 0) {
                final RelativeLayout queuemenu=holder.findViewById(R.id.rl_queue_menu);
                queuemenu.setOnClickListener(view -> {
                    // is_my equal to 1 opens the menu with delete; any other value opens the one
                    // with report.
                    if(rowsBean.is_my==1){
                        initActionPopup(queuemenu,rowsBean, position);
                    }else{
                        initSelfActionPopup(queuemenu,rowsBean);
                    }
                });
                // With exactly one image, the image is shown directly, and a tap opens
                // PhotoWallActivity at index 0 with the whole image list.
                if (rowsBean.images.size() == 1) {
                    holder.setImageUrl(R.id.imv_onetype_pic, rowsBean.images.get(0));
                    holder.findViewById(R.id.imv_onetype_pic).setOnClickListener(view->{
                        Bundle mBundle=new Bundle();
                        mBundle.putInt("position",0);
                        // putStringArrayList needs an ArrayList, so this cast requires images to
                        // be one at run time.
                        mBundle.putStringArrayList("img",(ArrayList)rowsBean.images);
                        Intent onePerfect=new Intent(mContext,PhotoWallActivity.class);
                        onePerfect.putExtras(mBundle);
                        mContext.startActivity(onePerfect);
                    });
                } else {
                    // Two or more images go into a 3-column grid with a new adapter on every bind;
                    // five images, for example, fill one row of 3 and a second of 2.
                    RecyclerView recyclerView = holder.findViewById(R.id.img_photo);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    DynamicImgAdapter adapter = new DynamicImgAdapter(mContext);
                    recyclerView.setAdapter(adapter);
                    adapter.addDatas(rowsBean.images);
                }

            }

            holder.setText(R.id.tv_head_name, rowsBean.realname);
            // An empty portrait falls back to the default head drawable, addressed as a res: URI
            // whose path is the drawable's resource id.
            if (TextUtil.isEmpty(rowsBean.portrait)) {
                holder.setImageUrl(R.id.sdv_image, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_default_head)).build());
            } else {
                holder.setImageUrl(R.id.sdv_image, rowsBean.portrait);
            }
            // createtime is a numeric string; parseLong throws NumberFormatException if it is not
            // a number.
            holder.setText(R.id.tv_head_time, TimeUtils.timeFormartNoYear(Long.parseLong(rowsBean.createtime)));

            RelativeLayout re_address=holder.findViewById(R.id.re_address);

            holder.setText(R.id.tv_nick,rowsBean.desc);
            // A blank or whitespace-only address hides the location icon and its container. The
            // container is null-checked because the lookup can return null.
            if (!rowsBean.address.trim().equals("")) {
                holder.setText(R.id.tv_address, rowsBean.address);
                holder.setVisible(R.id.imv_location, true);
                if (re_address != null) {
                    re_address.setVisibility(View.VISIBLE);
                }
            } else {
                holder.setVisible(R.id.imv_location, false);
                if (re_address != null) {
                    re_address.setVisibility(View.GONE);
                }
            }
            // is_like 1 means the post is liked. A tap then sends -1 and sets the flag to 2;
            // otherwise it sends 1 and sets the flag to 1. The flag flips before the reply
            // arrives, so a second quick tap goes the other way.
            holder.findViewById(R.id.iv_like).setOnClickListener(view -> {
                if (rowsBean.is_like == 1) {
                    if (onGiveThumbsupListener != null) {
                        rowsBean.is_like = 2;
                        onGiveThumbsupListener.onGiveThumb(rowsBean, -1, giveBeanlist -> {
                            rowsBean.likeList.removeAll(rowsBean.likeList);
                            rowsBean.likeList.addAll(giveBeanlist);
                            TagFlowLayout mFlowLayout = holder.findViewById(R.id.id_flowlayout);
                            LinearLayout LLmember = holder.findViewById(R.id.ll_goodmembers);
                            // An unlike can leave no likers, so the strip is hidden on an empty
                            // reply; the like branch below always shows it.
                            if (giveBeanlist.size() == 0) {
                                LLmember.setVisibility(View.GONE);
                            } else {
                                LLmember.setVisibility(View.VISIBLE);
                            }

                            mFlowLayout.setAdapter(new TagAdapter<LikeListBean>(giveBeanlist) {
                                @Override
                                public View getView(FlowLayout parent, int position, LikeListBean databean) {
                                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv, mFlowLayout, false);
                                    // Only the last name has no trailing separator: likers A, B, C
                                    // render as "A ,", "B ,", "C".
                                    if (position+1 == giveBeanlist.size()) {
                                        tv.setText(databean.realname);
                                    } else {
                                        tv.setText(databean.realname + " ,");
                                    }
                                    return tv;
                                }
                            });
                        });
                    }
                } else {
                    rowsBean.is_like = 1;
                    onGiveThumbsupListener.onGiveThumb(rowsBean, 1, giveBeanlist -> {
                        // Clears and refills the same list object instead of replacing it, so the
                        // tag click listener bound below, which reads rowsBean.likeList, sees the
                        // new entries. Both branches copy the returned list into the row.
                        rowsBean.likeList.removeAll(rowsBean.likeList);
                        rowsBean.likeList.addAll(giveBeanlist);
                        TagFlowLayout mFlowLayout = holder.findViewById(R.id.id_flowlayout);
                        LinearLayout LLmember = holder.findViewById(R.id.ll_goodmembers);
                        LLmember.setVisibility(View.VISIBLE);
                        mFlowLayout.setAdapter(new TagAdapter<LikeListBean>(giveBeanlist) {
                            @Override
                            public View getView(FlowLayout parent, int position, LikeListBean databean) {
                                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv, mFlowLayout, false);
                                if (position+1 == giveBeanlist.size()) {
                                    tv.setText(databean.realname);
                                } else {
                                    tv.setText(databean.realname + " ,");
                                }
                                return tv;
                            }
                        });
                    });
                }
            });
            // Initial render of the likers from the row data, separate from the refresh done in
            // the like callbacks above.
            final TagFlowLayout mFlowLayout = holder.findViewById(R.id.id_flowlayout);

            final LinearLayout LLmember = holder.findViewById(R.id.ll_goodmembers);

            if (rowsBean.likeList != null && rowsBean.likeList.size() > 0) {
                LLmember.setVisibility(View.VISIBLE);
                final LayoutInflater mInflater = LayoutInflater.from(mContext);

                // Builds its tags from rowsBean.likeList, the list object that the like callbacks
                // clear and refill, so later refreshes of that list are read from the same object.
                mFlowLayout.setAdapter(new TagAdapter<LikeListBean>(rowsBean.likeList) {
                    @Override
                    public View getView(FlowLayout parent, int position, LikeListBean databean) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                        if (position+1 == rowsBean.likeList.size()) {
                            tv.setText(databean.realname);
                        } else {
                            tv.setText(databean.realname + " ,");
                        }

                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, LikeListBean likeListBean) {
                        return false;
                    }
                });

                // Reads rowsBean.likeList at click time by tag index, so it sees entries refilled
                // by a later like reply. It returns true for every tap, whether or not a screen is
                // opened.
                mFlowLayout.setOnTagClickListener((view, tagPosition, parent) -> {
                    if(isInHome){
                        LikeListBean bean = rowsBean.likeList.get(tagPosition);
                        //判断是否是自己，或者是否是好友，来确定跳转到哪个页面
                        if(bean!=null&&bean.is_friends!=1&&(Integer.parseInt(UserInfoManager.getInstance().getUserInfo().user_id)!=bean.user_id)){
                            Intent intent=new Intent(mContext, NonBuddyActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putInt("user_id",bean.user_id);
                            bundle.putString("realname",bean.realname);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }

                    return true;
                });
            } else {
                // With no likers, the strip is hidden and the flow layout gets an adapter over an
                // empty list, so a recycled view drops names left from a previous row.
                LLmember.setVisibility(View.GONE);
                List<LikeListBean> nulllis = new ArrayList<LikeListBean>();
                mFlowLayout.setAdapter(new TagAdapter<LikeListBean>(nulllis) {
                    @Override
                    public View getView(FlowLayout parent, int position, LikeListBean likeListBean) {
                        return null;
                    }

                });
            }

            // Comment icon: records the row position, then asks the host to start a comment. A
            // non-empty reply is converted to CommentBean entries and shown in the view saved in
            // textView.
            holder.setOnClickListener(R.id.iv_comments, view -> {
                targetCommentPosition = holder.getLayoutPosition();
                textView = holder.findViewById(R.id.tv_commentmembers);
                // Long presses are consumed and do nothing.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                // -99 is passed as the reviewer id with the post author's name; a tap on a comment
                // line passes that line's id and user name instead.
                onCommentStateListener.onCommentStart(rowsBean, -99, rowsBean.realname, listd -> {
                    // A null or empty reply leaves the comment view as it was.
                    if (listd != null && listd.size() > 0) {
                        List<CommentBean> list = new ArrayList<CommentBean>();
                        for (DiscussListBean discussListBean : listd) {
                            if (discussListBean != null) {
                                CommentBean commentBean = new CommentBean();
                                // user_id and other_id arrive as strings and are parsed to int; a
                                // non-numeric value throws NumberFormatException. Null entries are
                                // skipped, not converted.
                                commentBean.user_id = Integer.parseInt(discussListBean.user_id);
                                commentBean.other_id = Integer.parseInt(discussListBean.other_id);
                                commentBean.content = discussListBean.content;
                                commentBean.user_name = discussListBean.user_name;
                                commentBean.other_name = discussListBean.other_name;
                                list.add(commentBean);
                            }
                        }
                        textView.setVisibility(View.VISIBLE);
                        textView.setCommentList(list);
                    }
                });
            });

            // The same comment view is looked up again for the initial render, independent of any
            // comment tap.
            textView1 = holder.findViewById(R.id.tv_commentmembers);
            textView1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // Renders the row's existing comments with the same conversion as the callbacks; a
            // null or empty list hides the view, which also clears a recycled row.
            if (rowsBean.discussList != null && rowsBean.discussList.size() > 0) {
                List<CommentBean> list = new ArrayList<CommentBean>();
                for (DiscussListBean discussListBean : rowsBean.discussList) {
                    if (discussListBean != null) {
                        CommentBean commentBean = new CommentBean();
                        commentBean.user_id = Integer.parseInt(discussListBean.user_id);
                        commentBean.other_id = Integer.parseInt(discussListBean.other_id);
                        commentBean.content = discussListBean.content;
                        commentBean.user_name = discussListBean.user_name;
                        commentBean.other_name = discussListBean.other_name;
                        list.add(commentBean);
                    }
                }
                textView1.setVisibility(View.VISIBLE);
                textView1.setCommentList(list);
            } else {
                textView1.setVisibility(View.GONE);
            }
            // Taps on a user name inside the comment view are handled here by returning false and
            // doing nothing else.
            textView1.setOnContactClickListener(new CommentsTextView.OnContactClickListener() {
                @Override
                public boolean onContactClick(int userId) {

                    return false;
                }
            });
            // Tapping a comment line starts a reply to that comment's id and user. The reply
            // writes to a comment view looked up from this holder at callback time, not to a
            // shared field.
            textView1.setOnContentClickListener((id, userName) -> {
                targetCommentPosition = holder.getLayoutPosition();
                onCommentStateListener.onCommentStart(rowsBean, id, userName, listd -> {
                    if (listd != null && listd.size() > 0) {
                        List<CommentBean> list = new ArrayList<CommentBean>();
                        for (DiscussListBean discussListBean : listd) {
                            if (discussListBean != null) {
                                CommentBean commentBean = new CommentBean();
                                commentBean.user_id = Integer.parseInt(discussListBean.user_id);
                                commentBean.other_id = Integer.parseInt(discussListBean.other_id);
                                commentBean.content = discussListBean.content;
                                commentBean.user_name = discussListBean.user_name;
                                commentBean.other_name = discussListBean.other_name;
                                list.add(commentBean);
                            }
                        }
                        CommentsTextView rowCommentView = holder.findViewById(R.id.tv_commentmembers);
                        rowCommentView.setVisibility(View.VISIBLE);
                        rowCommentView.setCommentList(list);
                    }
                });
            });

        } else {
            // Info-layout rows: one image is shown with no tap handler, and two or more fill a
            // 3-column grid whose adapter also gets the row's column_id. With no images, nothing
            // is bound here.
            if (rowsBean.images.size() > 0) {
                if (rowsBean.images.size() == 1) {

                    holder.setImageUrl(R.id.imv_onefour_pic, rowsBean.images.get(0));
                } else {
                    RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.img_photo);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    InfomationImgAdapter adapter = new InfomationImgAdapter(mContext,rowsBean.column_id);
                    recyclerView.setAdapter(adapter);
                    adapter.addDatas(rowsBean.images);
                }

            }

            holder.setText(R.id.tv_nick, rowsBean.desc);
            holder.setText(R.id.tv_information_name, rowsBean.realname);
            // Uses TimeUtils.initTime, a different formatter from the one in the social branch.
            holder.setText(R.id.tv_infromation_time, TimeUtils.initTime(Long.parseLong(rowsBean.createtime)));

        }

    }

    /**
     * Only delegates to the base class; all row work happens in bindItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    //自己发布的动态：收藏、分享、删除
    private void initActionPopup(RelativeLayout queuemenu,RowsBean rowsBean, int pst) {
        final ActionPopup popup = new ActionPopup(mContext);

        List<TabEntity> tabEntities = new ArrayList<>();
        if(rowsBean.is_collection==1){
            tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_save, "取消收藏"));
        }else{
            tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_save, "收藏"));
        }

        tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_share, "分享"));
        //判断自己与别人的操作
        tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_delete, "删除"));

        popup.setData(tabEntities);

        popup.setOnItemSelectorListener((position, entity) -> {
            switch (position) {
                case 0:
                    // Both collect and uncollect send code 0 with no completion callback.
                    onCollectionMoreListener.onMoreTooler(rowsBean,0,null);
                    break;
                case 1:
                    // TODO: 分享
                    break;
                case 2:
                    // Delete sends code 1. When the listener reports completion, the row is
                    // removed from mDatas and onRefreshClear is called; no notify method is called
                    // here.
                    onCollectionMoreListener.onMoreTooler(rowsBean,1,() -> {
                        mDatas.remove(rowsBean);
                        onrefreshmorelistener.onRefreshClear();
                    });
                    break;
                default:
                    break;
            }
        });

        popup.showAtDropDownCenter(queuemenu);
    }

    //他人发布的动态：收藏、分享、举报
    private void initSelfActionPopup(RelativeLayout queuemenu,RowsBean rowsBean) {
        final ActionPopup popup = new ActionPopup(mContext);

        List<TabEntity> tabEntities = new ArrayList<>();
        if(rowsBean.is_collection==1){
            tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_save, "取消收藏"));
        }else{
            tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_save, "收藏"));
        }

        tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_share, "分享"));
        //判断自己与别人的操作
        tabEntities.add(new TabEntity(null, R.drawable.icon_photo_adapter_delete, "举报"));

        popup.setData(tabEntities);

        popup.setOnItemSelectorListener((position, entity) -> {
            switch (position) {
                case 0:
                    onCollectionMoreListener.onMoreTooler(rowsBean,0,null);
                    break;
                case 1:
                    // TODO: 分享
                    break;
                case 2:
                    // Report sends code 3, and on completion the row is removed from the data and
                    // onRefreshClear is called, just as after a delete.
                    onCollectionMoreListener.onMoreTooler(rowsBean,3,() -> {
                        mDatas.remove(rowsBean);
                        onrefreshmorelistener.onRefreshClear();
                    });
                    break;
                default:
                    break;
            }
        });

        popup.showAtDropDownCenter(queuemenu);
    }
    @Override
    protected int createContentView(int viewType) {
        // The view type is already a layout resource id from getItemViewType, so it is returned
        // unchanged.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        RowsBean rowsBean = getItemData(position);
        int layout = 0;
        if(itemType.equals("1")){
            // Also writes into the row, so bindItemViewHolder sees the same column value when it
            // binds this position.
            rowsBean.column="1";
        }
        if (!rowsBean.column.equals("1")&&rowsBean.type!=2) {
            if (rowsBean.images.size() > 0) {
                if (rowsBean.images.size() == 1) {
                    layout = R.layout.fragment_photo_adatper_four;
                } else {
                    layout = R.layout.fragment_photo_adatper_three;
                }
            } else {
                layout = R.layout.fragment_photo_adatper_three;
            }

        } else {
            if (rowsBean.images.size() > 0) {
                if (rowsBean.images.size() == 1) {
                    layout = R.layout.fragment_photo_adatper_one;
                } else {
                    layout = R.layout.fragment_photo_adatper_two;
                }
            }
        }
        ZLog.d("看看20");
        // 0 remains only for social rows without images, and those fall back to
        // item_friend_circle_null.
        if (layout == 0) {
            layout = R.layout.item_friend_circle_null;
        }
        return layout;
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;

    }

    public void setOnGiveThumbsupListener(OnGiveThumbsupListener onGiveThumbsupListener) {
        this.onGiveThumbsupListener = onGiveThumbsupListener;
    }

    public void setOnCommentStateListener(OnCommentStateListener onCommentStateListener) {
        this.onCommentStateListener = onCommentStateListener;
    }

    public interface OnContactClickListener {
        boolean onContactClick(int userId);
    }

    public interface OnGiveThumbsupListener {
        /**
         * is_like is 1 for a like and -1 for an unlike in the calls made in this class; the
         * callback receives the new liker list.
         */
        void onGiveThumb(RowsBean rowsBean, int is_like, PhotoFragment.OnGiveFrgThumbsupListener onGiveFrgThumbsupListener);
    }

    public interface OnCommentStateListener {
        /**
         * reviewerId is -99 when commenting on the post and the tapped comment's id when replying;
         * the callback receives the updated comment list.
         */
        void onCommentStart(RowsBean rowsBean, int reviewerId, String reviewerName, PhotoFragment.OnCommentListener onCommentFrgListener);
    }

    public void setOnScrooChangeListener(OnScrooChangeListener onScrooChangeListener) {
        this.onScrooChangeListener = onScrooChangeListener;
    }

    public void setOnCollectionMoreListener(OnCollectionMoreListener onCollectionMoreListener) {
        this.onCollectionMoreListener = onCollectionMoreListener;
    }

    public interface OnScrooChangeListener {
        void onScrollChange();
    }

    public interface OnCollectionMoreListener {
        /**
         * Codes used in this class are 0 for collect or uncollect, 1 for delete and 3 for report.
         * Only delete and report pass a completion callback.
         */
        void onMoreTooler(RowsBean rowsBean,int is_collection,PhotoFragment.OnDeleteItemListener onDeleteItemListener);
    }

    /**
     * Called after a deleted or reported row has been removed from mDatas.
     */
    public interface OnRefreshMoreListener {
        void onRefreshClear();
    }

    public void setOnRefreshMoreListener(OnRefreshMoreListener onRefreshMoreListener) {
        this.onrefreshmorelistener = onRefreshMoreListener;
    }
}
