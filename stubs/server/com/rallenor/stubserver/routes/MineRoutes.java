package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Request;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * API paths of the mine area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables read: "msg_types" (msg_type_id, msg_type_name, icon, msg_intro), "messages" (user_id, msg_type_id,
 * is_read), "notices", "notice_feedback" and "news" (see NoticeRoutes), "group_follows", "friends". Profile and privacy
 * settings are kept on the user row.
 */
public final class MineRoutes {
    private MineRoutes() {
    }

    /** The message types the app knows (MessageApplicationListActivity's titles). */
    public static void seed(Store store) {
        String[][] types = {{"1", "系统消息"}, {"2", "动态消息"}, {"3", "申请消息"}, {"4", "审批消息"}, {"5", "好友申请"},
                {"6", "组织申请"}, {"7", "组织邀请"}, {"9", "@我的"}, {"10", "评论我的"}, {"11", "赞我的"}, {"12", "平台消息"},
                {"17", "通知消息"}};
        for (String[] t : types) store.insert("msg_types", Json.map("msg_type_id", t[0], "msg_type_name", t[1], "icon", "", "msg_intro", ""));
    }

    public static void register(Map<String, Route> routes) {
        // a profile (user_id, else mine) as GetUserInfoResonseJson reads it; user_code_url is the QR business card (a PNG the server draws)
        routes.put("user/getUserInfo", Route.login((req, store) -> {
            Map<String, Object> u = req.param("user_id", "").isEmpty() ? req.user() : store.user(req.param("user_id"));
            if (u == null) return Json.fail("该用户不存在");
            Map<String, Object> d = Json.map("user_id", String.valueOf(u.get("id")), "realname", u.get("realname"),
                    "realname_allow_update", "1", "user_face", OrganizRoutes.face(u), "user_sex", u.get("gender"),
                    "user_code", u.get("user_code"), "user_code_url", qrImage(store, u), "user_phone", u.get("phone"),
                    "school", u.get("school"), "school_name", u.get("school_name"), "school_allow_update", "1");
            for (String k : new String[]{"birth", "year", "department", "major", "user_cover", "privacy_dynamic_type",
                    "privacy_dynamic_type_data", "privacy_msg_type", "privacy_msg_type_data", "privacy_phone_type", "privacy_phone_type_data"}) {
                d.put(k, u.getOrDefault(k, k.startsWith("privacy") && k.endsWith("type") ? "0" : ""));
            }
            return Json.ok(d);
        }));

        // only the fields sent are changed (EditUserInfoDao leaves empty ones out)
        routes.put("user/editUserInfo", Route.login((req, store) -> {
            Map<String, Object> u = req.user();
            String[][] fields = {{"user_face", "portrait"}, {"realname", "realname"}, {"birth", "birth"}, {"year", "year"},
                    {"department", "department"}, {"major", "major"}, {"cover", "user_cover"}};
            for (String[] f : fields) if (req.param(f[0]) != null) u.put(f[1], req.param(f[0]));
            int sex = req.intParam("sex", 0); // 1 man, 2 woman; the app sends 0 when unchanged
            if (sex == 1 || sex == 2) u.put("gender", sex);
            if (req.param("school") != null) {
                Map<String, Object> school = store.byId("schools", req.param("school"));
                if (school == null) return Json.fail("学校不存在");
                u.put("school", req.param("school"));
                u.put("school_name", school.get("school_name"));
            }
            return Json.ok("修改成功", Json.map());
        }));

        // whom I follow: ftype 1 organizations (group_follows), 2 my friends; 20 at a time after min_id (a page number)
        routes.put("user/getUserFollowList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            boolean groups = "1".equals(req.param("ftype", ""));
            for (Map<String, Object> r : store.where(groups ? "group_follows" : "friends",
                    r -> String.valueOf(r.get("user_id")).equals(String.valueOf(req.userId())))) {
                if (groups) {
                    Map<String, Object> g = store.byId("groups", r.get("group_id"));
                    if (g != null) list.add(Json.map("id", String.valueOf(g.get("id")), "group_code", g.get("group_code"),
                            "group_intro", g.get("group_intro"), "title", g.get("title"), "head_image", g.get("head_image"), "status", "1"));
                } else {
                    Map<String, Object> f = store.user(r.get("friend_id"));
                    if (f != null) list.add(Json.map("id", String.valueOf(r.get("id")), "user_id", String.valueOf(f.get("id")),
                            "realname", f.get("realname"), "user_face", OrganizRoutes.face(f), "status", "1"));
                }
            }
            int page = req.intParam("min_id", 0);
            return Json.ok(Json.map("list", list.subList(Math.min(list.size(), page * 20), Math.min(list.size(), page * 20 + 20))));
        }));

        // my message types with the number of my unread messages of each type
        routes.put("message/getMsgTypeList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : store.table("msg_types")) {
                int unread = store.where("messages", m -> String.valueOf(m.get("user_id")).equals(String.valueOf(req.userId()))
                        && String.valueOf(m.get("msg_type_id")).equals(String.valueOf(t.get("msg_type_id")))
                        && !"1".equals(String.valueOf(m.get("is_read")))).size();
                Map<String, Object> row = Json.map("count_unread", String.valueOf(unread));
                row.putAll(t);
                list.add(row);
            }
            return Json.ok(Json.map("list", list));
        }));

        // ptype 1 dynamics, 2 messages, 3 calls: who may see (look_type) and the chosen people (look_type_data)
        routes.put("user/setUserPrivacy", Route.login((req, store) -> {
            String field;
            switch (req.param("ptype", "")) {
                case "1": field = "privacy_dynamic"; break;
                case "2": field = "privacy_msg"; break;
                case "3": field = "privacy_phone"; break;
                default: return Json.fail("参数错误");
            }
            Map<String, Object> u = req.user();
            u.put(field + "_type", req.param("look_type", ""));
            u.put(field + "_type_data", req.param("look_type_data", ""));
            return Json.ok(null);
        }));

        // my notices: status 1 those I sent ("我发起的"), otherwise those sent to me ("我参与的")
        routes.put("notice/getNoticeList", Route.login((req, store) -> Json.ok(Json.map("list",
                page(req, mine(store, req, false), store)))));

        // my statistics forms (release/addCount): status 1 those I sent, otherwise those sent to me
        routes.put("notice/getCountList", Route.login((req, store) -> Json.ok(Json.map("list",
                page(req, mine(store, req, true), store)))));

        // my business card to share (the QR window of 我的): my name, face, the address of my QR code, my school
        routes.put("school/share/index", Route.login((req, store) -> {
            Map<String, Object> u = req.user();
            return Json.ok(Json.map("title", u.get("realname"), "picture", OrganizRoutes.face(u), "link", qrImage(store, u),
                    "content", u.get("school_name")));
        }));

        // the newest information items ("news", see NoticeRoutes) of the organizations the user other_id is a member of, 10 a page
        routes.put("school/user/newsList", Route.login((req, store) -> {
            int page = Math.max(1, req.intParam("page", 1));
            List<String> groups = new ArrayList<>();
            for (Map<String, Object> m : store.where("group_members", r -> req.param("other_id", "").equals(String.valueOf(r.get("user_id")))))
                groups.add(String.valueOf(m.get("group_id")));
            List<Map<String, Object>> news = store.where("news", n -> groups.contains(String.valueOf(n.get("group_id"))));
            Collections.reverse(news);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : news.subList(Math.min(news.size(), page * 10 - 10), Math.min(news.size(), page * 10))) {
                Map<String, Object> u = store.user(n.get("user_id"));
                rows.add(Json.map("id", String.valueOf(n.get("id")), "news_id", String.valueOf(n.get("id")), "user_id", String.valueOf(n.get("user_id")),
                        "title", n.get("title"), "createtime", String.valueOf(n.get("createtime")), "portrait", OrganizRoutes.face(u),
                        "realname", u == null ? "" : u.get("realname"), "count", n.getOrDefault("count", 0), "images", n.get("images")));
            }
            return Json.ok(Json.map("page", page, "totalpage", Math.max(1, (news.size() + 9) / 10), "rows", rows));
        }));
    }

    /** My QR business card: a PNG of my personal code, kept in the server's files. */
    static String qrImage(Store store, Map<String, Object> user) {
        try {
            BitMatrix m = new QRCodeWriter().encode("user:" + user.get("user_code"), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            String key = "qr/user-" + user.get("id") + ".png";
            store.files.put(key, out.toByteArray());
            return StubServer.url() + "files/" + key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Map<String, Object>> mine(Store store, Request req, boolean statistics) {
        String me = String.valueOf(req.userId());
        boolean sent = "1".equals(req.param("status", "1"));
        return store.where(statistics ? "counts" : "notices", n -> (sent ? me.equals(String.valueOf(n.get("user_id"))) : NoticeRoutes.recipientsOf(n).contains(me)));
    }

    private static int feedbacks(Store store, Map<String, Object> n) {
        String key = n.containsKey("items") ? "count_id" : "notice_id"; // answers to a statistics form carry count_id
        return store.where("notice_feedback", f -> String.valueOf(f.get(key)).equals(String.valueOf(n.get("id")))).size();
    }

    /** Newest first, those below min_id when it is given, as CountBean rows; the recipient's row ids (count_user_id, notice_user_id) the 我参与的 tabs page by are the item's id. */
    private static List<Object> page(Request req, List<Map<String, Object>> rows, Store store) {
        int minId = req.intParam("min_id", 0);
        List<Object> out = new ArrayList<>();
        Collections.reverse(rows);
        for (Map<String, Object> n : rows) {
            int id = Integer.parseInt(String.valueOf(n.get("id")));
            if (minId > 0 && id >= minId) continue;
            out.add(Json.map("count_id", id, "notice_id", id, "title", n.get("title"), "createtime", NoticeRoutes.date(n.get("createtime")),
                    "already_count", feedbacks(store, n), "message_id", id, "count_user_id", id,
                    "notice_user_id", id, "link_url", ""));
            if (out.size() == 20) break;
        }
        return out;
    }
}
