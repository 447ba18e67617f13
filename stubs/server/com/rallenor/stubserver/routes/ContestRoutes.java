package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API paths of the contest area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "addresses" (a user's shipping addresses, one of them is_default 1), "share_folders" (group_id,
 * user_id, name), "share_folder_tools" (file_id, tools_id: the tools saved into a folder), "tools" (a group's tools:
 * templates added by school/group/addToll).
 * Reference data (read only, seeded): "contest_modular" (the contest home's fifth tile: a lecture module),
 * "contest_share" (the contest home's share text), "contest_banners", "tool_templates", "works_library" (works with
 * their "image" urls), "works_types" / "works" (the library types and their photo works, type_id), "marketing_news",
 * "marketing_data" (training materials). A work is collected through school/news/addCollection with type 2.
 */
public final class ContestRoutes {
    private ContestRoutes() {
    }

    public static void seed(Store store) {
        String img = StubServer.url() + "files/cover/campus.png";
        store.insert("contest_modular", Json.map("title", "在线讲座", "icon", "", "type", 1));
        store.insert("contest_share", Json.map("share_title", "校园大赛", "share_intro", "一起来参赛", "share_img", img, "share_url", StubServer.url() + "wap/contest"));
        store.insert("contest_banners", Json.map("picture_url", img, "link", "", "type", "", "action_id", ""));
        store.insert("tool_templates", Json.map("type", 3, "column_id", 1, "title", "大赛报名", "content", "", "createtime", 1546300800L));
        store.insert("works_library", Json.map("title", "优秀作品集", "createtime", 1546300800L, "image", java.util.Arrays.asList(img, img)));
        Map<String, Object> type = store.insert("works_types", Json.map("title", "海报设计", "img", img, "img_width", "640", "img_height", "360",
                "is_top", "0", "add_time", "2019-01-01"));
        store.insert("works", Json.map("type_id", type.get("id"), "title", "一等奖海报", "name", "设计学院", "img_show_type", "1", "add_time", "2019-01-01",
                "img", java.util.Arrays.asList(Json.map("url", img, "width", 640, "height", 360))));
        store.insert("marketing_news", Json.map("title", "大赛开始报名", "is_top", "1", "add_time", "2019-01-01", "link", StubServer.url() + "wap/news",
                "img", java.util.Arrays.asList(Json.map("url", img, "width", 640, "height", 360))));
        store.insert("marketing_data", Json.map("title", "参赛指南", "img", img, "is_top", "0", "add_time", "2019-01-01", "link", StubServer.url() + "wap/guide"));
    }

    public static void register(Map<String, Route> routes) {
        // ---- the contest home (ContestFragment): banners with the share text, its fifth tile, tool templates ----
        routes.put("marketing/getMarketingBanner", Route.login((req, store) -> {
            Map<String, Object> data = new java.util.LinkedHashMap<>(store.table("contest_share").get(0));
            data.put("list", store.table("contest_banners"));
            return Json.ok(data);
        }));
        routes.put("school/lecture/contestModular", Route.login((req, store) -> store.table("contest_modular").isEmpty()
                ? Json.fail("暂无模块") : Json.ok(Json.map("rows", store.table("contest_modular").get(0)))));
        routes.put("school/competition/toolTemplate", Route.login((req, store) -> Json.ok(Json.map("list", store.table("tool_templates")))));

        // 添加 on a tool template: the template becomes a tool of the caller's organization (group_id; 0, the app's "no
        // organization chosen", is the group the management area is switched to, else the first group the caller manages),
        // kept in "tools" where the tool lists read it.
        routes.put("school/group/addToll", Route.login((req, store) -> {
            Map<String, Object> c = store.find("precinct_choices", "user_id", req.userId());
            List<Map<String, Object>> managed = store.where("group_members", r -> uid(r).equals(String.valueOf(req.userId()))
                    && ("1".equals(String.valueOf(r.get("power"))) || "2".equals(String.valueOf(r.get("power")))));
            Object groupId = !"0".equals(req.param("group_id", "0")) ? req.param("group_id") : c != null ? c.get("group_id")
                    : managed.isEmpty() ? "0" : managed.get(0).get("group_id");
            if (OrganizRoutes.member(store, groupId, req.userId()) == null) return Json.fail("你不是该组织成员");
            List<Map<String, Object>> t = store.where("tool_templates", r -> String.valueOf(r.get("column_id")).equals(req.param("column_id", ""))
                    && String.valueOf(r.get("type")).equals(req.param("type", "")));
            if (t.isEmpty()) return Json.fail("模板不存在");
            store.insert("tools", Json.map("group_id", groupId, "user_id", req.userId(), "column", t.get(0).get("type"),
                    "column_id", t.get(0).get("column_id"), "title", t.get(0).get("title"), "content", t.get(0).get("content"),
                    "createtime", System.currentTimeMillis() / 1000, "is_template", 1, "is_discuss", 0, "total_num", 0, "sign_num", 0));
            return Json.ok("添加成功", Json.map());
        }));

        // ---- the works library: pages of 10, a work's images; status 1 collected by me (type 2), 2 not ----
        routes.put("school/competition/worksLibrary", Route.login((req, store) -> {
            List<Map<String, Object>> all = store.table("works_library");
            int page = Math.max(1, req.intParam("page", 1)), total = (all.size() + 9) / 10;
            return Json.ok(Json.map("library_list", Json.map("page", page, "totalpage", total,
                    "rows", all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)))));
        }));
        routes.put("school/competition/worksDetail", Route.login((req, store) -> {
            Map<String, Object> w = store.byId("works_library", req.param("id"));
            if (w == null) return Json.fail("作品不存在");
            boolean collected = store.where("collections", r -> uid(r).equals(String.valueOf(req.userId()))
                    && String.valueOf(r.get("item_id")).equals(String.valueOf(w.get("id"))) && "2".equals(String.valueOf(r.get("type")))).size() > 0;
            return Json.ok(Json.map("works_list", Json.map("status", collected ? 1 : 2, "image", w.get("image"))));
        }));

        // ---- the marketing pages: library types and their works, contest news, training materials (after min_id) ----
        routes.put("marketing/getMarketingWorksType", Route.login((req, store) -> Json.ok(Json.map("list", after(req, store, "works_types")))));
        routes.put("marketing/getMarketingWorks", Route.login((req, store) -> {
            Map<String, Object> data = new java.util.LinkedHashMap<>(store.table("contest_share").get(0));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : store.where("works", r -> String.valueOf(r.get("type_id")).equals(req.param("type_id", "")))) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(w); // each work shares itself (LookLibraryPhotoActivity)
                List<?> img = (List<?>) w.get("img");
                row.putAll(Json.map("share_title", w.get("title"), "share_intro", w.get("name"),
                        "share_img", img.isEmpty() ? "" : ((Map<?, ?>) img.get(0)).get("url"), "share_url", StubServer.url() + "wap/works/" + w.get("id")));
                list.add(row);
            }
            data.put("list", list);
            return Json.ok(data);
        }));
        routes.put("marketing/getMarketingNew", Route.login((req, store) -> Json.ok(Json.map("list", after(req, store, "marketing_news")))));
        routes.put("marketing/getMarketingData", Route.login((req, store) -> Json.ok(Json.map("list", after(req, store, "marketing_data")))));

        routes.put("public/address/index", Route.login((req, store) ->
                Json.ok(Json.map("list", store.where("addresses", r -> uid(r).equals(String.valueOf(req.userId())))))));

        routes.put("public/address/add", Route.login((req, store) -> {
            String name = req.param("name", ""), mobile = req.param("mobile", ""), address = req.param("address", "");
            if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) return Json.fail("请填写完整的收货地址");
            Map<String, Object> a = req.param("id", "").isEmpty() ? null : store.byId("addresses", req.param("id"));
            if (a != null && !uid(a).equals(String.valueOf(req.userId()))) return Json.fail("地址不存在");
            if (a == null) a = store.insert("addresses", Json.map("user_id", req.userId(), "status", 1,
                    "createtime", String.valueOf(System.currentTimeMillis() / 1000)));
            String province = req.param("province", ""), city = req.param("city", ""), area = req.param("area", "");
            a.putAll(Json.map("name", name, "mobile", mobile, "province", province, "province_name", province,
                    "city", city, "city_name", city, "area", area, "area_name", area, "address", address,
                    "full_name", province + city + area + address));
            a.put("is_default", 0);
            if (req.intParam("is_default", 0) == 1) setDefault(store, req.userId(), a);
            return Json.ok(a);
        }));

        routes.put("public/address/set_default", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("addresses", req.param("id"));
            if (a == null || !uid(a).equals(String.valueOf(req.userId()))) return Json.fail("地址不存在");
            setDefault(store, req.userId(), a);
            return Json.ok(a);
        }));

        routes.put("public/address/delete", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("addresses", req.param("id"));
            if (a == null || !uid(a).equals(String.valueOf(req.userId()))) return Json.fail("地址不存在");
            store.delete("addresses", a.get("id"));
            return Json.ok(null);
        }));

        routes.put("school/group/toolsFileLists", Route.login((req, store) -> Json.ok(Json.map("list",
                store.where("share_folders", r -> String.valueOf(r.get("group_id")).equals(req.param("group_id", "0"))
                        && uid(r).equals(String.valueOf(req.userId())))))));

        routes.put("school/group/addToolFile", Route.login((req, store) -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) return Json.fail("请输入文件夹名称");
            return Json.ok(store.insert("share_folders", Json.map("group_id", req.param("group_id", "0"),
                    "user_id", req.userId(), "name", name, "createtime", System.currentTimeMillis() / 1000)));
        }));

        routes.put("school/group/moveTools", Route.login((req, store) -> {
            Map<String, Object> f = store.byId("share_folders", req.param("file_id"));
            if (f == null || !uid(f).equals(String.valueOf(req.userId()))) return Json.fail("文件夹不存在");
            for (String t : req.param("tools_id", "").split(",")) {
                if (t.isEmpty() || store.where("share_folder_tools", r -> String.valueOf(r.get("file_id")).equals(String.valueOf(f.get("id")))
                        && String.valueOf(r.get("tools_id")).equals(t)).size() > 0) continue;
                store.insert("share_folder_tools", Json.map("file_id", f.get("id"), "tools_id", t));
            }
            return Json.ok(null);
        }));

        routes.put("school/group/toolsFileDetail", Route.login((req, store) -> {
            Map<String, Object> f = store.byId("share_folders", req.param("file_id"));
            if (f == null) return Json.fail("文件夹不存在");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : store.where("share_folder_tools", r -> String.valueOf(r.get("file_id")).equals(String.valueOf(f.get("id"))))) {
                Map<String, Object> t = store.byId("tools", r.get("tools_id"));
                if (t != null) rows.add(t);
            }
            return Json.ok(Json.map("page", 1, "totalpage", 1, "list", rows));
        }));
    }

    private static List<Map<String, Object>> after(com.rallenor.stubserver.Request req, Store store, String table) {
        int min = req.intParam("min_id", 0);
        return store.where(table, r -> ((Number) r.get("id")).intValue() > min);
    }

    private static String uid(Map<String, Object> r) {
        return String.valueOf(r.get("user_id"));
    }

    private static void setDefault(Store store, int userId, Map<String, Object> a) {
        for (Map<String, Object> r : store.where("addresses", r -> uid(r).equals(String.valueOf(userId)))) r.put("is_default", 0);
        a.put("is_default", 1);
    }
}
