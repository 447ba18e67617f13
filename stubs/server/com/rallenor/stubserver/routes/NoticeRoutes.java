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
 * Tables: "notices" (one per published notice: sender, title, text, type, recipients), "notice_feedback"
 * (one per recipient answer: notice_id, user_id, status 1 confirmed / 2 refused / 3 leave, content),
 * "notice_reminds" (reminders sent again), "mails" (mail the server was asked to send: to, subject, body).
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
            if (to.isEmpty()) return Json.fail("请选择接受人");
            Map<String, Object> n = store.insert("notices", Json.map("user_id", req.userId(), "type", 1,
                    "title", title, "content", req.param("text", ""), "is_double_remind", req.param("is_double_remind", "2"),
                    "is_send_message", req.param("is_send_message", "0"), "recipients", new ArrayList<>(to),
                    "createtime", System.currentTimeMillis() / 1000));
            return Json.ok(Json.map("id", n.get("id")));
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
            return Json.ok(noticeDetail(n, req.userId(), store));
        }));

        routes.put("notice/getNoticeDetailsByMaster", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("notices", req.param("notice_id"));
            if (n == null) return Json.fail("通知不存在");
            return Json.ok(byMaster(n, store));
        }));
        routes.put("notice/getCountDetailsByMaster", Route.login((req, store) -> {
            Map<String, Object> n = store.byId("notices", req.param("count_id"));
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
            Map<String, Object> n = store.byId("notices", req.param("count_id"));
            if (n == null) return Json.fail("统计不存在");
            StringBuilder body = new StringBuilder();
            for (Map<String, Object> f : store.where("notice_feedback", r -> String.valueOf(r.get("notice_id")).equals(String.valueOf(n.get("id"))))) {
                Map<String, Object> u = store.user(f.get("user_id"));
                body.append(u == null ? "" : u.get("realname")).append(',').append(f.get("status")).append(',').append(f.get("content")).append('\n');
            }
            store.insert("mails", Json.map("to", email, "subject", n.get("title"), "body", body.toString()));
            return Json.ok(null);
        }));
    }

    static Map<String, Object> member(Map<String, Object> u) {
        return Json.map("id", String.valueOf(u.get("id")), "user_id", String.valueOf(u.get("id")),
                "realname", u.get("realname"), "username", u.get("phone"), "user_face", u.get("portrait"),
                "portrait", u.get("portrait"));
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
        for (Map<String, Object> f : store.table("notice_feedback"))
            if (String.valueOf(f.get("notice_id")).equals(String.valueOf(n.get("id")))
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
                "discuss_num", 0, "total_num", recipientsOf(n).size(), "group_name", "");
        return Json.map("add_status", mine == null ? 0 : mine.get("status"), "notice_info", info,
                "feedback_info", waiting, "sign_info", signs, "refuse_info", refuses);
    }

    /** The sender's view: who handled (already_list), who has not (not_yet_list), who asked for leave. */
    static Map<String, Object> byMaster(Map<String, Object> n, Store store) {
        List<Object> already = new ArrayList<>(), notYet = new ArrayList<>(), leave = new ArrayList<>();
        for (String id : recipientsOf(n)) {
            Map<String, Object> u = store.user(id);
            if (u == null) continue;
            Map<String, Object> f = feedback(store, n, id);
            Map<String, Object> p = Json.map("user_id", id, "count_user_id", id, "notice_user_id", id,
                    "realname", u.get("realname"), "user_face", u.get("portrait"),
                    "status", f == null ? "0" : String.valueOf(f.get("status")),
                    "content", f == null ? "" : f.get("content"), "update_time", f == null ? "" : String.valueOf(f.get("update_time")));
            if (f == null) notYet.add(p);
            else if (((Number) f.get("status")).intValue() == 3) leave.add(p);
            else already.add(p);
        }
        Map<String, Object> details = Json.map("title", n.get("title"), "text", n.get("content"),
                "create_time", String.valueOf(n.get("createtime")));
        return Json.map("count_details", details, "notice_details", details, "already_list", already,
                "not_yet_list", notYet, "leave_list", leave);
    }
}
