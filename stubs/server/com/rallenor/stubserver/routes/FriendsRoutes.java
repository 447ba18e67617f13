package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API paths of the friends area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Table "friends": one row per direction of a friendship (user_id, friend_id, remark).
 */
public final class FriendsRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private FriendsRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        // the IM token: "<user_id>:<random>", which the IM stand-in reads the user id from
        Route token = Route.login((req, store) ->
                Json.ok(Json.map("rongy_token", req.userId() + ":" + Long.toHexString(RANDOM.nextLong()))));
        routes.put("public/rongyapi/refreshToken", token);
        routes.put("base/getRongyToken", token);

        routes.put("base/getFriendList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : friendsOf(store, req.userId())) {
                Map<String, Object> u = store.user(f.get("friend_id"));
                if (u == null) continue;
                String remark = String.valueOf(f.getOrDefault("remark", ""));
                list.add(Json.map("id", u.get("id"), "realname", remark.isEmpty() ? u.get("realname") : remark,
                        "username", u.getOrDefault("mobile", ""), "user_face", u.getOrDefault("portrait", "")));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("user/setUserMark", Route.login((req, store) -> {
            Map<String, Object> f = friendRow(store, req.userId(), req.param("fuser_id", ""));
            if (f == null) return Json.fail("对方不是你的好友");
            f.put("remark", req.param("remark", ""));
            return Json.ok(null);
        }));

        routes.put("user/dltFriend", Route.login((req, store) -> {
            String other = req.param("fuser_id", "");
            Map<String, Object> f = friendRow(store, req.userId(), other);
            if (f == null) return Json.fail("对方不是你的好友");
            store.delete("friends", f.get("id"));
            Map<String, Object> back = friendRow(store, Integer.parseInt(other), String.valueOf(req.userId()));
            if (back != null) store.delete("friends", back.get("id"));
            return Json.ok(null);
        }));
    }

    static List<Map<String, Object>> friendsOf(Store store, int userId) {
        return store.where("friends", r -> String.valueOf(r.get("user_id")).equals(String.valueOf(userId)));
    }

    static Map<String, Object> friendRow(Store store, int userId, String friendId) {
        for (Map<String, Object> r : friendsOf(store, userId)) {
            if (String.valueOf(r.get("friend_id")).equals(friendId)) return r;
        }
        return null;
    }
}
