package com.rallenor.hahaxiaoyuan.notice;

import static com.rallenor.hahaxiaoyuan.TestSession.open;
import static com.rallenor.hahaxiaoyuan.TestSession.next;
import static com.rallenor.hahaxiaoyuan.TestSession.type;
import static com.rallenor.hahaxiaoyuan.TestSession.toast;
import static com.rallenor.hahaxiaoyuan.notice.NoticeJobsTest.find;
import static com.rallenor.hahaxiaoyuan.notice.NoticeJobsTest.fromMessages;
import static com.rallenor.hahaxiaoyuan.notice.NoticeJobsTest.publishMenu;
import static com.rallenor.hahaxiaoyuan.notice.NoticeJobsTest.right;
import static com.rallenor.hahaxiaoyuan.notice.NoticeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.TestSession;
import com.rallenor.hahaxiaoyuan.entity.Sidebar;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.activity.InfoApplyDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OrganizResearchDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ParticipationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInfoAddDateActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInfoLimitPersonCountActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInfoLinkActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInfoPreviewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishSelectObjectActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishSelectObjectActivity2;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishResearchActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PublishResearchInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.RecipientActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ResearchMsgH5DetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendEmailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SenderInformationActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WriteApplyInfoActivity;
import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.routes.AccountRoutes;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The information, survey and statistics jobs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InformationSurveyStatisticsJobsTest {
    private Store store;
    private UserInfo me;
    /**
     * The organization row the members and published items belong to.
     */
    private Map<String, Object> group;
    /**
     * User row of the first extra member, made in setUp.
     */
    private Map<String, Object> ann;
    /**
     * User row of the second extra member, made in setUp.
     */
    private Map<String, Object> bob;

    @Before
    public void setUp() {
        me = TestSession.login();
        store = StubServer.store();
        // n is nanoTime modulo 100000000, at most eight digits, zero-padded after "134" and "133".
        // This gives two distinct numbers that share a tail: n=42 gives 13400000042 and
        // 13300000042.
        long n = System.nanoTime() % 100000000;
        ann = AccountRoutes.createUser(store, String.format("134%08d", n), "x", "安娜");
        bob = AccountRoutes.createUser(store, String.format("133%08d", n), "x", "鲍勃");
        // The group title carries n, so it differs between runs.
        group = store.insert("groups", Json.map("title", "资讯社" + n, "user_id", Integer.parseInt(me.user_id)));
        // Each triple is a user id and a power: 1 for me, 3 for each extra member. The id is
        // parsed from its string form, since me.user_id is a String and the others are stored
        // values.
        for (Object[] m : new Object[][]{{me.user_id, 1}, {ann.get("id"), 3}, {bob.get("id"), 3}})
            store.insert("group_members", Json.map("group_id", group.get("id"), "user_id", Integer.parseInt(String.valueOf(m[0])),
                    "sectors", "", "role", "", "power", m[1]));
        // A Sidebar naming this group is saved as the current organization, so publish screens act
        // on it.
        Sidebar org = new Sidebar();
        org.group_id = ((Number) group.get("id")).intValue();
        org.title = (String) group.get("title");
        SettingManager.getInstance().setDBOrganiz(org);
    }

    /**
     * Ids are compared and sent as strings, so row ids are stringified the same way.
     */
    private String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    /** Starts the sub-screen the click opens for a result, lets the person fill it, hands its result back. */
    private <T extends Activity> void subScreen(Activity from, int click, Class<T> screen, int field, String text, Runnable done) {
        from.findViewById(click).performClick();
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        // Also takes the same start off the plain started-activity queue, so a later next() on the
        // calling screen does not pick it up again.
        shadowOf(from).getNextStartedActivity();
        // The sub-screen is opened with the very intent that was asked for, so it sees the extras
        // the caller passed.
        T sub = open(screen, asked);
        type(sub, field, text);
        // current is set before done runs, so done's lambda can reach the sub-screen, usually to
        // confirm it.
        current = sub;
        done.run();
        // Passes back the result code and intent the sub-screen recorded through setResult, as the
        // system would on its return.
        shadowOf(from).receiveResult(asked, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /**
     * The sub-screen most recently opened by subScreen; the done callbacks read it.
     */
    private Activity current;

    /** Publish an information item with sign-up (on by default) (end time, limit, field, link) to all members, previewed first. */
    @Test
    public void publishSignUpInformationAfterPreview() {
        PublishInformationActivity info = publishMenu(R.id.ll_test5, PublishInformationActivity.class);
        type(info, R.id.publish_info_title, "秋季招新");
        type(info, R.id.publish_info_content, "欢迎报名参加");
        info.findViewById(R.id.publish_info_sign_up_time_rl).performClick();
        // Confirms the deadline picker with its "确定" button.
        find(info.getWindow().getDecorView(), "确定").performClick();
        // The deadline picker opens on today, which is within its range.
        assertTrue(((TextView) info.findViewById(R.id.publish_info_sign_up_time)).getText().toString()
                .startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // The limit of 30 is set on the person-count screen and confirmed with its right title
        // button.
        subScreen(info, R.id.publish_info_sign_up_limit_rl, PublishInfoLimitPersonCountActivity.class, R.id.limit_person_count_edit, "30", () -> right(current));
        // Adds "学号" as a field people fill in when signing up.
        subScreen(info, R.id.publish_info_add_date_iv, PublishInfoAddDateActivity.class, R.id.publish_info_date_label, "学号", () -> right(current));
        subScreen(info, R.id.link_ly, PublishInfoLinkActivity.class, R.id.publish_info_link_edit, "http://example.com/join",
                () -> current.findViewById(R.id.publish_info_link_commit).performClick());
        // Moving on from the form opens the recipient choice.
        right(info);
        PublishSelectObjectActivity select = next(info, PublishSelectObjectActivity.class);
        right(select); // "全部成员" is the choice the screen starts with
        PublishInfoPreviewActivity preview = next(select, PublishInfoPreviewActivity.class);
        assertEquals("欢迎报名参加", ((TextView) preview.findViewById(R.id.info_details_content)).getText().toString());
        // Non-digits are stripped, so only "30" remains whatever label surrounds the number.
        assertEquals("30", ((TextView) preview.findViewById(R.id.info_details_max_people)).getText().toString().replaceAll("\\D", ""));
        right(preview);
        toast("发布成功,可在组织-我发布的中查看");
        Map<String, Object> news = store.where("news", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).get(0);
        // Type 2 marks a sign-up item, and number holds the limit typed earlier.
        assertEquals(2, news.get("type"));
        assertEquals(30, news.get("number"));
        assertEquals(Arrays.asList("学号"), news.get("sign_document"));
        assertEquals("http://example.com/join", news.get("link"));
        // The "全部成员" choice expands to the other members only, excluding me: the two extra
        // members' ids in that order.
        assertEquals(Arrays.asList(id(ann), id(bob)), news.get("recipients"));
    }

    /** An https link is attached to the information item like an http one. */
    @Test
    public void httpsLinkIsAttached() {
        PublishInformationActivity info = open(PublishInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishInformationActivity.class));
        subScreen(info, R.id.link_ly, PublishInfoLinkActivity.class, R.id.publish_info_link_edit, "https://example.com/join",
                () -> current.findViewById(R.id.publish_info_link_commit).performClick());
        // The https link appears as the attached link text, just as an http one would.
        assertEquals("https://example.com/join", ((TextView) info.findViewById(R.id.publish_info_add_link)).getText().toString());
    }

    /** The sender sees who signed up for an information item and mails the sign-ups. */
    @Test
    public void senderSeesSignUpsAndMailsThem() {
        // A sign-up item with limit 10 and two recipients. One sign-up row follows, from the first
        // member, with content "学号:2023001".
        Map<String, Object> news = store.insert("news", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", group.get("id"), "type", 2,
                "title", "篮球赛报名", "content", "周六比赛", "link", "", "images", Arrays.asList(), "end_time", "2019-12-28 00:00:00",
                "number", 10, "sign_document", Arrays.asList("学号"), "is_discuss", 0, "recipients", Arrays.asList(id(ann), id(bob)), "createtime", 1714528800L));
        store.insert("news_signs", Json.map("news_id", news.get("id"), "user_id", ann.get("id"), "status", 1, "content", "学号:2023001", "createtime", 1L));
        SenderInformationActivity sender = open(SenderInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SenderInformationActivity.class).putExtra("id", id(news)));
        TextView signed = sender.findViewById(R.id.tv_sign_num);
        // The counts are sign-ups over recipients, 1/2. The non-responders line below is likewise
        // 1 of 2.
        TestSession.await(() -> "已报名成员（1/2)".contentEquals(signed.getText()));
        assertEquals("未反馈成员（1/2)", ((TextView) sender.findViewById(R.id.tv_feedback_num_1)).getText().toString());
        sender.findViewById(R.id.tv_send_email).performClick();
        SendEmailActivity mail = next(sender, SendEmailActivity.class);
        type(mail, R.id.et_email, "me@example.com");
        mail.findViewById(R.id.tv_submit).performClick();
        toast("导出成功");
        Map<String, Object> sent = store.where("mails", r -> "me@example.com".equals(r.get("to"))).get(0);
        assertEquals("篮球赛报名", sent.get("subject"));
        // The mail body has one line per sign-up: the member's name, a comma, the sign-up content,
        // and a newline.
        assertEquals("安娜,学号:2023001\n", sent.get("body"));
    }

    /** A member signs up for a "报名活动" information item opened from the message tab and sees the registrations. */
    @Test
    public void signUpForInformationFromMessages() {
        // An item sent by the first member to me and one other. The group_messages row with
        // type_id 5 makes it reachable from the message tab.
        Map<String, Object> news = store.insert("news", Json.map("user_id", ann.get("id"), "group_id", group.get("id"), "type", 2,
                "title", "篮球赛报名", "content", "周六比赛", "link", "", "images", Arrays.asList(), "end_time", "2019-12-28 00:00:00",
                "number", 10, "sign_document", Arrays.asList("学号"), "is_discuss", 0, "recipients", Arrays.asList(me.user_id, id(bob)), "createtime", 1714528800L));
        store.insert("group_messages", Json.map("to", me.user_id, "item_id", id(news), "is_read", 0, "type_id", 5, "type_name", "资讯",
                "title", "篮球赛报名", "createtime", 1714528800L, "type", 2, "add_status", 0));
        InfoApplyDetailsActivity read = fromMessages("篮球赛报名", InfoApplyDetailsActivity.class);
        TextView joined = read.findViewById(R.id.info_details_join_num);
        // "已报名0人" shows no sign-ups yet before mine.
        TestSession.await(() -> joined.getText().toString().startsWith("已报名0人"));
        // The sign-up screen's tv_content takes the answer, and its right title button submits it.
        subScreen(read, R.id.two_way_btn_ok, WriteApplyInfoActivity.class, R.id.tv_content, "2023002", () -> right(current));
        // The sign-up button stops being clickable once the sign-up went through.
        TestSession.await(() -> !read.findViewById(R.id.two_way_btn_ok).isClickable());
        Map<String, Object> sign = store.where("news_signs", r -> id(news).equals(String.valueOf(r.get("news_id")))).get(0);
        assertEquals(me.user_id, String.valueOf(sign.get("user_id")));
        assertEquals("2023002", sign.get("content"));
        read.findViewById(R.id.re_join).performClick();
        ParticipationActivity people = next(read, ParticipationActivity.class);
        android.view.ViewGroup signed = people.findViewById(R.id.attend_has_flex);
        TestSession.await(() -> signed.getChildCount() == 1);
        assertEquals("测试用户", ((TextView) signed.getChildAt(0).findViewById(R.id.attend_name)).getText().toString());
    }

    /** Answer a survey opened from the message tab; the results page follows. */
    @Test
    public void answerSurveyFromMessages() {
        // Two options with ids "9001" and "9002". The question's num of 1 is the most options
        // allowed, shown as "最多选1项" in the preview test below.
        List<Object> options = Arrays.asList(Json.map("id", "9001", "title", "周六", "image", ""), Json.map("id", "9002", "title", "周日", "image", ""));
        Map<String, Object> survey = store.insert("surveys", Json.map("user_id", ann.get("id"), "group_id", group.get("id"), "title", "活动时间调研",
                "content", "选一天", "is_discuss", 0, "questions", Arrays.asList(Json.map("id", "8001", "title", "哪天方便", "num", 1, "options", options)),
                "recipients", Arrays.asList(me.user_id), "createtime", 1714528800L));
        store.insert("group_messages", Json.map("to", me.user_id, "item_id", id(survey), "is_read", 0, "type_id", 6, "type_name", "调研",
                "title", "活动时间调研", "createtime", 1714528800L, "type", 1, "add_status", 0));
        OrganizResearchDetailsActivity answer = fromMessages("活动时间调研", OrganizResearchDetailsActivity.class);
        RecyclerView questions = answer.findViewById(R.id.research_recycler);
        TestSession.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        View option = row(questions, 0).findViewById(R.id.item_research_llayout);
        ((CheckBox) ((android.view.ViewGroup) option).getChildAt(1).findViewById(R.id.item_question_cb)).setChecked(true);
        answer.findViewById(R.id.btn_ok).performClick();
        // Submitting the answers moves on to the results screen.
        next(answer, ResearchMsgH5DetailsActivity.class);
        assertEquals(Arrays.asList("9002"), store.where("survey_answers", r -> id(survey).equals(String.valueOf(r.get("survey_id")))).get(0).get("options"));
    }

    /** An answered survey opened from the message tab shows its number of comments. */
    @Test
    public void answeredSurveyShowsItsCommentCount() {
        Map<String, Object> survey = store.insert("surveys", Json.map("user_id", ann.get("id"), "group_id", group.get("id"), "title", "食堂调研",
                "content", "", "is_discuss", 1, "questions", Arrays.asList(), "recipients", Arrays.asList(me.user_id), "createtime", 1714528800L));
        // Two discussion rows of type "3" keyed to the survey through column_id, which should give
        // a comment count of 2.
        for (String text : new String[]{"好", "一般"})
            store.insert("discussions", Json.map("type", "3", "column_id", id(survey), "user_id", ann.get("id"), "content", text, "createtime", 1714528800L));
        // is_read 1 and add_status 1 mark the survey as already answered, and the message then
        // opens the results screen.
        store.insert("group_messages", Json.map("to", me.user_id, "item_id", id(survey), "is_read", 1, "type_id", 6, "type_name", "调研",
                "title", "食堂调研", "createtime", 1714528800L, "type", 1, "add_status", 1));
        ResearchMsgH5DetailsActivity detail = fromMessages("食堂调研", ResearchMsgH5DetailsActivity.class);
        TextView count = detail.findViewById(R.id.statistics_comment_num);
        // Waits until the count has moved past its starting "0条评论".
        TestSession.await(() -> !"0条评论".contentEquals(count.getText()));
        assertEquals("2条评论", count.getText().toString());
    }

    /** A survey opened by its id for use as a template previews its questions and options. */
    @Test
    public void surveyPreviewByIdListsItsQuestions() {
        List<Object> options = Arrays.asList(Json.map("id", "9101", "title", "好", "image", ""), Json.map("id", "9102", "title", "差", "image", ""));
        Map<String, Object> survey = store.insert("surveys", Json.map("user_id", Integer.parseInt(me.user_id), "group_id", group.get("id"), "title", "午饭调研",
                "content", "", "is_discuss", 0, "questions", Arrays.asList(Json.map("id", "8101", "title", "午饭怎么样", "num", 1, "options", options)),
                "recipients", Arrays.asList(id(ann)), "createtime", 1714528800L));
        PublishResearchInfoActivity preview = open(PublishResearchInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishResearchInfoActivity.class).putExtra("id", id(survey)));
        RecyclerView questions = preview.findViewById(R.id.research_recycler);
        TestSession.await(() -> "午饭调研".contentEquals(((TextView) preview.findViewById(R.id.research_name)).getText()));
        // The question title is built from its index, its title and num: "1." + "午饭怎么样" + "(最多选" +
        // 1 + "项)".
        assertEquals("1.午饭怎么样(最多选1项)", ((TextView) row(questions, 0).findViewById(R.id.tv_number_title)).getText().toString());
    }

    /** A statistics form from the message tab shows handled / not handled and reminds the rest again. */
    @Test
    public void statisticsHandledListsAndRemindAgain() {
        // A statistics form with one text item and two recipients. The first member has already
        // given feedback with status 1.
        Map<String, Object> form = store.insert("counts", Json.map("user_id", Integer.parseInt(me.user_id), "title", "身高统计", "content", "填身高",
                "items", Arrays.asList(Json.map("type", "text", "content", "身高")), "recipients", Arrays.asList(id(ann), id(bob)), "createtime", 1714528800L));
        store.insert("notice_feedback", Json.map("count_id", form.get("id"), "user_id", ann.get("id"), "status", 1, "content", "170", "update_time", 1L));
        store.insert("group_messages", Json.map("to", me.user_id, "item_id", id(form), "is_read", 0, "type_id", 7, "type_name", "统计",
                "title", "身高统计", "createtime", 1714528800L, "type", 1, "add_status", 0));
        StatisticsDetailsActivity detail = fromMessages("身高统计", StatisticsDetailsActivity.class);
        TextView notYet = detail.findViewById(R.id.tv_weichuli);
        // One of two recipients handled and one not, so both lines read "(1/2)".
        TestSession.await(() -> "(1/2)".contentEquals(notYet.getText()));
        assertEquals("(1/2)", ((TextView) detail.findViewById(R.id.tv_yichuli)).getText().toString());
        // The publish time is createtime in seconds times 1000, formatted in the device's default
        // time zone.
        assertEquals("发布时间: " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1714528800000L)),
                ((TextView) detail.findViewById(R.id.statistics_publish_time)).getText().toString());
        detail.findViewById(R.id.tv_zaicitianjia).performClick();
        toast("提醒已发送");
        // The reminder goes only to the second member, the one without feedback.
        assertEquals(id(bob), store.where("notice_reminds", r -> me.user_id.equals(String.valueOf(r.get("from")))).get(0).get("user_id"));
    }

    /** Create a survey from the "+" menu, its question with an added third option, and send it to one chosen member. */
    @Test
    public void createSurveyAndSendToChosenMember() {
        PublishResearchActivity form = publishMenu(R.id.ll_test4, PublishResearchActivity.class);
        RecyclerView rows = form.findViewById(R.id.recyclerView);
        ((EditText) row(rows, 0).findViewById(R.id.publish_research_name)).setText("食堂满意度");
        ((EditText) row(rows, 0).findViewById(R.id.publish_research_content)).setText("请如实选择");
        // Adds an option to the question row (row 1), making three option rows for the names typed
        // below.
        row(rows, 1).findViewById(R.id.publish_research_options_add).performClick();
        ((EditText) row(rows, 1).findViewById(R.id.et_title)).setText("午饭怎么样");
        RecyclerView options = row(rows, 1).findViewById(R.id.recyclerView);
        String[] names = {"好", "一般", "差"};
        for (int i = 0; i < 3; i++) ((EditText) row(options, i).findViewById(R.id.et_name)).setText(names[i]);
        right(form);
        PublishSelectObjectActivity2 select = next(form, PublishSelectObjectActivity2.class);
        RecyclerView choices = select.findViewById(R.id.recyclerView);
        // Row 1 of the choices expands its members when its select area is tapped, and two members
        // then load.
        row(choices, 1).findViewById(R.id.ly_all_select).performClick();
        RecyclerView members = row(choices, 1).findViewById(R.id.recyclerView);
        TestSession.await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        // Taps only the row named "鲍勃", so exactly one member is chosen.
        for (int i = 0; i < 2; i++)
            if ("鲍勃".contentEquals(((TextView) row(members, i).findViewById(R.id.tv_name)).getText())) row(members, i).performClick();
        right(select);
        PublishResearchInfoActivity preview = next(select, PublishResearchInfoActivity.class);
        assertEquals("食堂满意度", ((TextView) preview.findViewById(R.id.research_name)).getText().toString());
        right(preview);
        toast("发布成功,可在组织-我发布的中查看");
        Map<String, Object> survey = store.where("surveys", r -> me.user_id.equals(String.valueOf(r.get("user_id")))).get(0);
        assertEquals("请如实选择", survey.get("content"));
        // Recipients hold just that member's id.
        assertEquals(Arrays.asList(id(bob)), survey.get("recipients"));
        Map<?, ?> question = (Map<?, ?>) ((List<?>) survey.get("questions")).get(0);
        assertEquals("午饭怎么样", question.get("title"));
        // Option titles are saved in order, including the third option that was added.
        assertEquals(Arrays.asList("好", "一般", "差"), ((List<?>) question.get("options")).stream().map(o -> ((Map<?, ?>) o).get("title")).collect(java.util.stream.Collectors.toList()));
    }

    /** The survey's anonymous switch keeps the person's choice when an option is added. */
    @Test
    public void surveyKeepsAnonymousChoiceWhenAnOptionIsAdded() {
        PublishResearchActivity form = publishMenu(R.id.ll_test4, PublishResearchActivity.class);
        RecyclerView rows = form.findViewById(R.id.recyclerView);
        ((android.support.v7.widget.SwitchCompat) row(rows, 2).findViewById(R.id.publish_research_vote_sc)).setChecked(true);
        row(rows, 1).findViewById(R.id.publish_research_options_add).performClick();
        assertEquals(true, ((android.support.v7.widget.SwitchCompat) row(rows, 2).findViewById(R.id.publish_research_vote_sc)).isChecked());
        // The choice must also reach the adapter's model as is_anonymous 1, not only stay on the
        // switch.
        assertEquals(1, ((com.rallenor.hahaxiaoyuan.ui.adapter.PublishResearchAdapter) rows.getAdapter()).getResearchInfo().is_anonymous);
    }

    /** Recipients: a member ticked by a tap on the notice's recipients screen shows ticked and is chosen once. */
    @Test
    public void tappedMemberIsChosenOnce() {
        SendNoticeActivity send = open(SendNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendNoticeActivity.class)
                .putExtra("mGroup_id", id(group)));
        send.findViewById(R.id.select_set).performClick();
        // Opens the recipients screen with the very intent the send screen asked for.
        RecipientActivity recipients = open(RecipientActivity.class, shadowOf(send).getNextStartedActivityForResult().intent);
        RecyclerView groups = recipients.findViewById(R.id.rv_all_member);
        TestSession.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        android.widget.ListView members = row(groups, 0).findViewById(R.id.left_join_recycle);
        // Position 1 is the list's second entry.
        members.performItemClick(members.getChildAt(1), 1, 1); // 安娜
        // Waits until the list has laid out again, so the child's checkbox reflects the tap.
        TestSession.await(() -> !members.isLayoutRequested());
        // The tapped member's id appears exactly once in the chosen list.
        assertEquals(Arrays.asList(id(ann)), recipients.reuserIdList);
        assertEquals(true, ((CheckBox) members.getChildAt(1).findViewById(R.id.select_contact)).isChecked());
    }

    /** Rule: a sign-up item cannot go on to the recipients without an end time. */
    @Test
    public void signUpNeedsEndTime() {
        PublishInformationActivity info = open(PublishInformationActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishInformationActivity.class));
        type(info, R.id.publish_info_title, "招新");
        type(info, R.id.publish_info_content, "内容");
        // No end time was picked, so moving on must stop with a toast and start no screen.
        right(info);
        toast("请选择报名结束时间");
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }
}
