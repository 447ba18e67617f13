/*
 * Shows a list of recommended groups to follow, plus a drop-down menu of actions for the
 * management area. startLoadView stores this fragment in the static instance and binds the views.
 * It then sends one request with tag 1, registers for UI event 1030 and builds the popup, in that
 * order. The success callback parses the response into a field that both fills the adapter and
 * later maps item clicks to group ids, so clicks depend on an earlier successful load. Touching
 * the back area dims the activity and shows the popup, and dismissing the popup restores full
 * opacity. onDestroy removes the event listener and releases the ImmersionBar state.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.MyUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetRecommendFollowGroupListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetRecommendFollowGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicPagerAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.LableDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ManagementFollowAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ManagementAreaFragment extends BaseFragment implements View.OnClickListener, OnResponseCallback {
    /**
     * Holds the fragment most recently loaded by startLoadView, so other screens can reach it
     * statically.
     */
    public static ManagementAreaFragment instance;
    protected RelativeLayout reTitle;
    private RelativeLayout re_title;
    private RelativeLayout rl_newcommtent;
    protected RecyclerView recycler;
    private RelativeLayout rl_rootview;
    private LinearLayout title_img_left;
    private LinearLayout liner_back;
    private TextView tv_chuangjian;
    private LinearLayout pop_background;
    private ImageView title_img_right;
    private View top_view;
    private PopupWindow myPopWindow;
    private List<Fragment> listFragment;
    private DynamicFragment dynamicFragment;
    private OrganizationFragment organizationFragment;
    private DynamicCampusFragment dynamicCampusFragment;
    private LableDynamicAdapter lableDynamicAdapter;
    private String lableId;
    protected DynamicPagerAdapter pagerAdapter;
    private boolean switchType = true;

    private ManagementFollowAdapter adapter;
    private PopupWindow sharePopWindow;
    /**
     * The most recently parsed recommendation response. It stays null until the first tag-1
     * success, and the item click listener indexes into its getUserLabelList.
     */
    GetRecommendFollowGroupListResponseJson getRecommendFollowGroupListResponseJson;
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private GetRecommendFollowGroupListDao getRecommendFollowGroupListDao;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_management_area, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (NewMainDynamicFragment.instance != null) {
            NewMainDynamicFragment.instance.stopPlayVoice();
        }
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // Assigned first so that code reading the static field during the remaining setup already
        // sees this fragment.
        instance = this;
        initTitle();
        // Must run before initDao, so the adapter exists when the response callback fills it, and
        // before the ImmersionBar call, which uses re_title assigned here.
        initView(rootView);
        initDao();
        registers();
        // Builds the popup after the views are bound. The touch listener only reads sharePopWindow
        // when a touch happens, so the popup just has to exist before the first touch.
        initSharePopupWindow();
        // Uses re_title, which initView assigns, so this line must follow initView.
        ImmersionBar.setTitleBar(getActivity(), re_title);
    }

    private void initDao() {
        getRecommendFollowGroupListDao = new GetRecommendFollowGroupListDao(this);
        // Tag 1 here matches the only case handled in onRequestSuccess.
        getRecommendFollowGroupListDao.sendRequest(getContext(),1);
    }


    @Override
    public void refreshData(boolean isAutoRefresh) {

    }
    private void initView(View rootView) {
        rl_newcommtent = (RelativeLayout) rootView. findViewById(R.id.rl_newcommtent);
        re_title=(RelativeLayout) rootView.findViewById(R.id.re_title);
        rl_rootview = (RelativeLayout) rootView.findViewById(R.id.rl_rootview);
        title_img_left = (LinearLayout) rootView. findViewById(R.id.title_img_left);
        title_img_left.setOnClickListener(this);
        liner_back = (LinearLayout) rootView. findViewById(R.id.liner_back);
        tv_chuangjian = (TextView) rootView. findViewById(R.id.tv_chuangjian);
        tv_chuangjian.setOnClickListener(this);
        pop_background = (LinearLayout) rootView. findViewById(R.id.pop_background);
        title_img_right = (ImageView) rootView. findViewById(R.id.title_img_right);
        // The list order (campus dynamic, dynamic, organization) defines positions 0 to 2 for
        // MyPager.
        listFragment = new ArrayList<>();
        dynamicFragment = new DynamicFragment();
        organizationFragment = new OrganizationFragment();
        dynamicCampusFragment = new DynamicCampusFragment();
        listFragment.add(dynamicCampusFragment);
        listFragment.add(dynamicFragment);
        listFragment.add(organizationFragment);

        // Runs for each MotionEvent delivered to liner_back and returns false, so the touch is not
        // consumed and later handlers still receive it.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(getContext(), "0004");

                // 设置背景颜色
                CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
                // Anchors the popup below the title bar, shifted horizontally by the phone width
                // reported by MyUtils, with no vertical offset.
                sharePopWindow.showAsDropDown(re_title, MyUtils.phoneWidth(getActivity()), 0);
                return false;
            }
        });
        recycler = (RecyclerView) rootView.findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        adapter = new ManagementFollowAdapter(getActivity());
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The position indexes the stored response's list, so this relies on the adapter
                // showing exactly the list passed to it in onRequestSuccess. That entry's group_id
                // is sent as the "organiz_id" extra.
                startActivity(new Intent(getActivity(), AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", getRecommendFollowGroupListResponseJson.getUserLabelList.get(position).group_id));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title button and the create text start activities; clicks from any other
        // view fall through and do nothing.
        switch (v.getId()) {
            case R.id.title_img_left:
                Intent intent1 = new Intent(getContext(), ManagementAreaActivity.class);
                // Reads type_id from MainActivity's static instance, so that activity and its
                // parsed configuration must already be present.
                intent1.putExtra("type_id", MainActivity.instance.getPrecinctConfListResponseJson.type_id);
                startActivity(intent1);
                break;
            case R.id.tv_chuangjian:
                Intent intent = new Intent(getContext(), CreateOrganizationActivity1.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Only tag 1 is handled; results for any other tag are ignored.
        switch (tag) {
            case 1:
                // A new response object replaces the previous one each time. It is stored before
                // the adapter is updated, so item clicks always index the same list the adapter
                // was given.
                getRecommendFollowGroupListResponseJson = new GetRecommendFollowGroupListResponseJson();
                getRecommendFollowGroupListResponseJson.parse(result);
                adapter.notifySetDatas(getRecommendFollowGroupListResponseJson.getUserLabelList);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Any failure, whatever its tag, is shown to the user as a toast of the error text.
        ToastUtils.getInstance().show(error);
    }

    private void registers() {
        // Registers for event 1030 with the app-wide event controller; the matching removal
        // happens in onDestroy.
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
    }


    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1030:
                break;
        }
    }

    public final int LABLE = 1;


    /**
     * Serves the fragments in listFragment by position, with a count equal to the list size.
     */
    private class MyPager extends FragmentPagerAdapter {

        public MyPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Unregisters the same event id and listener that registers added, so the controller no
        // longer calls back into this fragment.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
    }

    /**
     * Inflates the action menu and wires its four entries. Each entry dismisses the popup if it is
     * showing and then starts its activity, and the dismiss restores the activity's opacity.
     */
    private void initSharePopupWindow() {
        View mMenuView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_management_select, null);

        RelativeLayout tv_create_organization = (RelativeLayout) mMenuView.findViewById(R.id.tv_create_organization);
        RelativeLayout tv_add_friend = (RelativeLayout) mMenuView.findViewById(R.id.tv_add_friend);
        RelativeLayout tv_joinorg = (RelativeLayout) mMenuView.findViewById(R.id.tv_joinorg);
        RelativeLayout tv_sweep = (RelativeLayout) mMenuView.findViewById(R.id.tv_sweep);
        tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before starting the activity runs the dismiss listener, so the screen
                // underneath is not left dimmed.
                if (sharePopWindow.isShowing())
                    sharePopWindow.dismiss();
                Intent intent = new Intent(getContext(), AddFriendActivity.class);
                startActivity(intent);
            }
        });
        tv_create_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing())
                    sharePopWindow.dismiss();
                Intent intent = new Intent(getContext(), CreateOrganizationActivity1.class);
                startActivity(intent);
            }
        });
        tv_joinorg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing())
                    sharePopWindow.dismiss();
                startActivity(new Intent(mContext, AddOrganizTwoActivity.class));
            }
        });
        tv_sweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopWindow.isShowing())
                    sharePopWindow.dismiss();
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
            }
        });
        sharePopWindow = new PopupWindow(mMenuView);
        // Being focusable lets the popup take key input, including the back key that closes it.
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs however the popup closes (menu choice, outside tap or back key), so the alpha is
        // always reset to 1 after the 0.5 dim.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景颜色
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // A non-null background lets outside-touch dismissal take effect on older Android
        // versions.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // 设置允许在外点击消失
        sharePopWindow.setOutsideTouchable(true);
    }
}
