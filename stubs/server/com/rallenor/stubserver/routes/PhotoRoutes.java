/*
 * Answers the app's photo-area requests from in-memory Store tables. register maps each path to a
 * handler, and most handlers are wrapped in Route.login. Each handler reads request parameters,
 * filters or edits rows in place, and builds its reply with Json. seed has to run before the
 * preset covers exist: it stores generated grey PNG bytes in store.files and adds a matching
 * covers row for each one. Ids are compared after coercion through num and str, so a missing or
 * unparsable id counts as 0, which is also the file_id or album_id given to posts and pictures
 * left without a folder or album. The order of register matters, because school/other/deletePhoto
 * takes whatever route the map already holds under school/photo/deleteDynamic.
 */
package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * API paths of the photo area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "photo_files" (an organization's photo folders), "photo_posts" (posts of the photo circle, with
 * "photo_likes" and "photo_discuss"), "albums" and "album_pictures" (personal and organization albums),
 * "user_photo_files"/"user_photos" (my recent photos), "photo_visits" (who looked at whose photos) and
 * "covers" (the preset cover images, reference data). Image keys the app uploaded are answered as
 * files/<key> addresses of this server.
 */
public final class PhotoRoutes {
    private PhotoRoutes() {
    }

    /** Reference data: the preset cover images, kept as files of this server. */
    public static void seed(Store store) {
        String[][] covers = {{"cover/spring.png", "640", "360"}, {"cover/campus.png", "640", "360"}, {"cover/night.png", "640", "360"}};
        for (String[] c : covers) {
            store.files.put(c[0], png(Integer.parseInt(c[1]), Integer.parseInt(c[2])));
            store.insert("covers", Json.map("source_name", c[0], "width", c[1], "height", c[2]));
        }
    }

