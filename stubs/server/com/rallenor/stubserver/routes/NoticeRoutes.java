/*
 * Fills the given route map with handlers for notice, information, survey, statistics,
 * member-group, comment and organization-message paths, each answering from Store tables. A
 * publishing handler checks the title, works out a recipient set and drops the sender from it. The
 * set comes from chosen, for a notice_type and notice_people choice, or from recipients, for a
 * posted notice_user or count_user JSON. The handler then stores the item with that set as its
 * recipients list and calls message to add one group_messages row for each recipient. An answering
 * handler refuses a second answer from the same user, inserts a row into notice_feedback,
 * news_signs, survey_answers or statistics_data, and then calls answered so that user's message
 * shows add_status 1 and is_read 1. The detail handlers walk the stored recipients list and sort
 * the users by whether they have answered, and how, by looking up those answer rows.
 */
package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * API paths of the notice area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "notices" (one per published notice: sender, title, text, type, recipients), "counts" (statistics forms:
 * sender, title, items, recipients), "group_messages" (one per recipient of a notice / survey / statistics form),
 * "labels" (a user's member groups: title, members), "notice_feedback"
 * (one per recipient answer: notice_id, user_id, status 1 confirmed / 2 refused / 3 leave, content),
 * "notice_reminds" (reminders sent again), "mails" (mail the server was asked to send: to, subject, body),
 * "discussions" (comments on a publish: type 1 notice, 2 information, 3 survey, 4 statistics; column_id its id).
 * Members of a group are read from the "group_members" table (group_id, user_id).
 */
public final class NoticeRoutes {
    private NoticeRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        // whether the user may send SMS notices: allowed unless the user has been barred
        routes.put("notice/getSmsStatus", Route.login((req, store) ->
                Json.ok(Json.map("status", store.find("sms_barred", "user_id", req.userId()) == null ? "1" : "0"))));

        routes.put("group/getGroupAndGroupActivityUserList", Route.login((req, store) -> {
            String groupId = req.param("group_id", "");
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> m : store.where("group_members", r -> String.valueOf(r.get("group_id")).equals(groupId))) {
                Map<String, Object> u = store.user(m.get("user_id"));
                if (u != null) users.add(member(u));
            }
            List<Object> sections = new ArrayList<>();
            sections.add(Json.map("title", "全部成员", "is_open", "1", "user_list", users));
            return Json.ok(sections);
        }));

        routes.put("release/addNotice", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请填写标题");
            Set<String> to = recipients(req.jsonParam("notice_user"));
            to.remove(String.valueOf(req.userId()));
            if (to.isEmpty()) return Json.fail("请选择接受人");
            Object groups = ((Map<?, ?>) req.jsonParam("notice_user")).get("group_list"); // the organization the recipients were chosen in
            Object group = groups instanceof List && !((List<?>) groups).isEmpty() ? ((Map<?, ?>) ((List<?>) groups).get(0)).get("group_id") : "";
            Map<String, Object> n = store.insert("notices", Json.map("user_id", req.userId(), "group_id", String.valueOf(group), "type", 1,
                    "title", title, "content", req.param("text", ""), "is_double_remind", req.param("is_double_remind", "2"),
                    "is_send_message", req.param("is_send_message", "0"), "recipients", new ArrayList<>(to),
                    "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 4, 1, n.get("id"), title);
            return Json.ok(Json.map("id", n.get("id")));
        }));

        // the user's power in the chosen organization (1 owner, 2 admin may publish; 0 not a member)
        routes.put("public/common/groupPower", Route.login((req, store) -> {
            Map<String, Object> m = OrganizRoutes.member(store, req.param("group_id", ""), req.userId());
            return Json.ok(Json.map("power", m == null ? 0 : m.get("power"), "status", m == null ? 0 : 1));
        }));
        // the members of the organization a publish may go to
        routes.put("public/common/peopleList", Route.login((req, store) -> {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> m : OrganizRoutes.members(store, req.param("group_id", ""))) {
                Map<String, Object> u = store.user(m.get("user_id"));
                if (u != null && !String.valueOf(u.get("id")).equals(String.valueOf(req.userId()))) users.add(member(u));
            }
            return Json.ok(users);
        }));
        // the user's member groups ("labels": title, user ids) in the organization
        routes.put("public/common/sendLabel", Route.login((req, store) -> {
            List<Object> labels = new ArrayList<>();
            for (Map<String, Object> l : store.where("labels", r -> String.valueOf(r.get("user_id")).equals(String.valueOf(req.userId())))) {
                List<Object> users = new ArrayList<>();
                for (Object id : (List<?>) l.get("members")) if (store.user(id) != null) users.add(member(store.user(id)));
                labels.add(Json.map("id", String.valueOf(l.get("id")), "title", l.get("title"), "user_info", users));
            }
            return Json.ok(Json.map("user_list", labels));
        }));

        // the members of one of the user's member groups (id), replaced by the listed user ids (object)
        routes.put("public/common/updateLabel", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("labels", req.param("id"));
            if (l == null || !String.valueOf(l.get("user_id")).equals(String.valueOf(req.userId()))) return Json.fail("分组不存在");
            l.put("members", new ArrayList<Object>(split(req.param("object", ""))));
            return Json.ok("保存成功", null);
        }));

        // a notice of an organization: type 1 single (read), 2 two-way (confirm / refuse); notice_type 1 all members,
        // 2 the listed members, 3 all but the listed, 4 the members of the listed label
        routes.put("school/notice/addNotice", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请输入通知标题");
            String groupId = req.param("group_id", "");
            if (OrganizRoutes.member(store, groupId, req.userId()) == null) return Json.fail("你不是该组织成员");
            Set<String> to = chosen(store, req, groupId);
            if (to.isEmpty()) return Json.fail("请选择通知人");
            Map<String, Object> n = store.insert("notices", Json.map("user_id", req.userId(), "group_id", groupId,
                    "type", req.intParam("type", 1), "title", title, "content", req.param("content", ""),
                    "is_discuss", req.intParam("is_discuss", 0), "recipients", new ArrayList<>(to),
                    "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 4, n.get("type"), n.get("id"), title);
            return Json.ok(Json.map("id", n.get("id")));
        }));

        // the organization messages of the user (notices, surveys, statistics sent to him), newest first
        routes.put("school/message/groupMessage", Route.login((req, store) -> {
            List<Map<String, Object>> mine = store.where("group_messages", r -> String.valueOf(r.get("to")).equals(String.valueOf(req.userId())));
            java.util.Collections.reverse(mine);
            int page = Math.max(1, req.intParam("page", 1)), size = 20;
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
            return Json.ok(Json.map("page", page, "totalpage", Math.max(1, (mine.size() + size - 1) / size), "list", list));
        }));

        // sends a publish again to the listed users who have not answered (type 1 notice, 2 information, 3 survey, 4 statistics)
        routes.put("public/common/againSend", Route.login((req, store) -> {
            String others = req.param("other_id", "");
            if (others.isEmpty()) return Json.fail("没有未反馈人员");
            Set<String> to = new LinkedHashSet<>();
            for (String s : others.split(",")) if (!s.trim().isEmpty()) to.add(s.trim());
            for (String u : to) store.insert("notice_reminds", Json.map("from", req.userId(), "user_id", u, "item_id", req.param("id", ""),
                    "type", req.param("type", ""), "title", req.param("title", "")));
            return Json.ok(null);
        }));

        // a statistics form (title, text, count_data [{"type":"text","content":item}]) sent to the chosen users (count_user)
        routes.put("release/addCount", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请填写统计标题");
            List<Object> items = req.listParam("count_data");
            if (items == null || items.isEmpty()) return Json.fail("请填写统计项");
            Set<String> to = recipients(req.jsonParam("count_user"));
            to.remove(String.valueOf(req.userId()));
            if (to.isEmpty()) return Json.fail("请选择接受人");
            Map<String, Object> c = store.insert("counts", Json.map("user_id", req.userId(), "title", title,
                    "content", req.param("text", ""), "items", items, "is_send_message", req.param("is_send_message", "0"),
                    "recipients", new ArrayList<>(to), "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 7, 1, c.get("id"), title);
            return Json.ok(Json.map("id", c.get("id")));
        }));

        routes.put("school/notice/detail", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("notices", req.param("id"));
            if (n == null) return Json.fail("通知不存在");
            return Json.ok(noticeDetail(n, req.userId(), store));
        }));

        routes.put("school/notice/sign_up", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("notices", req.param("id"));
            if (n == null) return Json.fail("通知不存在");
            if (!recipientsOf(n).contains(String.valueOf(req.userId()))) return Json.fail("你不是该通知的接收人");
            if (feedback(store, n, req.userId()) != null) return Json.fail("已经处理过了");
            store.insert("notice_feedback", Json.map("notice_id", n.get("id"), "user_id", req.userId(),
                    "status", req.intParam("status", 1), "content", req.param("content", ""),
                    "update_time", System.currentTimeMillis() / 1000));
            answered(store, 4, n.get("id"), req.userId());
            return Json.ok(noticeDetail(n, req.userId(), store));
        }));

        routes.put("notice/getNoticeDetailsByMaster", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("notices", req.param("notice_id"));
            if (n == null) return Json.fail("通知不存在");
            return Json.ok(byMaster(n, store));
        }));
        routes.put("notice/getCountDetailsByMaster", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("counts", req.param("count_id"));
            if (n == null) return Json.fail("统计不存在");
            return Json.ok(byMaster(n, store));
        }));

        routes.put("notice/remindAgain", Route.login((req, store) -> {
            List<Object> list = req.listParam("remind_user");
            if (list == null || list.isEmpty()) return Json.fail("没有要提醒的人");
            for (Object o : list) {
                Map<?, ?> m = (Map<?, ?>) o;
                store.insert("notice_reminds", Json.map("from", req.userId(), "user_id", String.valueOf(m.get("user_id")),
                        "remind_user_id", String.valueOf(m.get("remind_user_id")), "status", req.param("status", "")));
            }
            return Json.ok(null);
        }));

        routes.put("notice/sendCountResultToEmail", Route.login((req, store) -> {
            String email = req.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("邮箱格式不正确");
            Map<String, Object> n = store.byId("counts", req.param("count_id"));
            if (n == null) return Json.fail("统计不存在");
            StringBuilder body = new StringBuilder();
            for (Map<String, Object> f : store.where("notice_feedback", r -> String.valueOf(r.get("count_id")).equals(String.valueOf(n.get("id"))))) {
                Map<String, Object> u = store.user(f.get("user_id"));
                body.append(u == null ? "" : u.get("realname")).append(',').append(f.get("status")).append(',').append(f.get("content")).append('\n');
            }
            store.insert("mails", Json.map("to", email, "subject", n.get("title"), "body", body.toString()));
            return Json.ok(null);
        }));
        // an information item of the organization: type 1 plain, 2 with sign-up (end_time, number, sign_document);
        // a sign-up item goes to the chosen members as an organization message (type_id 5)
        routes.put("school/news/addNews", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请输入标题");
            String groupId = req.param("group_id", "");
            if (OrganizRoutes.member(store, groupId, req.userId()) == null) return Json.fail("你不是该组织成员");
            int type = req.intParam("type", 1);
            Set<String> to = type == 2 ? chosen(store, req, groupId) : new LinkedHashSet<>();
            if (type == 2 && to.isEmpty()) return Json.fail("请选择通知人");
            Map<String, Object> n = store.insert("news", Json.map("user_id", req.userId(), "group_id", groupId, "type", type,
                    "title", title, "content", req.param("content", ""), "link", req.param("link", ""),
                    "images", split(req.param("images", "")), "end_time", req.param("end_time", ""),
                    "number", req.intParam("number", 0), "sign_document", split(req.param("sign_document", "")),
                    "is_discuss", req.intParam("is_discuss", 0), "recipients", new ArrayList<>(to),
                    "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 5, type, n.get("id"), title);
            return Json.ok(Json.map("id", n.get("id")));
        }));
        routes.put("school/news/detail", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("news", req.param("id"));
            if (n == null) return Json.fail("信息不存在");
            return Json.ok(newsDetail(n, req.userId(), store));
        }));
        // sign up (status 1, content the filled documents) or refuse (status 2, content the reason)
        routes.put("school/news/sign_up", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("news", req.param("id"));
            if (n == null) return Json.fail("信息不存在");
            String me = String.valueOf(req.userId());
            if (store.where("news_signs", r -> String.valueOf(r.get("news_id")).equals(String.valueOf(n.get("id")))
                    && String.valueOf(r.get("user_id")).equals(me)).size() > 0) return Json.fail("已经处理过了");
            int status = req.intParam("status", 1);
            if (status == 1 && ((Number) n.get("number")).intValue() > 0 && signs(store, n, 1).size() >= ((Number) n.get("number")).intValue())
                return Json.fail("报名人数已满");
            store.insert("news_signs", Json.map("news_id", n.get("id"), "user_id", req.userId(), "status", status,
                    "content", req.param("content", ""), "createtime", System.currentTimeMillis() / 1000));
            answered(store, 5, n.get("id"), req.userId());
            return Json.ok(null);
        }));
        // collect (status 1) or drop (status -1 / 0) an item of the type
        routes.put("school/news/addCollection", Route.login((req, store) -> {
            String id = req.param("id", ""), type = req.param("type", "1"), me = String.valueOf(req.userId());
            store.table("collections").removeIf(r -> String.valueOf(r.get("user_id")).equals(me)
                    && String.valueOf(r.get("item_id")).equals(id) && String.valueOf(r.get("type")).equals(type));
            if (req.intParam("status", 1) == 1) store.insert("collections", Json.map("user_id", req.userId(), "item_id", id, "type", type));
            return Json.ok(null);
        }));
        // an organization's application to publish to the square, kept for review
        routes.put("public/common/applyData", Route.login((req, store) -> {
            if (req.param("title", "").isEmpty() || req.param("tel", "").isEmpty()) return Json.fail("请填写完整信息");
            store.insert("apply_data", Json.map("user_id", req.userId(), "group_id", req.param("group_id", ""), "title", req.param("title"),
                    "realname", req.param("realname", ""), "tel", req.param("tel"), "qq", req.param("qq", ""),
                    "weixin_public", req.param("weixin_public", ""), "desc", req.param("desc", "")));
            return Json.ok(null);
        }));
        // mails the sign-ups of an information item (type 1) or the answers of a statistics form (type 2)
        routes.put("public/common/sendEmail", Route.login((req, store) -> {
            String email = req.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("邮箱格式不正确");
            boolean news = "1".equals(req.param("type", "1"));
            Map<String, Object> n = store.byId(news ? "news" : "statistics", req.param("id"));
            if (n == null) return Json.fail("内容不存在");
            StringBuilder body = new StringBuilder();
            for (Map<String, Object> f : news ? signs(store, n, 1) : store.where("statistics_data", r -> String.valueOf(r.get("statistics_id")).equals(String.valueOf(n.get("id"))))) {
                Map<String, Object> u = store.user(f.get("user_id"));
                body.append(u == null ? "" : u.get("realname")).append(',').append(f.get("content")).append('\n');
            }
            store.insert("mails", Json.map("to", email, "subject", n.get("title"), "body", body.toString()));
            return Json.ok(null);
        }));

        // a survey: question [{"title","num"}], answer [[{"title","image"}..]..] (the options of each question)
        routes.put("school/survey/addSurvey", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请输入调研标明");
            String groupId = req.param("group_id", "");
            if (OrganizRoutes.member(store, groupId, req.userId()) == null) return Json.fail("你不是该组织成员");
            List<Object> qs = req.listParam("question"), as = req.listParam("answer");
            if (qs == null || qs.isEmpty() || as == null || as.size() != qs.size()) return Json.fail("请添加问题");
            Set<String> to = chosen(store, req, groupId);
            if (to.isEmpty()) return Json.fail("请选择通知人");
            List<Object> questions = new ArrayList<>();
            for (int i = 0; i < qs.size(); i++) {
                List<Object> options = new ArrayList<>();
                for (Object o : (List<?>) as.get(i)) options.add(Json.map("id", String.valueOf(store.nextId("survey_options")),
                        "title", ((Map<?, ?>) o).get("title"), "image", ((Map<?, ?>) o).get("image")));
                Map<?, ?> q = (Map<?, ?>) qs.get(i);
                questions.add(Json.map("id", String.valueOf(store.nextId("survey_questions")), "title", q.get("title"), "num", q.get("num"), "options", options));
            }
            Map<String, Object> s = store.insert("surveys", Json.map("user_id", req.userId(), "group_id", groupId, "title", title,
                    "content", req.param("content", ""), "is_discuss", req.intParam("is_discuss", 0), "questions", questions,
                    "recipients", new ArrayList<>(to), "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 6, 1, s.get("id"), title);
            return Json.ok(Json.map("id", s.get("id")));
        }));
        routes.put("school/survey/detail", Route.login((req, store) -> {
            Map<String, Object> s = store.byId("surveys", req.param("id"));
            if (s == null) return Json.fail("调研不存在");
            return Json.ok(surveyDetail(s, req.userId(), store));
        }));
        // the user's answer: the ids of the chosen options
        routes.put("school/survey/addData", Route.login((req, store) -> {
            Map<String, Object> s = store.byId("surveys", req.param("id"));
            if (s == null) return Json.fail("调研不存在");
            if (answersOf(store, s, req.userId()) != null) return Json.fail("已经提交过了");
            List<String> chosen = split(req.param("option_id", ""));
            if (chosen.isEmpty()) return Json.fail("请选择答案");
            store.insert("survey_answers", Json.map("survey_id", s.get("id"), "user_id", req.userId(), "options", chosen));
            answered(store, 6, s.get("id"), req.userId());
            return Json.ok(null);
        }));

        // an organization statistics form: statistics [{"question","tips"}]
        routes.put("school/statistics/addStatistics", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.isEmpty()) return Json.fail("请输入统计标题");
            String groupId = req.param("group_id", "");
            if (OrganizRoutes.member(store, groupId, req.userId()) == null) return Json.fail("你不是该组织成员");
            List<Object> items = req.listParam("statistics");
            if (items == null || items.isEmpty()) return Json.fail("请添加统计项");
            Set<String> to = chosen(store, req, groupId);
            if (to.isEmpty()) return Json.fail("请选择通知人");
            Map<String, Object> s = store.insert("statistics", Json.map("user_id", req.userId(), "group_id", groupId, "title", title,
                    "content", req.param("content", ""), "is_discuss", req.intParam("is_discuss", 0), "items", items,
                    "recipients", new ArrayList<>(to), "createtime", System.currentTimeMillis() / 1000));
            message(store, to, 7, 1, s.get("id"), title);
            return Json.ok(Json.map("id", s.get("id")));
        }));
        routes.put("school/statistics/detail", Route.login((req, store) -> {
            Map<String, Object> s = store.byId("statistics", req.param("id"));
            if (s == null) return Json.fail("统计不存在");
            String me = String.valueOf(req.userId());
            List<Object> waiting = new ArrayList<>(), done = new ArrayList<>();
            for (String id : recipientsOf(s)) {
                Map<String, Object> u = store.user(id);
                if (u != null) (statData(store, s, id) == null ? waiting : done).add(member(u));
            }
            Map<String, Object> mine = statData(store, s, me);
            Map<String, Object> sender = store.user(s.get("user_id"));
            Map<String, Object> info = Json.map("id", String.valueOf(s.get("id")), "title", s.get("title"), "content", s.get("content"),
                    "name", groupName(store, s), "realname", sender == null ? "" : sender.get("realname"), "group_id", String.valueOf(s.get("group_id")),
                    "user_id", String.valueOf(s.get("user_id")), "is_discuss", String.valueOf(s.get("is_discuss")), "discuss_num", discussions(store, 4, s.get("id")).size(),
                    "createtime", s.get("createtime"), "is_my", me.equals(String.valueOf(s.get("user_id"))) ? 1 : 0,
                    "total_num", recipientsOf(s).size(), "sign_num", done.size(), "feedback_num", done.size(),
                    "statistics", mine == null ? s.get("items") : mine.get("answers"));
            return Json.ok(Json.map("add_status", mine == null && recipientsOf(s).contains(me) ? 1 : 2, "statistics_info", info,
                    "feedback_info", waiting, "sign_info", done));
        }));
        // the user's answers: content [{"question","answer","tips"}]
        routes.put("school/statistics/addData", Route.login((req, store) -> {
            Map<String, Object> s = store.byId("statistics", req.param("id"));
            if (s == null) return Json.fail("统计不存在");
            if (!recipientsOf(s).contains(String.valueOf(req.userId()))) return Json.fail("你不是该统计的接收人");
            if (statData(store, s, String.valueOf(req.userId())) != null) return Json.fail("已经提交过了");
            List<Object> answers = req.listParam("content");
            if (answers == null || answers.isEmpty()) return Json.fail("请完成统计内容");
            store.insert("statistics_data", Json.map("statistics_id", s.get("id"), "user_id", req.userId(), "answers", answers,
                    "content", req.param("content")));
            answered(store, 7, s.get("id"), req.userId());
            return Json.ok(null);
        }));
        // the answers of every recipient who has filled the form
        routes.put("school/statistics/detailList", Route.login((req, store) -> {
            Map<String, Object> s = store.byId("statistics", req.param("id"));
            if (s == null) return Json.fail("统计不存在");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : store.where("statistics_data", r -> String.valueOf(r.get("statistics_id")).equals(String.valueOf(s.get("id"))))) {
                Map<String, Object> u = store.user(d.get("user_id"));
                list.add(Json.map("user_id", String.valueOf(d.get("user_id")), "realname", u == null ? "" : u.get("realname"), "title", d.get("answers")));
            }
            return Json.ok(Json.map("detailList", list));
        }));

        // comments on a publish (type 1 notice, 2 information, 3 survey, 4 statistics; column_id its id), oldest first
        routes.put("public/common/addDiscuss", Route.login((req, store) -> {
            if (req.param("content", "").trim().isEmpty()) return Json.fail("请输入评论内容");
            store.insert("discussions", Json.map("type", req.param("type", ""), "column_id", req.param("column_id", ""), "user_id", req.userId(),
                    "content", req.param("content"), "createtime", System.currentTimeMillis() / 1000));
            return Json.ok("评论成功", null);
        }));
        routes.put("public/common/discussList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : discussions(store, req.param("type", ""), req.param("column_id", ""))) {
                Map<String, Object> u = store.user(d.get("user_id"));
                list.add(Json.map("content", d.get("content"), "createtime", d.get("createtime"), "realname", u == null ? "" : u.get("realname"),
                        "portrait", OrganizRoutes.face(u)));
            }
            return Json.ok(Json.map("data", list));
        }));
        // deletes one of the user's organization messages
        routes.put("public/message/deleteMessage", Route.login((req, store) -> {
            Map<String, Object> m = store.byId("group_messages", req.param("id"));
            if (m == null || !String.valueOf(m.get("to")).equals(String.valueOf(req.userId()))) return Json.fail("消息不存在");
            store.delete("group_messages", m.get("id"));
            return Json.ok("删除成功", null);
        }));

        // marks one of the user's organization messages read
        routes.put("public/message/messageHasRead", Route.login((req, store) -> {
            Map<String, Object> m = store.byId("group_messages", req.param("id"));
            if (m == null || !String.valueOf(m.get("to")).equals(String.valueOf(req.userId()))) return Json.fail("消息不存在");
            m.put("is_read", 1);
            return Json.ok(null);
        }));
    }

    static List<Map<String, Object>> discussions(Store store, Object type, Object columnId) {
        return store.where("discussions", d -> String.valueOf(d.get("type")).equals(String.valueOf(type))
                && String.valueOf(d.get("column_id")).equals(String.valueOf(columnId)));
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static List<Map<String, Object>> signs(Store store, Map<String, Object> n, int status) {
        return store.where("news_signs", r -> String.valueOf(r.get("news_id")).equals(String.valueOf(n.get("id")))
                && ((Number) r.get("status")).intValue() == status);
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" time (as the publish screen posts end_time) in seconds, as the detail screens read it. */
    static String seconds(Object time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** A stored time in seconds as the screens that show it as it comes want it ("yyyy-MM-dd HH:mm"). */
    static String date(Object seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(String.valueOf(seconds)) * 1000));
    }

    static Map<String, Object> newsDetail(Map<String, Object> n, int me, Store store) {
        List<Object> signed = new ArrayList<>(), refused = new ArrayList<>(), waiting = new ArrayList<>();
        Map<String, Object> mine = null;
        for (String id : recipientsOf(n)) {
            Map<String, Object> u = store.user(id);
            if (u == null) continue;
            List<Map<String, Object>> f = store.where("news_signs", r -> String.valueOf(r.get("news_id")).equals(String.valueOf(n.get("id")))
                    && String.valueOf(r.get("user_id")).equals(id));
            if (id.equals(String.valueOf(me)) && !f.isEmpty()) mine = f.get(0);
            (f.isEmpty() ? waiting : ((Number) f.get(0).get("status")).intValue() == 1 ? signed : refused).add(member(u));
        }
        Map<String, Object> sender = store.user(n.get("user_id"));
        Map<String, Object> info = Json.map("id", String.valueOf(n.get("id")), "type", n.get("type"), "title", n.get("title"),
                "content", n.get("content"), "link", n.get("link"), "images", n.get("images"), "path", n.get("images"),
                "end_time", seconds(n.get("end_time")), "start_time", n.get("end_time"), "number", n.get("number"),
                "sign_document", n.get("sign_document"), "user_id", String.valueOf(n.get("user_id")), "group_id", String.valueOf(n.get("group_id")),
                "is_discuss", n.get("is_discuss"), "createtime", n.get("createtime"), "realname", sender == null ? "" : sender.get("realname"),
                "name", groupName(store, n), "is_my", String.valueOf(n.get("user_id")).equals(String.valueOf(me)) ? 1 : 0,
                "feedback_num", waiting.size(), "sign_num", signed.size(), "refuse_num", refused.size(), "discuss_num", discussions(store, 2, n.get("id")).size(),
                "total_num", recipientsOf(n).size());
        // add_status 1: the user has answered or is no recipient (the detail screen greys its buttons); status 1 collected, 2 not
        boolean open = mine == null && recipientsOf(n).contains(String.valueOf(me));
        boolean collected = !store.where("collections", r -> String.valueOf(r.get("user_id")).equals(String.valueOf(me))
                && String.valueOf(r.get("item_id")).equals(String.valueOf(n.get("id"))) && "1".equals(String.valueOf(r.get("type")))).isEmpty();
        Map<String, Object> m = OrganizRoutes.member(store, String.valueOf(n.get("group_id")), me);
        return Json.map("news_info", info, "feedback_info", waiting, "sign_info", signed, "refuse_info", refused,
                "add_status", open ? 0 : 1, "status", collected ? 1 : 2, "my_power", m == null ? 0 : m.get("power"),
                "is_over", ((Number) n.get("number")).intValue() > 0 && signed.size() >= ((Number) n.get("number")).intValue() ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> answersOf(Store store, Map<String, Object> s, Object userId) {
        for (Map<String, Object> a : store.table("survey_answers"))
            if (String.valueOf(a.get("survey_id")).equals(String.valueOf(s.get("id"))) && String.valueOf(a.get("user_id")).equals(String.valueOf(userId))) return a;
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> surveyDetail(Map<String, Object> s, int me, Store store) {
        List<Map<String, Object>> answers = store.where("survey_answers", r -> String.valueOf(r.get("survey_id")).equals(String.valueOf(s.get("id"))));
        Map<String, Object> mine = answersOf(store, s, me);
        List<Object> questions = new ArrayList<>();
        int i = 0;
        for (Object o : (List<?>) s.get("questions")) {
            Map<String, Object> q = (Map<String, Object>) o;
            List<Object> options = new ArrayList<>();
            for (Object p : (List<?>) q.get("options")) {
                Map<String, Object> opt = (Map<String, Object>) p;
                int count = 0;
                for (Map<String, Object> a : answers) if (((List<?>) a.get("options")).contains(opt.get("id"))) count++;
                options.add(Json.map("id", opt.get("id"), "question_id", q.get("id"), "title", opt.get("title"), "image", opt.get("image"),
                        "path", opt.get("image"), "user_id_num", count, "createtime", s.get("createtime")));
            }
            questions.add(Json.map("id", q.get("id"), "survey_id", String.valueOf(s.get("id")), "title", q.get("title"), "num", q.get("num"),
                    "i", ++i, "answer_lists", options));
        }
        List<Object> waiting = new ArrayList<>();
        for (String id : recipientsOf(s)) if (answersOf(store, s, id) == null && store.user(id) != null) waiting.add(member(store.user(id)));
        Map<String, Object> sender = store.user(s.get("user_id"));
        Map<String, Object> info = Json.map("id", String.valueOf(s.get("id")), "title", s.get("title"), "content", s.get("content"),
                "is_my", String.valueOf(s.get("user_id")).equals(String.valueOf(me)) ? 1 : 0, "user_id", String.valueOf(s.get("user_id")),
                "group_id", String.valueOf(s.get("group_id")), "is_discuss", s.get("is_discuss"), "createtime", s.get("createtime"),
                "realname", sender == null ? "" : sender.get("realname"), "name", groupName(store, s), "discuss_num", discussions(store, 3, s.get("id")).size(), "is_read", mine == null ? 0 : 1);
        return Json.map("survey_info", info, "question_lists", questions, "not_feedback", waiting, "total_num", recipientsOf(s).size(),
                "total_feedback_num", answers.size(), "not_feedback_num", waiting.size(), "add_status", mine == null ? 0 : 1);
    }

    static Map<String, Object> statData(Store store, Map<String, Object> s, String userId) {
        for (Map<String, Object> d : store.table("statistics_data"))
            if (String.valueOf(d.get("statistics_id")).equals(String.valueOf(s.get("id"))) && String.valueOf(d.get("user_id")).equals(userId)) return d;
        return null;
    }


    /** The recipients a publish chose in the organization (notice_type / notice_people as the select screens post them). */
    static Set<String> chosen(Store store, com.rallenor.stubserver.Request req, String groupId) {
        int how = req.intParam("notice_type", 1);
        Set<String> listed = new LinkedHashSet<>();
        for (String s : req.param("notice_people", "").split(",")) if (!s.trim().isEmpty()) listed.add(s.trim());
        Set<String> to = new LinkedHashSet<>();
        if (how == 4) {
            for (String l : listed) {
                Map<String, Object> label = store.byId("labels", l);
                if (label != null) for (Object id : (List<?>) label.get("members")) to.add(String.valueOf(id));
            }
        } else if (how == 2) {
            to.addAll(listed);
        } else {
            for (Map<String, Object> m : OrganizRoutes.members(store, groupId)) to.add(String.valueOf(m.get("user_id")));
            if (how == 3) to.removeAll(listed);
        }
        to.remove(String.valueOf(req.userId()));
        return to;
    }

    /** One organization message per recipient (type_id 4 notice, 5 information, 6 survey, 7 statistics). */
    static void message(Store store, Set<String> to, int typeId, Object type, Object itemId, Object title) {
        for (String u : to) store.insert("group_messages", Json.map("to", u, "item_id", String.valueOf(itemId), "is_read", 0,
                "type_id", typeId, "type_name", typeId == 4 ? "通知" : typeId == 5 ? "资讯" : typeId == 6 ? "调研" : "统计", "title", title,
                "createtime", System.currentTimeMillis() / 1000, "type", type, "add_status", 0));
    }

    /** Marks the user's message of the item answered (add_status 1) and read. */
    static void answered(Store store, int typeId, Object itemId, int userId) {
        for (Map<String, Object> m : store.table("group_messages"))
            if (String.valueOf(m.get("to")).equals(String.valueOf(userId)) && String.valueOf(m.get("item_id")).equals(String.valueOf(itemId))
                    && ((Number) m.get("type_id")).intValue() == typeId) {
                m.put("add_status", 1);
                m.put("is_read", 1);
            }
    }

    static Map<String, Object> member(Map<String, Object> u) {
        return Json.map("id", String.valueOf(u.get("id")), "user_id", String.valueOf(u.get("id")),
                "realname", u.get("realname"), "username", u.get("phone"), "user_face", OrganizRoutes.face(u),
                "portrait", OrganizRoutes.face(u));
    }

    /** User ids of the posted notice_user: {"user_list":"1,2","group_list":[{"group_id":..,"user_list":[..]}]}. */
    static Set<String> recipients(Object noticeUser) {
        Set<String> ids = new LinkedHashSet<>();
        if (!(noticeUser instanceof Map)) return ids;
        Map<?, ?> m = (Map<?, ?>) noticeUser;
        Object direct = m.get("user_list");
        if (direct != null) for (String s : String.valueOf(direct).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        Object groups = m.get("group_list");
        if (groups instanceof List) for (Object g : (List<?>) groups) {
            Object ul = g instanceof Map ? ((Map<?, ?>) g).get("user_list") : null;
            if (ul instanceof List) for (Object s : (List<?>) ul) ids.add(String.valueOf(s));
            else if (ul != null) for (String s : String.valueOf(ul).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    static List<String> recipientsOf(Map<String, Object> n) {
        return (List<String>) n.get("recipients");
    }

    static Map<String, Object> feedback(Store store, Map<String, Object> n, Object userId) {
        String key = n.containsKey("items") ? "count_id" : "notice_id"; // answers to a statistics form carry count_id
        for (Map<String, Object> f : store.table("notice_feedback"))
            if (String.valueOf(f.get(key)).equals(String.valueOf(n.get("id")))
                    && String.valueOf(f.get("user_id")).equals(String.valueOf(userId))) return f;
        return null;
    }

    static Map<String, Object> noticeDetail(Map<String, Object> n, int me, Store store) {
        List<Object> signs = new ArrayList<>(), refuses = new ArrayList<>(), waiting = new ArrayList<>();
        for (String id : recipientsOf(n)) {
            Map<String, Object> u = store.user(id);
            if (u == null) continue;
            Map<String, Object> f = feedback(store, n, id);
            Map<String, Object> p = member(u);
            if (f == null) waiting.add(p);
            else if (((Number) f.get("status")).intValue() == 1) signs.add(p);
            else refuses.add(p);
        }
        Map<String, Object> sender = store.user(n.get("user_id"));
        Map<String, Object> mine = feedback(store, n, me);
        Map<String, Object> info = Json.map("id", String.valueOf(n.get("id")), "type", n.get("type"), "title", n.get("title"),
                "content", n.get("content"), "user_id", String.valueOf(n.get("user_id")), "group_id", "", "is_discuss", 0,
                "createtime", n.get("createtime"), "realname", sender == null ? "" : sender.get("realname"),
                "is_my", String.valueOf(n.get("user_id")).equals(String.valueOf(me)) ? 1 : 0,
                "feedback_num", waiting.size(), "sign_num", signs.size(), "refuse_num", refuses.size(),
                "discuss_num", discussions(store, 1, n.get("id")).size(), "total_num", recipientsOf(n).size(), "group_name", groupName(store, n));
        // add_status 1: the user is a recipient who has not answered yet (the answer buttons stay active)
        boolean open = mine == null && recipientsOf(n).contains(String.valueOf(me));
        return Json.map("add_status", open ? 1 : 2, "notice_info", info,
                "feedback_info", waiting, "sign_info", signs, "refuse_info", refuses);
    }

    static Object groupName(Store store, Map<String, Object> n) {
        Map<String, Object> g = store.byId("groups", n.get("group_id"));
        return g == null ? "" : g.get("title");
    }

    /** The sender's view: who handled (already_list), who has not (not_yet_list), who asked for leave. */
    static Map<String, Object> byMaster(Map<String, Object> n, Store store) {
        List<Object> already = new ArrayList<>(), notYet = new ArrayList<>(), leave = new ArrayList<>();
        for (String id : recipientsOf(n)) {
            Map<String, Object> u = store.user(id);
            if (u == null) continue;
            Map<String, Object> f = feedback(store, n, id);
            Map<String, Object> p = Json.map("user_id", id, "count_user_id", id, "notice_user_id", id,
                    "realname", u.get("realname"), "user_face", OrganizRoutes.face(u),
                    "status", f == null ? "0" : String.valueOf(f.get("status")),
                    "content", f == null ? "" : f.get("content"), "update_time", f == null ? "" : String.valueOf(f.get("update_time")));
            if (f == null) notYet.add(p);
            else if (((Number) f.get("status")).intValue() == 3) leave.add(p);
            else already.add(p);
        }
        Map<String, Object> details = Json.map("title", n.get("title"), "text", n.get("content"),
                "create_time", date(n.get("createtime")));
        return Json.map("count_details", details, "notice_details", details, "already_list", already,
                "not_yet_list", notYet, "leave_list", leave);
    }
}
