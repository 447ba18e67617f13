/*
 * Answers organization requests from Store tables: groups, memberships with a power (1 owner, 2
 * admin, 3 member), follows, visits, friend links, applies and messages. Most handlers look up the
 * caller's row with member() before acting, and manage() applies the same check to per-member
 * actions, so admins can act on plain members only. Departments and roles live on the group as
 * comma-separated names that named() numbers from 1, and renaming or deleting one also rewrites
 * the matching member rows. The second message/msgDo handler answers friend requests and passes
 * all other messages to the first, so the order of registration inside register() matters.
 */
package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import com.rallenor.stubserver.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API paths of the organiz area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: "group_types" (reference data: the kinds of organization with their default departments and roles),
 * "groups" (organizations), "group_members" (user in a group, with department, role and power: 1 owner, 2 admin,
 * 3 member), "group_follows" (user follows group), "user_follows" (user follows a person), "group_visits" (user viewed a group's page),
 * "precinct_choices" (the group a user switched the management area to), "applies" (base/setApply requests;
 * apply_type 2 asks to join the group group_mark; "friend_group": the group copy_data asks group_mark to be friends),
 * "group_friends" (group_id, friend_group_id: friendly organizations, a row each way), "reports" (base/setReport).
 */
public final class OrganizRoutes {
    /** The key of the default avatar (a plain placeholder picture) among the served files. */
    static final String DEFAULT_FACE = "face/default.png";

    private OrganizRoutes() {
    }

    /** Reference data: organization kinds, each with the departments and roles a new one starts with; the default avatar. */
    public static void seed(Store store) {
        store.files.put(DEFAULT_FACE, PhotoRoutes.png(96, 96));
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
            group.put("group_qr", qrImage(store, group));
            store.insert("group_members", Json.map("group_id", group.get("id"), "user_id", req.userId(),
                    "sectors", req.param("my_sectors", ""), "role", req.param("my_role", ""), "power", 1));
            return Json.ok("创建成功", Json.map("group_id", String.valueOf(group.get("id")),
                    "head_image", group.get("head_image"), "status", "1"));
        }));

        // The groups of a user (user_id, or the caller), as GetUserGroupListModel reads them: power "1,2,3" lists the
        // groups where the user has one of those powers; 4 (特别关注) and 5 (我的关注) list the groups the user follows.
        routes.put("base/getUserGroupList", Route.login((req, store) -> {
            String userId = req.param("user_id", String.valueOf(req.userId()));
            List<String> powers = java.util.Arrays.asList(req.param("power", "1,2,3").split(","));
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = powers.contains("4") || powers.contains("5")
                    ? store.where("group_follows", r -> userId.equals(String.valueOf(r.get("user_id"))))
                    : store.where("group_members", r -> userId.equals(String.valueOf(r.get("user_id"))) && powers.contains(String.valueOf(r.get("power"))));
            for (Map<String, Object> f : rows) {
                Map<String, Object> g = store.byId("groups", f.get("group_id"));
                if (g == null) continue;
                Map<String, Object> m = member(store, g.get("id"), Integer.parseInt(userId));
                int count = store.where("group_members", r -> String.valueOf(g.get("id")).equals(String.valueOf(r.get("group_id")))).size();
                list.add(Json.map("id", String.valueOf(g.get("id")), "group_code", g.get("group_code"),
                        "title", g.get("title"), "head_image", g.get("head_image"), "power", m == null ? "0" : String.valueOf(m.get("power")),
                        "sectors", m == null ? "" : m.get("sectors"), "role", m == null ? "" : m.get("role"), "group_num", String.valueOf(count),
                        "group_intro", g.get("group_intro"), "is_group_people", m == null ? "0" : "1"));
            }
            return Json.ok(Json.map("list", list));
        }));

        // ---- a member's department/role/admin flag (editGroupUser), removal (dltGroupUser), handing the group over
        // (setGroupTransfer), deleting a department or role (dltGroupSectorsRole); sectors/role are positions as named() gives ----
        routes.put("group/editGroupUser", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            Map<String, Object> other = member(store, g.get("id"), req.intParam("mem_user_id", 0));
            if (other == null) return Json.fail("该成员不存在");
            if (me == null || eq(me.get("power"), 3) || eq(other.get("power"), 1) || (eq(me.get("power"), 2) && !eq(other.get("power"), 3))) return Json.fail("没有权限");
            // power "1" makes the member an admin, "2" a plain member; only the owner changes it
            int power = req.param("power") == null ? ((Number) other.get("power")).intValue() : "1".equals(req.param("power")) ? 2 : 3;
            if (!eq(other.get("power"), power) && !eq(me.get("power"), 1)) return Json.fail("只有创建者可以设置管理员");
            other.put("sectors", byPosition(g.get("sectors"), req.param("sectors")));
            other.put("role", byPosition(g.get("role"), req.param("role")));
            other.put("remark", req.param("remark", ""));
            other.put("power", power);
            return Json.ok("保存成功", Json.map());
        }));
        routes.put("group/dltGroupUser", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            List<Map<String, Object>> gone = new ArrayList<>();
            for (String id : req.param("mem_user_id", "").split(",")) {
                Map<String, Object> other = id.trim().isEmpty() ? null : member(store, g.get("id"), Integer.parseInt(id.trim()));
                if (other == null) return Json.fail("该成员不存在");
                if (eq(other.get("power"), 1) || (eq(me.get("power"), 2) && !eq(other.get("power"), 3))) return Json.fail("没有权限");
                gone.add(other);
            }
            for (Map<String, Object> m : gone) store.delete("group_members", m.get("id"));
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("group/setGroupTransfer", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || !eq(me.get("power"), 1)) return Json.fail("只有创建者可以转让组织");
            Map<String, Object> other = member(store, g.get("id"), req.intParam("to_user_id", 0));
            if (other == null) return Json.fail("该成员不存在");
            if (other == me) return Json.fail("不能转让给自己");
            other.put("power", 1);
            me.put("power", 3);
            g.put("owner_id", other.get("user_id"));
            return Json.ok("转让成功", Json.map());
        }));
        routes.put("group/dltGroupSectorsRole", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            String field = req.param("sectors_id") != null ? "sectors" : "role";
            Object name = byPosition(g.get(field), req.param(field + "_id"));
            if ("".equals(name)) return Json.fail("不存在");
            List<String> names = new ArrayList<>();
            for (Object n : named(g.get(field))) if (!eq(((Map<?, ?>) n).get("name"), name)) names.add(String.valueOf(((Map<?, ?>) n).get("name")));
            g.put(field, String.join(",", names));
            for (Map<String, Object> r : members(store, g.get("id"))) if (eq(r.get(field), name)) r.put(field, "");
            return Json.ok("删除成功", Json.map());
        }));

        // ---- friendly organizations: an owner/admin of group_fid asks group_id (an organization request, type 6, naming
        // group_fid, to its owner; the apply row is a "friend_group" one);
        // agreeing (message/msgDo) makes the two friends ("group_friends", both ways) ----
        routes.put("group/applyFriendGroup", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            Map<String, Object> mine = store.byId("groups", req.param("group_fid"));
            if (g == null || mine == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, mine.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            if (eq(g.get("id"), mine.get("id"))) return Json.fail("不能申请自己的组织");
            if (friendGroup(store, g.get("id"), mine.get("id")) != null) return Json.fail("已是友好组织");
            Map<String, Object> apply = store.insert("applies", Json.map("apply_type", "friend_group", "user_id", req.userId(),
                    "group_mark", String.valueOf(g.get("id")), "copy_data", String.valueOf(mine.get("id")), "remark", req.param("remark", ""),
                    "status", 0, "time", now()));
            Map<String, Object> from = req.user();
            message(store, g.get("owner_id"), "6", from, mine, apply, mine.get("title") + "申请与" + g.get("title") + "成为友好组织");
            return Json.ok("已发送请求", Json.map());
        }));
        // The friendly organizations of a group, newest first below min_id, as GroupVisitorBean reads them.
        routes.put("group/getGroupFriendList", Route.login((req, store) -> {
            int min = req.intParam("min_id", 0);
            List<Map<String, Object>> rows = store.where("group_friends", r -> eq(r.get("group_id"), req.param("group_id")));
            java.util.Collections.reverse(rows);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                int id = ((Number) r.get("id")).intValue();
                Map<String, Object> f = store.byId("groups", r.get("friend_group_id"));
                if (f == null || (min > 0 && id >= min)) continue;
                list.add(Json.map("visit_id", String.valueOf(id), "min_id", String.valueOf(id), "user_id", String.valueOf(f.get("owner_id")),
                        "visit_time", String.valueOf(r.get("time")), "group_id", String.valueOf(f.get("id")), "group_logo", f.get("head_image"),
                        "group_name", f.get("title"), "group_member_num", String.valueOf(members(store, f.get("id")).size())));
            }
            return Json.ok(Json.map("list", list));
        }));

        // The members' goings of a group (成员动态): who joined, newest first below min_id.
        routes.put("group/getGroupGoingList", Route.login((req, store) -> {
            int min = req.intParam("min_id", 0);
            List<Map<String, Object>> rows = members(store, req.param("group_id"));
            java.util.Collections.reverse(rows);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                int id = ((Number) r.get("id")).intValue();
                Map<String, Object> u = store.user(r.get("user_id"));
                if (u == null || (min > 0 && id >= min)) continue;
                list.add(Json.map("going_id", String.valueOf(id), "type", "1", "text", "[@" + u.get("realname") + "/" + u.get("user_code") + "]加入了组织",
                        "going_time", String.valueOf(r.getOrDefault("time", ""))));
            }
            return Json.ok(Json.map("list", list));
        }));

        // The organization home (OrganizationFragment): each kind with groups, its four newest (is_more when there are more);
        // getGroupRecommendList lists all groups of one kind.
        routes.put("group/getGroupRecommendTypeList", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : store.table("group_types")) {
                List<Map<String, Object>> gs = store.where("groups", g -> eq(g.get("group_type"), t.get("id")));
                if (gs.isEmpty()) continue;
                List<Object> top = new ArrayList<>();
                for (int i = gs.size() - 1; i >= Math.max(0, gs.size() - 4); i--)
                    top.add(Json.map("group_id", gs.get(i).get("id"), "group_name", gs.get(i).get("title"), "group_logo", gs.get(i).get("head_image")));
                list.add(Json.map("type_id", String.valueOf(t.get("id")), "type_name", t.get("text"), "is_more", gs.size() > 4 ? "1" : "0", "recommend_list", top));
            }
            return Json.ok(Json.map("list", list));
        }));
        routes.put("group/getGroupRecommendList", Route.login((req, store) -> {
            Map<String, Object> t = store.byId("group_types", req.param("type_id"));
            if (t == null) return Json.fail("分类不存在");
            List<Map<String, Object>> gs = store.where("groups", g -> eq(g.get("group_type"), t.get("id")));
            List<Object> list = new ArrayList<>();
            for (int i = gs.size() - 1; i >= 0; i--) {
                Map<String, Object> g = gs.get(i);
                list.add(Json.map("group_id", g.get("id"), "group_name", g.get("title"), "group_logo", g.get("head_image"), "group_intro", g.get("group_intro"),
                        "count_follow", String.valueOf(store.where("group_follows", r -> eq(r.get("group_id"), g.get("id"))).size()),
                        "count_look", String.valueOf(visitors(store, g.get("id")).size()), "count_mem", String.valueOf(members(store, g.get("id")).size())));
            }
            return Json.ok(Json.map("type_name", t.get("text"), "list", list));
        }));

        // A group's members as the contact pickers read friends (base/getFriendList's shape), the caller left out.
        routes.put("base/getGroupUserListLikeFriendList", Route.login((req, store) -> {
            if (member(store, req.param("group_id"), req.userId()) == null) return Json.fail("你不是该组织成员");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : members(store, req.param("group_id"))) {
                Map<String, Object> u = store.user(r.get("user_id"));
                if (u == null || eq(u.get("id"), req.userId())) continue;
                list.add(Json.map("id", u.get("id"), "realname", u.get("realname"), "username", u.get("phone"), "user_face", face(u)));
            }
            return Json.ok(Json.map("list", list));
        }));

        // A report (of a group, a dynamic, a comment or a user), kept for review.
        routes.put("base/setReport", Route.login((req, store) -> {
            if (req.param("report_type", "").isEmpty()) return Json.fail("请选择举报类型");
            store.insert("reports", Json.map("user_id", req.userId(), "group_id", req.param("group_id", ""), "dynamic_id", req.param("dynamic_id", ""),
                    "comment_id", req.param("comment_id", ""), "u_id", req.param("u_id", ""), "report_type", req.param("report_type"),
                    "text", req.param("text", ""), "time", now()));
            return Json.ok("举报成功", Json.map());
        }));

        // The group's share card (the QR window of an organization): title, logo, the address its QR code holds, intro.
        routes.put("school/share/shareGroup", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            return Json.ok(Json.map("title", g.get("title"), "picture", g.get("head_image"),
                    "link", StubServer.url() + "qr/group/" + g.get("group_code"), "content", g.get("group_intro")));
        }));

        // ---- the owner's settings (school/group/detail's screen): join verification on (type 1) or off, a new logo (the
        // uploaded file's key); a member leaves a group (outGroup) ----
        routes.put("school/group/isCheck", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            g.put("is_check", req.intParam("type", 0) == 1 ? 1 : 0);
            return Json.ok(Json.map("type", g.get("is_check")));
        }));
        routes.put("school/group/setImage", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            if (req.param("image", "").isEmpty() || !store.files.containsKey(req.param("image"))) return Json.fail("请上传图片");
            g.put("head_image", StubServer.url() + "files/" + req.param("image"));
            return Json.ok("修改成功", Json.map());
        }));
        routes.put("school/group/outGroup", Route.login((req, store) -> {
            Map<String, Object> m = member(store, req.param("group_id"), req.userId());
            if (m == null) return Json.fail("你不是该组织成员");
            if (eq(m.get("power"), 1)) return Json.fail("创建者不能退出组织，请先转让或解散");
            store.delete("group_members", m.get("id"));
            return Json.ok("已退出组织", Json.map());
        }));

        // ---- joining at registration (CreateOrganizationActivity): the kinds of organization, and a request to join the
        // group of a group code (remark: my name), which reaches its owner as an organization request (type 6) ----
        routes.put("school/group/groupType", Route.login((req, store) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : store.table("group_types"))
                list.add(Json.map("id", String.valueOf(t.get("id")), "title", t.get("text"), "label_title_id", String.valueOf(t.get("id"))));
            return Json.ok(Json.map("list", list));
        }));
        routes.put("school/group/joinGroup", Route.login((req, store) -> {
            Map<String, Object> g = store.find("groups", "group_code", req.param("group_code", "").trim());
            if (g == null) return Json.fail("该组织不存在");
            if (member(store, g.get("id"), req.userId()) != null) return Json.fail("你已是该组织成员");
            Map<String, Object> apply = store.insert("applies", Json.map("apply_type", "2", "user_id", req.userId(), "recipient_user_mark", "",
                    "group_mark", String.valueOf(g.get("id")), "copy_data", "", "remark", req.param("remark", ""), "status", 0, "time", now()));
            Map<String, Object> from = req.user();
            message(store, g.get("owner_id"), "6", from, g, apply, from.get("realname") + "申请加入" + g.get("title"));
            return Json.ok("提交成功", Json.map());
        }));

        // A group's information items ("news", see NoticeRoutes), newest first, 10 a page, as InformationResponseJson reads them.
        routes.put("school/group/groupNews", Route.login((req, store) -> {
            int page = Math.max(1, req.intParam("page", 1));
            List<Map<String, Object>> news = store.where("news", n -> eq(n.get("group_id"), req.param("group_id")));
            java.util.Collections.reverse(news);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : news.subList(Math.min(news.size(), page * 10 - 10), Math.min(news.size(), page * 10))) {
                Map<String, Object> u = store.user(n.get("user_id"));
                rows.add(Json.map("id", String.valueOf(n.get("id")), "news_id", String.valueOf(n.get("id")), "user_id", String.valueOf(n.get("user_id")),
                        "title", n.get("title"), "createtime", String.valueOf(n.get("createtime")), "portrait", face(u),
                        "realname", u == null ? "" : u.get("realname"), "count", n.getOrDefault("count", 0), "images", n.get("images")));
            }
            return Json.ok(Json.map("page", page, "totalpage", Math.max(1, (news.size() + 9) / 10), "rows", rows));
        }));

        routes.put("group/getPrecinctConf", Route.login((req, store) -> {
            Map<String, Object> c = store.find("precinct_choices", "user_id", req.userId());
            List<Object> types = new ArrayList<>();
            for (Map<String, Object> t : store.table("group_types"))
                types.add(Json.map("type_id", String.valueOf(t.get("id")), "title", t.get("text")));
            return Json.ok(Json.map("group_id", c == null ? "0" : String.valueOf(c.get("group_id")),
                    "type_id", c == null ? "0" : String.valueOf(c.get("type_id")), "precinct_group_type_list", types));
        }));

        // Groups the caller neither owns nor joined, newest first.
        routes.put("group/getRecommendFollowGroupList", Route.login((req, store) ->
                Json.ok(Json.map("list", cards(store, store.where("groups", g -> member(store, g.get("id"), req.userId()) == null))))));

        routes.put("group/getPrecinctTypeGroupList", Route.login((req, store) -> {
            String type = req.param("type_id", "");
            return Json.ok(Json.map("list", cards(store, store.where("groups", g -> type.equals(String.valueOf(g.get("group_type")))))));
        }));

        routes.put("group/searchGroup", Route.login((req, store) -> {
            String text = req.param("text", "").trim();
            if (text.isEmpty()) return Json.fail("请输入组织名称或组织号");
            return Json.ok(Json.map("list", cards(store, store.where("groups", g ->
                    String.valueOf(g.get("title")).contains(text) || text.equals(g.get("group_code"))))));
        }));

        routes.put("group/switchPrecinctGroup", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            store.table("precinct_choices").removeIf(r -> eq(r.get("user_id"), req.userId()));
            store.insert("precinct_choices", Json.map("user_id", req.userId(), "group_id", g.get("id"), "type_id", g.get("group_type")));
            return Json.ok("切换成功", Json.map("group_id", String.valueOf(g.get("id"))));
        }));

        // One group's page as the caller sees it (by group_id, group_code, or group_id 0: the caller's precinct group).
        // A view by someone outside the group counts as a visit.
        routes.put("group/getGroupDetails", Route.login((req, store) -> {
            Map<String, Object> g;
            if (req.param("group_code") != null) {
                g = store.find("groups", "group_code", req.param("group_code").trim());
            } else {
                Object id = req.param("group_id", "0");
                Map<String, Object> c = store.find("precinct_choices", "user_id", req.userId());
                g = store.byId("groups", "0".equals(id) && c != null ? c.get("group_id") : id);
            }
            if (g == null) return Json.fail("该组织不存在");
            Map<String, Object> m = member(store, g.get("id"), req.userId());
            if (m == null) store.insert("group_visits", Json.map("group_id", g.get("id"), "user_id", req.userId(), "time", now()));
            Map<String, Object> type = store.byId("group_types", g.get("group_type"));
            List<Object> faces = new ArrayList<>();
            for (Map<String, Object> v : visitors(store, g.get("id"))) faces.add(face(store.user(v.get("user_id"))));
            Map<String, Object> owner = store.user(g.get("owner_id"));
            return Json.ok(Json.map("group_id", String.valueOf(g.get("id")), "group_name", g.get("title"),
                    "group_logo", g.get("head_image"), "group_type", String.valueOf(g.get("group_type")),
                    "group_type_text", type == null ? "" : type.get("text"), "group_qr", g.get("group_qr"),
                    "group_cover", g.getOrDefault("cover", ""), "group_code", g.get("group_code"), "group_intro", g.get("group_intro"),
                    "group_sectors", named(g.get("sectors")), "group_role", named(g.get("role")),
                    "auth_intro", g.getOrDefault("auth_intro", ""), "school_name", owner == null ? "" : owner.get("school_name"),
                    "address", g.getOrDefault("address", ""), "is_qua", String.valueOf(g.getOrDefault("is_qua", 1)),
                    "follow_type", follow(store, g.get("id"), req.userId()) == null ? "0" : "1",
                    "power", m == null ? "0" : String.valueOf(m.get("power")), "show_sectors", "1", "website", "",
                    "count_look", String.valueOf(visitors(store, g.get("id")).size()),
                    "count_follow", String.valueOf(store.where("group_follows", r -> eq(r.get("group_id"), g.get("id"))).size()),
                    "share_title", g.get("title"), "share_intro", g.get("group_intro"), "share_img", g.get("head_image"),
                    "share_url", StubServer.url() + "qr/group/" + g.get("group_code"), "group_room_id", "", "live_no", "",
                    "visitor_list", faces));
        }));

        // a person (follow_user_id; set_type 2 unfollows) or an organization (follow_group_id; set_type 1 follows)
        routes.put("base/setFollow", Route.login((req, store) -> {
            String user = req.param("follow_user_id", "");
            if (!user.isEmpty()) {
                if (store.user(user) == null) return Json.fail("该用户不存在");
                boolean on = !"2".equals(req.param("set_type"));
                store.table("user_follows").removeIf(r -> eq(r.get("user_id"), req.userId()) && eq(r.get("follow_user_id"), user));
                if (on) store.insert("user_follows", Json.map("user_id", req.userId(), "follow_user_id", user, "time", now()));
                return Json.ok(on ? "关注成功" : "已取消关注", Json.map());
            }
            Map<String, Object> g = store.byId("groups", req.param("follow_group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> f = follow(store, g.get("id"), req.userId());
            if ("1".equals(req.param("set_type"))) {
                if (f != null) return Json.fail("已关注该组织");
                store.insert("group_follows", Json.map("group_id", g.get("id"), "user_id", req.userId(), "time", now()));
                return Json.ok("关注成功", Json.map());
            }
            if (f == null) return Json.fail("尚未关注该组织");
            store.delete("group_follows", f.get("id"));
            return Json.ok("已取消关注", Json.map());
        }));

        routes.put("group/getGroupVisitorList", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            int min = req.intParam("min_id", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : visitors(store, g.get("id"))) {
                int id = ((Number) v.get("id")).intValue();
                if (min > 0 && id >= min) continue;
                Map<String, Object> u = store.user(v.get("user_id"));
                list.add(Json.map("visit_id", String.valueOf(id), "min_id", String.valueOf(id), "user_id", String.valueOf(v.get("user_id")),
                        "user_name", u == null ? "" : u.get("realname"), "user_face", face(u), "visit_time", NoticeRoutes.date(v.get("time")),
                        "group_id", String.valueOf(g.get("id")), "group_logo", g.get("head_image"), "group_name", g.get("title"),
                        "group_member_num", String.valueOf(members(store, g.get("id")).size())));
            }
            return Json.ok(Json.map("list", list));
        }));

        routes.put("group/leaveGroup", routes.get("school/group/outGroup"));

        routes.put("group/setGroupDissolution", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            if (!eq(g.get("owner_id"), req.userId())) return Json.fail("只有创建者可以解散组织");
            store.table("group_members").removeIf(r -> eq(r.get("group_id"), g.get("id")));
            store.table("group_follows").removeIf(r -> eq(r.get("group_id"), g.get("id")));
            store.table("precinct_choices").removeIf(r -> eq(r.get("group_id"), g.get("id")));
            store.delete("groups", g.get("id"));
            return Json.ok("组织已解散", Json.map());
        }));

        // The owner's settings page of a group.
        routes.put("school/group/detail", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> m = member(store, g.get("id"), req.userId());
            Map<String, Object> owner = store.user(g.get("owner_id"));
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> r : members(store, g.get("id"))) {
                Map<String, Object> u = store.user(r.get("user_id"));
                users.add(Json.map("user_id", String.valueOf(r.get("user_id")), "realname", u == null ? "" : u.get("realname"),
                        "portrait", face(u), "friend_id", String.valueOf(r.get("user_id")), "username", u == null ? "" : u.get("phone"),
                        "school", u == null ? "" : u.get("school_name"), "user_code", u == null ? "" : u.get("user_code")));
            }
            return Json.ok(Json.map("power", m == null ? 0 : m.get("power"), "count_people", users.size(),
                    "count_follow", store.where("group_follows", r -> eq(r.get("group_id"), g.get("id"))).size(),
                    "my_sectors", m == null ? "" : m.get("sectors"), "my_follow", follow(store, g.get("id"), req.userId()) == null ? 0 : 1,
                    "group_info", Json.map("id", String.valueOf(g.get("id")), "group_code", g.get("group_code"), "title", g.get("title"),
                            "user_id", String.valueOf(g.get("owner_id")), "school", owner == null ? "" : owner.get("school_name"),
                            "head_image", g.get("head_image"), "code", g.get("group_qr"), "is_check", g.getOrDefault("is_check", 0),
                            "is_qua", g.getOrDefault("is_qua", 1), "qua_name", "", "content", g.getOrDefault("refuse_reason", "")),
                    "user_list", users));
        }));

        // Requests a person sends (apply_type 2: join the group group_mark, remark the verification message; it reaches
        // the owner as a message of type 6. apply_type 3: a manager invites the users recipient_user_mark (ids, comma
        // separated) into group_mark; each gets a message of type 7). Messages are answered with message/msgDo.
        routes.put("base/setApply", Route.login((req, store) -> {
            Map<String, Object> g = null;
            if ("2".equals(req.param("apply_type"))) {
                g = store.byId("groups", req.param("group_mark"));
                if (g == null) return Json.fail("组织不存在");
                if (member(store, g.get("id"), req.userId()) != null) return Json.fail("你已是该组织成员");
            } else if ("3".equals(req.param("apply_type"))) {
                g = store.byId("groups", req.param("group_mark"));
                if (g == null) return Json.fail("组织不存在");
                Map<String, Object> me = member(store, g.get("id"), req.userId());
                if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            }
            Map<String, Object> apply = store.insert("applies", Json.map("apply_type", req.param("apply_type", ""), "user_id", req.userId(),
                    "recipient_user_mark", req.param("recipient_user_mark", ""), "group_mark", req.param("group_mark", ""),
                    "copy_data", req.param("copy_data", ""), "remark", req.param("remark", ""), "status", 0, "time", now()));
            Map<String, Object> from = req.user();
            if ("2".equals(req.param("apply_type"))) {
                message(store, g.get("owner_id"), "6", from, g, apply, from.get("realname") + "申请加入" + g.get("title"));
            } else if ("3".equals(req.param("apply_type"))) {
                for (String to : req.param("recipient_user_mark", "").split(",")) {
                    if (store.user(to.trim()) != null) message(store, to.trim(), "7", from, g, apply, from.get("realname") + "邀请你加入" + g.get("title"));
                }
            }
            return Json.ok("已发送请求", Json.map());
        }));

        // Answers to organization messages: 6 (someone asks to join my group), 7 (I am invited into a group).
        // status 2 agrees (the person joins the group's first department as a plain member), 3 refuses.
        routes.put("message/msgDo", Route.login((req, store) -> {
            Map<String, Object> m = store.byId("messages", req.param("message_id"));
            if (m == null || !eq(m.get("user_id"), req.userId())) return Json.fail("该消息不存在");
            @SuppressWarnings("unchecked")
            Map<String, Object> extras = (Map<String, Object>) m.get("msg_extras");
            if ((!"6".equals(m.get("msg_type_id")) && !"7".equals(m.get("msg_type_id"))) || !"1".equals(extras.get("status"))) return Json.fail("该申请已处理");
            String status = req.param("status", "");
            if (!"2".equals(status) && !"3".equals(status)) return Json.fail("参数错误");
            Map<String, Object> g = store.byId("groups", m.get("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Object joiner = "6".equals(m.get("msg_type_id")) ? m.get("from_user_id") : req.userId();
            if ("2".equals(status) && member(store, g.get("id"), ((Number) joiner).intValue()) == null) {
                List<Object> sectors = named(g.get("sectors"));
                store.insert("group_members", Json.map("group_id", g.get("id"), "user_id", joiner,
                        "sectors", sectors.isEmpty() ? "" : ((Map<?, ?>) sectors.get(0)).get("name"), "role", "", "power", 3));
            }
            extras.put("status", status);
            Map<String, Object> apply = store.byId("applies", m.get("apply_id"));
            if (apply != null) apply.put("status", status);
            return Json.ok(null);
        }));
        // A friendly-organization request is answered here; the others go to the route above.
        Route msgDo = routes.get("message/msgDo");
        routes.put("message/msgDo", Route.login((req, store) -> {
            Map<String, Object> m = store.byId("messages", req.param("message_id"));
            Map<String, Object> apply = m == null ? null : store.byId("applies", m.get("apply_id"));
            if (apply == null || !"friend_group".equals(apply.get("apply_type")) || !eq(m.get("user_id"), req.userId())) return msgDo.handle(req, store);
            @SuppressWarnings("unchecked")
            Map<String, Object> extras = (Map<String, Object>) m.get("msg_extras");
            if (!"1".equals(extras.get("status"))) return Json.fail("该申请已处理");
            String status = req.param("status", "");
            if (!"2".equals(status) && !"3".equals(status)) return Json.fail("参数错误");
            if ("2".equals(status) && friendGroup(store, apply.get("group_mark"), apply.get("copy_data")) == null) {
                store.insert("group_friends", Json.map("group_id", apply.get("group_mark"), "friend_group_id", apply.get("copy_data"), "time", now()));
                store.insert("group_friends", Json.map("group_id", apply.get("copy_data"), "friend_group_id", apply.get("group_mark"), "time", now()));
            }
            extras.put("status", status);
            apply.put("status", status);
            return Json.ok(null);
        }));

        // The members of a group (group), by department, as GetGroupUserListResponseJson reads them; user_power is
        // the caller's power in it (0 outside the group).
        routes.put("base/getGroupUserList", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            List<Object> list = new ArrayList<>();
            for (Object d : named(g.get("sectors"))) {
                Object name = ((Map<?, ?>) d).get("name");
                List<Object> info = new ArrayList<>();
                for (Map<String, Object> r : members(store, g.get("id"))) {
                    if (!eq(r.get("sectors"), name)) continue;
                    Map<String, Object> u = store.user(r.get("user_id"));
                    info.add(Json.map("user_id", String.valueOf(r.get("user_id")), "username", u == null ? "" : u.get("phone"),
                            "user_face", face(u), "user_realname", u == null ? "" : u.get("realname"), "power", String.valueOf(r.get("power")),
                            "role", r.get("role"), "sectors", name, "role_id", position(g.get("role"), r.get("role")),
                            "sectors_id", ((Map<?, ?>) d).get("id")));
                }
                list.add(Json.map("sectors_id", ((Map<?, ?>) d).get("id"), "sectors", name, "mem_num", String.valueOf(info.size()), "member_list", info));
            }
            return Json.ok(Json.map("user_power", me == null ? "0" : String.valueOf(me.get("power")), "share_title", g.get("title"),
                    "share_intro", g.get("group_intro"), "share_img", g.get("head_image"),
                    "share_url", StubServer.url() + "qr/group/" + g.get("group_code"), "list", list));
        }));

        // Certification: the owner's application (auth_*), kept on the group; is_qua 2 pending, 3 passed, 4 refused
        // (refuse_reason says why).
        routes.put("group/applyGroupAuth", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            if (!eq(g.get("owner_id"), req.userId())) return Json.fail("只有创建者可以申请认证");
            if (!store.checkSmsCode(req.param("auth_phone"), req.param("auth_sign"))) return Json.fail("验证码错误");
            for (String k : new String[]{"auth_name", "auth_phone", "auth_qq", "auth_weixin", "auth_intro"}) g.put(k, req.param(k, ""));
            g.put("is_qua", 2);
            return Json.ok("已提交", Json.map());
        }));

        routes.put("group/getGroupAuth", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            return Json.ok(Json.map("title", g.get("title"), "realname", g.getOrDefault("auth_name", ""), "tel", g.getOrDefault("auth_phone", ""),
                    "qq", g.getOrDefault("auth_qq", ""), "weixin_public", g.getOrDefault("auth_weixin", ""),
                    "status", String.valueOf(g.getOrDefault("is_qua", 1)), "desc", g.getOrDefault("auth_intro", "")));
        }));

        // The owner's edit of the logo (icon), intro and page cover.
        routes.put("group/editGroup", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> m = member(store, g.get("id"), req.userId());
            if (m == null || eq(m.get("power"), 3)) return Json.fail("没有权限");
            if (req.param("icon") != null) g.put("head_image", req.param("icon"));
            if (req.param("introduce") != null) g.put("group_intro", req.param("introduce"));
            if (req.param("cover") != null) g.put("cover", req.param("cover"));
            return Json.ok("修改成功", Json.map("head_image", g.get("head_image")));
        }));

        // Members grouped by department, as GetOrganizMemberResponseJson reads them.
        routes.put("school/group/peopleList", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null) return Json.fail("你不是该组织成员");
            List<Object> frames = new ArrayList<>();
            for (Object d : named(g.get("sectors"))) {
                Object name = ((Map<?, ?>) d).get("name");
                List<Object> info = new ArrayList<>();
                for (Map<String, Object> r : members(store, g.get("id"))) {
                    if (!eq(r.get("sectors"), name)) continue;
                    Map<String, Object> u = store.user(r.get("user_id"));
                    info.add(Json.map("id", String.valueOf(r.get("id")), "group_id", g.get("id"), "user_id", String.valueOf(r.get("user_id")),
                            "sectors", position(g.get("sectors"), r.get("sectors")), "role", position(g.get("role"), r.get("role")),
                            "sectors_name", r.get("sectors"), "role_name", r.get("role"), "power", r.get("power"),
                            "realname", u == null ? "" : u.get("realname"), "portrait", face(u), "tel", u == null ? "" : u.get("phone"),
                            "remark", r.getOrDefault("remark", ""), "sort", r.getOrDefault("sort", 0), "my_power", me.get("power")));
                }
                frames.add(Json.map("name", name, "count", info.size(), "info", info));
            }
            return Json.ok(Json.map("frameList", frames));
        }));

        routes.put("school/group/frame", Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            return Json.ok(Json.map("sectors", named(g.get("sectors")), "role", named(g.get("role"))));
        }));

        // Manager actions on one member (other_id): edit department/role/remark, remove, make/unmake admin, hand over.
        routes.put("school/group/editPeople", manage((req, store, g, me, other) -> {
            other.put("sectors", byPosition(g.get("sectors"), req.param("sectors")));
            other.put("role", byPosition(g.get("role"), req.param("role")));
            other.put("remark", req.param("remark", ""));
            other.put("sort", req.intParam("sort", 0));
            return Json.ok("保存成功", Json.map());
        }));
        routes.put("school/group/deletePeople", manage((req, store, g, me, other) -> {
            store.delete("group_members", other.get("id"));
            return Json.ok("删除成功", Json.map());
        }));
        routes.put("school/group/addAdmin", manage((req, store, g, me, other) -> {
            if (!eq(me.get("power"), 1)) return Json.fail("只有创建者可以设置管理员");
            other.put("power", "1".equals(req.param("type")) ? 2 : 3);
            return Json.ok(Json.map());
        }));
        routes.put("school/group/assignGroup", manage((req, store, g, me, other) -> {
            if (!eq(me.get("power"), 1)) return Json.fail("只有创建者可以转让组织");
            other.put("power", 1);
            me.put("power", 3);
            g.put("owner_id", other.get("user_id"));
            return Json.ok("转让成功", Json.map());
        }));

        // Departments (editGroupSectors) and roles (editGroupRole) of a group: a name without an id adds one, with an
        // id (its position) renames it.
        routes.put("group/editGroupSectors", Route.login((req, store) -> editFrame(req, store, "sectors", req.param("sectors_id"), req.param("sectors_name"))));
        routes.put("group/editGroupRole", Route.login((req, store) -> editFrame(req, store, "role", req.param("role_id"), req.param("role_name"))));

        // A scanned group QR code (its text is the group's address) opens the join screen with its group code.
        routes.put("base/qrAnalysis", Route.login((req, store) -> {
            String text = req.param("text", "");
            String prefix = StubServer.url() + "qr/group/";
            Map<String, Object> g = text.startsWith(prefix) ? store.find("groups", "group_code", text.substring(prefix.length())) : null;
            if (g == null) return Json.fail("无法识别的二维码");
            return Json.ok(Json.map("type", 2, "data_text", g.get("group_code")));
        }));
    }

    interface Manage {
        String handle(com.rallenor.stubserver.Request req, Store store, Map<String, Object> group, Map<String, Object> me, Map<String, Object> other);
    }

    /** A route where an owner or admin acts on another member (group_id, other_id); admins may act on plain members only. */
    static Route manage(Manage action) {
        return Route.login((req, store) -> {
            Map<String, Object> g = store.byId("groups", req.param("group_id"));
            if (g == null) return Json.fail("组织不存在");
            Map<String, Object> me = member(store, g.get("id"), req.userId());
            if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
            Map<String, Object> other = member(store, g.get("id"), req.intParam("other_id", 0));
            if (other == null) return Json.fail("该成员不存在");
            if (eq(other.get("power"), 1) || (eq(me.get("power"), 2) && !eq(other.get("power"), 3))) return Json.fail("没有权限");
            return action.handle(req, store, g, me, other);
        });
    }

    static String editFrame(com.rallenor.stubserver.Request req, Store store, String field, String id, String name) {
        Map<String, Object> g = store.byId("groups", req.param("group_id"));
        if (g == null) return Json.fail("组织不存在");
        Map<String, Object> me = member(store, g.get("id"), req.userId());
        if (me == null || eq(me.get("power"), 3)) return Json.fail("没有权限");
        if (name == null || name.trim().isEmpty()) return Json.fail("请输入名称");
        List<String> names = new ArrayList<>();
        for (Object n : named(g.get(field))) names.add(String.valueOf(((Map<?, ?>) n).get("name")));
        if (names.contains(name.trim())) return Json.fail("名称已存在");
        int at = id == null || id.isEmpty() ? -1 : Integer.parseInt(id) - 1;
        if (at >= names.size()) return Json.fail("不存在");
        if (at < 0) {
            names.add(name.trim());
        } else {
            String old = names.set(at, name.trim());
            for (Map<String, Object> r : members(store, g.get("id"))) if (old.equals(r.get(field))) r.put(field, name.trim());
        }
        g.put(field, String.join(",", names));
        return Json.ok("保存成功", Json.map());
    }

    /** The position ("1", "2", ...) of a name in a "a,b" list, as named() numbers them; "" when absent. */
    static String position(Object csv, Object name) {
        for (Object n : named(csv)) if (eq(((Map<?, ?>) n).get("name"), name)) return String.valueOf(((Map<?, ?>) n).get("id"));
        return "";
    }

    static Object byPosition(Object csv, String id) {
        for (Object n : named(csv)) if (eq(((Map<?, ?>) n).get("id"), id)) return ((Map<?, ?>) n).get("name");
        return "";
    }

    /** A message of an organization request for user `to`, in the shape message/getMsgList lists (see FriendsRoutes). */
    static void message(Store store, Object to, String type, Map<String, Object> from, Map<String, Object> g, Map<String, Object> apply, String title) {
        store.insert("messages", Json.map("user_id", Integer.parseInt(String.valueOf(to)), "msg_type_id", type, "is_read", "0", "mgs_time", now(),
                "from_user_id", from.get("id"), "group_id", g.get("id"), "apply_id", apply.get("id"),
                "msg_extras", Json.map("title", title, "realname", from.get("realname"), "user_face", face(from),
                        "group_name", g.get("title"), "remark", apply.get("remark"), "apply_time", now(), "status", "1")));
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static Map<String, Object> member(Store store, Object groupId, int userId) {
        List<Map<String, Object>> l = store.where("group_members", r -> eq(r.get("group_id"), groupId) && eq(r.get("user_id"), userId));
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Map<String, Object>> members(Store store, Object groupId) {
        return store.where("group_members", r -> eq(r.get("group_id"), groupId));
    }

    static Map<String, Object> friendGroup(Store store, Object groupId, Object friendId) {
        List<Map<String, Object>> l = store.where("group_friends", r -> eq(r.get("group_id"), groupId) && eq(r.get("friend_group_id"), friendId));
        return l.isEmpty() ? null : l.get(0);
    }

    static Map<String, Object> follow(Store store, Object groupId, int userId) {
        List<Map<String, Object>> l = store.where("group_follows", r -> eq(r.get("group_id"), groupId) && eq(r.get("user_id"), userId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Visits of a group, newest first. */
    static List<Map<String, Object>> visitors(Store store, Object groupId) {
        List<Map<String, Object>> l = store.where("group_visits", r -> eq(r.get("group_id"), groupId));
        java.util.Collections.reverse(l);
        return l;
    }

    /** The user's portrait; a user without one gets the address of the default avatar this server serves. */
    static String face(Map<String, Object> user) {
        String portrait = user == null ? "" : String.valueOf(user.getOrDefault("portrait", ""));
        return portrait.isEmpty() ? StubServer.url() + "files/" + DEFAULT_FACE : portrait;
    }

    /** "a,b" as the app's department/role list [{"id":"1","name":"a"},...]. */
    static List<Object> named(Object csv) {
        List<Object> out = new ArrayList<>();
        String s = csv == null ? "" : String.valueOf(csv);
        int i = 0;
        for (String n : s.split(",")) if (!n.trim().isEmpty()) out.add(Json.map("id", String.valueOf(++i), "name", n.trim()));
        return out;
    }

    /** Groups as GetRecommendFollowGroupModel reads them, newest first. */
    static List<Object> cards(Store store, List<Map<String, Object>> groups) {
        List<Object> list = new ArrayList<>();
        for (int i = groups.size() - 1; i >= 0; i--) {
            Map<String, Object> g = groups.get(i);
            Map<String, Object> type = store.byId("group_types", g.get("group_type"));
            list.add(Json.map("group_id", String.valueOf(g.get("id")), "group_name", g.get("title"),
                    "group_tags", type == null ? "" : type.get("text"), "group_logo", g.get("head_image"),
                    "data_id", String.valueOf(g.get("id")), "user_identity", ""));
        }
        return list;
    }

    /** The group's QR code (its address as text, encoded with zxing), kept as an uploaded file; returns its URL. */
    public static String qrImage(Store store, Map<String, Object> group) {
        try {
            BitMatrix m = new QRCodeWriter().encode(StubServer.url() + "qr/group/" + group.get("group_code"), BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            String key = "qr/group-" + group.get("id") + ".png";
            store.files.put(key, out.toByteArray());
            return StubServer.url() + "files/" + key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
