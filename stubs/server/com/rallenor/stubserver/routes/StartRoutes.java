package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;
import com.rallenor.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** API paths of the start area (ui.ZooerConstants.ApiPath, without the query), answered from the Store. */
public final class StartRoutes {
    private StartRoutes() {
    }

    /** Reference data: one plain app configuration (this app's share and invitation texts, pages at this server). */
    public static void seed(Store store) {
        String wap = StubServer.url() + "wap/";
        store.insert("init_conf", Json.map("share_app_title", "哈哈校园", "share_app_intro", "校园里的新鲜事、组织和活动",
                "share_app_url", wap + "app", "invitation_msg", "{name}邀请你加入哈哈校园，一起发现校园新鲜事：" + wap + "invite",
                "kf_online_url", wap + "kf?", "about_us_url", wap + "about?", "report_url", wap + "report?",
                "share_invitation_title", "邀请你加入哈哈校园", "share_invitation_intro", "校园里的新鲜事、组织和活动",
                "share_invitation_url", wap + "invite"));
    }

    public static void register(Map<String, Route> routes) {
        // The app configuration (share texts, support and about pages): the last row stored in "init_conf",
        // an empty configuration while none is stored.
        routes.put("base/getInitConf", (req, store) -> {
            List<Map<String, Object>> rows = store.table("init_conf");
            return Json.ok(rows.isEmpty() ? Json.map() : rows.get(rows.size() - 1));
        });

        // The drawer's organizations of the caller: those it manages (owner or admin), joined (member) and follows,
        // each as GetUserGroupListModel reads it.
        routes.put("school/group/sidebar", Route.login((req, store) -> {
            List<Object> admin = new ArrayList<>(), join = new ArrayList<>(), follow = new ArrayList<>();
            for (Map<String, Object> m : store.where("group_members", r -> OrganizRoutes.eq(r.get("user_id"), req.userId()))) {
                Map<String, Object> g = store.byId("groups", m.get("group_id"));
                if (g != null) (OrganizRoutes.eq(m.get("power"), 3) ? join : admin).add(group(store, g, m));
            }
            for (Map<String, Object> f : store.where("group_follows", r -> OrganizRoutes.eq(r.get("user_id"), req.userId()))) {
                Map<String, Object> g = store.byId("groups", f.get("group_id"));
                if (g != null) follow.add(group(store, g, null));
            }
            return Json.ok(Json.map("admin_list", admin, "join_list", join, "follow_list", follow));
        }));
    }

    private static Map<String, Object> group(Store store, Map<String, Object> g, Map<String, Object> m) {
        return Json.map("id", String.valueOf(g.get("id")), "group_code", g.get("group_code"), "title", g.get("title"),
                "head_image", g.get("head_image"), "power", m == null ? "0" : String.valueOf(m.get("power")),
                "sectors", m == null ? "" : m.get("sectors"), "role", m == null ? "" : m.get("role"),
                "group_num", String.valueOf(OrganizRoutes.members(store, g.get("id")).size()), "group_intro", g.get("group_intro"));
    }
}
