package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API paths of the organiz area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "group_types" (reference data: the kinds of organization with their default departments and roles),
 * "groups" (organizations), "group_members" (user in a group, with department, role and power: 1 owner, 2 admin,
 * 3 member).
 */
public final class OrganizRoutes {
    private OrganizRoutes() {
    }

    /** Reference data: organization kinds, each with the departments and roles a new one starts with. */
    public static void seed(Store store) {
        store.insert("group_types", Json.map("text", "社团", "tmp_sectors", "宣传部,外联部", "tmp_role", "社长,干事"));
        store.insert("group_types", Json.map("text", "班级", "tmp_sectors", "班委", "tmp_role", "班长,学委"));
        store.insert("group_types", Json.map("text", "学生会", "tmp_sectors", "秘书处,文艺部", "tmp_role", "主席,部长"));
    }

    public static void register(Map<String, Route> routes) {
        routes.put("group/getGroupAddConf", Route.login((req, store) ->
                Json.ok(Json.map("list", store.table("group_types")))));

        routes.put("group/addGroup", Route.login((req, store) -> {
            String title = req.param("title");
            String type = req.param("group_type");
            if (title == null || title.trim().isEmpty()) return Json.fail("请输入组织名称");
            if (type == null || store.byId("group_types", type) == null) return Json.fail("请选择组织类型");
            if (store.find("groups", "title", title.trim()) != null) return Json.fail("该组织名称已存在");
            Map<String, Object> group = store.insert("groups", Json.map(
                    "title", title.trim(), "group_type", type, "owner_id", req.userId(),
                    "sectors", req.param("sectors", ""), "role", req.param("role", ""),
                    "head_image", "", "group_intro", ""));
            group.put("group_code", String.valueOf(100000 + ((Number) group.get("id")).intValue()));
            store.insert("group_members", Json.map("group_id", group.get("id"), "user_id", req.userId(),
                    "sectors", req.param("my_sectors", ""), "role", req.param("my_role", ""), "power", 1));
            return Json.ok("创建成功", Json.map("group_id", String.valueOf(group.get("id")),
                    "head_image", group.get("head_image"), "status", "1"));
        }));

        // The groups of a user (user_id, or the caller), as GetUserGroupListModel reads them.
        routes.put("base/getUserGroupList", Route.login((req, store) -> {
            String userId = req.param("user_id", String.valueOf(req.userId()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : store.where("group_members", r -> userId.equals(String.valueOf(r.get("user_id"))))) {
                Map<String, Object> g = store.byId("groups", m.get("group_id"));
                if (g == null) continue;
                int count = store.where("group_members", r -> String.valueOf(g.get("id")).equals(String.valueOf(r.get("group_id")))).size();
                list.add(Json.map("id", String.valueOf(g.get("id")), "group_code", g.get("group_code"),
                        "title", g.get("title"), "head_image", g.get("head_image"), "power", String.valueOf(m.get("power")),
                        "sectors", m.get("sectors"), "role", m.get("role"), "group_num", String.valueOf(count),
                        "group_intro", g.get("group_intro"), "is_group_people", "0"));
            }
            return Json.ok(Json.map("list", list));
        }));
    }
}
