/*
 * Shows the details screen of one organization, identified by an id string in the launching
 * intent, with five tabbed fragment pages and a more-options dialog. onCreate runs its steps in a
 * fixed order: title bar, id parsing, view lookup, pager and tabs, and finally the details
 * request. This order ensures group_id is set before the adapter and the request read it. Each
 * reply reaches onRequestSuccess or onRequestFailed along with its tag. A details reply fills the
 * header and is stored in response, which the click handlers and dialog buttons read. Those
 * handlers skip their work while response is still null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.MoreDialog_one;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.GetGroupDetilsDao;
import com.rallenor.hahaxiaoyuan.Model.OrganizationAttentionChangeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.ErWeiMaViewWindow;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizCampaignFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMemberFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.AttentionOrganizMoreFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinPhotoFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.OrganizationDynamicFragment;
import com.rallenor.hahaxiaoyuan.view.JudgeNestedScrollView;

import org.json.JSONException;

public class AttentionOrganizDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    /**
     * Intent extra key holding the organization id as a decimal string, which getIntentData parses
     * with Integer.parseInt.
     */
    public static final String KEY = "organiz_id";

    protected RelativeLayout reHead;
    protected SimpleDraweeView organizationDetailsUserPhoto;
    protected TextView tvStatus;


    protected TextView tvOrganizName;

    protected TextView tvSchoolName;
    protected TabLayout tabLayout;
    /**
     * Tab titles. The array length, 5, is the pager's page count, and each index matches a case in
     * AttentionPagerAdapter.getItem.
     */
    private String[] title = {"动态", "相册", "文章", "成员", "更多"};
    protected ZNViewPager viewpage;
    private AttentionPagerAdapter pagerAdapter;
    private MoreDialog_one moreDialog;
    private GetGroupDetilsDao getGroupDetilsDao;
    private int group_id;
    private int count_people;
    private String group_code;
    private ImageView iv_status;
    /**
     * Flipped by a successful attentionTag reply. The value 1 is handled as followed and any other
     * value as not followed.
     */
    private int follow_status;

    /**
     * Request tags sent with each request and handed back to onRequestSuccess, which switches on
     * them, so the two values must differ.
     */
    protected final int getTag = 1;
    protected final int attentionTag = 2;
    private ImageView iv_org_erweima;
    private TextView tv_numberofvisitors_id, tv_concern_id, tv_Organizationnumber_id;
    private LinearLayout mainView;//底图布局
    private ErWeiMaViewWindow codeViewWindow;
    /**
     * Set in onCreate, so it points to the most recently created instance of this screen.
     */
    public static AttentionOrganizDetailsActivity instance;
    JudgeNestedScrollView scrollView;
    /**
     * Latest details reply. It is assigned before its code is checked, so it is non-null after any
     * parsed reply, including one whose code is not 1.
     */
    GetGroupDetilsResponseJson response;
    private LinearLayout ll_lookinto_membername;

    private OrganizationAttentionChangeDao changeDao;

    /**
     * Created in the constructor with this activity as its context, before onCreate runs.
     */
    public AttentionOrganizDetailsActivity() {
        changeDao = new OrganizationAttentionChangeDao(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView calls findViewById, or those lookups return null.
        super.setContentView(R.layout.activity_join_organiz_details);
        initTitle();
        instance = this;
        getIntentData();
        initView();
        initViewPager();
        initTabLayout();
        registers();
    }


    private void initTitle() {
        setTitle("组织详情");
        setRightBtnRes(R.drawable.icon_white_more);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImaSelectorDialog();
            }
        });
    }


    public void showImaSelectorDialog() {
        // The dialog and its button listener are built only on first use; later calls show the
        // same instance again.
        if (moreDialog == null) {
            moreDialog = new MoreDialog_one(this);
            moreDialog.setOnclickLister(new MoreDialog_one.onEditclickLister() {
                @Override
                public void btn1() {

                }

                @Override
                public void btn2() {
                    // btn2 needs the group name from the details reply, so it does nothing until
                    // that reply has been parsed.
                    if (response == null) {
                        return;
                    }
                    Intent intent=new Intent(AttentionOrganizDetailsActivity.this,OwnOrganizationDetailsActivity.class);
                    // The id is sent as a string, so for example 42 becomes "42".
                    intent.putExtra("group_id", group_id+"");
                    intent.putExtra("group_name",response.group_name);
                    startActivity(intent);
                }

                @Override
                public void btn3() {
                    Intent intent=new Intent(AttentionOrganizDetailsActivity.this,AddOrganizActivity.class);
                    intent.putExtra("group_id", group_id+"");
                    startActivity(intent);
                }

                @Override
                public void btn4() {
                    Intent intent=new Intent(AttentionOrganizDetailsActivity.this,AddOrganizTwoActivity.class);
                    intent.putExtra("group_id", group_id+"");
                    startActivity(intent);
                }

                @Override
                public void btn5() {

                }

                @Override
                public void delete() {

                }
            });
        }
        moreDialog.show();

    }




    private void registers() {
        getGroupDetilsDao = new GetGroupDetilsDao(this);
        // Sends the details request tagged getTag, with group_id converted to a string; the reply
        // comes back through this activity's onRequestSuccess or onRequestFailed.
        getGroupDetilsDao.sendRequest(this, getTag, group_id + "");
    }

    private void getIntentData() {
        // With no intent the method returns early, and group_id keeps its default value of 0.
        if (getIntent() == null) {
            return;
        }
        String group_id_str = getIntent().getStringExtra(KEY);
        // parseInt throws NumberFormatException when the extra is absent or is not a decimal
        // integer, and that exception stops onCreate.
        group_id = Integer.parseInt(group_id_str);
    }

    private void initView() {
        mainView = (LinearLayout) findViewById(R.id.ll_view);
        organizationDetailsUserPhoto = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        reHead = (RelativeLayout) findViewById(R.id.re_head);
        tvOrganizName = (TextView) findViewById(R.id.tv_organiz_name);

        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
        iv_org_erweima = (ImageView) findViewById(R.id.iv_org_erweima);
        tv_numberofvisitors_id = (TextView) findViewById(R.id.tv_numberofvisitors_id);
        tv_concern_id = (TextView) findViewById(R.id.tv_concern_id);
        tv_Organizationnumber_id = (TextView) findViewById(R.id.tv_Organizationnumber_id);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        scrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        // These clickable views share this activity's onClick, which branches on the view id.
        iv_status.setOnClickListener(this);
        iv_org_erweima.setOnClickListener(this);
        ll_lookinto_membername = (LinearLayout) findViewById(R.id.ll_lookinto_membername);
        ll_lookinto_membername.setOnClickListener(this);

    }


    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewpage);
    }

    private void initTabLayout() {
        // Sets an accent-colored indicator 6 pixels high, with the tabs stretched to fill the
        // width.
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 这个方法会在切换之前调用
                if (tab != null) {
                    // Takes the position of the tab being left, checks it against getCount, and
                    // casts whatever getItem returns for it to BaseFragment so that
                    // onPageTurnBackground can be called.
                    int pos = tab.getPosition();
                    if (pos < pagerAdapter.getCount()) {
                        if (pagerAdapter.getItem(pos) != null) {
                            ((BaseFragment) pagerAdapter.getItem(pos)).onPageTurnBackground();
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed for every tag before the result is handled.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // Replaced on each details reply and kept for the click handlers and the dialog.
                response = new GetGroupDetilsResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // group_type "1" places an icon to the left of the name and shows the website
                    // below it. Any other type shows school and address, for example "A | B".
                    if ("1".equals(response.group_type)){
                        tvOrganizName.setText(response.group_name);
                        Drawable img_off = getResources().getDrawable(R.mipmap.icon_release_right);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // bounds are first set to the drawable's minimum size.
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        tvOrganizName.setCompoundDrawables(img_off, null, null, null);
                        tvSchoolName.setText(response.website);
                    }else {
                        tvOrganizName.setText(response.group_name);
                        tvSchoolName.setText(response.school_name + " | " + response.address);
                    }
                    String str_quan = response.is_qua;
                    // An is_qua value of "4" hides iv_status; any other value leaves that icon's
                    // visibility unchanged.
                    if ("4".equals(str_quan)) {
                        iv_status.setVisibility(View.GONE);
                    }
                    tv_numberofvisitors_id.setText(response.count_look);
                    tv_concern_id.setText(response.count_follow);
                    tv_Organizationnumber_id.setText(response.group_code);
                    // Stored for the fifth pager page. getItem reads it only at the moment that
                    // page is created, so a page created before this reply receives null.
                    group_code = response.group_code;

                    // The logo is loaded only when the URL is non-empty; otherwise the view keeps
                    // its layout image.
                    if (response.group_logo != null && !TextUtil.isEmpty(response.group_logo)) {
                        organizationDetailsUserPhoto.setImageURI(Uri.parse(response.group_logo));
                    }

                } else {
                    ToastUtils.getInstance().show(response.msg);
                }
                break;
            case attentionTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A successful follow reply flips the local state. 1 becomes 2 and the right
                    // button shows the unfollowed text, while any other value becomes 1 and the
                    // button shows the followed text.
                    if (follow_status == 1) {
                        follow_status = 2;
                        setRightText("关注");
                        ToastUtils.getInstance().show("已取消");

                    } else {
                        follow_status = 1;
                        setRightText("已关注");
                        ToastUtils.getInstance().show("已关注");
                    }

                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failure on either tag only dismisses the loader and shows the error text; no state
        // changes.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    /**
     * Page adapter for the five titles. Because it is an inner class, it reads group_id,
     * count_people and group_code at the moment each page is created.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {
        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Every page gets group_id under the key "group_id". An index outside 0 to 4 falls
            // through the switch and returns null.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new OrganizationDynamicFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new JoinPhotoFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new AttentionOrganizCampaignFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new AttentionOrganizMemberFragment();
                    bundleOne.putInt("group_id", group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 4:
                    ft = new AttentionOrganizMoreFragment();
                    bundleOne.putInt("group_id", group_id);
                    // The fifth page also receives count_people and group_code, copied from the
                    // activity fields at creation time.
                    bundleOne.putInt("count_people", count_people);
                    bundleOne.putString("group_code", group_code);
                    ft.setArguments(bundleOne);
                    break;

            }
            return ft;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes title directly, so position must be below getCount.
            return title[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_lookinto_membername:
                // Both handlers need the details reply and do nothing until it exists.
                if (response == null) {
                    break;
                }
                Intent intent = new Intent(AttentionOrganizDetailsActivity.this, MemberNameActivity.class);
                intent.putExtra("group_id", response.group_id);
                intent.putExtra("group_name", response.group_name);
                intent.putExtra("group_logo", response.group_logo);
                intent.putExtra("group_type_text", response.group_type_text);
                intent.putExtra("group_qr", response.group_qr);
                intent.putExtra("group_code", response.group_code);
                intent.putExtra("group_intro", response.group_intro);
                intent.putExtra("show_sectors", response.show_sectors);
                intent.putExtra("auth_intro", response.auth_intro);
                startActivity(intent);
                break;

            case R.id.iv_org_erweima:
                if (response == null) {
                    break;
                }
                // Passes 0 as group_id and 1 as type to the window, with the organization code
                // prefixed by a label.
                showCodeViewWindow(response.group_qr, response.group_logo,
                        response.group_name, "组织号:" + response.group_code, 0, 1);

                break;
        }
    }

    //展示二维码dialog
    private void showCodeViewWindow(String codeImg, String headImg,
                                    String titleStr, String contextStr, int group_id, int type) {
        // The window is created and given its data only on the first call. Later calls show it
        // again with the data it was first given.
        if (codeViewWindow == null) {
            codeViewWindow = new ErWeiMaViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }
        // mainView is the anchor view passed to showPopupWindow.
        codeViewWindow.showPopupWindow(mainView);

    }
}
