package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Request;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * API paths of the mine area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables read: "msg_types" (msg_type_id, msg_type_name, icon, msg_intro), "messages" (user_id, msg_type_id,
 * is_read), "notices" and "notice_feedback" (see NoticeRoutes). Privacy settings are kept on the user row.
 */
public final class MineRoutes {
    private MineRoutes() {
    }

    public static void register(Map<String, Route> routes) {
        // my message types with the number of my unread messages of each type
        routes.put("message/getMsgTypeList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : store.table("msg_types")) {
                int unread = store.where("messages", m -> String.valueOf(m.get("user_id")).equals(String.valueOf(req.userId()))
                        && String.valueOf(m.get("msg_type_id")).equals(String.valueOf(t.get("msg_type_id")))
                        && !"1".equals(String.valueOf(m.get("is_read")))).size();
                Map<String, Object> row = Json.map("count_unread", String.valueOf(unread));
                row.putAll(t);
                list.add(row);
            }
            return Json.ok(Json.map("list", list));
        }));

        // ptype 1 dynamics, 2 messages, 3 calls: who may see (look_type) and the chosen people (look_type_data)
        routes.put("user/setUserPrivacy", Route.login((req, store) -> {
            String field;
            switch (req.param("ptype", "")) {
                case "1": field = "privacy_dynamic"; break;
                case "2": field = "privacy_msg"; break;
                case "3": field = "privacy_phone"; break;
                default: return Json.fail("参数错误");
            }
            Map<String, Object> u = req.user();
            u.put(field + "_type", req.param("look_type", ""));
            u.put(field + "_data", req.param("look_type_data", ""));
            return Json.ok(null);
        }));

        // notices sent to me: status 1 still to answer, otherwise answered
        routes.put("notice/getNoticeList", Route.login((req, store) -> Json.ok(Json.map("list",
                page(req, store.where("notices", n -> !"2".equals(String.valueOf(n.get("type")))
                        && NoticeRoutes.recipientsOf(n).contains(String.valueOf(req.userId()))
                        && answered(store, n, req.userId()) != "1".equals(req.param("status", "1"))), store)))));

        // statistics (notices of type 2) I published: status 1 still open (not all answered), otherwise done
        routes.put("notice/getCountList", Route.login((req, store) -> Json.ok(Json.map("list",
                page(req, store.where("notices", n -> "2".equals(String.valueOf(n.get("type")))
                        && String.valueOf(n.get("user_id")).equals(String.valueOf(req.userId()))
                        && (feedbacks(store, n) < NoticeRoutes.recipientsOf(n).size()) == "1".equals(req.param("status", "1"))), store)))));
    }

    private static boolean answered(Store store, Map<String, Object> n, int userId) {
        return store.where("notice_feedback", f -> String.valueOf(f.get("notice_id")).equals(String.valueOf(n.get("id")))
                && String.valueOf(f.get("user_id")).equals(String.valueOf(userId))).size() > 0;
    }

    private static int feedbacks(Store store, Map<String, Object> n) {
        return store.where("notice_feedback", f -> String.valueOf(f.get("notice_id")).equals(String.valueOf(n.get("id")))).size();
    }

    /** Newest first, those below min_id when it is given, as CountBean rows. */
    private static List<Object> page(Request req, List<Map<String, Object>> rows, Store store) {
        int minId = req.intParam("min_id", 0);
        List<Object> out = new ArrayList<>();
        Collections.reverse(rows);
        for (Map<String, Object> n : rows) {
            int id = Integer.parseInt(String.valueOf(n.get("id")));
            if (minId > 0 && id >= minId) continue;
            out.add(Json.map("count_id", id, "notice_id", id, "title", n.get("title"), "createtime", n.get("createtime"),
                    "already_count", feedbacks(store, n), "message_id", id, "count_user_id", n.get("user_id"),
                    "notice_user_id", req.userId(), "link_url", ""));
            if (out.size() == 20) break;
        }
        return out;
    }
}
