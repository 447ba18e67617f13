/*
 * A date-range popup: tapping the start or end label opens a year-month-day picker, and each
 * picker's callback writes the formatted text to its label and stores both the string and the Date
 * in fields. The confirm button checks that both dates exist and that the end is not before the
 * start, then dismisses and hands the two strings to the search listener. The "all" label
 * dismisses and fires a separate listener with no dates, while cancel and the bottom view only
 * dismiss. Picked values stay in the fields across showings, since nothing here clears them.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间弹出框
 */

public class SelectTimePopWin extends PopupWindow implements View.OnClickListener{
    private View bottomView;
    private TextView tvAll;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCancel;
    private TextView tvSure;
    private Context context;
    private View conentView;
    private TimePickerView pvTime;
    private TimePickerView pvTime_end;
    private Date startDateTemp;
    private Date endDateTemp;


    /**
     * The pickers are built before the label fields are assigned; their callbacks read those
     * fields only later, when a date is picked.
     */
    public SelectTimePopWin(final FragmentActivity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.layout_select_time, null);
        initTimePicker();
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体可失去焦点
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        tvStartTime = (TextView) conentView.findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) conentView.findViewById(R.id.tv_end_time);
        tvCancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) conentView.findViewById(R.id.tv_sure);
        bottomView = conentView.findViewById(R.id.view);
        tvAll = (TextView) conentView.findViewById(R.id.tv_all);


        tvAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);


    }


    /**
     * 显示popupWindow，已显示时则关闭
     */
    public void showPopupWindow(View parent) {

        // A call while the popup is showing closes it, so the same trigger toggles it.
        if (!this.isShowing()) {
             // The x offset is the anchor's layout-param width, which is a pixel size only when
             // set as one; MATCH_PARENT and WRAP_CONTENT give small negative values.
             this.showAsDropDown(parent, parent.getLayoutParams().width, 1);
         } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view:
                this.dismiss();
                break;
            case R.id.tv_start_time:
                if (pvTime != null)
                    pvTime.show();
                break;

            case R.id.tv_end_time:

                if (pvTime_end != null) pvTime_end.show();

                break;


            // Dismisses before notifying and passes no dates; the stored start and end values are
            // left as they were.
            case R.id.tv_all:
                this.dismiss();
                if (onSelectAllTimeListenter != null) {
                    onSelectAllTimeListenter.onSelectAll();
                }
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;

            // Both the strings and the Dates must be set; if either date has not been picked, the
            // tap does nothing and the popup stays open.
            case R.id.tv_sure:

                if (TextUtil.isEmpty(startTime) || TextUtil.isEmpty(endTime) || startDateTemp == null || endDateTemp == null) {
                } else {

                    // Only an end strictly earlier than the start is rejected with a toast and the
                    // popup kept open; an end equal to the start passes.
                    if (endDateTemp.getTime() < startDateTemp.getTime()) {

                        ToastUtils.getInstance().show("结束时间必须大于开始时间");

                    } else {
                        this.dismiss();

                        this.dismiss();
                        // The listener gets the formatted strings, not the Date objects used for
                        // the ordering check.
                        if (onClickSearchListenter != null) onClickSearchListenter.onClickSearch(startTime, endTime);
                    }
                }


                break;
        }

    }

    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // Both pickers open on the current time and share the same bounds for selection, ending today.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // startDate gets a fixed lower bound (Calendar months are zero-based, so 0 is January);
        // endDate is the moment the pickers are built, so later days cannot be picked until a new
        // popup is created.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        // Picking a start date updates the label, the string sent to the listener and the Date
        // used for ordering together, keeping the three in step.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvStartTime.setText(TimeUtils.getTime(date));
                startTime = TimeUtils.getTime(date);

                startDateTemp = date;
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // Mirrors the start picker but writes the end fields; both share the same initial date and
        // bounds, so neither limits the other's range.
        pvTime_end = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvEndTime.setText(TimeUtils.getTime(date));
                endTime = TimeUtils.getTime(date);
                endDateTemp = date;
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // Passes the popup's content view as each picker's parent, so the pickers are hosted by
        // the popup's layout.
        pvTime.setParentView((ViewGroup) conentView);
        pvTime_end.setParentView((ViewGroup) conentView);
    }


    /**
     * Optional; when null, a valid confirm still dismisses but reports nothing.
     */
    private OnClickSearchListenter onClickSearchListenter;

    public interface OnClickSearchListenter {
        void onClickSearch(String startTime, String endTime);
    }

    public void setOnClickSearchListenter(OnClickSearchListenter onClickSearchListenter) {
        this.onClickSearchListenter = onClickSearchListenter;
    }


    public interface OnSelectAllTimeListenter {
        void onSelectAll();
    }

    /**
     * Optional; when null, "all" only dismisses.
     */
    private OnSelectAllTimeListenter onSelectAllTimeListenter;

    public void setOnSelectAllTimeListenter(OnSelectAllTimeListenter onSelectAllTimeListenter) {
        this.onSelectAllTimeListenter = onSelectAllTimeListenter;
    }
}
