/*
 * Binds the rows of a message list that mixes friend, group and organisation requests, notices,
 * statistics and other notifications, each told apart by the string msg_type_id on a
 * GetMsgTypeBean. getItemViewType picks one of two layouts from that id and returns the layout ID
 * itself as the view type, which createContentView hands back unchanged for inflation.
 * bindItemViewHolder then takes the row from the base adapter's mDatas and branches on the type.
 * Pending request rows turn agree and refuse taps into position callbacks on the registered
 * listeners, and notice and statistics rows open detail screens. Types the code does not know show
 * a prompt to download a newer app.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;
import com.rallenor.hahaxiaoyuan.ui.activity.NoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//申请列表
public class MessageApplicationListAdapter extends RecyclerBaseAdapter<GetMsgTypeBean> {
    public List<GetMsgTypeBean> infoList = new ArrayList<>();
    private SetLongClickListener setLongClickListener;
    private PopupWindow popupWindow;

    public void setLongClickListener(SetLongClickListener setlongClickListener) {
        this.setLongClickListener = setlongClickListener;
    }

    public interface SetLongClickListener {
        void setLongClick(int position);
    }

    public MessageApplicationListAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the row position when tv_agree is tapped on a pending type 5, 6 or 7 request. It
     * may stay null, and then those taps are dropped without effect.
     */
    private SetGressListener setGressListener;

    /**
     * The listener can be registered before or after rows are bound. The click lambdas read this
     * field when a tap arrives, not when the row is bound, so rows already on screen also report
     * to a listener set later.
     */
    public void setSetGressListener(SetGressListener setGressListener) {
        this.setGressListener = setGressListener;
    }

    /**
     * Callback for the agree button. The position passed is the adapter position captured when the
     * row was last bound, so the receiver can index the same data list with it.
     */
    public interface SetGressListener {
        void setGress(int position);
    }

    /**
     * Receives the row position when tv_no is tapped on a pending type 5, 6 or 7 request. When
     * null, refuse taps are dropped, both in the RxView subscriptions and in RefuseClickListener.
     */
    private SetRefuseListener setRefuseListener;

    /**
     * Like the agree listener, this is read at tap time, so the order of registration and binding
     * does not matter.
     */
    public void setSetRefuseListener(SetRefuseListener setRefuseListener) {
        this.setRefuseListener = setRefuseListener;
    }

    /**
     * Callback for the refuse button, given the position captured at bind time in the same way as
     * SetGressListener.
     */
    public interface SetRefuseListener {
        void setRefuse(int position);
    }

    @Override
    protected int createContentView(int viewType) {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // This reads mDatas without the null check that bindItemViewHolder makes, so it relies on
        // the list being present whenever the adapter reports items.
        GetMsgTypeBean bean = mDatas.get(position);
        // The ids are compared as strings with the constant on the left, so a null msg_type_id
        // falls through safely. For example, "10" selects item_message_get, while "5", "22", "09"
        // or an unknown "99" all select item_message_application_list.
        if ("9".equals(bean.msg_type_id) || "10".equals(bean.msg_type_id) || "11".equals(bean.msg_type_id)) {
            return R.layout.item_message_get;
        }
        return R.layout.item_message_application_list;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        //申请列表
        if (mDatas == null) return;
        // The bean is effectively final here, and every click listener created below captures it.
        // A tap therefore acts on the bean that was bound, even if the list has changed since.
        GetMsgTypeBean bean = mDatas.get(position);
        // Types 9, 10 and 11 write to views that exist only in item_message_get. These branches
        // must match the id set tested in getItemViewType, or setText would target views missing
        // from the inflated layout. All three branches fill the same avatar, name, intro and apply
        // time.
        if ("9".equals(bean.msg_type_id)) {
            holder.setImageUrl(R.id.message_dynamic, bean.msg_extras.user_face);
            holder.setText(R.id.message_title, bean.msg_extras.realname);
            holder.setText(R.id.message_content, bean.msg_extras.intro);
            holder.setText(R.id.chat_time, TimeUtils.getLongStrTime(bean.msg_extras.apply_time));
        } else if ("10".equals(bean.msg_type_id)) {
            holder.setImageUrl(R.id.message_dynamic, bean.msg_extras.user_face);
            holder.setText(R.id.message_title, bean.msg_extras.realname);
            holder.setText(R.id.message_content, bean.msg_extras.intro);
            holder.setText(R.id.chat_time, TimeUtils.getLongStrTime(bean.msg_extras.apply_time));
        } else if ("11".equals(bean.msg_type_id)) {
            holder.setImageUrl(R.id.message_dynamic, bean.msg_extras.user_face);
            holder.setText(R.id.message_title, bean.msg_extras.realname);
            holder.setText(R.id.message_content, bean.msg_extras.intro);
            holder.setText(R.id.chat_time, TimeUtils.getLongStrTime(bean.msg_extras.apply_time));
        } else {
            // Every type outside 9 to 11 reaches this branch with the application-list layout. The
            // row time comes from the top-level mgs_time, while the per-type time lines below use
            // msg_extras.apply_time.
            holder.setText(R.id.tv_mgs_time, TimeUtils.getLogTime(bean.mgs_time));

            // This reads the top-level status, not msg_extras.status. "0" gets icon_news_yuan01,
            // and any other value, null included, gets icon_news_yuan.
            if ("0".equals(bean.status)) {
                holder.setBackgroundResource(R.id.iv_status, R.mipmap.icon_news_yuan01);
            } else {
                holder.setBackgroundResource(R.id.iv_status, R.mipmap.icon_news_yuan);
            }
            // liner_message is the row itself: types 18 to 21 replace its tap below, so each bind
            // first gives the row back its own tap.
            initView(holder);

            // Type 5 shows title, remark and apply time, hides the group name, and is one of the
            // three types whose pending state offers live agree and refuse buttons.
            if ("5".equals(bean.msg_type_id)) {
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.tv_remark, true);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_group_name, false);
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.remark);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                // msg_extras.status drives the action area: "1" shows the agree and refuse
                // buttons, "2" shows the static tv_agree_old label, and "3" shows tv_no_old. Any
                // other value leaves these views exactly as the recycled row last had them.
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, true);
                    holder.setVisible(R.id.tv_no, true);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
                // throttleFirst forwards the first tap and then drops taps for two seconds. Taps
                // at 0 s, 1 s and 2.5 s forward the first and third, so a double tap cannot send
                // two accept requests.
                RxView.clicks((holder.findViewById(R.id.tv_agree))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setGressListener != null) {
                                setGressListener.setGress(position);
                            }
                        }
                );
                // The refuse button is throttled the same way, and the captured position is passed
                // to setRefuseListener if one is registered.
                RxView.clicks((holder.findViewById(R.id.tv_no))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setRefuseListener != null) {
                                setRefuseListener.setRefuse(position);
                            }
                        }
                );

            } else if ("6".equals(bean.msg_type_id)) {
                // Type 6 matches type 5 but also shows the group name, and it uses the same status
                // rule and the same agree and refuse wiring.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_remark, true);
                holder.setVisible(R.id.tv_group_name, true);
                holder.setText(R.id.tv_group_name, "组织名称:" + bean.msg_extras.group_name);
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.remark);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, true);
                    holder.setVisible(R.id.tv_no, true);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
                RxView.clicks((holder.findViewById(R.id.tv_agree))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setGressListener != null) {
                                setGressListener.setGress(position);
                            }
                        }
                );
                RxView.clicks((holder.findViewById(R.id.tv_no))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setRefuseListener != null) {
                                setRefuseListener.setRefuse(position);
                            }
                        }
                );
            } else if ("7".equals(bean.msg_type_id)) {
                // Type 7 puts the title in both tv_title and tv_shouyaoren. It fills tv_remark
                // while hiding it, so the verification text is set but not visible on this type.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setText(R.id.tv_shouyaoren, bean.msg_extras.title);
                holder.setVisible(R.id.tv_group_name, true);
                holder.setText(R.id.tv_group_name, "组织名称:" + bean.msg_extras.group_name);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_remark, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.remark);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));

                // This is the same three-way status rule as types 5 and 6, and this is the last
                // type that gets live agree and refuse buttons.
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, true);
                    holder.setVisible(R.id.tv_no, true);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
                // Like the type 5 and 6 branches, these subscriptions report the bind-time
                // position to the agree and refuse listeners.
                RxView.clicks((holder.findViewById(R.id.tv_agree))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setGressListener != null) {
                                setGressListener.setGress(position);
                            }
                        }
                );
                RxView.clicks((holder.findViewById(R.id.tv_no))).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                            if (setRefuseListener != null) {
                                setRefuseListener.setRefuse(position);
                            }
                        }
                );
            } else if ("12".equals(bean.msg_type_id)) {
                // Type 12 is an information-only row. It shows the title and the intro text in
                // tv_remark, and hides the time line, its container, the dash line and every
                // action view, without setting any click handler.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_group_name, false);
                holder.setText(R.id.tv_remark, bean.msg_extras.intro);
                holder.setVisible(R.id.tv_time, false);
                holder.setVisible(R.id.rl_time, false);
                holder.setVisible(R.id.dash_line, false);
                holder.setVisible(R.id.tv_agree, false);
                holder.setVisible(R.id.tv_no, false);
                holder.setVisible(R.id.tv_no_old, false);
                holder.setVisible(R.id.tv_agree_old, false);
                holder.setVisible(R.id.tv_chakan, false);
                holder.setVisible(R.id.tv_yichakan, false);
            } else if ("13".equals(bean.msg_type_id)) {
                // Types 13, 14 and 15 show a request outcome but take no action from this list.
                // The pending status "1" shows tv_audit instead of agree and refuse, and no RxView
                // subscription is made.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_group_name, false);
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.remark);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                // tv_audit is switched on and off only in the types 13 to 19, 20 and 21 branches.
                // The type 5, 6 and 7 branches do not touch it.
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
            } else if ("14".equals(bean.msg_type_id)) {
                // Type 14 sets the group name text without changing its visibility, so the text
                // shows only if the recycled view left tv_group_name visible.
                holder.setText(R.id.tv_group_name, "组织名称:" + bean.msg_extras.group_name);
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.remark);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
            } else if ("15".equals(bean.msg_type_id)) {
                // Type 15 shows the group name and apply time but hides the remark. Otherwise it
                // uses the same tv_audit status rule as types 13 and 14.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_remark, false);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.tv_group_name, true);
                holder.setText(R.id.tv_group_name, "组织名称:" + bean.msg_extras.group_name);
                holder.setText(R.id.tv_time, "申请时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, true);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);

                }
            } else if ("18".equals(bean.msg_type_id)) {
                // Type 18 is a notice row. The group-name slot holds the notice title, the time is
                // labelled as publish time, and a tap on the row opens a web view.
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_remark, false);
                holder.setText(R.id.tv_group_name, "通知标题:" + bean.msg_extras.notice_title);
                holder.setText(R.id.tv_time, "发布时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                // This type adds a fourth status: "1" shows tv_chakan, "4" shows tv_yichakan, and
                // "2" and "3" reuse the agree and refuse labels.
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, true);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, true);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("3".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, true);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("4".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, true);
                }
                //跳转url
                holder.findViewById(R.id.liner_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The web view screen gets the link, the title as its name, and visible
                        // set to "0". Type 19 sends the same three extras.
                        Intent intent = new Intent(mContext, StatisticsWebViewActivity.class);
                        intent.putExtra("link", bean.msg_extras.link_url);
                        intent.putExtra("name", bean.msg_extras.title);
                        intent.putExtra("visible", "0");
                        mContext.startActivity(intent);
                    }
                });
            } else if ("19".equals(bean.msg_type_id)) {
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_remark, false);
                holder.setText(R.id.tv_group_name, "统计标题:" + bean.msg_extras.count_title);
                holder.setText(R.id.tv_time, "发布时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                // Type 19 handles only statuses "1" and "2". With "3" or "4", the action views
                // keep whatever state the recycled row had.
                if ("1".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, true);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else if ("2".equals(bean.msg_extras.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    // setVisible returns the holder, so the chained setText relabels tv_agree_old
                    // as "已处理" on this row.
                    holder.setVisible(R.id.tv_agree_old, true).setText(R.id.tv_agree_old, "已处理");
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, false);
                }
                //统计url
                holder.findViewById(R.id.liner_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StatisticsWebViewActivity.class);
                        intent.putExtra("link", bean.msg_extras.link_url);
                        intent.putExtra("name", bean.msg_extras.title);
                        intent.putExtra("visible", "0");
                        mContext.startActivity(intent);
                    }
                });

            } else if ("20".equals(bean.msg_type_id)) {
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setText(R.id.tv_group_name, "通知标题:" + bean.msg_extras.notice_title);
                holder.setText(R.id.tv_remark, bean.msg_extras.content);
                holder.setText(R.id.tv_time, "发布时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                // Types 20 and 21 choose tv_chakan or tv_yichakan from the top-level read status
                // instead of msg_extras.status. "0" shows tv_chakan, and every other value shows
                // tv_yichakan.
                if ("0".equals(bean.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, true);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, true);
                }
                //查看详情
                holder.findViewById(R.id.liner_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
                        intent.putExtra("notice_id", bean.msg_extras.notice_id);
                        mContext.startActivity(intent);
                    }
                });
            } else if ("21".equals(bean.msg_type_id)) {
                holder.setText(R.id.tv_title, bean.msg_extras.title);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.tv_tishi, false);
                holder.setVisible(R.id.tv_remark, false);
                holder.setText(R.id.tv_group_name, "统计标题:" + bean.msg_extras.count_title);
                holder.setText(R.id.tv_time, "发布时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));
                if ("0".equals(bean.status)) {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, true);
                    holder.setVisible(R.id.tv_yichakan, false);
                } else {
                    holder.setVisible(R.id.tv_agree, false);
                    holder.setVisible(R.id.tv_no, false);
                    holder.setVisible(R.id.tv_no_old, false);
                    holder.setVisible(R.id.tv_agree_old, false);
                    holder.setVisible(R.id.tv_audit, false);
                    holder.setVisible(R.id.tv_chakan, false);
                    holder.setVisible(R.id.tv_yichakan, true);
                }
                //查看详情
                holder.findViewById(R.id.liner_message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id", bean.msg_extras.count_id);
                        mContext.startActivity(intent);
                    }
                });
            } else if ("22".equals(bean.msg_type_id)) {
                // The title is written only when it is non-empty, so an empty or null title leaves
                // tv_title showing whatever it held before.
                if (!TextUtil.isEmpty(bean.msg_extras.title)) {
                    holder.setText(R.id.tv_title, bean.msg_extras.title);
                }
                holder.setText(R.id.tv_remark, "验证消息:" + bean.msg_extras.validate_msg);
                holder.setText(R.id.tv_agree, "下载");
                // Setting the listener to null removes any handler the recycled tv_agree carried,
                // including one set by RxView in an earlier bind. A tap on the relabelled button
                // then does nothing.
                holder.findViewById(R.id.tv_agree).setOnClickListener(null);
                holder.setVisible(R.id.tv_group_name, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setINVisible(R.id.tv_time, true);
                holder.setText(R.id.tv_time, "同意时间:" + TimeUtils.getLogTime(bean.msg_extras.apply_time));

            } else {
                // This branch catches every type id not matched above, including null. It shows a
                // notice that this version does not support the message type, and turns tv_agree
                // into a download button.
                if (!TextUtil.isEmpty(bean.msg_extras.title)) {
                    holder.setText(R.id.tv_title, bean.msg_extras.title);
                }
                holder.setText(R.id.tv_remark, "你当前版本过低不支持该消息类型,请点击下载，下载最新app");
                holder.setINVisible(R.id.tv_agree, true);
                holder.setText(R.id.tv_agree, "下载");
                holder.setVisible(R.id.tv_group_name, false);
                holder.setVisible(R.id.ll_shouyao1, false);
                holder.setVisible(R.id.ll_yaoqing, false);
                holder.setINVisible(R.id.tv_time, false);
                //跳转url
                holder.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.rallenor.hahaxiaoyuan");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    }
                });
            }
        }

    }

    /**
     * This listener forwards a click to the adapter's refuse callback with a fixed position. It
     * reads the callback through the adapter reference when the click arrives, as the RxView
     * subscriptions do.
     */
    class RefuseClickListener implements View.OnClickListener {
        final MessageApplicationListAdapter adapter;
        final int position;

        /**
         * The position is frozen when the listener is built, so it identifies the row as it was at
         * that moment.
         */
        RefuseClickListener(MessageApplicationListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // These debug log lines record the click and whether a refuse listener is present.
            ZLog.d("浏览2", "匹配3");
            // When no refuse listener is registered, the click only logs and is otherwise dropped.
            if (adapter.setRefuseListener != null) {
                ZLog.d("浏览3", "匹配4");
                adapter.setRefuseListener.setRefuse(position);
            }
        }
    }
}
