package com.rallenor.stubserver.routes;

import static com.rallenor.stubserver.routes.OrganizRoutes.eq;
import static com.rallenor.stubserver.routes.OrganizRoutes.face;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * API paths of the campaign area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: campaigns (published with enroll_data), enrolls (sign-ups, signed_in 0/1), sign_codes,
 * campaign_pictures, enroll_emails (roster mails sent). Publishing, details and QR analysis share their
 * paths with other areas: a campaign is answered here, anything else goes to the route registered before.
 */
public final class CampaignRoutes {
    private CampaignRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        Route prevAdd = routes.get("release/add_article");
        routes.put("release/add_article", Route.login((req, store) -> {
            Object enroll = req.jsonParam("enroll_data");
            if (!(enroll instanceof Map)) {
                return prevAdd != null ? prevAdd.handle(req, store) : Json.fail("请输入报名信息");
            }
            if (req.param("title") == null) return Json.fail("请输入文章标题");
            Map<String, Object> c = store.insert("campaigns", Json.map("user_id", req.userId(),
                    "title", req.param("title"), "cover", req.jsonParam("cover"), "text", req.param("text", ""),
                    "art_type", req.param("art_type", ""), "start_time", req.param("enroll_start_time", ""),
                    "end_time", req.param("enroll_end_time", ""), "enroll_data", enroll, "status", 1,
                    "send_groups", req.param("send_groups", "0"),
                    "create_time", now()));
            List<Object> ids = new ArrayList<>();
            ids.add(String.valueOf(c.get("id")));
            return Json.ok("发布成功", Json.map("id_list", ids));
        }));

