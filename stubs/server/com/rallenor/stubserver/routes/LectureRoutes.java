package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Route;

import java.util.Map;

/** API paths of the lecture area (ui.ZooerConstants.ApiPath, without the query), answered from the Store. */
public final class LectureRoutes {
    private LectureRoutes() {
    }

    public static void register(Map<String, Route> routes) {
    }
}