    /** A grey PNG of the given size: the bytes each preset cover, the default avatar and a video's stand-in cover are served with. */
    static byte[] png(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, 0x9e9e9e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static void register(Map<String, Route> routes) {
        // ---- upload tokens (Qiniu style "ak:sign:policy"; the SDK reads the policy's scope) ----
        Route token = (req, store) -> Json.ok(Json.map("token", upToken(), "url", StubServer.url() + "files"));
        routes.put("base/getQiniuToken", Route.login(token));
        // the public path is asked without a login token (the app posts an empty body)
        routes.put("public/qiniu/getToken", token);

        // ---- whether the user is certified to post to the square: the account's check state ----
        routes.put("school/news/isQua", Route.login((req, store) -> Json.ok(Json.map("status", num(req.user().get("is_check"))))));

        // ---- the organization's photo folders and photo posts (school/photo/...) ----
        routes.put("school/photo/addFile", Route.login((req, store) -> {
            String name = req.param("name");
            if (name == null) return Json.fail("请输入相册名称");
            int group = req.intParam("group_id", 0);
            if (!store.where("photo_files", r -> name.equals(r.get("name")) && group == num(r.get("group_id"))).isEmpty())
                return Json.fail("相册名称已存在");
            Map<String, Object> f = store.insert("photo_files", Json.map("group_id", group, "user_id", req.userId(),
                    "name", name, "type", req.intParam("type", 1), "createtime", now()));
            return Json.ok("创建成功", Json.map("id", f.get("id")));
        }));
        routes.put("school/photo/photoList", Route.login((req, store) -> {
            int group = req.intParam("group_id", 0);
            List<Object> photo = new ArrayList<>();
            for (Map<String, Object> f : store.where("photo_files", r -> group == num(r.get("group_id")))) {
                List<String> imgs = fileImages(store, num(f.get("id")));
                photo.add(Json.map("id", f.get("id"), "name", f.get("name"), "createtime", f.get("createtime"), "type", f.get("type"),
                        "photo", imgs.isEmpty() ? "" : imgs.get(0), "count", imgs.size()));
            }
            List<String> def = fileImages(store, 0);
            return Json.ok(Json.map("default", Json.map("createtime", now(), "photo", def.isEmpty() ? "" : def.get(0), "count", def.size()),
                    "photo", photo));
        }));
        routes.put("school/photo/addPhoto", Route.login((req, store) -> {
            List<String> images = split(req.param("images"));
            if (images.isEmpty() && req.param("desc") == null) return Json.fail("请选择图片");
            if (images.size() > 9) return Json.fail("最多9张图片");
            Map<String, Object> u = req.user();
            store.insert("photo_posts", Json.map("user_id", req.userId(), "group_id", req.intParam("group_id", 0),
                    "file_id", req.intParam("file_id", 0), "desc", req.param("desc", ""), "images", images,
                    "address", req.param("address", ""), "address_lon", req.param("address_lon", ""),
                    "address_lat", req.param("address_lat", ""), "is_school", req.intParam("is_school", 0),
                    "realname", u.get("realname"), "portrait", OrganizRoutes.face(u), "createtime", now()));
            return Json.ok("发布成功", Json.map());
        }));
        routes.put("school/photo/detail", Route.login((req, store) ->
                Json.ok(Json.map("list", fileImages(store, req.intParam("file_id", 0))))));
        routes.put("school/photo/upFile", Route.login((req, store) -> {
            Map<String, Object> f = store.byId("photo_files", req.param("photo_file_id"));
            if (f == null) return Json.fail("相册不存在");
            if (req.param("name") == null) return Json.fail("请输入相册名称");
            f.put("name", req.param("name"));
            return Json.ok("修改成功", Json.map());
        }));
        routes.put("school/photo/dltFile", Route.login((req, store) -> {
            int id = req.intParam("photo_file_id", 0);
            if (!store.delete("photo_files", id)) return Json.fail("相册不存在");
            for (Map<String, Object> p : store.where("photo_posts", r -> num(r.get("file_id")) == id)) p.put("file_id", 0);
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("school/photo/dynamicList", Route.login((req, store) -> {
            int group = req.intParam("group_id", 0);
            int page = Math.max(1, req.intParam("page", 1));
            List<Map<String, Object>> all = store.where("photo_posts",
                    r -> group == num(r.get("group_id")) && !hidden(store, req.userId(), r));
            java.util.Collections.reverse(all);
            int size = 10, total = Math.max(1, (all.size() + size - 1) / size);
            List<Object> rows = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(postJson(store, all.get(i), req.userId()));
            return Json.ok(Json.map("photoList", Json.map("page", page, "totalpage", total, "rows", rows),
                    "dynamic_nums", newCount(store, req.userId())));
        }));
        routes.put("school/photo/dynamicNums", Route.login((req, store) ->
                Json.ok(Json.map("dynamic_nums", newCount(store, req.userId())))));
        routes.put("school/photo/doLike", Route.login((req, store) -> {
            Map<String, Object> post = store.byId("photo_posts", req.param("photo_id"));
            if (post == null) return Json.fail("动态不存在了");
            int me = req.userId();
            store.table("photo_likes").removeIf(r -> num(r.get("photo_id")) == num(post.get("id")) && num(r.get("user_id")) == me);
            if (req.intParam("status", 1) == 1)
                store.insert("photo_likes", Json.map("photo_id", post.get("id"), "user_id", me, "owner_id", post.get("user_id"), "is_read", 0,
                        "createtime", now()));
            return Json.write(Json.map("code", 1, "msg", "操作成功", "data", likes(store, num(post.get("id")), me)));
        }));
        routes.put("school/photo/addDiscuss", Route.login((req, store) -> {
            Map<String, Object> post = store.byId("photo_posts", req.param("photo_id"));
            if (post == null) return Json.fail("动态不存在了");
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) return Json.fail("评论内容不能为空");
            Map<String, Object> other = store.user(req.param("other_id"));
            store.insert("photo_discuss", Json.map("photo_id", post.get("id"), "user_id", req.userId(), "owner_id", post.get("user_id"),
                    "user_name", req.user().get("realname"), "other_id", other == null ? 0 : other.get("id"),
                    "other_name", other == null ? "" : other.get("realname"), "content", content, "group_id", post.get("group_id"),
                    "is_read", "0", "createtime", now(), "updatetime", now()));
            return Json.write(Json.map("code", 1, "msg", "评论成功", "data", discuss(store, num(post.get("id")))));
        }));
        routes.put("school/photo/newDynamicList", Route.login((req, store) -> {
            int me = req.userId();
            List<Object> list = new ArrayList<>();
            for (String t : new String[]{"photo_discuss", "photo_likes"}) {
                for (Map<String, Object> r : store.where(t, r -> num(r.get("owner_id")) == me && num(r.get("user_id")) != me)) {
                    Map<String, Object> u = store.user(r.get("user_id"));
                    list.add(Json.map("id", r.get("id"), "photo_id", r.get("photo_id"), "content", t.equals("photo_likes") ? "赞了你" : r.get("content"),
                            "user_id", r.get("user_id"), "group_id", num(store.byId("photo_posts", r.get("photo_id")) == null ? 0
                                    : store.byId("photo_posts", r.get("photo_id")).get("group_id")),
                            "createtime", r.get("createtime"), "realname", u == null ? "" : u.get("realname"), "portrait", OrganizRoutes.face(u)));
                    r.put("is_read", "1");
                }
            }
            return Json.ok(Json.map("new_lists", list));
        }));
        routes.put("school/photo/dynamicDetail", Route.login((req, store) -> {
            Map<String, Object> p = store.byId("photo_posts", req.param("photo_id"));
            if (p == null) return Json.fail("动态不存在了");
            return Json.ok(Json.map("id", p.get("id"), "desc", p.get("desc"), "user_id", p.get("user_id"), "group_id", p.get("group_id"),
                    "createtime", p.get("createtime"), "portrait", p.get("portrait"), "realname", p.get("realname"),
                    "images", urls(p.get("images")), "discussList", discuss(store, num(p.get("id")))));
        }));
        routes.put("school/photo/deleteDynamic", Route.login((req, store) -> {
            Map<String, Object> p = store.byId("photo_posts", req.param("photo_id", req.param("id")));
            if (p == null) return Json.fail("动态不存在了");
            if (num(p.get("user_id")) != req.userId()) return Json.fail("只能删除自己的动态");
            store.delete("photo_posts", p.get("id"));
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("school/photo/shieldPhoto", Route.login((req, store) -> {
            if (store.byId("photo_posts", req.param("photo_id")) == null) return Json.fail("动态不存在了");
            store.insert("photo_shield", Json.map("photo_id", req.intParam("photo_id", 0), "user_id", req.userId()));
            return Json.ok("举报成功", Json.map());
        }));

        // ---- albums (common/...) ----
        Route setAlbum = Route.login((req, store) -> {
            String albumId = req.param("album_id", "");
            Map<String, Object> a;
            if (albumId.isEmpty()) {
                String name = req.param("name");
                if (name == null || name.trim().isEmpty()) return Json.fail("请输入相册名称");
                a = store.insert("albums", Json.map("user_id", req.userId(), "group_id", req.param("group_id", "0"), "pid", req.param("pid", "0"),
                        "name", name, "look_type", req.param("look_type", "1"), "look_type_user", req.param("look_type_user", "0"),
                        "allow_share", req.param("allow_share", "1"), "is_recommend", req.param("is_recommend", "0"), "is_top", "0",
                        "cover", "", "cover_width", "", "cover_height", "", "updatetime", now()));
                return Json.ok("创建成功", Json.map("album_id", a.get("id")));
            }
            a = store.byId("albums", albumId);
            if (a == null) return Json.fail("相册不存在");
            if (num(a.get("user_id")) != req.userId()) return Json.fail("没有权限");
            for (String k : new String[]{"name", "pid", "is_recommend", "allow_share", "look_type", "look_type_user"})
                if (req.param(k) != null && !req.param(k).isEmpty()) a.put(k, req.param(k));
            a.put("updatetime", now());
            return Json.ok("保存成功", Json.map("album_id", a.get("id")));
        });
        routes.put("common/setAlbum", setAlbum);
        routes.put("common/addAlbum", setAlbum);
        routes.put("common/getAlbumList", Route.login((req, store) -> {
            String group = req.param("group_id", "");
            String owner = req.param("album_user_id", String.valueOf(req.userId()));
            int minId = req.intParam("min_album_id", Integer.MAX_VALUE);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : albumsOf(store, group, owner)) {
                if (num(a.get("id")) < minId && canSee(a, req.userId())) list.add(albumJson(store, a));
            }
            java.util.Collections.reverse(list);
            return Json.ok(Json.map("is_master", owner.equals(String.valueOf(req.userId())) ? "1" : "0", "list", list, "recommend_list",
                    new ArrayList<>()));
        }));
        routes.put("common/getAlbumTopList", Route.login((req, store) -> {
            String group = req.param("group_id", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : store.where("albums", r -> group.equals(str(r.get("group_id"))) && "0".equals(str(r.get("pid"))))) {
                List<Object> kids = new ArrayList<>();
                for (Map<String, Object> c : store.where("albums", r -> str(a.get("id")).equals(str(r.get("pid")))))
                    kids.add(Json.map("id", str(c.get("id")), "name", c.get("name")));
                list.add(Json.map("id", str(a.get("id")), "name", a.get("name"), "list", kids));
            }
            return Json.ok(Json.map("list", list));
        }));
        // an album's child albums, all on page 1 (later pages are empty)
        routes.put("common/getAlbumChildList", Route.login((req, store) -> {
            String pid = req.param("album_id", "0");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : store.where("albums", r -> pid.equals(str(r.get("pid")))))
                if (canSee(a, req.userId()) && req.intParam("page", 1) <= 1) list.add(albumJson(store, a));
            return Json.ok(Json.map("is_master", "1", "list", list, "recommend_list", new ArrayList<>()));
        }));
        routes.put("common/getAlbumDetails", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("albums", req.param("album_id"));
            if (a == null) return Json.fail("相册不存在");
            if (!canSee(a, req.userId())) return Json.fail("没有权限查看");
            boolean mine = num(a.get("user_id")) == req.userId();
            Map<String, List<Object>> byDay = new LinkedHashMap<>();
            List<Map<String, Object>> pics = pictures(store, a.get("id"));
            java.util.Collections.reverse(pics);
            for (Map<String, Object> p : pics)
                byDay.computeIfAbsent(day(p.get("createtime")), k -> new ArrayList<>()).add(Json.map("picture_id", str(p.get("id")),
                        "img_url", url(str(p.get("source_name"))), "img_width", str(p.get("width")), "img_height", str(p.get("height"))));
            List<Object> list = new ArrayList<>();
            byDay.forEach((k, v) -> list.add(Json.map("time", k, "list", v)));
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> c : store.where("albums", r -> str(a.get("id")).equals(str(r.get("pid"))))) children.add(albumJson(store, c));
            Map<String, Object> pa = store.byId("albums", a.get("pid"));
            Map<String, Object> data = albumJson(store, a);
            data.putAll(Json.map("album_id", str(a.get("id")), "power_delete", mine ? "1" : "0", "power_upload", mine ? "1" : "0",
                    "is_collection", "0", "allow_share", a.get("allow_share"), "share_title", a.get("name"), "share_intro", "", "share_img",
                    data.get("cover"), "share_url", StubServer.url() + "album/" + a.get("id"), "set_look_type", a.get("look_type"),
                    "set_look_type_user", a.get("look_type_user"), "pid", str(a.get("pid")), "pid_name", pa == null ? "" : pa.get("name"),
                    "list", list, "album_list", children));
            return Json.ok(data);
        }));
        routes.put("release/addPicture", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("albums", req.param("album_id"));
            if (a == null) return Json.fail("请选择相册");
            List<Object> data = req.listParam("picture_data");
            if (data == null || data.isEmpty()) return Json.fail("请选择图片");
            for (Object o : data) {
                Map<?, ?> m = (Map<?, ?>) o;
                store.insert("album_pictures", Json.map("album_id", a.get("id"), "user_id", req.userId(), "group_id", req.param("group_id", "0"),
                        "text", req.param("text", ""), "source_name", str(m.get("source_name")), "width", str(m.get("width")),
                        "height", str(m.get("height")), "createtime", now()));
            }
            a.put("updatetime", now());
            return Json.ok("上传成功", Json.map());
        }));
        routes.put("common/setAlbumCover", Route.login((req, store) -> {
            Map<String, Object> p = store.byId("album_pictures", req.param("picture_id"));
            if (p == null) return Json.fail("图片不存在");
            Map<String, Object> a = store.byId("albums", p.get("album_id"));
            if (a == null || num(a.get("user_id")) != req.userId()) return Json.fail("没有权限");
            a.put("cover", p.get("source_name"));
            a.put("cover_width", p.get("width"));
            a.put("cover_height", p.get("height"));
            return Json.ok("设置成功", Json.map());
        }));
        routes.put("common/dltPicture", Route.login((req, store) -> {
            Map<String, Object> p = store.byId("album_pictures", req.param("picture_id"));
            if (p == null) return Json.fail("图片不存在");
            Map<String, Object> a = store.byId("albums", p.get("album_id"));
            if (num(p.get("user_id")) != req.userId() && (a == null || num(a.get("user_id")) != req.userId())) return Json.fail("没有权限");
            store.delete("album_pictures", p.get("id"));
            if (a != null && str(p.get("source_name")).equals(str(a.get("cover")))) a.put("cover", "");
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("common/dltAlbum", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("albums", req.param("album_id"));
            if (a == null) return Json.fail("相册不存在");
            if (num(a.get("user_id")) != req.userId()) return Json.fail("没有权限");
            store.delete("albums", a.get("id"));
            // dlt_type "1" deletes the photos with the album; otherwise they stay without an album
            if ("1".equals(req.param("dlt_type"))) store.table("album_pictures").removeIf(r -> str(a.get("id")).equals(str(r.get("album_id"))));
            else for (Map<String, Object> p : pictures(store, a.get("id"))) p.put("album_id", 0);
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("common/dltDefAlbum", Route.login((req, store) -> {
            int me = req.userId();
            store.table("album_pictures").removeIf(r -> num(r.get("album_id")) == 0 && num(r.get("user_id")) == me);
            return Json.ok("删除成功", Json.map());
        }));

        // ---- preset covers ----
        routes.put("activity/getActivityDefaultCoverList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : store.table("covers"))
                list.add(Json.map("source_name", url(str(c.get("source_name"))), "width", c.get("width"), "height", c.get("height")));
            return Json.ok(Json.map("list", list));
        }));

        // ---- my recent photos and visitors (school/user/..., school/other/...) ----
        routes.put("school/user/addPhotoFile", Route.login((req, store) -> {
            if (req.param("name") == null) return Json.fail("请输入相册名称");
            Map<String, Object> f = store.insert("user_photo_files", Json.map("user_id", req.userId(), "name", req.param("name"),
                    "type", req.intParam("type", 0), "createtime", System.currentTimeMillis() / 1000));
            return Json.ok("创建成功", Json.map("id", f.get("id")));
        }));
        routes.put("school/user/addPhoto", Route.login((req, store) -> {
            if (store.byId("user_photo_files", req.param("file_id")) == null) return Json.fail("相册不存在");
            for (String img : split(req.param("images")))
                store.insert("user_photos", Json.map("file_id", req.intParam("file_id", 0), "user_id", req.userId(), "img", img));
            return Json.ok("上传成功", Json.map());
        }));
        routes.put("school/user/photoDetail", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : store.where("user_photos", r -> str(r.get("file_id")).equals(req.param("file_id"))))
                list.add(url(str(p.get("img"))));
            return Json.ok(Json.map("list", list));
        }));
        routes.put("school/user/myPhoto", Route.login((req, store) -> {
            int owner = req.intParam("other_id", req.userId());
            if (owner == 0) owner = req.userId();
            if (owner != req.userId()) visit(store, req.userId(), owner);
            final int o = owner;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : store.where("user_photo_files", r -> num(r.get("user_id")) == o)) {
                List<Map<String, Object>> ps = store.where("user_photos", r -> num(r.get("file_id")) == num(f.get("id")));
                list.add(Json.map("id", f.get("id"), "user_id", str(f.get("user_id")), "name", f.get("name"), "type", f.get("type"),
                        "createtime", f.get("createtime"), "photo", ps.isEmpty() ? "" : url(str(ps.get(ps.size() - 1).get("img"))), "count", ps.size()));
            }
            return Json.ok(Json.map("photo_list", list));
        }));
        routes.put("school/other/otherDynamicList", Route.login((req, store) -> {
            int other = req.intParam("other_id", 0);
            if (store.user(other) == null) return Json.fail("用户不存在");
            if (other != req.userId()) visit(store, req.userId(), other);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : store.where("photo_posts", r -> num(r.get("user_id")) == other)) rows.add(0, postJson(store, p, req.userId()));
            return Json.ok(Json.map("photoList", Json.map("page", 1, "totalpage", 1, "rows", rows)));
        }));
        // a person's card on their page (other_id); a look by someone else counts as a visit
        routes.put("school/user/otherHome", Route.login((req, store) -> {
            Map<String, Object> u = store.user(req.intParam("other_id", 0));
            if (u == null) return Json.fail("用户不存在");
            if (num(u.get("id")) != req.userId()) visit(store, req.userId(), num(u.get("id")));
            return Json.ok(Json.map("other_info", Json.map("id", str(u.get("id")), "portrait", OrganizRoutes.face(u), "user_code", u.get("user_code"),
                    "realname", u.get("realname"), "school", u.get("school_name"))));
        }));
        // deleting one of my photo posts from a page of posts (id), as school/photo/deleteDynamic does
        routes.put("school/other/deletePhoto", routes.get("school/photo/deleteDynamic"));
        routes.put("school/other/otherVisitorList", Route.login((req, store) -> {
            int owner = req.intParam("other_id", 0) == 0 ? req.userId() : req.intParam("other_id", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : store.where("photo_visits", r -> num(r.get("owner_id")) == owner)) {
                Map<String, Object> u = store.user(v.get("other_id"));
                list.add(0, Json.map("id", v.get("id"), "other_id", str(v.get("other_id")), "createtime", v.get("createtime"),
                        "realname", u == null ? "" : u.get("realname"), "portrait", OrganizRoutes.face(u)));
            }
            return Json.write(Json.map("code", 1, "msg", "", "data", list));
        }));
        routes.put("school/other/deleteVisitor", Route.login((req, store) -> {
            int other = req.intParam("other_id", 0);
            boolean gone = store.table("photo_visits").removeIf(r -> num(r.get("owner_id")) == req.userId() && num(r.get("other_id")) == other);
            return gone ? Json.ok("删除成功", Json.map()) : Json.fail("访客不存在");
        }));
    }

    // ---- helpers ----

    private static String upToken() {
        String body = "{\"key\":\"$(key)\",\"hash\":\"$(etag)\",\"width\":\"$(imageInfo.width)\",\"height\":\"$(imageInfo.height)\","
                + "\"vtime\":\"$(avinfo.format.duration)\"}";
        String policy = Json.write(Json.map("scope", "stub", "deadline", System.currentTimeMillis() / 1000 + 3600, "returnBody", body));
        // A Qiniu upload token joins the access key, a URL-safe Base64 HMAC-SHA1 signature of the
        // encoded policy and the encoded policy with colons. Here the first two parts are fixed
        // text and nothing is signed, the policy's scope is the fixed "stub" rather than a bucket
        // name, and the deadline is always one hour after the call.
        return "stub-ak:stub-sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded key as the address this server serves it under; a full address stays as it is. */
    static String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key == null ? "" : key;
        return StubServer.url() + "files/" + key;
    }

    private static List<String> urls(Object images) {
        List<String> out = new ArrayList<>();
        if (images instanceof List) for (Object o : (List<?>) images) out.add(url(String.valueOf(o)));
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static int num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** Times are unix seconds as text, as the app's time formatters read them. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String day(Object time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(str(time)) * 1000));
    }

    private static List<String> fileImages(Store store, int fileId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> p : store.where("photo_posts", r -> num(r.get("file_id")) == fileId)) out.addAll(urls(p.get("images")));
        return out;
    }

    private static boolean hidden(Store store, int me, Map<String, Object> post) {
        return !store.where("photo_shield", r -> num(r.get("user_id")) == me && num(r.get("photo_id")) == num(post.get("id"))).isEmpty();
    }

    private static int newCount(Store store, int me) {
        return store.where("photo_discuss", r -> num(r.get("owner_id")) == me && num(r.get("user_id")) != me && "0".equals(str(r.get("is_read")))).size()
                + store.where("photo_likes", r -> num(r.get("owner_id")) == me && num(r.get("user_id")) != me && num(r.get("is_read")) == 0).size();
    }

    private static List<Object> likes(Store store, int photoId, int me) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : store.where("photo_likes", r -> num(r.get("photo_id")) == photoId)) {
            Map<String, Object> u = store.user(l.get("user_id"));
            out.add(Json.map("user_id", l.get("user_id"), "realname", u == null ? "" : u.get("realname"),
                    "is_friends", num(l.get("user_id")) == me ? 0 : 1));
        }
        return out;
    }

    private static List<Object> discuss(Store store, int photoId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : store.where("photo_discuss", r -> num(r.get("photo_id")) == photoId)) {
            Map<String, Object> m = new LinkedHashMap<>(d);
            m.remove("owner_id");
            for (String k : new String[]{"id", "photo_id", "user_id", "other_id", "group_id"}) m.put(k, str(d.get(k)));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> postJson(Store store, Map<String, Object> p, int me) {
        int id = num(p.get("id"));
        List<Object> likes = likes(store, id, me);
        boolean liked = !store.where("photo_likes", r -> num(r.get("photo_id")) == id && num(r.get("user_id")) == me).isEmpty();
        return Json.map("id", str(id), "column", "1", "column_id", str(id), "type", 1, "user_id", p.get("user_id"),
                "group_id", p.get("group_id"), "createtime", p.get("createtime"), "portrait", p.get("portrait"), "realname", p.get("realname"),
                "address_lon", p.get("address_lon"), "address_lat", p.get("address_lat"), "address", p.get("address"), "desc", p.get("desc"),
                "count", likes.size(), "is_like", liked ? 1 : 2, "is_my", num(p.get("user_id")) == me ? 1 : 0, "is_friends", 0,
                "is_collection", 0, "images", urls(p.get("images")), "likeList", likes, "discussList", discuss(store, id));
    }

    private static List<Map<String, Object>> albumsOf(Store store, String group, String owner) {
        if (!group.isEmpty() && !"0".equals(group)) return store.where("albums", r -> group.equals(str(r.get("group_id"))));
        return store.where("albums", r -> owner.equals(str(r.get("user_id"))) && "0".equals(str(r.get("group_id"))));
    }

    /** look_type 1 public, 2 only the owner, 3 only the listed users, 4 all but the listed users. */
    private static boolean canSee(Map<String, Object> a, int me) {
        if (num(a.get("user_id")) == me) return true;
        List<String> users = split(str(a.get("look_type_user")));
        switch (str(a.get("look_type"))) {
            case "2":
                return false;
            case "3":
                return users.contains(String.valueOf(me));
            case "4":
                return !users.contains(String.valueOf(me));
            default:
                return true;
        }
    }

    private static List<Map<String, Object>> pictures(Store store, Object albumId) {
        return store.where("album_pictures", r -> str(albumId).equals(str(r.get("album_id"))));
    }

    private static Map<String, Object> albumJson(Store store, Map<String, Object> a) {
        List<Map<String, Object>> pics = pictures(store, a.get("id"));
        String cover = str(a.get("cover"));
        Map<String, Object> last = pics.isEmpty() ? null : pics.get(pics.size() - 1);
        if (cover.isEmpty() && last != null) cover = str(last.get("source_name"));
        return Json.map("cid", str(a.get("group_id")), "id", str(a.get("id")), "cover", url(cover),
                "cover_width", cover.equals(str(a.get("cover"))) ? str(a.get("cover_width")) : last == null ? "" : str(last.get("width")),
                "cover_height", cover.equals(str(a.get("cover"))) ? str(a.get("cover_height")) : last == null ? "" : str(last.get("height")),
                "name", a.get("name"), "updatetime", a.get("updatetime"), "is_top", str(a.get("is_top")), "is_recommend", str(a.get("is_recommend")),
                "count_num", String.valueOf(pics.size()));
    }

    private static void visit(Store store, int visitor, int owner) {
        store.table("photo_visits").removeIf(r -> num(r.get("owner_id")) == owner && num(r.get("other_id")) == visitor);
        store.insert("photo_visits", Json.map("owner_id", owner, "other_id", visitor, "createtime", System.currentTimeMillis() / 1000));
    }
}
