/*
 * Hosts the five main pages in one FrameLayout. Each page's fragment is added on its first
 * selection and is afterwards only hidden and shown, so it keeps its state. Tab index 5 is not a
 * page but the publish popup, and its picture result comes back through onActivityResult. Three
 * requests share this activity as their callback and are told apart by tag: the app configuration
 * goes to SharedPreUtil, the precinct configuration gates the school page, and the organization
 * lists fill the left drawer. The drawer list is fetched again on every onResume and on the
 * main-refresh UI event.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetInitConfDao;
import com.rallenor.hahaxiaoyuan.Model.GetPrecinctConfDao;
import com.rallenor.hahaxiaoyuan.Model.SiliderDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetUserGroupListModel;
import com.rallenor.hahaxiaoyuan.event.QXEventDispatcherEnum;
import com.rallenor.hahaxiaoyuan.json.response.GetInitConfResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPrecinctConfListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.SiliderResponse;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.fragment.ContestFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainManagementAreaFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.NewMessageFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MainMineFragement;
import com.rallenor.hahaxiaoyuan.ui.fragment.SquareFragment;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.PopupMenuUtil;
import com.rallenor.hahaxiaoyuan.view.MainLeftView;
import com.rallenor.hahaxiaoyuan.view.MainTabView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main shell: the bottom tabs (MainTabView) switch the page shown above them, the left drawer
 * holds the organizations panel, and "+" opens the publish menu. At start it fetches the app
 * configuration (GetInitConfDao), the precinct configuration (GetPrecinctConfDao) and the drawer's
 * organizations (SiliderDao, each time it is shown and whenever one's organizations change). The
 * latest instance is published through the static field.
 */
