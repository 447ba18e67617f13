package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Route;

import java.util.Map;

/** API paths of the friends area (ui.ZooerConstants.ApiPath, without the query), answered from the Store. */
public final class FriendsRoutes {
    private FriendsRoutes() {
    }

    public static void register(Map<String, Route> routes) {
    }
}
