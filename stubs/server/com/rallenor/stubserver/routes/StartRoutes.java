package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;

import java.util.List;
import java.util.Map;

/** API paths of the start area (ui.ZooerConstants.ApiPath, without the query), answered from the Store. */
public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        // The app configuration (share texts, support and about pages): the last row stored in "init_conf",
        // an empty configuration while none is stored.
        routes.put("base/getInitConf", (req, store) -> {
            List<Map<String, Object>> rows = store.table("init_conf");
            return Json.ok(rows.isEmpty() ? Json.map() : rows.get(rows.size() - 1));
        });
    }
}
