package com.rallenor.stubserver.routes;

import static com.rallenor.stubserver.routes.OrganizRoutes.eq;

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
 * Table "user_labels": a user's friend labels (user_id, label, user_ids: the friends in it, comma separated).
 * Table "messages": a user's messages (user_id, msg_type_id, is_read, mgs_time, msg_extras); a friend request
 * (base/setApply with apply_type 1) leaves one of type 5 for the person asked, answered with message/msgDo.
 * Table "chat_rooms": group chats (master_user_id, room_name, user_ids: the members, comma separated).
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
            String exclude = req.param("exclude_group_id", "");
            for (Map<String, Object> f : friendsOf(store, req.userId())) {
                Map<String, Object> u = store.user(f.get("friend_id"));
                if (u == null) continue;
                // the invite screen (exclude_group_id) lists only friends not yet in that group
                if (!exclude.isEmpty() && OrganizRoutes.member(store, exclude, ((Number) u.get("id")).intValue()) != null) continue;
                String remark = String.valueOf(f.getOrDefault("remark", ""));
                list.add(Json.map("id", u.get("id"), "realname", remark.isEmpty() ? u.get("realname") : remark,
                        "username", u.getOrDefault("phone", ""), "user_face", OrganizRoutes.face(u)));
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

        // a person looked up by personal number (tuser_code) or phone (tuser_phone)
        routes.put("user/getTargetUserInfo", Route.login((req, store) -> {
            Map<String, Object> u = req.param("tuser_code", null) != null ? store.find("users", "user_code", req.param("tuser_code"))
                    : store.userByPhone(req.param("tuser_phone", ""));
            if (u == null) return Json.fail("该用户不存在");
            return Json.ok(Json.map("user_id", String.valueOf(u.get("id")), "realname", u.get("realname"),
                    "user_face", OrganizRoutes.face(u), "user_sex", String.valueOf(u.get("gender")), "user_code", u.get("user_code")));
        }));

        // a friend request (apply_type 1, recipient_user_mark the person's number) becomes a message of type 5 for them
        Route apply = routes.get("base/setApply");
        routes.put("base/setApply", Route.login((req, store) -> {
            if (!"1".equals(req.param("apply_type"))) return apply.handle(req, store);
            Map<String, Object> to = store.find("users", "user_code", req.param("recipient_user_mark", ""));
            if (to == null) return Json.fail("该用户不存在");
            if (to.get("id").equals(req.user().get("id"))) return Json.fail("不能添加自己为好友");
            if (friendRow(store, req.userId(), String.valueOf(to.get("id"))) != null) return Json.fail("对方已是你的好友");
            String answer = apply.handle(req, store);
            Map<String, Object> me = req.user();
            store.insert("messages", Json.map("user_id", to.get("id"), "msg_type_id", "5", "is_read", "0", "mgs_time", now(),
                    "from_user_id", me.get("id"), "msg_extras", Json.map("title", me.get("realname") + "请求添加你为好友",
                            "realname", me.get("realname"), "user_face", OrganizRoutes.face(me), "remark", req.param("remark", ""),
                            "apply_time", now(), "status", "1")));
            return answer;
        }));

        // a friend request by user id (friend_id, remark) from a person's page: a message of type 5 for them
        routes.put("public/friendryapi/addFriendApply", Route.login((req, store) -> {
            Map<String, Object> to = store.user(req.param("friend_id", ""));
            if (to == null) return Json.fail("该用户不存在");
            if (eq(to.get("id"), req.userId())) return Json.fail("不能添加自己为好友");
            if (friendRow(store, req.userId(), String.valueOf(to.get("id"))) != null) return Json.fail("对方已是你的好友");
            Map<String, Object> me = req.user();
            store.insert("messages", Json.map("user_id", to.get("id"), "msg_type_id", "5", "is_read", "0", "mgs_time", now(),
                    "from_user_id", me.get("id"), "msg_extras", Json.map("title", me.get("realname") + "请求添加你为好友",
                            "realname", me.get("realname"), "user_face", OrganizRoutes.face(me), "remark", req.param("remark", ""),
                            "apply_time", now(), "status", "1")));
            return Json.ok("已发送请求", Json.map());
        }));

        // my messages of one type, newest first, 10 at a time below min_id; listed ones count as read
        routes.put("message/getMsgList", Route.login((req, store) -> {
            String type = req.param("msg_type", "");
            int below = req.intParam("min_id", 0);
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> mine = store.where("messages", m -> eq(m.get("user_id"), req.userId())
                    && eq(m.get("msg_type_id"), type) && (below <= 0 || ((Number) m.get("id")).intValue() < below));
            for (int i = mine.size() - 1; i >= 0 && list.size() < 10; i--) {
                Map<String, Object> m = mine.get(i);
                list.add(Json.map("id", String.valueOf(m.get("id")), "msg_type_id", m.get("msg_type_id"), "msg_type_pid", "0",
                        "mgs_time", m.get("mgs_time"), "status", "1".equals(m.get("is_read")) ? "0" : "1", "msg_extras", m.get("msg_extras")));
                m.put("is_read", "1");
            }
            return Json.ok(Json.map("list", list));
        }));

        // status -1 deletes my message; 2 agrees to, 3 refuses the friend request it carries (other requests go to the
        // route registered before, e.g. the organiz area's)
        Route msgDo = routes.get("message/msgDo");
        routes.put("message/msgDo", Route.login((req, store) -> {
            Map<String, Object> m = store.byId("messages", req.param("message_id"));
            if (m == null || !eq(m.get("user_id"), req.userId())) return Json.fail("该消息不存在");
            String status = req.param("status", "");
            if ("-1".equals(status)) {
                store.delete("messages", m.get("id"));
                return Json.ok(null);
            }
            if (!"5".equals(m.get("msg_type_id")) && msgDo != null) return msgDo.handle(req, store);
            @SuppressWarnings("unchecked")
            Map<String, Object> extras = (Map<String, Object>) m.get("msg_extras");
            if (!"5".equals(m.get("msg_type_id")) || !"1".equals(extras.get("status"))) return Json.fail("该申请已处理");
            if (!"2".equals(status) && !"3".equals(status)) return Json.fail("参数错误");
            extras.put("status", status);
            Object from = m.get("from_user_id");
            if ("2".equals(status) && friendRow(store, req.userId(), String.valueOf(from)) == null) {
                store.insert("friends", Json.map("user_id", req.userId(), "friend_id", from, "remark", ""));
                store.insert("friends", Json.map("user_id", from, "friend_id", req.userId(), "remark", ""));
            }
            return Json.ok(null);
        }));

        // a person's card (fuser_id or fuser_code) as I see it: friend or not, my remark and labels for them
        routes.put("user/getFriendInfo", Route.login((req, store) -> {
            Map<String, Object> u = req.param("fuser_id", null) != null ? store.user(req.param("fuser_id"))
                    : store.find("users", "user_code", req.param("fuser_code", ""));
            if (u == null) return Json.fail("该用户不存在");
            Map<String, Object> f = friendRow(store, req.userId(), String.valueOf(u.get("id")));
            List<String> labels = new ArrayList<>();
            for (Map<String, Object> l : labelsOf(store, req.userId())) {
                if (ids(l.get("user_ids")).contains(String.valueOf(u.get("id")))) labels.add(String.valueOf(l.get("label")));
            }
            return Json.ok(Json.map("user_id", String.valueOf(u.get("id")), "realname", u.get("realname"), "user_face", OrganizRoutes.face(u),
                    "user_sex", String.valueOf(u.get("gender")), "user_code", u.get("user_code"), "user_phone", u.get("phone"),
                    "is_friend", f == null ? "0" : "1",
                    "is_follow", store.where("user_follows", r -> eq(r.get("user_id"), req.userId()) && eq(r.get("follow_user_id"), u.get("id"))).isEmpty() ? "0" : "1", "remark", f == null ? "" : f.get("remark"),
                    "is_call_msg", 1, "is_call_phone", 1, "is_look_dynamic", 1, "user_label", String.join(",", labels),
                    "recent_picture_url", new ArrayList<>()));
        }));

        // a friend's labels: the ones ticked (label_ids), plus a new one named label
        routes.put("user/setUserLabel", Route.login((req, store) -> {
            String friend = req.param("fuser_id", "");
            if (friendRow(store, req.userId(), friend) == null) return Json.fail("对方不是你的好友");
            List<String> ticked = ids(req.param("label_ids", ""));
            for (Map<String, Object> l : labelsOf(store, req.userId())) {
                List<String> members = ids(l.get("user_ids"));
                members.remove(friend);
                if (ticked.contains(String.valueOf(l.get("id")))) members.add(friend);
                setMembers(store, l, members);
            }
            String name = req.param("label", "").trim();
            if (!name.isEmpty() && label(store, req.userId(), name) == null) {
                setMembers(store, store.insert("user_labels", Json.map("user_id", req.userId(), "label", name)), ids(friend));
            }
            return Json.ok(null);
        }));

        // create (no label_id) or edit a label: its name, friends added and removed
        routes.put("user/editUserLabel", Route.login((req, store) -> {
            String name = req.param("label", "").trim();
            if (name.isEmpty()) return Json.fail("请输入标签名称");
            Map<String, Object> l = req.param("label_id", null) == null ? null : store.byId("user_labels", req.param("label_id"));
            if (req.param("label_id", null) != null && (l == null || !eq(l.get("user_id"), req.userId()))) return Json.fail("该标签不存在");
            Map<String, Object> same = label(store, req.userId(), name);
            if (same != null && same != l) return Json.fail("该标签已存在");
            if (l == null) l = store.insert("user_labels", Json.map("user_id", req.userId()));
            l.put("label", name);
            List<String> members = ids(l.get("user_ids"));
            members.removeAll(ids(req.param("dlt_user_ids", "")));
            for (String id : ids(req.param("add_user_ids", ""))) {
                if (!members.contains(id) && friendRow(store, req.userId(), id) != null) members.add(id);
            }
            setMembers(store, l, members);
            return Json.ok(null);
        }));

        routes.put("user/dltUserLabel", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("user_labels", req.param("label_id", ""));
            if (l == null || !eq(l.get("user_id"), req.userId())) return Json.fail("该标签不存在");
            store.delete("user_labels", l.get("id"));
            return Json.ok(null);
        }));

        routes.put("user/getLabelUserList", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("user_labels", req.param("label_id", ""));
            if (l == null || !eq(l.get("user_id"), req.userId())) return Json.fail("该标签不存在");
            List<Object> list = new ArrayList<>();
            for (String id : ids(l.get("user_ids"))) {
                Map<String, Object> u = store.user(id);
                if (u != null) list.add(Json.map("id", id, "username", u.get("phone"), "realname", u.get("realname"),
                        "code", u.get("user_code"), "user_face", OrganizRoutes.face(u)));
            }
            return Json.ok(Json.map("list", list));
        }));

        // a group chat of me and the friends chosen (user_ids); its id is the IM group id
        routes.put("chat/createGroupRoom", Route.login((req, store) -> {
            List<String> members = ids(String.valueOf(req.userId()));
            List<String> names = new ArrayList<>();
            names.add(String.valueOf(req.user().get("realname")));
            for (String id : ids(req.param("user_ids", ""))) {
                Map<String, Object> u = store.user(id);
                if (u == null || members.contains(id)) continue;
                members.add(id);
                names.add(String.valueOf(u.get("realname")));
            }
            if (members.size() < 3) return Json.fail("请选择至少两个好友");
            String name = String.join("、", names);
            Map<String, Object> room = store.insert("chat_rooms", Json.map("master_user_id", req.userId(),
                    "room_name", name.length() > 16 ? name.substring(0, 16) : name, "room_icon", "", "user_ids", String.join(",", members)));
            return Json.ok(Json.map("room_id", String.valueOf(room.get("id")), "room_name", room.get("room_name"), "room_icon", ""));
        }));

        routes.put("chat/getGroupRoomUserList", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("chat_rooms", req.param("room_id", ""));
            if (room == null || !ids(room.get("user_ids")).contains(String.valueOf(req.userId()))) return Json.fail("该群聊不存在");
            List<Object> list = new ArrayList<>();
            for (String id : ids(room.get("user_ids"))) {
                Map<String, Object> u = store.user(id);
                if (u != null) list.add(Json.map("user_id", id, "realname", u.get("realname"), "user_face", OrganizRoutes.face(u)));
            }
            return Json.ok(Json.map("is_main", eq(room.get("master_user_id"), req.userId()) ? 1 : 0, "room_name", room.get("room_name"),
                    "room_icon", room.get("room_icon"), "count_user", String.valueOf(list.size()), "list", list));
        }));

        // the caller joins a group chat (room_id) and gets its name and icon
        routes.put("chat/joinGroupRoom", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("chat_rooms", req.param("room_id", ""));
            if (room == null) return Json.fail("该群聊不存在");
            List<String> members = ids(room.get("user_ids"));
            if (!members.contains(String.valueOf(req.userId()))) members.add(String.valueOf(req.userId()));
            room.put("user_ids", String.join(",", members));
            return Json.ok(Json.map("room_id", String.valueOf(room.get("id")), "room_name", room.get("room_name"), "room_icon", room.get("room_icon")));
        }));

        // the group's creator removes members (remove_user_id, comma separated)
        routes.put("chat/removeGroupRoomUser", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("chat_rooms", req.param("room_id", ""));
            if (room == null) return Json.fail("该群聊不存在");
            if (!eq(room.get("master_user_id"), req.userId())) return Json.fail("只有群主可以移除成员");
            List<String> members = ids(room.get("user_ids"));
            List<String> gone = ids(req.param("remove_user_id", ""));
            gone.remove(String.valueOf(req.userId()));
            if (gone.isEmpty()) return Json.fail("请选择要移除的成员");
            members.removeAll(gone);
            room.put("user_ids", String.join(",", members));
            return Json.ok(null);
        }));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static List<String> ids(Object commaList) {
        List<String> out = new ArrayList<>();
        for (String s : String.valueOf(commaList == null ? "" : commaList).split(",")) {
            if (!s.trim().isEmpty() && !out.contains(s.trim())) out.add(s.trim());
        }
        return out;
    }

    static List<Map<String, Object>> labelsOf(Store store, int userId) {
        return store.where("user_labels", r -> eq(r.get("user_id"), userId));
    }

    static Map<String, Object> label(Store store, int userId, String name) {
        for (Map<String, Object> l : labelsOf(store, userId)) if (name.equals(l.get("label"))) return l;
        return null;
    }

    /** Keeps a label's members with the count and names user/getUserLabelList answers. */
    static void setMembers(Store store, Map<String, Object> label, List<String> members) {
        List<String> names = new ArrayList<>();
        for (String id : members) {
            Map<String, Object> u = store.user(id);
            names.add(u == null ? "" : String.valueOf(u.get("realname")));
        }
        label.put("user_ids", String.join(",", members));
        label.put("count_member", members.size());
        label.put("user_realnames", String.join(",", names));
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