public class MainActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Set in onCreate and never cleared by this class, so it keeps pointing at the last created
     * instance.
     */
    public static MainActivity instance;

    private static final int TAB_COUNT = 5;
    /**
     * Equals TAB_COUNT, so it can never index tabFragments; the listener sends it to the popup
     * before showTab is reached.
     */
    private static final int PUBLISH_TAB = 5;
    /**
     * The start tab, and the only one whose page waits for the precinct configuration.
     */
    private static final int SCHOOL_TAB = 2;
    /**
     * Tags handed back in onRequestSuccess to tell the three responses apart; as constants with
     * initializers they can serve as switch labels.
     */
    private final int initConfTag = 1;
    private final int precinctConfTag = 2;
    private final int siliderTag = 3;

    public DrawerLayout idDrawerLayout;
    public MainTabView mainTab;
    public View line_main;
    private FrameLayout mainContent;
    private View mainView;
    /**
     * The tab last shown (0-4), as MainTabView numbers them. Publishing screens read it: 0 posts
     * to the square, 2 to the school.
     */
    public int selectedTab = 2;
    /**
     * Indexed by tab 0-4. A slot is filled on first show, or recovered from the fragment manager
     * by the tag "tab"+i.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_COUNT];
    /**
     * Push message type handed over by SplashActivity; null when the app was opened normally.
     */
    private String msg_type;
    /**
     * Replaced whole on every precinct answer; showTab checks its group_id to decide whether the
     * school page may be built.
     */
    public GetPrecinctConfListResponseJson getPrecinctConfListResponseJson = new GetPrecinctConfListResponseJson();
    private GetPrecinctConfDao getPrecinctConfDao;
    private SiliderDao siliderDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        msg_type = getIntent().getStringExtra("msg_type");
        idDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawer_layout);
        mainTab = (MainTabView) findViewById(R.id.mainTab);
        line_main = findViewById(R.id.line_main);
        mainContent = (FrameLayout) findViewById(R.id.main_content);
        mainView = findViewById(R.id.main_view);
        mainTab.setOnTabSelectListener(new MainTabView.OnTabSelectListener() {
            @Override
            public void OnTabSelectd(int tab, View view) {
                // Index 5 never reaches showTab, so selectedTab and the visible page stay as they
                // were under the popup.
                if (tab == PUBLISH_TAB) {
                    showMorePopWindow(mainView);
                } else {
                    showTab(tab);
                }
            }
        });
        // Marks tab 2 in the bar and shows it. The school page is added only once group_id is set;
        // otherwise the precinct answer adds it later.
        mainTab.setCurrentTab(selectedTab);
        showTab(selectedTab);
        // The configuration dao is not kept because it is sent once. The precinct dao is kept for
        // tuceng(), and the drawer dao for onResume and the refresh event.
        new GetInitConfDao(this).sendRequest(this, initConfTag);
        getPrecinctConfDao = new GetPrecinctConfDao(this);
        getPrecinctConfDao.sendRequest(this, precinctConfTag);
        siliderDao = new SiliderDao(this);
        // This registration pairs with the removal in onDestroy; the events arrive in
        // handleUIEvent.
        QXApp.getAppSelf().getEventController().addUIEventListener(QXEventDispatcherEnum.UI_EVENT_NOTIFY_MAIN_REFRESH_DATA, this);
    }

    /**
     * The drawer's organizations are loaded each time the main shell is shown, so one created,
     * joined or followed on another screen is listed on coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is the drawer's first load as
        // well.
        siliderDao.sendSilider(siliderTag);
        ((MainLeftView) findViewById(R.id.left_drawer)).setSlidePortrait();
    }

    /**
     * One's organizations changed (an organization left or dissolved): the drawer reloads them.
     */
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if (msg.what == QXEventDispatcherEnum.UI_EVENT_NOTIFY_MAIN_REFRESH_DATA) {
            siliderDao.sendSilider(siliderTag);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the event controller from calling into a
        // destroyed activity.
        QXApp.getAppSelf().getEventController().removeUIEventListener(QXEventDispatcherEnum.UI_EVENT_NOTIFY_MAIN_REFRESH_DATA, this);
        super.onDestroy();
    }

    /**
     * The page of each main tab.
     */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case 0:
                return new SquareFragment();
            case 1:
                return new NewMessageFragment();
            case 2:
                return new MainManagementAreaFragment();
            case 3:
                return new ContestFragment();
            case 4:
                return new MainMineFragement();
            default:
                // Tabs outside 0-4 give null, which showTab neither adds nor shows.
                return null;
        }
    }

    private void showTab(int tab) {
        // Recorded before the transaction, so the precinct answer can tell the user is on the
        // school tab even when its page could not be built yet.
        selectedTab = tab;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            // After recreation the fragment manager may already hold pages under "tab"+i; picking
            // them up by tag keeps a second copy from being added.
            if (tabFragments[i] == null) tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        for (Fragment fragment : tabFragments) {
            // Every known page is hidden first, so only the selected one is visible after the
            // commit.
            if (fragment != null) ft.hide(fragment);
        }
        if (tabFragments[tab] != null) {
            ft.show(tabFragments[tab]);
        } else if (tab != SCHOOL_TAB || getPrecinctConfListResponseJson.group_id != null) {
            // The school page picks its first page from the precinct configuration, so it is made
            // once that has arrived (onRequestSuccess shows it then).
            tabFragments[tab] = createTabFragment(tab);
            // The tag lets the lookup above find this page again after the activity is recreated.
            if (tabFragments[tab] != null) ft.add(R.id.main_content, tabFragments[tab], "tab" + tab);
        }
        // Allowing state loss lets a tab switch or the precinct answer commit even after the
        // activity has saved its state; that change is then missing from the saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the "+" publish menu (utils.PopupMenuUtil).
     */
    public void showMorePopWindow(View view) {
        PopupMenuUtil.getInstance(this)._show(this, view);
    }

    /**
     * "+" → 图片: the pictures chosen in the Picker (request 1) go on to the publish screen, which
     * uploads them as its own picker's answer; the menu closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // new Intent(data) carries the picker's extras over, and setClass redirects them to
            // SendPhotoorVidioActivity. Other request codes and cancelled results are ignored.
            startActivity(new Intent(data).setClass(this, SendPhotoorVidioActivity.class));
            PopupMenuUtil.getInstance(this)._close();
        }
    }

    /**
     * Reloads the precinct configuration, e.g. after the user switched the precinct group.
     */
    public void tuceng() {
        getPrecinctConfDao.sendRequest(this, precinctConfTag);
    }

    /**
     * Opens the drawer when it is closed, closes it when it is open.
     */
    public void closeSlide() {
        if (idDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            idDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            idDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * The tab bar (50dp) lies over the bottom of the page; this keeps the page clear of the given
     * height (dp) at the bottom: 50 the tab bar's, 0 while the comment panel has the bar hidden.
     */
    public void setMarginBottom(int height) {
        // New MATCH_PARENT params replace whatever the content frame had, leaving only the bottom
        // margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Converts dp to px rounded to the nearest whole pixel: 50dp at density 3 gives 150.5,
        // cast to 150; at density 1.5, 75.5 becomes 75.
        lp.setMargins(0, 0, 0, (int) (height * getResources().getDisplayMetrics().density + 0.5f));
        mainContent.setLayoutParams(lp);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Tags that match no case are ignored.
        switch (tag) {
            case initConfTag:
                GetInitConfResponseJson conf = new GetInitConfResponseJson();
                conf.parse(result);
                // Each value is copied to SharedPreUtil so it outlasts this activity; nothing here
                // reads them back.
                SharedPreUtil.setShareAppTitle(conf.share_app_title);
                SharedPreUtil.setShareAppIntro(conf.share_app_intro);
                SharedPreUtil.setShareAppUrl(conf.share_app_url);
                SharedPreUtil.setShareAppImg(conf.share_app_img);
                SharedPreUtil.setInvitationMsg(conf.invitation_msg);
                SharedPreUtil.setkfOnlineUrl(conf.kf_online_url);
                SharedPreUtil.setAboutUsUrl(conf.about_us_url);
                SharedPreUtil.setReportUrl(conf.report_url);
                SharedPreUtil.setShareInvitationTitle(conf.share_invitation_title);
                SharedPreUtil.setShareInvitationIntro(conf.share_invitation_intro);
                SharedPreUtil.setShareInvitationUrl(conf.share_invitation_url);
                SharedPreUtil.setShareInvitationImg(conf.share_invitation_img);
                break;
            case precinctConfTag:
                GetPrecinctConfListResponseJson precinctConf = new GetPrecinctConfListResponseJson();
                precinctConf.parse(result);
                // The field is replaced only after parse() returns, so a JSONException leaves the
                // previous configuration in place.
                getPrecinctConfListResponseJson = precinctConf;
                // Builds the school page that showTab held back, but only if the user is still on
                // that tab and the page was never created; later reloads through tuceng() keep the
                // existing page.
                if (selectedTab == SCHOOL_TAB && tabFragments[SCHOOL_TAB] == null) showTab(SCHOOL_TAB);
                break;
            case siliderTag:
                // The answer's data holds the organizations one manages, joined and follows.
                JSONObject data = new JSONObject(result).optJSONObject("data");
                SiliderResponse silider = new SiliderResponse();
                silider.parse(result);
                silider.setiManagerList(groups(data, "admin_list"));
                silider.setiJoinList(groups(data, "join_list"));
                silider.setiFollowList(groups(data, "follow_list"));
                ((MainLeftView) findViewById(R.id.left_drawer)).setResponse(silider);
                break;
        }
    }

    private static List<GetUserGroupListModel> groups(JSONObject data, String key) {
        List<GetUserGroupListModel> list = new ArrayList<>();
        // A null data or a missing key gives an empty list rather than null, so the drawer always
        // receives three lists.
        JSONArray array = data == null ? null : data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            GetUserGroupListModel group = new GetUserGroupListModel();
            group.parse(array.optJSONObject(i));
            list.add(group);
        }
        return list;
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // All three requests only show the error here and are not retried, though the drawer
        // request goes out again on the next onResume.
        ToastUtils.getInstance().show(error);
    }
}
