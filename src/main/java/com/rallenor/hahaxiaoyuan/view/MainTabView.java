package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;

/**
 * Bottom tab bar. The layout is inflated in the constructor, but children are bound only in
 * onFinishInflate, so the bar works only when inflated from XML. Tab indices: rl_tab_01=0,
 * rl_tab_2=1, rl_tab_1=2, rl_tab_4=3, rl_tab_5=4, publish=5.
 */
public class MainTabView extends LinearLayout implements View.OnClickListener {
    protected RelativeLayout rlTab1;
    protected RelativeLayout rlTab2;
    protected RelativeLayout rlTab4;
    protected RelativeLayout rlTab5;
    public CheckBox tab01;
    public CheckBox tab1;
    public CheckBox tab2;
    protected CheckBox tab4;
    protected CheckBox tab5;

    private CheckBox selectView;
    private CheckBox oldSelectView;
    private int currentTab;
    private OnTabSelectListener listener = null;
    protected TextView tv_unread_num;
    protected ImageView imgPublish;
    protected RelativeLayout rlTab01;
    private TextView tv_unread_num_2;

    public interface OnTabSelectListener {
        public void OnTabSelectd(int tab, View view);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {

        inflate(ctx, R.layout.layout_main_tab_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView(this);
    }

    @Override
    public void onClick(View v) {
          /*取消之前的点击效果*/
        oldSelectView.setChecked(false);
        // MainActivity.instance is dereferenced without a null check, so this tab needs the main
        // activity to exist.
        if (v.getId() == R.id.rl_tab_01) {
            if ("0".equals(MainActivity.instance.getPrecinctConfListResponseJson.group_id) && !"0".equals(MainActivity.instance.getPrecinctConfListResponseJson.type_id)) {
                MainActivity.instance.tuceng();
            }
            this.currentTab = 0;
            tab01.setChecked(true);
            selectView = tab01;

        } else if (v.getId() == R.id.rl_tab_2) {
            this.currentTab = 1;
            tab2.setChecked(true);
            selectView = tab2;
        } else if (v.getId() == R.id.img_publish) {
            currentTab = 5;
            // Publish is an action rather than a tab. The previous tab is re-checked, and
            // selectView is left alone, so the old selection stays current.
            oldSelectView.setChecked(true);
        } else if (v.getId() == R.id.rl_tab_4) {
            this.currentTab = 3;
            tab4.setChecked(true);
            selectView = tab4;
        } else if (v.getId() == R.id.rl_tab_5) {
            this.currentTab = 4;
            tab5.setChecked(true);
            selectView = tab5;
        } else if (v.getId() == R.id.rl_tab_1) {
            this.currentTab = 2;
            tab1.setChecked(true);
            selectView = tab1;
        }
        oldSelectView = selectView;
        // The listener fires after the check state is updated, and it may be null.
        if (listener != null)
            listener.OnTabSelectd(this.currentTab, v);
    }


    public void setNum(int num) {
        // Zero and negative counts hide the badge; for example, 5 shows "5".
        if (num > 0) {
            if (tv_unread_num_2 != null) {
                tv_unread_num_2.setVisibility(VISIBLE);
                tv_unread_num_2.setText("" + num);
            }
        } else {
            if (tv_unread_num_2 != null)
                tv_unread_num_2.setVisibility(GONE);
        }
    }

    private void initView(View rootView) {
        tab01 = (CheckBox) rootView.findViewById(R.id.tab_01);
        rlTab01 = (RelativeLayout) rootView.findViewById(R.id.rl_tab_01);
        rlTab01.setOnClickListener(this);

        tab1 = (CheckBox) rootView.findViewById(R.id.tab_1);
        rlTab1 = (RelativeLayout) rootView.findViewById(R.id.rl_tab_1);
        rlTab1.setOnClickListener(this);

        tab2 = (CheckBox) rootView.findViewById(R.id.tab_2);
        rlTab2 = (RelativeLayout) rootView.findViewById(R.id.rl_tab_2);


        rlTab2.setOnClickListener(this);

        tab4 = (CheckBox) rootView.findViewById(R.id.tab_4);
        rlTab4 = (RelativeLayout) rootView.findViewById(R.id.rl_tab_4);

        rlTab4.setOnClickListener(this);

        tab5 = (CheckBox) rootView.findViewById(R.id.tab_5);
        rlTab5 = (RelativeLayout) rootView.findViewById(R.id.rl_tab_5);
        tv_unread_num = (TextView) rootView.findViewById(R.id.tv_unread_num);
        tv_unread_num_2 = (TextView) rootView.findViewById(R.id.tv_unread_num_2);

        rlTab5.setOnClickListener(this);
        imgPublish = (ImageView) rootView.findViewById(R.id.img_publish);
        imgPublish.setOnClickListener(this);
        // The tab at index 2 (tab1) starts selected, matching the initial state of both selection
        // fields.
        selectView = tab1;
        oldSelectView = tab1;
    }

    /**
     * Selects a tab from code without notifying the listener. Only 0–4 check a tab; any other
     * value unchecks the current one and checks nothing.
     */
    public void setCurrentTab(int currentTab) {
        /*取消之前的点击效果*/
        oldSelectView.setChecked(false);
        this.currentTab = currentTab;
        switch (currentTab) {
            case 0:
                this.currentTab = 0;
                tab01.setChecked(true);
                oldSelectView = tab01;
                break;
            case 1:
                tab2.setChecked(true);
                oldSelectView = tab2;
                break;
            case 3:

                tab4.setChecked(true);//选中值

                oldSelectView = tab4;//保存到全局
                break;
            case 4:

                tab5.setChecked(true);
                oldSelectView = tab5;
                break;
            case 2:

                tab1.setChecked(true);
                oldSelectView = tab1;
                break;
        }
    }

    public enum TabDot {
        MESSAGE_DOT,
        FRIENDS_DOT,
        ORDER_DOT,
        HOME_DOT;
    }
}
