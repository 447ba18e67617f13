/*
 * Hosts a three-page feed screen: a ViewPager of three child fragments, switched by a tab row
 * whose underline views mark the current page, plus two popup menus that hang under the title bar.
 * At load, startLoadView wires the views and pager, requests the user's label list through
 * GetUserLabelListDao and subscribes to UI event 1030, which repeats the same request; each
 * successful response replaces the parsed label list. Tapping the first tab while it is already
 * current (or tapping down_liner while it is current) builds a label popup from that list. Picking
 * a label stores its id in lableId, rewrites the first tab's text and forwards the id to the
 * page-0 fragment. The other popup is built once at load and opened by touching liner_back; it
 * dims the activity and can launch one of four activities.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AddOrganizTwoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateOrganizationActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineBaseCityActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicPagerAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.LableDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewDynamicFragment extends BaseFragment implements View.OnClickListener,
        OnResponseCallback {
    private TextView all_tv, campus_tv, organization_tv;
    private RelativeLayout rl_newcommtent, re_title, rl_rootview;
    private ImageView img_publish, title_img_right;
    private LableDynamicAdapter lableDynamicAdapter;
    private PopupWindow myPopWindow;
    private PopupWindow sharePopWindow;
    private LinearLayout down_liner, organization_liner;
    private View top_view;
    private LinearLayout liner_back, title_img_left;
    private View all_line, campus_line, organization_line;
    private LinearLayout campus_liner, all_liner, pop_background;
    /**
     * Id of the label last picked in the label popup: "0", "2", "3", "4" or "5" for the fixed
     * entries, or a server label id from the parsed list; null until the first pick.
     */
    private String lableId;
    /**
     * Latest parsed label list; stays null until the first LABLE request succeeds, and
     * iniPopupWindow then shows an empty grid.
     */
    private GetUserLabelListResponseJson getUserLabelListResponseJson;
    private GetUserLabelListDao getUserLabelListDao;
    /**
     * Set to the most recently loaded instance in startLoadView so other screens can reach this
     * fragment statically; it is never cleared here.
     */
    public static NewDynamicFragment instance;
    protected RelativeLayout reTitle;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_dynamic_new, null);
    }

    /**
     * Request tag passed to sendRequest and matched in onRequestSuccess, so a response is routed
     * back to the label-list parser.
     */
    public final int LABLE = 1;
    public ViewPager viewpage;
    private DynamicFragment dynamicFragment;
    protected DynamicPagerAdapter pagerAdapter;
    /**
     * Pager contents in display order: index 0 is dynamicCampusFragment, index 1 dynamicFragment,
     * index 2 organizationFragment; the tab handlers and onPageSelected rely on these indices.
     */
    private List<Fragment> listFragment;
    private DynamicCampusFragment dynamicCampusFragment;
    private OrganizationFragment organizationFragment;

    @Override
    public void onPageTurnBackground() {

    }

    /**
     * Runs on every visibility change, both shown and hidden, and stops any voice playback in
     * NewMainDynamicFragment when that fragment has a live instance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (NewMainDynamicFragment.instance != null) {
            NewMainDynamicFragment.instance.stopPlayVoice();
        }
    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The order matters: initView must create the pager fragments before any label pick reaches
     * dynamicCampusFragment. registers comes after initDao, so a 1030 event handled by
     * handleUIEvent always finds getUserLabelListDao set. initSharePopupWindow must run before
     * liner_back can be touched.
     */
    @Override
    public void startLoadView() {
        instance = this;
        initTitle();
        initView(rootView);
        initDao();
        registers();
        initSharePopupWindow();
        ImmersionBar.setTitleBar(getActivity(), re_title);

    }

    /**
     * Starts the first label-list fetch; the result arrives asynchronously in onRequestSuccess or
     * onRequestFailed with tag LABLE.
     */
    private void initDao() {
        getUserLabelListDao = new GetUserLabelListDao(this);
        getUserLabelListDao.sendRequest(getContext(), LABLE);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
    }

    private void initView(View rootView) {

        viewpage = (ViewPager) rootView.findViewById(R.id.view_pager);
        rl_newcommtent = (RelativeLayout) rootView.findViewById(R.id.rl_newcommtent);
        re_title = (RelativeLayout) rootView.findViewById(R.id.re_title);
        rl_rootview = (RelativeLayout) rootView.findViewById(R.id.rl_rootview);
        down_liner = (LinearLayout) rootView.findViewById(R.id.down_liner);
        organization_liner = (LinearLayout) rootView.findViewById(R.id.organization_liner);
        // Several views get this fragment as their click listener here and are given anonymous
        // listeners further down; a View holds one click listener, so the later one replaces this
        // one and onClick below never sees these ids.
        down_liner.setOnClickListener(this);
        title_img_left = (LinearLayout) rootView.findViewById(R.id.title_img_left);
        title_img_left.setVisibility(View.GONE);
        title_img_left.setOnClickListener(this);
        liner_back = (LinearLayout) rootView.findViewById(R.id.liner_back);
        img_publish = (ImageView) rootView.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);
        all_liner = (LinearLayout) rootView.findViewById(R.id.all_liner);
        all_liner.setOnClickListener(this);
        all_tv = (TextView) rootView.findViewById(R.id.all_tv);
        all_line = rootView.findViewById(R.id.all_line);
        campus_tv = (TextView) rootView.findViewById(R.id.campus_tv);
        campus_line = rootView.findViewById(R.id.campus_line);
        organization_tv = (TextView) rootView.findViewById(R.id.organization_tv);
        organization_line = rootView.findViewById(R.id.organization_line);
        pop_background = (LinearLayout) rootView.findViewById(R.id.pop_background);
        campus_liner = (LinearLayout) rootView.findViewById(R.id.campus_liner);
        campus_liner.setOnClickListener(this);
        title_img_right = (ImageView) rootView.findViewById(R.id.title_img_right);


        listFragment = new ArrayList<>();

        dynamicFragment = new DynamicFragment();
        organizationFragment = new OrganizationFragment();
        dynamicCampusFragment = new DynamicCampusFragment();
        listFragment.add(dynamicCampusFragment);
        listFragment.add(dynamicFragment);
        listFragment.add(organizationFragment);
        // The child fragment manager is used because the pages are nested inside this fragment;
        // MyPager hands back the instances held in listFragment.
        viewpage.setAdapter(new MyPager(getChildFragmentManager()));

        // Switches to page 1 without animation and clears switchType, so the next tap on the first
        // tab only returns to page 0 instead of opening the label popup.
        campus_liner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "0002");
                switchType = false;
                all_line.setVisibility(View.INVISIBLE);
                organization_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.VISIBLE);
                viewpage.setCurrentItem(1, false);

            }
        });
        organization_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchType = false;
                all_line.setVisibility(View.INVISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                organization_line.setVisibility(View.VISIBLE);
                viewpage.setCurrentItem(2, false);
            }
        });
        // Two-tap behaviour: switchType is true only while page 0 is current, so the popup opens
        // only when this tab is tapped while already selected. switchType starts true and page 0
        // is shown first, so the very first tap opens it. After visiting page 1, one tap returns
        // to page 0 and a second tap opens the popup.
        all_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "0003");

                if (switchType) {
                    iniPopupWindow();
                    myPopWindow.showAsDropDown(re_title, 0, 0);
                }
                switchType = true;
                all_line.setVisibility(View.VISIBLE);
                campus_line.setVisibility(View.INVISIBLE);
                organization_line.setVisibility(View.INVISIBLE);
                viewpage.setCurrentItem(0, false);
            }
        });
        // Runs for each touch event delivered to liner_back and returns false, so the view's
        // normal touch and click handling still sees the event. It halves the activity's
        // background alpha and drops the share popup below the title bar, offset horizontally by
        // the screen width.
        liner_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(getContext(), "0004");
                CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
                sharePopWindow.showAsDropDown(re_title, MyUtils.phoneWidth(getActivity()), 0);
                return false;
            }
        });
        // Same rule as the first tab: open the label popup when page 0 is already current,
        // otherwise just return to page 0 and set switchType.
        down_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchType) {
                    iniPopupWindow();
                    myPopWindow.showAsDropDown(re_title, 0, 0);
                } else {
                    switchType = true;
                    all_line.setVisibility(View.VISIBLE);
                    campus_line.setVisibility(View.INVISIBLE);
                    organization_line.setVisibility(View.INVISIBLE);
                    viewpage.setCurrentItem(0, false);
                }

            }
        });
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the underline and switchType in step with swipes as well as taps; a tab tap
            // that changes the page also lands here.
            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    switchType = true;
                    all_line.setVisibility(View.VISIBLE);
                    campus_line.setVisibility(View.INVISIBLE);
                    organization_line.setVisibility(View.INVISIBLE);
                    if(TextUtil.isEmpty(lableId)) {
                    }
                } else if (1 == position) {
                    switchType = false;
                    all_line.setVisibility(View.INVISIBLE);
                    organization_line.setVisibility(View.INVISIBLE);
                    campus_line.setVisibility(View.VISIBLE);

                    // Entering page 1 with no school name in the stored user info prompts the user
                    // to fill it in; this fires on every selection of page 1 until a name is
                    // saved.
                    if (TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().school_name)) {
                        showCompleteInfoSchoolDialog();
                    }
                } else if (2 == position) {
                    switchType = false;
                    all_line.setVisibility(View.INVISIBLE);
                    campus_line.setVisibility(View.INVISIBLE);
                    organization_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Only the right button acts, opening MineBaseCityActivity with the "type" extra set to
     * "campus"; the left button does nothing beyond what the dialog itself does.
     */
    private void showCompleteInfoSchoolDialog() {
        LoginOutDialog dialog = new LoginOutDialog(getContext(), "完善学校信息，即可浏览母校动态");
        dialog.btn2.setText("去完善");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                startActivity(new Intent(getContext(), MineBaseCityActivity.class).putExtra("type","campus"));
            }
        });
        dialog.show();
    }

    private void initViewPager() {
    }

    /**
     * FragmentPagerAdapter asks getItem only when the child manager does not already hold a page,
     * so listFragment supplies each fragment once and the manager reuses it afterwards; getCount
     * is always the list size, three here.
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

    /**
     * True while page 0 is the current page; every path that shows page 0 sets it and every path
     * to page 1 or 2 clears it.
     */
    private boolean switchType = true;

    /**
     * Clears the support Fragment's private child-manager field by reflection, so a later
     * getChildFragmentManager on a re-attached instance builds a new manager. If the field is
     * missing or cannot be written, the checked exception is rethrown unchecked and the detach
     * crashes.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * instantiateItem returns the fragment already held for position 0, creating it if needed.
     * setTitleChangeStatus is called only when that page is a PhotoFragment; otherwise nothing
     * happens, as also when the pager has no adapter.
     */
    public void setPhotoFragmentStatus() {
        FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewpage.getAdapter();
        if (fragmentPagerAdapter != null) {
            Object page = fragmentPagerAdapter.instantiateItem(viewpage, 0);
            PhotoFragment photofragment = page instanceof PhotoFragment ? (PhotoFragment) page : null;
            if (photofragment != null) {
                photofragment.setTitleChangeStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // title_img_left is set to GONE in initView, so this branch runs only if the view is
            // shown again elsewhere.
            case R.id.title_img_left:
                Intent intent = new Intent(getContext(), ManagementAreaActivity.class);
                intent.putExtra("type_id", "0");
                startActivity(intent);
                break;
            case R.id.img_publish:
                // Depends on MainActivity.instance having been set; the pop window is anchored to
                // this fragment's root layout.
                MainActivity.instance.showMorePopWindow(rl_rootview);
                break;
        }
    }

    /**
     * Builds a fresh PopupWindow and adapter on every call rather than reusing one, so the grid
     * always reflects the latest parsed label list and the current all_tv text.
     */
    private void iniPopupWindow() {

        View layout = LayoutInflater.from(getContext()).inflate(R.layout.forum_down_item, null);
        RecyclerView recyclerview_grid = (RecyclerView) layout.findViewById(R.id.recyclerview_grid);
        final TextView all_campus = (TextView) layout.findViewById(R.id.all_campus);
        final TextView tv_friend = (TextView) layout.findViewById(R.id.tv_friend);
        final View bg_view_pop = layout.findViewById(R.id.bg_view_pop);
        final TextView tv_ornization = (TextView) layout.findViewById(R.id.tv_ornization);
        final TextView tv_recommend = (TextView) layout.findViewById(R.id.tv_recommend);
        final TextView tv_focus = (TextView) layout.findViewById(R.id.tv_focus);

        //设置RecycleView的网格显示
        recyclerview_grid.setLayoutManager(new GridLayoutManager(mContext, 4));
        //创建Adapter
        lableDynamicAdapter = new LableDynamicAdapter(mContext);
        //绑定Adapter
        recyclerview_grid.setAdapter(lableDynamicAdapter);
        if (getUserLabelListResponseJson != null) {
            lableDynamicAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
        }


        // pop_background acts as a dim layer behind the popup; the dismiss listener below hides it
        // again on every way the popup can close.
        pop_background.setVisibility(View.VISIBLE);
        myPopWindow = new PopupWindow(layout);
        myPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        myPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // A non-null background together with outside-touchable and focusable lets taps outside
        // the window or the back key dismiss it, which in turn runs the dismiss listener.
        myPopWindow.setOutsideTouchable(true);
        myPopWindow.setFocusable(true);
        myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bg_view_pop.setVisibility(View.GONE);
                pop_background.setVisibility(View.GONE);
            }
        });
        // Reads the label at the clicked position from the stored response, so adapter positions
        // must match getUserLabelList indices. For example, clicking position 2 shows that entry's
        // label text, sets lableId to its id and reloads page 0 with that id.
        lableDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                all_tv.setText(getUserLabelListResponseJson.getUserLabelList.get(position).label);
                lableId = getUserLabelListResponseJson.getUserLabelList.get(position).id;
                dynamicCampusFragment.setUpdateDynamic(getUserLabelListResponseJson.getUserLabelList.get(position).id);

                myPopWindow.dismiss();

            }
        });
        bg_view_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopWindow.dismiss();
                bg_view_pop.setVisibility(View.GONE);
            }
        });
        // The five fixed entries below each pair a display string with a fixed id ("0", "2", "3",
        // "4", "5"). Each sets lableId, the tab text and the page-0 filter, then dismisses.
        layout.findViewById(R.id.all_campus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableId = "0";
                all_tv.setText("全部");
                dynamicCampusFragment.setUpdateDynamic("0");
                myPopWindow.dismiss();


            }
        });
        layout.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableId = "2";
                all_tv.setText("好友");
                dynamicCampusFragment.setUpdateDynamic("2");
                myPopWindow.dismiss();


            }
        });
        layout.findViewById(R.id.tv_ornization).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableId = "3";
                all_tv.setText("社团组织");
                dynamicCampusFragment.setUpdateDynamic("3");
                myPopWindow.dismiss();


            }
        });
        layout.findViewById(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableId = "4";
                all_tv.setText("系统推荐");
                dynamicCampusFragment.setUpdateDynamic("4");
                myPopWindow.dismiss();


            }
        });
        layout.findViewById(R.id.tv_focus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lableId = "5";
                all_tv.setText("特别关注");
                dynamicCampusFragment.setUpdateDynamic("5");
                myPopWindow.dismiss();


            }
        });
        // The current selection is recovered from the tab text rather than lableId: one of the
        // five fixed strings highlights its own row. Any other text is taken as a server label and
        // handed to the adapter to colour the matching grid cell.
        if ("全部".equals(all_tv.getText().toString())) {
            all_campus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("好友".equals(all_tv.getText().toString())) {
            tv_friend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("社团组织".equals(all_tv.getText().toString())) {
            tv_ornization.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("系统推荐".equals(all_tv.getText().toString())) {
            tv_recommend.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else if ("特别关注".equals(all_tv.getText().toString())) {
            tv_focus.setTextColor(getResources().getColor(R.color.toolbarbg_3));
        } else {
            lableDynamicAdapter.setSetSelectColor(all_tv.getText().toString());
            lableDynamicAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case LABLE:
                getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

    private void registers() {
        // Event 1030 re-runs the label request via handleUIEvent; it must be removed again in
        // onDestroy so the app-wide controller stops calling this fragment.
        QXApp.getAppSelf().getEventController().addUIEventListener(1030, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1030:
                // Reuses the dao created in initDao with the same LABLE tag, so the refreshed list
                // arrives through onRequestSuccess like the first one.
                getUserLabelListDao.sendRequest(getContext(), LABLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the immersion-bar state for this fragment and unregisters the 1030 listener
        // added in registers.
        ImmersionBar.with(this).destroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1030, this);
    }


    /**
     * Built once per load and reused by the liner_back touch handler. Each of the four entries
     * dismisses the window if it is showing and then starts its activity; dismissal restores full
     * background alpha, undoing the 0.5 set when it was opened.
     */
    private void initSharePopupWindow() {
        //设置弹出窗体的View
        View mMenuView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_management_select, null);
        RelativeLayout tv_create_organization = (RelativeLayout) mMenuView.findViewById(R.id.tv_create_organization);
        RelativeLayout tv_add_friend = (RelativeLayout) mMenuView.findViewById(R.id.tv_add_friend);
        RelativeLayout tv_joinorg = (RelativeLayout) mMenuView.findViewById(R.id.tv_joinorg);
        RelativeLayout tv_sweep = (RelativeLayout) mMenuView.findViewById(R.id.tv_sweep);

        tv_create_organization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing()) sharePopWindow.dismiss();
                Intent intent = new Intent(getContext(), CreateOrganizationActivity1.class);
                startActivity(intent);
            }
        });
        tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing()) sharePopWindow.dismiss();
                Intent intent = new Intent(getContext(), AddFriendActivity.class);
                startActivity(intent);
            }
        });
        tv_joinorg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing()) sharePopWindow.dismiss();
                startActivity(new Intent(mContext, AddOrganizTwoActivity.class));
            }
        });
        tv_sweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopWindow.isShowing()) sharePopWindow.dismiss();
                startActivity(new Intent(getContext(), QRCodeCaptureActivity.class));
            }
        });

        sharePopWindow = new PopupWindow(mMenuView);
        //设置弹出窗体可点击
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // A non-null background plus outside-touchable lets a tap outside close the window, and
        // that dismissal also runs the alpha-restoring listener above.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }
}
