/*
 * Shows how many members a followed organization has and lets the user apply to join it.
 * startLoadView reads group_id, count_people and group_code from the fragment arguments before
 * initView, because initView writes the count into the text and the button click later sends
 * group_code.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizActivity;

/**
 * 关注的组织详情
 */

public class AttentionOrganizMoreFragment extends BaseFragment implements View.OnClickListener {

    protected TextView tvNummber;
    protected Button btnAttention;
    private int group_id;
    private int count_people;
    private String group_code;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_attention_organiz_more, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        getIntentData();
        initView(rootView);
    }

    private void getIntentData() {
        // Without arguments, or with a key missing, the fields keep their defaults, so the count
        // shows as 0 and AddOrganizActivity gets a null group_code.
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
            count_people = getArguments().getInt("count_people");
            group_code = getArguments().getString("group_code");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onClick(View view) {
        // Only the attention button is handled; it passes group_code to AddOrganizActivity but not
        // group_id.
        switch (view.getId()) {
            case R.id.btn_attention:
                Intent intent = new Intent(getActivity(), AddOrganizActivity.class);
                intent.putExtra("group_code", group_code);
                startActivity(intent);
                break;
        }
    }


    private void initView(View rootView) {
        tvNummber = (TextView) rootView.findViewById(R.id.tv_nummber);
        btnAttention = (Button) rootView.findViewById(R.id.btn_attention);
        btnAttention.setOnClickListener(this);
        // For example, a count_people of 12 is shown as "12名成员".
        tvNummber.setText(count_people + "名成员");
    }

}
