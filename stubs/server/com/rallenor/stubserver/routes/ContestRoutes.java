package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API paths of the contest area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "addresses" (a user's shipping addresses, one of them is_default 1), "share_folders" (group_id,
 * user_id, name), "share_folder_tools" (file_id, tools_id: the tools saved into a folder), "tools" (read).
 */
public final class ContestRoutes {
    private ContestRoutes() {
    }

    public static void register(Map<String, Route> routes) {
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

    private static String uid(Map<String, Object> r) {
        return String.valueOf(r.get("user_id"));
    }

    private static void setDefault(Store store, int userId, Map<String, Object> a) {
        for (Map<String, Object> r : store.where("addresses", r -> uid(r).equals(String.valueOf(userId)))) r.put("is_default", 0);
        a.put("is_default", 1);
    }
}
