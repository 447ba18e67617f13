package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Request;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * API paths of the dynamic area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "dynamics" (posts; dyn_type 1 text, 2 images, 4 video, 5 link, 6 forward), "dyn_comments",
 * "dyn_likes" (dynamic or comment likes of a user), "dyn_collections", "dyn_unlook" (hidden authors).
 */
public final class DynamicRoutes {
    private DynamicRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        routes.put("release/add_new_dynamic", Route.login(DynamicRoutes::addDynamic));

        routes.put("dynamic/getDynamicList", Route.login((req, store) -> {
            int me = req.userId();
            String personal = req.param("personal_id", "0");
            int min = req.intParam("min_dynamic_id", 0);
            int num = req.intParam("req_num", 10);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.table("dynamics");
            for (int i = rows.size() - 1; i >= 0 && list.size() < num; i--) {
                Map<String, Object> d = rows.get(i);
                int id = ((Number) d.get("id")).intValue();
                if (min > 0 && id >= min) continue;
                if (!"0".equals(personal) && !personal.equals(String.valueOf(d.get("user_id")))) continue;
                if (hidden(store, me, d)) continue;
                list.add(dynamicJson(store, d, me));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("dynamic/getDynamicDetails", Route.login((req, store) -> {
            Map<String, Object> d = store.byId("dynamics", req.param("dynamic_id"));
            if (d == null) return Json.fail("数据已被主人丢进垃圾箱");
            d.put("count_look", ((Number) d.get("count_look")).intValue() + 1);
            Map<String, Object> out = dynamicJson(store, d, req.userId());
            List<Object> likes = new ArrayList<>();
            for (Map<String, Object> l : store.where("dyn_likes", r -> eq(r.get("dynamic_id"), d.get("id")))) {
                Map<String, Object> u = store.user(l.get("user_id"));
                likes.add(Json.map("user_id", l.get("user_id"), "user_realname", name(u), "user_face", face(u)));
            }
            out.put("like_list", likes);
            out.put("is_collection", store.where("dyn_collections", r -> eq(r.get("dynamic_id"), d.get("id")) && eq(r.get("user_id"), req.userId())).isEmpty() ? 0 : 1);
            out.put("is_delete", eq(d.get("user_id"), req.userId()) ? 1 : 0);
            out.put("share_url", "http://127.0.0.1/dynamic/" + d.get("id"));
            out.put("share_title", d.get("dyn_name"));
            out.put("share_intro", d.get("dyn_text"));
            out.put("share_img", "");
            return Json.ok(out);
        }));

        routes.put("dynamic/getDynamicCommenList", Route.login((req, store) -> {
            String dynamicId = req.param("dynamic_id");
            int min = req.intParam("min_comment_id", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : store.where("dyn_comments", r -> eq(r.get("dynamic_id"), dynamicId))) {
                if (min > 0 && ((Number) c.get("id")).intValue() <= min) continue;
                Map<String, Object> m = Json.map("id", c.get("id"), "top_pid", c.get("pid"), "user_id", c.get("user_id"),
                        "user_realname", c.get("user_realname"), "user_face", c.get("user_face"), "text", c.get("text"),
                        "time", c.get("time"), "reply_user_id", c.get("reply_user_id"), "reply_user_realname", c.get("reply_user_realname"),
                        "count_like", likes(store, "comment_id", c.get("id")), "count_reply", "0", "count_forward", "0",
                        "is_like", liked(store, "comment_id", c.get("id"), req.userId()) ? 1 : 0);
                list.add(m);
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("dynamic/setDynamicCommen", Route.login((req, store) -> {
            Map<String, Object> d = store.byId("dynamics", req.param("dynamic_id"));
            String text = req.param("text");
            if (d == null) return Json.fail("数据已被主人丢进垃圾箱");
            if (text == null || text.trim().isEmpty()) return Json.fail("请输入评论内容");
            Map<String, Object> u = req.user();
            Map<String, Object> parent = store.byId("dyn_comments", req.param("pid"));
            store.insert("dyn_comments", Json.map("dynamic_id", d.get("id"), "pid", parent == null ? "0" : parent.get("id"),
                    "user_id", u.get("id"), "user_realname", name(u), "user_face", face(u), "text", text, "time", now(),
                    "reply_user_id", parent == null ? "" : parent.get("user_id"),
                    "reply_user_realname", parent == null ? "" : parent.get("user_realname")));
            d.put("count_comment", ((Number) d.get("count_comment")).intValue() + 1);
            return Json.ok("评论成功", Json.map());
        }));

        routes.put("dynamic/dltDynamicCommen", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("dyn_comments", req.param("comment_id"));
            if (c == null) return Json.fail("评论不存在");
            Map<String, Object> d = store.byId("dynamics", c.get("dynamic_id"));
            if (!eq(c.get("user_id"), req.userId()) && (d == null || !eq(d.get("user_id"), req.userId()))) return Json.fail("无权删除");
            store.delete("dyn_comments", c.get("id"));
            if (d != null) d.put("count_comment", Math.max(0, ((Number) d.get("count_comment")).intValue() - 1));
            return Json.ok("删除成功", Json.map());
        }));

        routes.put("base/setLike", Route.login((req, store) -> {
            String dynamicId = req.param("dynamic_id", "");
            String commentId = req.param("comment_id", "");
            String field = commentId.isEmpty() ? "dynamic_id" : "comment_id";
            String target = commentId.isEmpty() ? dynamicId : commentId;
            if (store.byId(commentId.isEmpty() ? "dynamics" : "dyn_comments", target) == null) return Json.fail("数据已被主人丢进垃圾箱");
            int me = req.userId();
            boolean like = "1".equals(req.param("set_type"));
            if (like == liked(store, field, target, me)) return Json.fail(like ? "已点赞" : "未点赞");
            if (like) {
                store.insert("dyn_likes", Json.map(field, target, "user_id", me));
            } else {
                store.table("dyn_likes").removeIf(r -> eq(r.get(field), target) && eq(r.get("user_id"), me));
            }
            return Json.ok(like ? "点赞成功" : "取消点赞", Json.map());
        }));

        routes.put("base/setCollection", Route.login((req, store) -> {
            String dynamicId = req.param("dynamic_id", "");
            if (dynamicId.isEmpty()) return Json.fail("参数错误");
            if (store.byId("dynamics", dynamicId) == null) return Json.fail("数据已被主人丢进垃圾箱");
            int me = req.userId();
            boolean collect = "1".equals(req.param("set_type"));
            store.table("dyn_collections").removeIf(r -> eq(r.get("dynamic_id"), dynamicId) && eq(r.get("user_id"), me));
            if (collect) store.insert("dyn_collections", Json.map("dynamic_id", dynamicId, "user_id", me, "time", now()));
            return Json.ok(collect ? "收藏成功" : "取消收藏", Json.map());
        }));

        routes.put("dynamic/dltDynamic", Route.login((req, store) -> {
            Map<String, Object> d = store.byId("dynamics", req.param("dynamic_id"));
            if (d == null) return Json.fail("数据已被主人丢进垃圾箱");
            if (!eq(d.get("user_id"), req.userId())) return Json.fail("无权删除");
            store.delete("dynamics", d.get("id"));
            return Json.ok("删除成功", Json.map());
        }));

        routes.put("dynamic/unLookSeting", Route.login((req, store) -> {
            String user = req.param("unlook_user_id", "");
            String group = req.param("unlook_group_id", "");
            if (user.isEmpty() && group.isEmpty()) return Json.fail("参数错误");
            store.insert("dyn_unlook", Json.map("user_id", req.userId(), "unlook_user_id", user, "unlook_group_id", group));
            return Json.ok("屏蔽成功", Json.map());
        }));

        routes.put("dynamic/getForwardData", Route.login((req, store) -> {
            Map<String, Object> d = store.byId("dynamics", req.param("dynamic_id"));
            if (d == null) return Json.fail("数据已被主人丢进垃圾箱");
            return Json.ok(dynamicJson(store, d, req.userId()));
        }));
    }

    /** Stores a post: text, images (data_imgs), video (data_video), link (data_link), or a forward (pid). */
    private static String addDynamic(Request req, Store store) {
        Map<String, Object> u = req.user();
        String text = req.param("text", "");
        List<Object> imgs = req.listParam("data_imgs");
        Object video = req.jsonParam("data_video");
        Object link = req.jsonParam("data_link");
        String pid = req.param("pid", "");
        String type;
        Object data;
        if (!pid.isEmpty()) {
            Map<String, Object> src = store.byId("dynamics", pid);
            if (src == null) return Json.fail("数据已被主人丢进垃圾箱");
            type = "6";
            data = null;
            src.put("count_forward", ((Number) src.get("count_forward")).intValue() + 1);
        } else if (imgs != null && !imgs.isEmpty()) {
            type = "2";
            data = imgs;
        } else if (video instanceof Map) {
            type = "4";
            data = video;
        } else if (link instanceof Map) {
            type = "5";
            data = link;
        } else if (!text.trim().isEmpty()) {
            type = "1";
            data = null;
        } else {
            return Json.fail("请输入内容");
        }
        Map<String, Object> d = store.insert("dynamics", Json.map("user_id", u.get("id"), "dyn_auther_type", "1",
                "dyn_type", type, "dyn_text", text, "dyn_time", now(), "dyn_name", name(u), "dyn_face", face(u),
                "dyn_data", data, "pid", pid, "address", req.jsonParam("address"), "look_type", req.param("look_type", "1"),
                "look_type_user", req.param("look_type_user", ""), "send_groups", req.param("send_groups", ""),
                "count_look", 0, "count_like", 0, "count_comment", 0, "count_forward", 0));
        return Json.ok("发布成功", Json.map("dynamic_id", d.get("id")));
    }

    /** A dynamic in the shape GetDynamicListModel / GetDynamicDetailsResponse read. */
    private static Map<String, Object> dynamicJson(Store store, Map<String, Object> d, int me) {
        Map<String, Object> m = Json.map("id", String.valueOf(d.get("id")), "dyn_auther_type", d.get("dyn_auther_type"),
                "dyn_auther_id", String.valueOf(d.get("user_id")), "top_pid", "0", "dyn_type", d.get("dyn_type"),
                "dyn_time", d.get("dyn_time"), "dyn_text", d.get("dyn_text"), "dyn_name", d.get("dyn_name"),
                "dyn_face", d.get("dyn_face"), "common_friend_count", 0, "count_look", d.get("count_look"),
                "count_like", likes(store, "dynamic_id", d.get("id")), "count_comment", d.get("count_comment"),
                "count_forward", d.get("count_forward"), "open_forward", 1,
                "is_like", liked(store, "dynamic_id", d.get("id"), me) ? 1 : 0);
        if (d.get("address") != null) m.put("address", d.get("address"));
        if ("6".equals(d.get("dyn_type"))) {
            Map<String, Object> src = store.byId("dynamics", d.get("pid"));
            if (src != null) m.put("dyn_data", dynamicJson(store, src, me));
        } else if (d.get("dyn_data") != null) {
            m.put("dyn_data", d.get("dyn_data"));
        }
        return m;
    }

    private static boolean hidden(Store store, int me, Map<String, Object> d) {
        return !store.where("dyn_unlook", r -> eq(r.get("user_id"), me) && eq(r.get("unlook_user_id"), d.get("user_id"))).isEmpty();
    }

    private static int likes(Store store, String field, Object id) {
        return store.where("dyn_likes", r -> eq(r.get(field), id)).size();
    }

    private static boolean liked(Store store, String field, Object id, int me) {
        return !store.where("dyn_likes", r -> eq(r.get(field), id) && eq(r.get("user_id"), me)).isEmpty();
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static String name(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.getOrDefault("realname", ""));
    }

    private static String face(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.getOrDefault("portrait", ""));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