        Route prevDetails = routes.get("dynamic/getArticleDetails");
        routes.put("dynamic/getArticleDetails", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) {
                return prevDetails != null ? prevDetails.handle(req, store) : Json.fail("活动不存在");
            }
            return Json.ok(details(c, req.userId(), store));
        }));

        routes.put("activity/getActivityList", Route.login((req, store) -> {
            int me = req.userId();
            boolean launched = !"2".equals(req.param("status"));
            int minId = req.intParam("min_id", 0);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.table("campaigns");
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> c = rows.get(i);
                int id = ((Number) c.get("id")).intValue();
                if (minId > 0 && id >= minId) continue;
                boolean mine = eq(c.get("user_id"), me);
                if (launched ? mine : enrollOf(store, id, me) != null) list.add(listItem(c, store));
            }
            return Json.ok(Json.map("list", list));
        }));

        // An organization's list of type 2 (campaigns; also when no type is given): those published to the group.
        Route prevList = routes.get("dynamic/getArticleList");
        routes.put("dynamic/getArticleList", Route.login((req, store) -> {
            String type = req.param("type", "2");
            if (!"2".equals(type)) {
                return prevList != null ? prevList.handle(req, store) : Json.ok(Json.map("list", new ArrayList<>()));
            }
            String group = req.param("group_id", "");
            int minId = req.intParam("min_id", 0);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.table("campaigns");
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> c = rows.get(i);
                int id = ((Number) c.get("id")).intValue();
                if (minId > 0 && id >= minId) continue;
                if (!java.util.Arrays.asList(String.valueOf(c.get("send_groups")).split(",")).contains(group)) continue;
                list.add(Json.map("id", String.valueOf(id), "title", c.get("title"), "user_id", String.valueOf(c.get("user_id")),
                        "user_name", name(store.user(c.get("user_id"))), "apply_time", c.get("create_time"), "cover", c.get("cover")));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("activity/enrollActivity", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            int me = req.userId();
            int status = actStatus(c, store);
            if (status == 4) return Json.fail("活动已取消");
            if (status == 3) return Json.fail("活动已结束");
            if (eq(c.get("user_id"), me)) return Json.fail("不能报名自己发布的活动");
            if (enrollOf(store, c.get("id"), me) != null) return Json.fail("你已经报名了");
            if (status == 2) return Json.fail("报名人数已满");
            Object data = req.jsonParam("enroll_data");
            store.insert("enrolls", Json.map("article_id", c.get("id"), "user_id", me, "enroll_data", data,
                    "create_time", now(), "signed_in", 0, "address", "", "content", "", "update_time", ""));
            return Json.ok("报名成功", Json.map());
        }));

        routes.put("activity/getActivityEnrollList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : enrolls(store, req.intParam("article_id", 0))) {
                Map<String, Object> u = store.user(e.get("user_id"));
                list.add(Json.map("user_id", String.valueOf(e.get("user_id")), "realname", name(u),
                        "user_face", face(u), "create_time", e.get("create_time")));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("activity/cancelActivity", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            if (!eq(c.get("user_id"), req.userId())) return Json.fail("只有发起人可以取消活动");
            if (eq(c.get("status"), 4)) return Json.fail("活动已取消");
            c.put("status", 4);
            return Json.ok("活动已取消", Json.map());
        }));

        routes.put("activity/getActivitySignInCode", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            if (!eq(c.get("user_id"), req.userId())) return Json.fail("只有发起人可以查看签到码");
            String day = req.param("datetime", "");
            Map<String, Object> code = null;
            for (Map<String, Object> r : store.where("sign_codes", r -> eq(r.get("article_id"), c.get("id")))) {
                if (day.equals(r.get("datetime"))) code = r;
            }
            if (code == null) {
                code = store.insert("sign_codes", Json.map("article_id", c.get("id"), "datetime", day,
                        "code", "activity:" + UUID.randomUUID()));
            }
            return Json.ok(Json.map("code", code.get("code"), "title", c.get("title"), "type", "9"));
        }));

        Route prevQr = routes.get("base/qrAnalysis");
        routes.put("base/qrAnalysis", Route.login((req, store) -> {
            Map<String, Object> code = store.find("sign_codes", "code", req.param("text"));
            if (code == null) {
                return prevQr != null ? prevQr.handle(req, store) : Json.fail("无法识别的二维码");
            }
            Map<String, Object> c = store.byId("campaigns", code.get("article_id"));
            Map<String, Object> e = enrollOf(store, c.get("id"), req.userId());
            int result = e == null || eq(e.get("signed_in"), 1) ? 2 : 1;
            String msg = e == null ? "你还没有报名该活动" : result == 2 ? "你已经签到,不需要重复签到" : "签到码验证成功";
            String text = Json.write(Json.map("code", result, "msg", msg, "id", String.valueOf(c.get("id")),
                    "title", c.get("title")));
            return Json.ok(Json.map("type", 9, "data_text", text));
        }));

        routes.put("activity/completeActivitySignIn", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            Map<String, Object> e = enrollOf(store, c.get("id"), req.userId());
            if (e == null) return Json.fail("你还没有报名该活动");
            if (eq(e.get("signed_in"), 1)) return Json.fail("你已经签到,不需要重复签到");
            if (req.param("content") == null) return Json.fail("请输入签到内容");
            e.put("signed_in", 1);
            e.put("address", req.param("address", ""));
            e.put("content", req.param("content"));
            e.put("update_time", now());
            return Json.ok("签到成功", Json.map());
        }));

        routes.put("activity/getActivitySignInList", Route.login((req, store) -> {
            int signed = "2".equals(req.param("status")) ? 1 : 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : enrolls(store, req.intParam("article_id", 0))) {
                if (!eq(e.get("signed_in"), signed)) continue;
                Map<String, Object> u = store.user(e.get("user_id"));
                list.add(Json.map("user_id", String.valueOf(e.get("user_id")), "realname", name(u),
                        "user_face", face(u), "user_phone", u == null ? "" : u.get("phone"),
                        "address", e.get("address"), "content", e.get("content"),
                        "update_time", e.get("update_time"), "status", signed == 1 ? 2 : 1));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("activity/sendActivityEnrollToEmail", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            String email = req.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("请输入正确的邮箱");
            StringBuilder roster = new StringBuilder();
            for (Map<String, Object> e : enrolls(store, c.get("id"))) {
                roster.append(name(store.user(e.get("user_id")))).append('\t').append(e.get("create_time")).append('\n');
            }
            store.insert("enroll_emails", Json.map("article_id", c.get("id"), "email", email,
                    "body", roster.toString(), "time", now()));
            return Json.ok("已发送到邮箱", Json.map());
        }));

        routes.put("activity/addActivityPicture", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("campaigns", req.intParam("article_id", 0));
            if (c == null) return Json.fail("活动不存在");
            List<Object> imgs = req.listParam("imgs");
            if (imgs == null || imgs.isEmpty()) return Json.fail("请选择图片");
            for (Object img : imgs) {
                store.insert("campaign_pictures", Json.map("article_id", c.get("id"), "user_id", req.userId(),
                        "imgs", img, "createtime", now()));
            }
            return Json.ok("上传成功", Json.map());
        }));

        routes.put("activity/getActivityPictureList", Route.login((req, store) -> {
            int articleId = req.intParam("article_id", 0);
            int minId = req.intParam("min_id", 0);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.where("campaign_pictures", r -> eq(r.get("article_id"), articleId));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> p = rows.get(i);
                if (minId > 0 && ((Number) p.get("id")).intValue() >= minId) continue;
                list.add(Json.map("id", String.valueOf(p.get("id")), "user_id", String.valueOf(p.get("user_id")),
                        "createtime", p.get("createtime"), "imgs", p.get("imgs")));
            }
            return Json.ok(Json.map("list", list));
        }));
    }

    /** The campaign as ArticleDetails reads it; user_status 3 host, 2 signed in, 1 signed up, 0 neither; is_host 1 host, 2 anyone else. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> details(Map<String, Object> c, int me, Store store) {
        Map<String, Object> enroll = (Map<String, Object>) c.get("enroll_data");
        Map<String, Object> e = enrollOf(store, c.get("id"), me);
        int userStatus = eq(c.get("user_id"), me) ? 3 : e == null ? 0 : eq(e.get("signed_in"), 1) ? 2 : 1;
        Map<String, Object> author = store.user(c.get("user_id"));
        Map<String, Object> signup = Json.map("limit_mem", String.valueOf(enroll.get("limit_mem")),
                "already_mem", String.valueOf(enrolls(store, c.get("id")).size()), "tel", enroll.get("tel"),
                "qrcode", "", "address", enroll.get("address"), "items", enroll.get("items"));
        return Json.map("id", String.valueOf(c.get("id")), "title", c.get("title"), "dynamic_id", "",
                "user_id", String.valueOf(c.get("user_id")), "art_type", c.get("art_type"),
                "cover_url", coverUrl(c), "is_like", 0, "user_status", userStatus, "act_status", actStatus(c, store),
                "is_host", userStatus == 3 ? 1 : 2, "is_collection", 0, "auther_type", "1",
                "auther_id", String.valueOf(c.get("user_id")), "auther_face", face(author), "auther_name", name(author),
                "count_read", "0", "content", c.get("text"), "createtime", c.get("create_time"),
                "signup_start_time", c.get("start_time"), "signup_end_time", c.get("end_time"),
                "share_title", c.get("title"), "share_intro", c.get("title"), "share_img", coverUrl(c),
                "share_url", "", "article_room_id", "", "signup_data", signup);
    }

    /** A row of getActivityList; article_user_id, the cursor 我参与的 pages by (as min_id), is the campaign's id too. */
    private static Map<String, Object> listItem(Map<String, Object> c, Store store) {
        @SuppressWarnings("unchecked")
        Map<String, Object> enroll = (Map<String, Object>) c.get("enroll_data");
        return Json.map("article_id", c.get("id"), "article_user_id", c.get("id"), "title", c.get("title"),
                "share_title", c.get("title"), "share_intro", c.get("title"), "share_img", coverUrl(c), "share_url", "",
                "already_mem", String.valueOf(enrolls(store, c.get("id")).size()),
                "limit_mem", String.valueOf(enroll.get("limit_mem")), "status", c.get("status"),
                "create_time", c.get("create_time"), "cover", c.get("cover"));
    }

    /** 4 cancelled, 3 ended (end time passed), 2 full, 1 open for sign-up. */
    @SuppressWarnings("unchecked")
    private static int actStatus(Map<String, Object> c, Store store) {
        if (eq(c.get("status"), 4)) return 4;
        String end = String.valueOf(c.get("end_time"));
        if (!end.isEmpty() && end.compareTo(now()) < 0) return 3;
        Object limit = ((Map<String, Object>) c.get("enroll_data")).get("limit_mem");
        try {
            if (enrolls(store, c.get("id")).size() >= Integer.parseInt(String.valueOf(limit).trim())) return 2;
        } catch (NumberFormatException ignored) {
            // no number given: no limit
        }
        return 1;
    }

    private static List<Map<String, Object>> enrolls(Store store, Object articleId) {
        return store.where("enrolls", r -> eq(r.get("article_id"), articleId));
    }

    private static Map<String, Object> enrollOf(Store store, Object articleId, int userId) {
        List<Map<String, Object>> rows = store.where("enrolls",
                r -> eq(r.get("article_id"), articleId) && eq(r.get("user_id"), userId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private static String coverUrl(Map<String, Object> c) {
        Object cover = c.get("cover");
        return cover instanceof Map ? String.valueOf(((Map<String, Object>) cover).getOrDefault("source_name", "")) : "";
    }

    private static String name(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.get("realname"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
