/*
 * Drives the contest area of the app in Robolectric against the stub server. Each test seeds rows
 * through the shared Store, reaches a screen from the main shell or builds it directly, clicks
 * views as a user would, and then checks both the screen and the rows the server ended up holding.
 * setUp logs in before every test and keeps the user and the store, which the address and
 * collection checks filter by. The static helpers contestTab, pageList, clickRow and clickLast
 * find the contest home and its lists and wait until server data has arrived, so tests call them
 * in the order the screens open. uniq suffixes seeded titles so a test's own row can be told apart
 * from others with the same base title.
 */
package com.rallenor.hahaxiaoyuan.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.account.AccountJobsTest;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.mine.MineJobsTest;
import com.rallenor.hahaxiaoyuan.ui.activity.AddressListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ContestsLibraryActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ContestsWorksDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LibraryTypeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookLibraryPhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.EditAddressActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineBaseInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ShareFolderDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.fragment.ContestFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.LibraryFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.TrainingMaterialsFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.MineFragment;
import com.rallenor.stubserver.Json;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The contest jobs that the program reaches, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ContestJobsTest {
    /**
     * The stub server's data, fetched after login; tests insert rows here before opening screens
     * and read it back afterwards to see what the app sent.
     */
    private Store store;
    /**
     * The user TestSession.login returned; its user_id is a string, so the filters below turn
     * stored user_id values into strings before comparing.
     */
    private UserInfo me;

    /**
     * Runs before each test: login comes first, then the store is fetched, so every test acts as
     * the same signed-in user.
     */
    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
    }

    /**
     * Addresses stored for the logged-in user; the stored user_id may be a number, so
     * String.valueOf is applied before comparing with me.user_id.
     */
    private List<Map<String, Object>> myAddresses() {
        return store.where("addresses", r -> me.user_id.equals(String.valueOf(r.get("user_id"))));
    }

    /**
     * Adds one address through the UI: the list's title right text opens the edit screen, the six
     * fields are filled with a fixed mobile and region, and the edit screen's own title right text
     * saves.
     */
    private void addAddress(AddressListActivity list, String name, String address) {
        list.findViewById(R.id.framelib_title_right_text).performClick();
        EditAddressActivity edit = TestSession.next(list, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.edit_address_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_address_mobile)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.edit_address_province)).setText("江苏省");
        ((EditText) edit.findViewById(R.id.edit_address_city)).setText("南京市");
        ((EditText) edit.findViewById(R.id.edit_address_area)).setText("玄武区");
        ((EditText) edit.findViewById(R.id.edit_address_address)).setText(address);
        // Saving goes through the server; the edit screen finishing is the sign the answer came
        // back, and only then is the toast read.
        edit.findViewById(R.id.framelib_title_right_text).performClick();
        TestSession.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The contest home: the main shell's tab 3 (发现), its fifth tile loaded. */
    public static ContestFragment contestTab(MainActivity main) {
        // Opens the contest home from the bottom bar, then runs pending main-looper work so the
        // fragment transaction commits and the fragment can be found.
        main.findViewById(R.id.rl_tab_4).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the first ContestFragment the activity's fragment manager holds; get() throws if
        // none was attached.
        ContestFragment tab = (ContestFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContestFragment).findFirst().get();
        // The fifth tile's label is filled from the server's response, so non-empty text is the
        // sign the home's data has loaded.
        TextView tile = tab.getView().findViewById(R.id.tv_tab5);
        TestSession.await(() -> tile.getText().length() > 0);
        return tab;
    }

    /** Clicks the list row that shows the text (waiting for the list to fill). */
    static void clickRow(View root, String text) {
        // MineJobsTest.shows waits for a view showing the text; the loop climbs from it to the
        // direct child of the RecyclerView, the row's item view that takes the click. The text
        // must lie inside a RecyclerView, or the climb runs out of View parents and the cast
        // fails.
        View v = MineJobsTest.shows(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The list of the home pager's page of this class. */
    static RecyclerView pageList(ContestFragment tab, Class<?> page) {
        // Pages of the home's pager are added as child fragments when created, so this waits until
        // one of the requested class exists before reading its recyclerView.
        TestSession.await(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        return tab.getChildFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                .getView().findViewById(R.id.recyclerView);
    }

    /** Waits for the list to hold all rows, then clicks the last one (the row the test added). */
    static View clickLast(RecyclerView list, int rows) {
        // Example: rows 12 waits for 12 adapter items, scrolls to position 11, and waits until
        // that position has a bound view holder, since the scroll only takes effect on the next
        // layout.
        TestSession.await(() -> list.getAdapter().getItemCount() == rows);
        list.scrollToPosition(rows - 1);
        TestSession.await(() -> list.findViewHolderForAdapterPosition(rows - 1) != null);
        View row = list.findViewHolderForAdapterPosition(rows - 1).itemView;
        row.performClick();
        return row;
    }

    /**
     * Appends the nanosecond clock modulo 100000, at most five digits with no leading zeros: a
     * clock of 1200123 turns 工具社 into 工具社123.
     */
    static String uniq(String s) {
        return s + System.nanoTime() % 100000;
    }

    /** 添加 on a tool template makes it a tool of the organization the management area is switched to. */
    @Test
    public void addToolTemplateToMyOrganization() {
        // A group owned by me, my membership in it with power 1, and a precinct choice pointing me
        // at it; the assertions below expect the added tool under this group's id.
        Map<String, Object> g = store.insert("groups", Json.map("title", uniq("工具社"), "group_type", 1, "owner_id", Integer.parseInt(me.user_id)));
        store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", Integer.parseInt(me.user_id), "sectors", "", "role", "", "power", 1));
        store.insert("precinct_choices", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", g.get("id"), "type_id", 1));
        MainActivity main = AccountJobsTest.mainShell();
        RecyclerView templates = contestTab(main).getView().findViewById(R.id.contents_model_recycle);
        TestSession.await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0);
        // measure(0, 0) measures unconstrained, and the explicit 1080 by 1920 layout makes the
        // RecyclerView create its first row so getChildAt(0) exists.
        templates.measure(0, 0);
        templates.layout(0, 0, 1080, 1920);
        templates.getChildAt(0).findViewById(R.id.contests_model_add).performClick();
        // The success toast is awaited before the store is read.
        TestSession.toast("添加成功，可在组织-工具中查看使用");
        // Tools are matched by group id as strings, since the inserted id and the stored group_id
        // need not share a boxed type.
        List<Map<String, Object>> tools = store.where("tools", r -> String.valueOf(g.get("id")).equals(String.valueOf(r.get("group_id"))));
        assertEquals(1, tools.size());
        // The new tool takes its title from the first tool template, the one whose add button was
        // clicked.
        assertEquals(store.table("tool_templates").get(0).get("title"), tools.get(0).get("title"));
    }

    /** The contest home shows its banners, tool templates and fifth tile (the lecture browser), and switches tabs. */
    @Test
    public void browseContestHome() {
        MainActivity main = AccountJobsTest.mainShell();
        ContestFragment tab = contestTab(main);
        View root = tab.getView();
        // The fifth tile shows the lecture entry; its click below starts OnlineLectureActivity1
        // with the id of the first contest_modular row.
        assertEquals("在线讲座", ((TextView) root.findViewById(R.id.tv_tab5)).getText().toString());
        // The banner view holds its pager as first child; its page count matches the
        // contest_banners rows once they load.
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.home_banner)).getChildAt(0);
        TestSession.await(() -> banner.getAdapter().getCount() == store.table("contest_banners").size());
        TextView tools = root.findViewById(R.id.contents_model_count_tv);
        // The count label reads 工具模板（N） with N the number of tool_templates, e.g. 工具模板（3） for
        // three rows; contentEquals compares against the shown CharSequence.
        TestSession.await(() -> ("工具模板（" + store.table("tool_templates").size() + "）").contentEquals(tools.getText()));
        MineJobsTest.find(root.findViewById(R.id.magic_indicator), "学习资料").performClick();
        // Selecting 学习资料 in the indicator moves the home pager to page 2.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        root.findViewById(R.id.ll_tab5).performClick();
        Intent lecture = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlineLectureActivity1.class.getName(), lecture.getComponent().getClassName());
        assertEquals(store.table("contest_modular").get(0).get("id"), lecture.getIntExtra("id", 0));
    }

    /** The works library from the home's 作品库 tile; a work opens with its images and is collected. */
    @Test
    public void browseWorksLibraryAndOpenAWork() {
        String title = uniq("创新作品");
        // One cover image served by the stub server, which the details screen later shows as its
        // single image.
        Map<String, Object> work = store.insert("works_library", Json.map("title", title, "createtime", 1546300800L,
                "image", Arrays.asList(StubServer.url() + "files/cover/night.png")));
        MainActivity main = AccountJobsTest.mainShell();
        // ll_tab3 is the works library tile of the home.
        contestTab(main).getView().findViewById(R.id.ll_tab3).performClick();
        ContestsLibraryActivity library = TestSession.next(main, ContestsLibraryActivity.class);
        // The new work is the table's last row, so clickLast with the table size opens it and
        // returns its row view for the title check.
        View row = clickLast(library.findViewById(R.id.works_fragment_recycle), store.table("works_library").size());
        assertEquals(title, ((TextView) row.findViewById(R.id.works_name)).getText().toString());
        ContestsWorksDetailsActivity details = TestSession.next(library, ContestsWorksDetailsActivity.class);
        RecyclerView images = details.findViewById(R.id.works_details_recycle);
        TestSession.await(() -> images.getAdapter().getItemCount() == 1);
        // The title's right button collects the work; the wait polls for one collection row of
        // mine whose item_id is the work id as a string and whose type is 2.
        details.findViewById(R.id.framelib_title_right_btn).performClick();
        TestSession.await(() -> store.where("collections", r -> me.user_id.equals(String.valueOf(r.get("user_id")))
                && String.valueOf(work.get("id")).equals(r.get("item_id")) && "2".equals(r.get("type"))).size() == 1);
    }

    /** A work loaded by scrolling the library opens itself. */
    @Test
    public void workOnTheLibrarysSecondPageOpens() {
        // Rows this test adds, so the finally block removes exactly those and leaves the table's
        // other rows in place for later tests.
        List<Map<String, Object>> added = new java.util.ArrayList<>();
        try {
            // Tops the table up to at least 12 rows; if it already holds 12 or more, nothing is
            // added.
            while (store.table("works_library").size() < 12) {
                added.add(store.insert("works_library", Json.map("title", uniq("第二页作品"), "createtime", 1546300800L,
                        "image", Arrays.asList(StubServer.url() + "files/cover/night.png"))));
            }
            // The table's last row, which the list shows last.
            Map<String, Object> last = store.table("works_library").get(store.table("works_library").size() - 1);
            // The library is built directly rather than reached from the home tile.
            ContestsLibraryActivity library = org.robolectric.Robolectric.buildActivity(ContestsLibraryActivity.class).setup().get();
            RecyclerView list = library.findViewById(R.id.works_fragment_recycle);
            TestSession.await(() -> list.getAdapter().getItemCount() > 0);
            // Scrolling to the end of the first load lets the list fetch more; clickLast then
            // waits until the adapter holds every row of the table.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            clickLast(list, store.table("works_library").size());
            Intent details = shadowOf(library).getNextStartedActivity();
            assertEquals(ContestsWorksDetailsActivity.class.getName(), details.getComponent().getClassName());
            // The details Intent carries the row's id as an int extra; the stored id is read as
            // Number since its boxed type isn't fixed.
            assertEquals(((Number) last.get("id")).intValue(), details.getIntExtra("id", 0));
        } finally {
            for (Map<String, Object> w : added) store.delete("works_library", w.get("id"));
        }
    }

    /** A library type from the 作品库 page of the home's pager, then one of its works' photos, shared to WeChat. */
    @Test
    public void browseLibraryTypesAndPhotos() {
        String type = uniq("摄影类"), name = uniq("校园一角");
        // A new works type, with its image size given as strings.
        Map<String, Object> t = store.insert("works_types", Json.map("title", type, "img", "", "img_width", "640", "img_height", "90"));
        String img = StubServer.url() + "files/cover/spring.png";
        // One work of that type with two images of the same URL, which become the two cells of the
        // photo grid.
        store.insert("works", Json.map("type_id", t.get("id"), "title", name, "name", name, "img_show_type", "1",
                "img", Arrays.asList(Json.map("url", img, "width", 640, "height", 360), Json.map("url", img, "width", 640, "height", 360))));
        MainActivity main = AccountJobsTest.mainShell();
        ContestFragment tab = contestTab(main);
        // The new type is the last row of the 作品库 page's list.
        clickLast(pageList(tab, LibraryFragment.class), store.table("works_types").size());
        LibraryTypeActivity works = TestSession.next(main, LibraryTypeActivity.class);
        // clickRow climbs to the RecyclerView row that shows the work's name.
        clickRow(works.getWindow().getDecorView(), name);
        LookLibraryPhotoActivity photos = TestSession.next(works, LookLibraryPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recycler);
        TestSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Registers the WeChat package with the shadow package manager so the share path finds the
        // app installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(photos.getPackageManager()).installPackage(wx);
        photos.findViewById(com.galsatra.framelib.R.id.framelib_title_right_btn).performClick();
        // The share menu is the latest popup window; its WeChat friend entry starts the share.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_friend).performClick();
        // Shares recorded by UMShareAPI; the newest is last, and its media is a web link titled
        // with the work's name and pointing at the stub server.
        List<ShareAction> shared = UMShareAPI.get(photos).getShared();
        UMWeb web = (UMWeb) shared.get(shared.size() - 1).getMedia();
        assertEquals(name, web.getTitle());
        assertTrue(web.getUrl().startsWith(StubServer.url()));
    }

    /** Training materials on the home's 学习资料 page; an item opens its link. */
    @Test
    public void readTrainingMaterials() {
        // The link is unique, made from the stub server's wap path and the suffixed title.
        String title = uniq("答辩技巧"), link = StubServer.url() + "wap/" + title;
        store.insert("marketing_data", Json.map("title", title, "img", "", "is_top", "0", "add_time", "2019-01-01", "link", link));
        MainActivity main = AccountJobsTest.mainShell();
        ContestFragment tab = contestTab(main);
        MineJobsTest.find(tab.getView().findViewById(R.id.magic_indicator), "学习资料").performClick();
        // The new material is the last row of the 学习资料 page; its title field is checked on the
        // returned row.
        View row = clickLast(pageList(tab, TrainingMaterialsFragment.class), store.table("marketing_data").size());
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_currlculum_title)).getText().toString());
        // The row click starts DynamicWebViewActivity with the material's link and the fixed title
        // 培训资料.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        assertEquals("培训资料", web.getStringExtra("title"));
    }

    /** A work the server does not know shows the server's message. */
    @Test
    public void unknownWorkShowsTheServersMessage() {
        // An id the store holds no work for; the details screen is built directly with it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContestsWorksDetailsActivity.class).putExtra("id", 999999);
        org.robolectric.Robolectric.buildActivity(ContestsWorksDetailsActivity.class, intent).setup();
        // The server's message reaches the user as a toast, polled until it appears.
        TestSession.await(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Shipping addresses, from my base info: add two, make the second the default. */
    @Test
    public void manageShippingAddresses() {
        MineFragment mine = MineJobsTest.minePage();
        mine.findViewById(R.id.rl_edit_infor).performClick();
        MineBaseInfoActivity info = TestSession.next(mine, MineBaseInfoActivity.class);
        // The address selector on the base info screen opens the address list.
        info.findViewById(R.id.tv_select_address).performClick();
        AddressListActivity list = TestSession.next(info, AddressListActivity.class);
        addAddress(list, "张三", "中山路1号");
        addAddress(list, "李四", "北京东路2号");
        // Both saves reached the store under my user id.
        assertEquals(2, myAddresses().size());
        // Reloads the list so both new addresses are shown before the second is looked up.
        list.refreshAddressList();
        View second = MineJobsTest.shows(list.getWindow().getDecorView(), "李四");
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // findContainingViewHolder maps the shown name to its row, whose default control is
        // clicked.
        recycler.findContainingViewHolder(second).itemView.findViewById(R.id.item_address_default).performClick();
        // is_default is compared against Integer 1, so the match needs the store to hold it as an
        // Integer.
        TestSession.await(() -> myAddresses().stream().anyMatch(a -> "李四".equals(a.get("name")) && Integer.valueOf(1).equals(a.get("is_default"))));
        // full_name joins province, city, area and street with no separator: 江苏省 + 南京市 + 玄武区 +
        // 北京东路2号.
        assertEquals("江苏省南京市玄武区北京东路2号", myAddresses().get(1).get("full_name"));
    }

    /** An address without its street is refused on the screen, and nothing reaches the server. */
    @Test
    public void addressNeedsTheStreet() {
        AddressListActivity list = org.robolectric.Robolectric.buildActivity(AddressListActivity.class).setup().get();
        list.findViewById(R.id.framelib_title_right_text).performClick();
        EditAddressActivity edit = TestSession.next(list, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.edit_address_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.edit_address_mobile)).setText("13912345678");
        // Only name and mobile are filled, so saving is refused with the 请输入详细地址 toast and the
        // store keeps no address of mine.
        edit.findViewById(R.id.framelib_title_right_text).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myAddresses().size());
    }

    /** A shared folder's page, pulled down, shows the tool saved into it meanwhile and stops its spinner. */
    @Test
    public void sharedFolderPulledShowsNewTools() {
        // Sets the chosen organization to group 1, which the folder row below belongs to.
        Sidebar chosen = new Sidebar();
        chosen.group_id = 1;
        SettingManager.getInstance().setDBOrganiz(chosen);
        // The folder's group_id is the string 1, matching the chosen organization.
        Map<String, Object> folder = store.insert("share_folders", Json.map("group_id", "1", "user_id", Integer.parseInt(me.user_id), "name", "资料"));
        Map<String, Object> first = store.insert("tools", Json.map("title", "报名一", "column", 3, "createtime", 1546300800L));
        Map<String, Object> second = store.insert("tools", Json.map("title", "报名二", "column", 3, "createtime", 1546300800L));
        // Only the first tool is linked before the page opens.
        store.insert("share_folder_tools", Json.map("file_id", folder.get("id"), "tools_id", first.get("id")));
        ShareFolderDetailsActivity page = org.robolectric.Robolectric.buildActivity(ShareFolderDetailsActivity.class, new Intent()
                .putExtra("file_id", ((Number) folder.get("id")).intValue()).putExtra("fileName", "资料")).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler);
        // The first load shows at least one row.
        TestSession.await(() -> list.getAdapter().getItemCount() >= 1);
        // The second link is added after that load, so only a refresh can bring 报名二 onto the page.
        store.insert("share_folder_tools", Json.map("file_id", folder.get("id"), "tools_id", second.get("id")));
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_lay);
        // A pull shows the spinner; when its animation ends the layout calls the refresh listener it holds.
        swipe.setRefreshing(true);
        // mListener is the layout's private listener field, read by reflection and called by hand
        // since setRefreshing(true) alone starts no reload.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Passes once the new tool's text is found in the list and the page has turned its spinner
        // off.
        TestSession.await(() -> MineJobsTest.find(list, "报名二") != null && !swipe.isRefreshing());
    }
}
