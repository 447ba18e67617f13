package com.rallenor.stubserver.routes;

import static com.rallenor.stubserver.routes.PhotoRoutes.num;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Request;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.StubServer;
import com.rallenor.stubserver.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * API paths of the lecture area (ui.ZooerConstants.ApiPath, without the query), answered from the Store.
 * Tables: lecture_rooms (one per owner), lectures (type 1 single, 2 series), courses (a single lecture has one,
 * a series gets one per schedule entry), room_follows, lecture_comments, lecture_reports, room_verify, orders
 * (type 1 buy, 2 tip; unpaid until the WeChat pay notify, which only a test's own call gives: {@link #payNotify}),
 * alipay_accounts, withdraws. Reference data: lecture_classes, lecture_seminars, reward_amounts.
 */
public final class LectureRoutes {
    private static final int PAGE_SIZE = 10;

    private LectureRoutes() {
    }

    public static void seed(Store store) {
        for (String c : new String[]{"学术讲座", "职场技能", "兴趣生活"}) store.insert("lecture_classes", Json.map("title", c));
        Object[][] seminars = {{"分类讲座", 1}, {"推荐讲座间", 2}, {"精选讲座", 3}, {"讲座专题", 4}};
        for (Object[] s : seminars) store.insert("lecture_seminars", Json.map("title", s[0], "type", s[1], "icon", ""));
        for (String a : new String[]{"1", "5", "10", "20"}) store.insert("reward_amounts", Json.map("price", a));
    }

    /**
     * The WeChat pay server's notify for the order of this prepay id: marks the order paid. Only tests call it
     * (the stand-in of WeChat answers unpaid otherwise). Returns false when no unpaid order has the id.
     */
    public static boolean payNotify(Store store, String prepayId) {
        synchronized (StubServer.class) {
            return notifyPaid(store, prepayId);
        }
    }

    private static boolean notifyPaid(Store store, String prepayId) {
        Map<String, Object> order = store.find("orders", "prepay_id", prepayId);
        if (order == null || Integer.valueOf(1).equals(order.get("paid"))) return false;
        order.put("paid", 1);
        order.put("paytime", String.valueOf(System.currentTimeMillis() / 1000));
        return true;
    }

    public static void register(Map<String, Route> routes) {
        routes.put("school/room/lectureClass", (req, store) -> Json.ok(Json.map("list", store.table("lecture_classes"))));

        routes.put("school/user/userInfo", Route.login((req, store) ->
                Json.ok(Json.map("user_info", Json.map("is_start", myRoom(req, store) == null ? 0 : 1)))));

        routes.put("school/lecture/index", (req, store) -> {
            Map<String, Object> list = page(req, store, store.table("lectures"), l -> lectureRow(req, store, l));
            return Json.ok(Json.map("lecture_list", list, "images_list", new ArrayList<>(),
                    "seminar_list", store.table("lecture_seminars")));
        });

        routes.put("school/lecture_list/lectureList", (req, store) -> {
            int classId = req.intParam("class_id", 0);
            String keywords = req.param("keywords", "");
            List<Map<String, Object>> rows = store.where("lectures", l -> (classId == 0 || num(l.get("class_id")) == classId)
                    && String.valueOf(l.get("title")).contains(keywords));
            return Json.ok(page(req, store, rows, l -> lectureRow(req, store, l)));
        });

        routes.put("school/lecture_list/rmdLecture", (req, store) ->
                Json.ok(page(req, store, store.table("lecture_rooms"), r -> roomRow(req, store, r))));

        routes.put("school/lecture_list/oneLecture", (req, store) -> {
            Map<String, Object> list = page(req, store, store.table("lectures"), l -> lectureRow(req, store, l));
            list.put("background", new ArrayList<>());
            return Json.ok(list);
        });

        routes.put("school/lecture_list/twoLecture", (req, store) -> {
            Map<String, Object> list = page(req, store, store.table("lecture_classes"), c -> {
                List<Object> lectures = new ArrayList<>();
                for (Map<String, Object> l : store.where("lectures", l -> num(l.get("class_id")) == num(c.get("id")))) {
                    Map<String, Object> row = lectureRow(req, store, l);
                    lectures.add(row);
                }
                return Json.map("id", c.get("id"), "seminar_id", req.intParam("seminar_id", 0), "title", c.get("title"),
                        "lectures", lectures);
            });
            list.put("background", new ArrayList<>());
            return Json.ok(list);
        });

        routes.put("school/room/createRoom", Route.login((req, store) -> {
            if (myRoom(req, store) != null) return Json.fail("您已创建讲座间");
            if (empty(req, "title", "desc", "icon", "picture_ground")) return Json.fail("请输入完整信息");
            store.insert("lecture_rooms", Json.map("user_id", req.userId(), "title", req.param("title"),
                    "desc", req.param("desc"), "icon", fileUrl(req.param("icon")), "picture_ground", fileUrl(req.param("picture_ground")),
                    "is_qua", 0, "code", UUID.randomUUID().toString().substring(0, 8)));
            req.user().put("is_room", 1);
            return Json.ok("创建成功", Json.map());
        }));

        routes.put("school/room/myRoom", Route.login((req, store) -> {
            Map<String, Object> room = myRoom(req, store);
            if (room == null) return Json.fail("请先创建讲座间");
            return Json.ok(Json.map("room", Json.map("id", room.get("id"), "title", room.get("title"),
                    "is_qua", room.get("is_qua"), "fans_count", fans(store, room).size(),
                    "profit_count", income(store, req.userId()).toPlainString())));
        }));

        routes.put("school/room/roomInfo", Route.login((req, store) -> {
            Map<String, Object> room = myRoom(req, store);
            if (room == null) return Json.fail("请先创建讲座间");
            return Json.ok(Json.map("room_info", roomInfo(req, store, room)));
        }));

        routes.put("school/room/setRoom", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("lecture_rooms", req.param("room_id"));
            if (room == null || num(room.get("user_id")) != req.userId()) return Json.fail("讲座间不存在");
            for (String k : new String[]{"title", "desc", "icon", "picture_ground"}) {
                if (!req.param(k, "").isEmpty()) room.put(k, k.equals("icon") || k.equals("picture_ground") ? fileUrl(req.param(k)) : req.param(k));
            }
            return Json.ok("设置成功", Json.map());
        }));

        routes.put("school/room/applyData", Route.login((req, store) -> {
            Map<String, Object> room = myRoom(req, store);
            if (room == null || num(room.get("id")) != req.intParam("room_id", 0)) return Json.fail("讲座间不存在");
            if (req.param("email", "").indexOf('@') < 1) return Json.fail("请输入正确的邮箱");
            store.insert("room_verify", Json.map("room_id", room.get("id"), "email", req.param("email"), "reason", ""));
            return Json.ok("提交成功", Json.map());
        }));

        routes.put("school/room/authData", Route.login((req, store) -> {
            Map<String, Object> room = myRoom(req, store);
            Map<String, Object> v = room == null ? null : store.find("room_verify", "room_id", room.get("id"));
            if (v == null) return Json.fail("暂无认证资料");
            Map<String, Object> u = req.user();
            return Json.ok(Json.map("data", Json.map("id", v.get("id"), "username", u.get("phone"), "realname",
                    u.get("realname"), "title", room.get("title"), "reason", v.get("reason"), "email", v.get("email"),
                    "is_qua", room.get("is_qua"))));
        }));

        routes.put("school/room/roomHome", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("lecture_rooms", req.param("room_id"));
            if (room == null) return Json.fail("讲座间不存在");
            int type = req.intParam("type", 1);
            List<Map<String, Object>> rows = store.where("lectures", l -> num(l.get("room_id")) == num(room.get("id"))
                    && num(l.get("type")) == type);
            return Json.ok(Json.map("share", share(room.get("title"), room.get("icon")),
                    "room_info", roomInfo(req, store, room), "lecture_list", page(req, store, rows, l -> {
                        Map<String, Object> m = seriesInfo(req, store, l);
                        m.put("number", paidOrders(store, l, 1).size()); // the room home's adapters show subscribers here
                        return m;
                    })));
        }));

        Route follow = Route.login((req, store) -> {
            Map<String, Object> room = store.byId("lecture_rooms", req.param("room_id"));
            if (room == null) return Json.fail("讲座间不存在");
            Map<String, Object> f = followOf(store, req.userId(), room);
            if (req.intParam("status", 1) == 1) {
                if (f == null) store.insert("room_follows", Json.map("user_id", req.userId(), "room_id", room.get("id")));
                return Json.ok("关注成功", Json.map());
            }
            if (f != null) store.delete("room_follows", f.get("id"));
            return Json.ok("已取消关注", Json.map());
        });
        routes.put("school/lecture/addFollow", follow);

        routes.put("school/room/followLecture", Route.login((req, store) -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> f : store.where("room_follows", f -> num(f.get("user_id")) == req.userId())) {
                Map<String, Object> room = store.byId("lecture_rooms", f.get("room_id"));
                if (room != null) rooms.add(room);
            }
            return Json.ok(page(req, store, rooms, r -> Json.map("id", r.get("id"), "room_id", r.get("id"), "is_open", 1,
                    "title", r.get("title"), "icon", r.get("icon"), "desc", r.get("desc"))));
        }));

        routes.put("school/room/createLecture", Route.login((req, store) -> {
            Map<String, Object> room = myRoom(req, store);
            if (room == null) return Json.fail("请先创建讲座间");
            int type = req.intParam("type", 1);
            if (empty(req, "title", "thum", "picture_ground") || req.intParam("class_id", 0) == 0) return Json.fail("请输入完整信息");
            int isFree = type == 1 ? req.intParam("is_free", 0) : 0;
            if (isFree == 0 && money(req.param("price")).signum() <= 0) return Json.fail("请输入金额");
            Map<String, Object> l = store.insert("lectures", Json.map("room_id", room.get("id"), "user_id", req.userId(),
                    "type", type, "class_id", req.intParam("class_id", 0), "title", req.param("title"),
                    "desc", req.param("desc", ""), "thum", fileUrl(req.param("thum")), "picture_ground", fileUrl(req.param("picture_ground")),
                    "is_free", isFree, "price", isFree == 1 ? "0" : req.param("price"), "number", req.param("number", "0"),
                    "is_pass", isFree == 1 ? req.intParam("is_pass", 0) : 0, "password", req.param("password", "")));
            if (type == 1) {
                l.put("course_id", addCourse(store, l, req.param("title"), (String) l.get("thum"), (String) l.get("picture_ground"),
                        req.param("desc", ""), 0).get("id"));
            }
            return Json.ok("发布成功", Json.map("lecture_id", l.get("id")));
        }));

        routes.put("school/room/addCourse", Route.login((req, store) -> {
            Map<String, Object> l = ownLecture(req, store);
            if (l == null) return Json.fail("讲座不存在");
            if (empty(req, "title", "thum", "picture_ground")) return Json.fail("请输入完整信息");
            addCourse(store, l, req.param("title"), fileUrl(req.param("thum")), fileUrl(req.param("picture_ground")), req.param("desc", ""),
                    req.intParam("is_audition", 0));
            return Json.ok("添加成功", Json.map());
        }));

        Route edit = Route.login((req, store) -> {
            Map<String, Object> l = ownLecture(req, store);
            if (l == null) return Json.fail("讲座不存在");
            for (String k : new String[]{"title", "desc", "thum", "picture_ground", "price", "number", "password"}) {
                if (!req.param(k, "").isEmpty()) l.put(k, k.equals("thum") || k.equals("picture_ground") ? fileUrl(req.param(k)) : req.param(k));
            }
            for (String k : new String[]{"class_id", "is_free", "is_pass"}) {
                if (req.param(k) != null && (!"class_id".equals(k) || req.intParam(k, 0) != 0)) l.put(k, req.intParam(k, 0));
            }
            return Json.ok("保存成功", Json.map());
        });
        routes.put("school/lecture/setSeries", edit);
        routes.put("school/lecture/setOrdinary", edit);

        routes.put("school/lecture/seriesInfo", Route.login((req, store) -> {
            Map<String, Object> l = ownLecture(req, store);
            if (l == null) return Json.fail("讲座不存在");
            return Json.ok(Json.map("lecture_info", seriesInfo(req, store, l)));
        }));

        routes.put("school/lecture/seriesHome", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("lectures", req.param("lecture_id"));
            if (l == null) return Json.fail("讲座不存在");
            Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
            Map<String, Object> info = roomInfo(req, store, room);
            info.putAll(Json.map("id", l.get("id"), "title", l.get("title"), "icon", l.get("thum"),
                    "picture_ground", l.get("picture_ground"), "desc", l.get("desc"), "number", l.get("number"),
                    "price", l.get("price"), "room_name", room.get("title"), "portrait", room.get("icon"),
                    "count_class", courses(store, l).size(), "is_buy", bought(store, req.userId(), l) ? 1 : 0));
            List<Object> followList = new ArrayList<>();
            for (Map<String, Object> f : fans(store, room)) {
                followList.add(Json.map("user_id", f.get("user_id"), "portrait", portrait(store, f.get("user_id"))));
            }
            List<Object> courseList = new ArrayList<>();
            for (Map<String, Object> c : courses(store, l)) {
                courseList.add(Json.map("id", c.get("id"), "title", c.get("title"), "thum", c.get("thum"),
                        "is_audition", c.get("is_audition"), "count_course", comments(store, c).size()));
            }
            return Json.ok(Json.map("share", share(l.get("title"), l.get("thum")), "lecture_info", info,
                    "follow_list", followList, "course_list", courseList));
        }));

        routes.put("school/lecture/ordinaryHome", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("lectures", req.param("lecture_id"));
            if (l == null) return Json.fail("讲座不存在");
            Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
            List<Object> buyers = new ArrayList<>();
            for (Map<String, Object> o : paidOrders(store, l, 1)) {
                buyers.add(Json.map("user_id", o.get("user_id"), "portrait", portrait(store, o.get("user_id"))));
            }
            Map<String, Object> info = Json.map("id", l.get("id"), "course_id", l.get("course_id"), "title", l.get("title"),
                    "user_id", l.get("user_id"), "type", l.get("type"), "thum", l.get("thum"),
                    "picture_ground", l.get("picture_ground"), "portrait", room.get("icon"), "price", l.get("price"),
                    "desc", l.get("desc"), "is_free", l.get("is_free"), "is_pass", l.get("is_pass"),
                    "room_name", room.get("title"), "count_lecture", store.where("lectures", x -> x.get("room_id").equals(room.get("id"))).size(),
                    "is_my", num(l.get("user_id")) == req.userId() ? 1 : 0, "count_follow", fans(store, room).size(),
                    "is_follow", followOf(store, req.userId(), room) == null ? 0 : 1,
                    "is_buy", bought(store, req.userId(), l) ? 1 : 0, "count_purchase", buyers.size());
            return Json.ok(Json.map("lecture_info", info, "share", share(l.get("title"), l.get("thum")), "purchase_list", buyers));
        }));

        routes.put("school/lecture_list/checkPassword", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("lectures", req.param("lecture_id"));
            if (l == null) return Json.fail("讲座不存在");
            return Json.ok(Json.map("is_true", String.valueOf(l.get("password")).equals(req.param("password")) ? 1 : 0));
        }));

        routes.put("school/course/courseHome", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("courses", req.param("course_id"));
            if (c == null) return Json.fail("课程不存在");
            Map<String, Object> l = store.byId("lectures", c.get("lecture_id"));
            Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
            boolean mine = num(l.get("user_id")) == req.userId();
            if (!mine && num(l.get("is_free")) != 1 && num(c.get("is_audition")) != 1 && !bought(store, req.userId(), l)) {
                return Json.fail("请先购买该讲座");
            }
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> x : courses(store, l)) {
                detail.add(Json.map("id", x.get("id"), "user_id", x.get("user_id"), "type", l.get("type"),
                        "title", x.get("title"), "url", "", "thum", x.get("thum")));
            }
            Map<String, Object> owner = store.user(l.get("user_id"));
            BigDecimal tips = BigDecimal.ZERO;
            for (Map<String, Object> o : paidOrders(store, l, 2)) tips = tips.add(money(o.get("price")));
            return Json.ok(Json.map("rows", Json.map("id", c.get("id"), "room_id", l.get("room_id"), "lecture_id", l.get("id"),
                    "user_id", l.get("user_id"), "title", c.get("title"), "thum", c.get("thum"),
                    "picture_ground", c.get("picture_ground"), "desc", c.get("desc"), "realname", owner.get("realname"),
                    "portrait", OrganizRoutes.face(owner), "name", room.get("title"), "is_my", mine ? 1 : 0,
                    "is_follow", followOf(store, req.userId(), room) == null ? 0 : 1,
                    "Reward_amount", Json.map("price", tips.toPlainString(), "realname", owner.get("realname"), "portrait", OrganizRoutes.face(owner)),
                    "share", share(c.get("title"), c.get("thum")), "detail", detail)));
        }));

        routes.put("school/course/coursePicture", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("courses", req.param("course_id"));
            if (c == null) return Json.fail("课程不存在");
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> m : comments(store, c)) images.addAll((List<?>) m.get("images"));
            return Json.ok(Json.map("rows", images));
        }));

        routes.put("school/course/commentList", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("courses", req.param("course_id"));
            if (c == null) return Json.fail("课程不存在");
            Map<String, Object> list = page(req, store, comments(store, c), m -> Json.map("id", m.get("id"), "desc", m.get("desc"),
                    "user_id", m.get("user_id"), "realname", store.user(m.get("user_id")).get("realname"),
                    "portrait", portrait(store, m.get("user_id")), "is_my", num(m.get("user_id")) == num(c.get("user_id")) ? 1 : 0, // the host's
                    "images", m.get("images")));
            return Json.ok(Json.map("comment_list", list));
        }));

        routes.put("school/course/addComment", Route.login((req, store) -> {
            Map<String, Object> c = store.byId("courses", req.param("course_id"));
            if (c == null) return Json.fail("课程不存在");
            if (req.param("desc", "").trim().isEmpty()) return Json.fail("请输入评论内容");
            List<String> images = new ArrayList<>();
            for (String k : req.param("picture_url", "").split(",")) if (!k.trim().isEmpty()) images.add(fileUrl(k.trim()));
            store.insert("lecture_comments", Json.map("course_id", c.get("id"), "user_id", req.userId(),
                    "desc", req.param("desc"), "images", images));
            return Json.ok("评论成功", Json.map());
        }));

        routes.put("school/course/reportRoom", Route.login((req, store) -> {
            if (store.byId("lecture_rooms", req.param("room_id")) == null) return Json.fail("讲座间不存在");
            if (req.param("content", "").trim().isEmpty()) return Json.fail("请输入举报内容");
            store.insert("lecture_reports", Json.map("user_id", req.userId(), "room_id", req.intParam("room_id", 0),
                    "content", req.param("content")));
            return Json.ok("举报成功", Json.map());
        }));

        routes.put("school/course/rewardList", Route.login((req, store) -> {
            Map<String, Object> room = store.byId("lecture_rooms", req.param("room_id"));
            if (room == null) return Json.fail("讲座间不存在");
            Map<String, Object> owner = store.user(room.get("user_id"));
            List<Object> amounts = new ArrayList<>();
            for (Map<String, Object> a : store.table("reward_amounts")) amounts.add(a.get("price"));
            return Json.ok(Json.map("user_info", Json.map("realname", owner.get("realname"), "portrait", OrganizRoutes.face(owner)),
                    "rows", amounts));
        }));

        routes.put("school/order/createOrder", Route.login((req, store) -> {
            Map<String, Object> l = store.byId("lectures", req.param("lecture_id"));
            if (l == null) return Json.fail("讲座不存在");
            int type = req.intParam("type", 1);
            if (type == 1 && (num(l.get("is_free")) == 1 || bought(store, req.userId(), l))) return Json.fail("无需购买");
            BigDecimal price = money(type == 1 ? l.get("price") : req.param("price"));
            if (price.signum() <= 0) return Json.fail("金额不正确");
            Map<String, Object> o = store.insert("orders", Json.map("user_id", req.userId(), "lecture_id", l.get("id"),
                    "type", type, "price", price.toPlainString(), "paid", 0, "paytime", ""));
            return Json.ok(Json.map("order_id", o.get("id")));
        }));

        routes.put("public/cashier/index", Route.login((req, store) -> {
            Map<String, Object> o = store.byId("orders", req.param("order_id"));
            if (o == null || num(o.get("user_id")) != req.userId()) return Json.fail("订单不存在");
            if (num(o.get("paid")) == 1) return Json.fail("订单已支付");
            if (req.intParam("pay_type", 0) != 11) return Json.fail("不支持的支付方式");
            // The prepay id is made up here and no WeChat order is created, and the payInfo below
            // carries fixed partnerid and sign values; with WeChat Pay, the prepay id comes from
            // WeChat's unified order and the app-pay parameters carry a signature computed over
            // their fields. So the order stays unpaid until a test calls payNotify with this id.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            o.put("prepay_id", prepayId);
            String stamp = String.valueOf(System.currentTimeMillis() / 1000);
            return Json.ok(Json.map("code", "NetPaying", "pay_type", 11, "fund_order_id", String.valueOf(o.get("id")),
                    "errInfo", "", "alipay_param", "", "payInfo", Json.map("appid", "YOUR_WECHAT_APP_ID",
                            "partnerid", "stub", "prepayid", prepayId, "package", "Sign=WXPay",
                            "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", stamp, "sign", "stub")));
        }));

        routes.put("school/room/buyLecture", Route.login((req, store) -> {
            int type = req.intParam("type", 1);
            List<Map<String, Object>> rows = store.where("orders", o -> num(o.get("paid")) == 1 && (type == 1
                    ? num(o.get("user_id")) == req.userId()
                    : num(store.byId("lectures", o.get("lecture_id")).get("user_id")) == req.userId()));
            return Json.ok(page(req, store, rows, o -> {
                Map<String, Object> l = store.byId("lectures", o.get("lecture_id"));
                Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
                return Json.map("id", l.get("id"), "course_id", l.get("course_id"), "item_id", o.get("id"), "is_open", l.get("type"),
                        "price", o.get("price"), "paytime", o.get("paytime"), "title", l.get("title"), "thum", l.get("thum"),
                        "room_id", l.get("room_id"), "name", room.get("title"));
            }));
        }));

        routes.put("school/balance/balance", Route.login((req, store) ->
                Json.ok(Json.map("rows", Json.map("balance", balance(store, req.userId()).toPlainString())))));

        routes.put("school/balance/accountList", Route.login((req, store) -> {
            Map<String, Object> a = store.find("alipay_accounts", "user_id", req.userId());
            return Json.ok(Json.map("balance", balance(store, req.userId()).toPlainString(), "account_list", a));
        }));

        routes.put("school/balance/addAccount", Route.login((req, store) -> {
            if (empty(req, "name", "bank_card")) return Json.fail("请输入完整信息");
            if (store.find("alipay_accounts", "user_id", req.userId()) != null) return Json.fail("已添加支付宝账号");
            store.insert("alipay_accounts", Json.map("user_id", req.userId(), "name", req.param("name"), "bank_card", req.param("bank_card")));
            return Json.ok("添加成功", Json.map());
        }));

        routes.put("school/balance/editAccount", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("alipay_accounts", req.param("id"));
            if (a == null || num(a.get("user_id")) != req.userId()) return Json.fail("账号不存在");
            if (empty(req, "name", "bank_card")) return Json.fail("请输入完整信息");
            a.put("name", req.param("name"));
            a.put("bank_card", req.param("bank_card"));
            return Json.ok("修改成功", Json.map());
        }));

        routes.put("school/balance/applyCash", Route.login((req, store) -> {
            Map<String, Object> a = store.byId("alipay_accounts", req.param("withdraw_id"));
            if (a == null || num(a.get("user_id")) != req.userId()) return Json.fail("请先添加支付宝账号");
            BigDecimal price = money(req.param("price"));
            if (price.signum() <= 0) return Json.fail("请输入提现金额");
            if (price.compareTo(balance(store, req.userId())) > 0) return Json.fail("余额不足");
            store.insert("withdraws", Json.map("user_id", req.userId(), "account_id", a.get("id"), "price", price.toPlainString()));
            return Json.ok("申请成功", Json.map());
        }));
    }

    // ---- helpers ----

    private interface Row {
        Map<String, Object> of(Map<String, Object> row);
    }

    /** One page (param "page", from 1) of the rows, newest first, as {page, totalpage, rows}. */
    private static Map<String, Object> page(Request req, Store store, List<Map<String, Object>> all, Row row) {
        int page = Math.max(1, req.intParam("page", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) rows.add(row.of(all.get(i)));
        return Json.map("page", page, "totalpage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE), "rows", rows);
    }

    private static Map<String, Object> lectureRow(Request req, Store store, Map<String, Object> l) {
        Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
        int number = paidOrders(store, l, 1).size();
        return Json.map("id", l.get("id"), "room_id", l.get("room_id"), "type", l.get("type"), "title", l.get("title"),
                "thum", l.get("thum"), "price", l.get("price"), "number", number, "name", room.get("title"),
                "is_qua", room.get("is_qua"), "is_free", l.get("is_free"), "is_my", num(l.get("user_id")) == req.userId() ? 1 : 0);
    }

    private static Map<String, Object> seriesInfo(Request req, Store store, Map<String, Object> l) {
        Map<String, Object> room = store.byId("lecture_rooms", l.get("room_id"));
        Map<String, Object> c = store.byId("lecture_classes", l.get("class_id"));
        Map<String, Object> m = Json.map("class_name", c == null ? "" : c.get("title"), "noencrypt_pwd", l.get("password"),
                "thum_path", l.get("thum"), "picture_ground_path", l.get("picture_ground"), "is_qua", room.get("is_qua"),
                "is_my", num(l.get("user_id")) == req.userId() ? 1 : 0);
        for (String k : new String[]{"id", "type", "title", "thum", "number", "price", "class_id", "user_id", "is_free",
                "is_pass", "picture_ground", "desc"}) m.put(k, l.get(k));
        return m;
    }

    private static Map<String, Object> roomRow(Request req, Store store, Map<String, Object> r) {
        Map<String, Object> owner = store.user(r.get("user_id"));
        return Json.map("id", r.get("id"), "is_qua", r.get("is_qua"), "title", r.get("title"), "desc", r.get("desc"),
                "picture_ground", r.get("picture_ground"), "realname", owner.get("realname"), "user_id", String.valueOf(r.get("user_id")),
                "portrait", r.get("icon"), "count_follow", fans(store, r).size(),
                "is_follow", followOf(store, req.userId(), r) == null ? 0 : 1, "is_my", num(r.get("user_id")) == req.userId() ? 1 : 0);
    }

    private static Map<String, Object> roomInfo(Request req, Store store, Map<String, Object> r) {
        Map<String, Object> owner = store.user(r.get("user_id"));
        return Json.map("id", r.get("id"), "title", r.get("title"), "code", r.get("code"), "icon", r.get("icon"),
                "picture_ground", r.get("picture_ground"), "desc", r.get("desc"), "is_qua", r.get("is_qua"),
                "is_my", num(r.get("user_id")) == req.userId() ? 1 : 0, "count_follow", fans(store, r).size(),
                "is_follow", followOf(store, req.userId(), r) == null ? 0 : 1, "portrait", OrganizRoutes.face(owner),
                "room_name", r.get("title"), "count_class", store.where("lectures", l -> l.get("room_id").equals(r.get("id"))).size());
    }

    private static Map<String, Object> share(Object title, Object thum) {
        return Json.map("url", StubServer.url() + "share", "title", title, "thum", thum);
    }

    private static Map<String, Object> addCourse(Store store, Map<String, Object> l, String title, String thum, String bg,
                                                 String desc, int audition) {
        return store.insert("courses", Json.map("lecture_id", l.get("id"), "user_id", l.get("user_id"), "title", title,
                "thum", thum, "picture_ground", bg, "desc", desc, "is_audition", audition));
    }

    private static List<Map<String, Object>> courses(Store store, Map<String, Object> l) {
        return store.where("courses", c -> c.get("lecture_id").equals(l.get("id")));
    }

    private static List<Map<String, Object>> comments(Store store, Map<String, Object> c) {
        return store.where("lecture_comments", m -> m.get("course_id").equals(c.get("id")));
    }

    private static Map<String, Object> myRoom(Request req, Store store) {
        return store.find("lecture_rooms", "user_id", req.userId());
    }

    private static Map<String, Object> ownLecture(Request req, Store store) {
        Map<String, Object> l = store.byId("lectures", req.param("lecture_id"));
        return l == null || num(l.get("user_id")) != req.userId() ? null : l;
    }

    private static List<Map<String, Object>> fans(Store store, Map<String, Object> room) {
        return store.where("room_follows", f -> f.get("room_id").equals(room.get("id")));
    }

    private static Map<String, Object> followOf(Store store, int userId, Map<String, Object> room) {
        List<Map<String, Object>> f = store.where("room_follows", x -> num(x.get("user_id")) == userId && x.get("room_id").equals(room.get("id")));
        return f.isEmpty() ? null : f.get(0);
    }

    private static List<Map<String, Object>> paidOrders(Store store, Map<String, Object> l, int type) {
        return store.where("orders", o -> num(o.get("paid")) == 1 && num(o.get("type")) == type && o.get("lecture_id").equals(l.get("id")));
    }

    private static boolean bought(Store store, int userId, Map<String, Object> l) {
        for (Map<String, Object> o : paidOrders(store, l, 1)) if (num(o.get("user_id")) == userId) return true;
        return false;
    }

    /** Paid orders (purchases and tips) of the user's lectures. */
    private static BigDecimal income(Store store, int userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : store.where("orders", o -> num(o.get("paid")) == 1)) {
            Map<String, Object> l = store.byId("lectures", o.get("lecture_id"));
            if (num(l.get("user_id")) == userId) sum = sum.add(money(o.get("price")));
        }
        return sum;
    }

    /** Income less what was withdrawn. */
    private static BigDecimal balance(Store store, int userId) {
        BigDecimal sum = income(store, userId);
        for (Map<String, Object> w : store.where("withdraws", w -> num(w.get("user_id")) == userId)) sum = sum.subtract(money(w.get("price")));
        return sum;
    }

    private static String portrait(Store store, Object userId) {
        return OrganizRoutes.face(store.user(userId));
    }

    private static String fileUrl(String key) {
        return key.startsWith("http") ? key : StubServer.url() + "files/" + key;
    }

    private static boolean empty(Request req, String... names) {
        for (String n : names) if (req.param(n, "").trim().isEmpty()) return true;
        return false;
    }

    private static BigDecimal money(Object v) {
        try {
            return new BigDecimal(String.valueOf(v).trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

}
