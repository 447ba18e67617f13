package com.rallenor.stubserver.routes;

import static com.rallenor.stubserver.routes.OrganizRoutes.eq;
import static com.rallenor.stubserver.routes.OrganizRoutes.face;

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
 * "dyn_likes" (dynamic or comment likes of a user), "dyn_collections", "dyn_unlook" (hidden authors),
 * "articles" (an article's body; its feed entry is a dynamic of dyn_type 22; ids share the "campaigns" sequence,
 * as both are articles of the one article_id space), "news" (organization news the square recommends).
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
            String only = req.param("comment_type", "");
            String group = req.param("group_id", "");
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.table("dynamics");
            for (int i = rows.size() - 1; i >= 0 && list.size() < num; i--) {
                Map<String, Object> d = rows.get(i);
                int id = ((Number) d.get("id")).intValue();
                if (min > 0 && id >= min) continue;
                if (!"0".equals(personal) && !personal.equals(String.valueOf(d.get("user_id")))) continue;
                if (hidden(store, me, d)) continue;
                if (!only.isEmpty() && !only.equals(d.get("dyn_type"))) continue;
                if (!group.isEmpty() && !("," + d.get("send_groups") + ",").contains("," + group + ",")) continue;
                list.add(dynamicJson(store, d, me));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("dynamic/getDynamicDetails", Route.login((req, store) -> {
            Map<String, Object> d = store.byId("dynamics", req.param("dynamic_id"));
            if (d == null || hidden(store, req.userId(), d)) return Json.fail("数据已被主人丢进垃圾箱");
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
                    "user_id", u.get("id"), "user_realname", name(u), "user_face", face(u), "text", text,
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), // to the second, as comment rows cut it
                    "reply_user_id", parent == null ? "0" : parent.get("user_id"),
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
            String articleId = req.param("article_id", "");
            String albumId = req.param("album_id", "");
            if (dynamicId.isEmpty() && articleId.isEmpty() && albumId.isEmpty()) return Json.fail("参数错误");
            if (!dynamicId.isEmpty() && store.byId("dynamics", dynamicId) == null
                    || !articleId.isEmpty() && store.byId("articles", articleId) == null && store.byId("campaigns", articleId) == null
                    || !albumId.isEmpty() && store.byId("albums", albumId) == null) return Json.fail("数据已被主人丢进垃圾箱");
            int me = req.userId();
            boolean collect = "1".equals(req.param("set_type"));
            store.table("dyn_collections").removeIf(r -> eq(r.get("user_id"), me) && String.valueOf(r.get("dynamic_id")).equals(dynamicId)
                    && String.valueOf(r.get("article_id")).equals(articleId) && String.valueOf(r.get("album_id")).equals(albumId));
            if (collect) store.insert("dyn_collections", Json.map("dynamic_id", dynamicId, "article_id", articleId,
                    "album_id", albumId, "user_id", me, "time", now()));
            return Json.ok(collect ? "收藏成功" : "取消收藏", Json.map());
        }));

        routes.put("user/getUserCollectionList", Route.login((req, store) -> {
            int me = req.userId();
            String type = req.param("col_type", "1");
            int min = req.intParam("min_cid", 0);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = store.table("dyn_collections");
            for (int i = rows.size() - 1; i >= 0 && list.size() < 10; i--) {
                Map<String, Object> c = rows.get(i);
                if (!eq(c.get("user_id"), me) || min > 0 && ((Number) c.get("id")).intValue() >= min) continue;
                Map<String, Object> d = store.byId("dynamics", c.get("dynamic_id"));
                Map<String, Object> camp = store.byId("campaigns", c.get("article_id"));
                Map<String, Object> album = store.byId("albums", c.get("album_id"));
                Map<String, Object> item = null;
                if ("2".equals(type) && album != null) {
                    item = Json.map("id", String.valueOf(album.get("id")), "name", album.get("name"), "cover", album.get("cover"),
                            "updatetime", album.get("updatetime"), "cid", String.valueOf(c.get("id")));
                } else if ("4".equals(type) && camp != null && d == null) {
                    item = Json.map("id", "", "dyn_auther_type", "1", "dyn_auther_id", String.valueOf(camp.get("user_id")),
                            "dyn_type", "23", "dyn_time", camp.get("create_time"), "dyn_name", name(store.user(camp.get("user_id"))),
                            "dyn_data", Json.map("title", camp.get("title"), "article_id", String.valueOf(camp.get("id")),
                                    "article_type", "2", "open_comment", "1", "article_cover", camp.get("cover")));
                } else if (d != null && ("3".equals(type) == "22".equals(d.get("dyn_type"))) && ("1".equals(type) || "3".equals(type))) {
                    item = dynamicJson(store, d, me);
                }
                if (item == null) continue;
                item.put("cid", String.valueOf(c.get("id")));
                list.add(item);
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("release/add_article", Route.login((req, store) -> {
            String title = req.param("title", "");
            if (title.trim().isEmpty()) return Json.fail("请输入文章标题");
            if (req.param("text", "").trim().isEmpty()) return Json.fail("请输入文章内容");
            Map<String, Object> u = req.user();
            Object cover = req.jsonParam("cover");
            Map<String, Object> a = store.insert("articles", Json.map("id", store.nextId("campaigns"), "user_id", u.get("id"),
                    "title", title, "cover", cover, "text", req.param("text"), "art_type", req.param("art_type", "1"),
                    "open_comment", req.param("open_comment", "1"), "count_read", 0, "createtime", now()));
            Map<String, Object> d = store.insert("dynamics", Json.map("user_id", u.get("id"), "dyn_auther_type", "1",
                    "dyn_type", "22", "dyn_text", "", "dyn_time", now(), "dyn_name", name(u), "dyn_face", face(u),
                    "dyn_data", Json.map("title", title, "article_id", String.valueOf(a.get("id")), "article_type", a.get("art_type"),
                            "open_comment", a.get("open_comment"), "article_cover", cover),
                    "pid", "", "look_type", req.param("look_type", "1"), "look_type_user", req.param("look_type_user", ""),
                    "send_groups", req.param("send_groups", ""), "open_comment", a.get("open_comment"),
                    "count_look", 0, "count_like", 0, "count_comment", 0, "count_forward", 0));
            a.put("dynamic_id", d.get("id"));
            List<Object> ids = new ArrayList<>();
            ids.add(String.valueOf(a.get("id")));
            return Json.ok("发布成功", Json.map("id_list", ids));
        }));

        routes.put("dynamic/getArticleDetails", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("articles", req.param("article_id"));
            if (a == null) return Json.fail("数据已被主人丢进垃圾箱");
            Map<String, Object> d = store.byId("dynamics", a.get("dynamic_id"));
            if (d == null || hidden(store, req.userId(), d)) return Json.fail("数据已被主人丢进垃圾箱");
            a.put("count_read", ((Number) a.get("count_read")).intValue() + 1);
            Map<String, Object> u = store.user(a.get("user_id"));
            Object cover = a.get("cover");
            int me = req.userId();
            return Json.ok(Json.map("id", String.valueOf(a.get("id")), "title", a.get("title"), "dynamic_id", String.valueOf(d.get("id")),
                    "user_id", String.valueOf(a.get("user_id")), "art_type", a.get("art_type"),
                    "cover_url", cover instanceof Map ? ((Map<?, ?>) cover).get("source_name") : "",
                    "is_like", liked(store, "dynamic_id", d.get("id"), me) ? 1 : 0, "is_host", eq(a.get("user_id"), me) ? 1 : 0,
                    "is_collection", store.where("dyn_collections", r -> eq(r.get("article_id"), a.get("id")) && eq(r.get("user_id"), me)).isEmpty() ? 0 : 1,
                    "auther_type", "1", "auther_id", String.valueOf(a.get("user_id")), "auther_face", face(u), "auther_name", name(u),
                    "count_read", String.valueOf(a.get("count_read")), "content", a.get("text"), "createtime", a.get("createtime"),
                    "share_title", a.get("title"), "share_intro", a.get("title"), "share_img", "",
                    "share_url", "http://127.0.0.1/article/" + a.get("id")));
        }));

        routes.put("release/link_distinguish", Route.login((req, store) -> {
            String url = req.param("url", "");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(?:https?:)?//([^/?#]+)").matcher(url);
            if (!m.find()) return Json.fail("链接无法识别");
            return Json.ok(Json.map("url", url, "img", "", "title", m.group(1)));
        }));

        routes.put("user/getUserLabelList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : store.where("user_labels", r -> eq(r.get("user_id"), req.userId()))) {
                list.add(Json.map("id", String.valueOf(l.get("id")), "label", l.get("label"), "count_member", l.get("count_member"),
                        "user_ids", l.get("user_ids"), "user_realnames", l.get("user_realnames")));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("school/square/squareRmd", Route.login((req, store) -> {
            int page = Math.max(1, req.intParam("page", 1));
            List<Map<String, Object>> news = store.table("news");
            List<Object> rows = new ArrayList<>();
            for (int i = news.size() - 1 - (page - 1) * 10; i >= 0 && rows.size() < 10; i--) {
                Map<String, Object> n = news.get(i);
                Map<String, Object> u = store.user(n.get("user_id"));
                rows.add(Json.map("id", String.valueOf(n.get("id")), "title", n.get("title"), "user_id", String.valueOf(n.get("user_id")),
                        "createtime", n.get("createtime"), "portrait", face(u), "realname", name(u), "count", n.getOrDefault("count", 0),
                        "images", n.getOrDefault("images", new ArrayList<>())));
            }
            return Json.ok(Json.map("news_list", Json.map("page", page, "totalpage", (news.size() + 9) / 10, "rows", rows)));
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
            Object data = d.get("dyn_data");
            Object img = data instanceof List && !((List<?>) data).isEmpty() && ((List<?>) data).get(0) instanceof Map
                    ? ((Map<?, ?>) ((List<?>) data).get(0)).get("source_name") : d.get("dyn_face");
            return Json.ok(Json.map("comment_pid", "0", "pid", String.valueOf(d.get("id")), "top_pid", String.valueOf(d.get("id")),
                    "text", "转发新鲜事", "img", img, "title", d.get("dyn_name"), "intro", d.get("dyn_text")));
        }));
    }

    /** Stores a post: text, images (data_imgs, each with its min_img: the address its upload is served at), video (data_video), link (data_link), or a forward (pid). */
    @SuppressWarnings("unchecked")
    private static String addDynamic(Request req, Store store) {
        Map<String, Object> u = req.user();
        String text = req.param("text", "");
        List<Object> imgs = req.listParam("data_imgs");
        Object video = req.jsonParam("data_video");
        Object link = req.jsonParam("data_link");
        String pid = req.param("pid", "0").equals("0") ? "" : req.param("pid");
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
            for (Object img : imgs) ((Map<String, Object>) img).put("min_img", PhotoRoutes.url(String.valueOf(((Map<?, ?>) img).get("source_name"))));
            data = imgs;
        } else if (video instanceof Map) {
            type = "4";
            data = video;
            // Stand-in for the storage service's frame grab (the video's first frame as its cover): no video decoder runs
            // here, so a video stored without a source_img gets a solid grey 16:9 PNG, kept and served under files/.
            Map<String, Object> v = (Map<String, Object>) video;
            if (v.get("source_img") == null || "".equals(v.get("source_img"))) {
                String key = "frame-" + store.nextId("files") + ".png";
                store.files.put(key, PhotoRoutes.png(320, 180));
                v.put("source_img", PhotoRoutes.url(key));
            }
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
                "open_comment", req.param("open_comment", "1"), "count_look", 0, "count_like", 0, "count_comment", 0, "count_forward", 0));
        return Json.ok("发布成功", Json.map("dynamic_id", d.get("id")));
    }

    /** A dynamic in the shape GetDynamicListModel / GetDynamicDetailsResponse read. */
    private static Map<String, Object> dynamicJson(Store store, Map<String, Object> d, int me) {
        Map<String, Object> m = Json.map("id", String.valueOf(d.get("id")), "dyn_auther_type", d.get("dyn_auther_type"),
                "dyn_auther_id", String.valueOf(d.get("user_id")), "top_pid", "0", "dyn_type", d.get("dyn_type"),
                "dyn_time", d.get("dyn_time"), "dyn_text", d.get("dyn_text"), "dyn_name", d.get("dyn_name"),
                "dyn_face", d.get("dyn_face"), "common_friend_count", 0, "count_look", d.get("count_look"),
                "count_like", likes(store, "dynamic_id", d.get("id")), "count_comment", d.get("count_comment"),
                "count_forward", d.get("count_forward"), "open_forward", 1, "open_comment", d.getOrDefault("open_comment", "1"),
                "is_like", liked(store, "dynamic_id", d.get("id"), me) ? 1 : 0, "is_delete", eq(d.get("user_id"), me) ? 1 : 0,
                "share_url", "http://127.0.0.1/dynamic/" + d.get("id"), "share_title", d.get("dyn_name"),
                "share_intro", d.get("dyn_text"), "share_img", "");
        if (d.get("address") != null) m.put("address", d.get("address"));
        if ("6".equals(d.get("dyn_type"))) {
            Map<String, Object> src = store.byId("dynamics", d.get("pid"));
            if (src != null) m.put("dyn_data", dynamicJson(store, src, me));
        } else if (d.get("dyn_data") != null) {
            m.put("dyn_data", d.get("dyn_data"));
        }
        return m;
    }

    /** Hidden from me: an author I blocked, or a post whose look_type (2 private, 3 only / 4 not the listed users) shuts me out. */
    private static boolean hidden(Store store, int me, Map<String, Object> d) {
        if (!eq(d.get("user_id"), me)) {
            String look = String.valueOf(d.get("look_type"));
            boolean listed = ("," + d.get("look_type_user") + ",").contains("," + me + ",");
            if ("2".equals(look) || "3".equals(look) && !listed || "4".equals(look) && listed) return true;
        }
        return !store.where("dyn_unlook", r -> eq(r.get("user_id"), me) && eq(r.get("unlook_user_id"), d.get("user_id"))).isEmpty();
    }

    private static int likes(Store store, String field, Object id) {
        return store.where("dyn_likes", r -> eq(r.get(field), id)).size();
    }

    private static boolean liked(Store store, String field, Object id, int me) {
        return !store.where("dyn_likes", r -> eq(r.get(field), id) && eq(r.get("user_id"), me)).isEmpty();
    }

    private static String name(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.getOrDefault("realname", ""));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
