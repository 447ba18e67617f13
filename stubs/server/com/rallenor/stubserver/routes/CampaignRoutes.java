package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Route;

import java.util.Map;

/** API paths of the campaign area (ui.ZooerConstants.ApiPath, without the query), answered from the Store. */
public final class CampaignRoutes {
    private CampaignRoutes() {
    }

    public static void register(Map<String, Route> routes) {
    }
}
