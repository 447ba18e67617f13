package com.rallenor.stubserver.routes;

import com.rallenor.stubserver.Json;
import com.rallenor.stubserver.Route;
import com.rallenor.stubserver.Store;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

/**
 * API paths of the account area: SMS codes, register, login (phone + password, third-party), passwords, bindings,
 * feedback, version check, logout, schools and countries. Passwords are kept as the MD5 hex the app's login sends.
 */
public final class AccountRoutes {
    private AccountRoutes() {
    }

    /** Reference data: the schools of the regions in assets/area.json, and the countries SMS codes go to. */
    public static void seed(Store store) {
        Object[][] schools = {
                {"北京大学", "110108"}, {"清华大学", "110108"}, {"中国传媒大学", "110105"},
                {"复旦大学", "310110"}, {"上海交通大学", "310104"},
                {"华南师范大学", "440106"}, {"中山大学", "440105"}, {"南方科技大学", "440305"}};
        for (Object[] s : schools) {
            store.insert("schools", Json.map("school_name", s[0], "area", s[1], "logo", "", "motto", ""));
        }
        store.insert("countries", Json.map("country_name", "中国", "country_code", "86"));
        store.insert("countries", Json.map("country_name", "中国香港", "country_code", "852"));
        store.insert("countries", Json.map("country_name", "美国", "country_code", "1"));
    }

    public static void register(Map<String, Route> routes) {
        Route sendCode = (req, store) -> {
            String phone = req.param("phone", req.param("mobile"));
            if (phone == null) return Json.fail("请输入手机号");
            store.issueSmsCode(phone);
            return Json.ok("验证码已发送", Json.map());
        };
        routes.put("base/sendCode", sendCode);
        routes.put("public/sms/sendCode", sendCode);

        routes.put("base/checkCode", (req, store) -> {
            String phone = req.param("phone");
            if (!store.checkSmsCode(phone, req.param("sign_code"))) return Json.fail("验证码错误");
            store.insert("sms_verified", Json.map("phone", phone));
            return Json.ok("验证成功", Json.map());
        });

        routes.put("base/register", (req, store) -> {
            String phone = req.param("mobile");
            if (phone == null || req.param("pwd") == null) return Json.fail("请输入完整信息");
            if (store.find("sms_verified", "phone", phone) == null) return Json.fail("请先验证手机号");
            if (store.userByPhone(phone) != null) return Json.fail("该手机号已注册");
            Map<String, Object> user = newUser(req.params, store);
            return Json.ok("注册成功", userJson(user, store.issueToken(user), store));
        });

        routes.put("base/oAuthRegister", (req, store) -> {
            String phone = req.param("mobile");
            if (phone == null || req.param("open_id") == null) return Json.fail("请输入完整信息");
            if (store.find("sms_verified", "phone", phone) == null) return Json.fail("请先验证手机号");
            if (store.userByPhone(phone) != null) return Json.fail("该手机号已注册");
            Map<String, Object> user = newUser(req.params, store);
            user.put("portrait", req.param("portrait", ""));
            bind(store, user, req.param("auth_type"), req.param("open_id"), req.param("oauth_param"));
            return Json.ok("注册成功", userJson(user, store.issueToken(user), store));
        });

        routes.put("user/login", (req, store) -> {
            String phone = req.param("user_name");
            String pwd = req.param("pass_word");
            if (phone == null || pwd == null) return Json.fail("请输入完整信息");
            Map<String, Object> user = store.userByPhone(phone);
            if (user == null) return Json.fail("该账号不存在");
            if (!pwd.equalsIgnoreCase((String) user.get("password"))) return Json.fail("密码错误");
            return Json.ok("登录成功", userJson(user, store.issueToken(user), store));
        });

        routes.put("base/oAuthLogin", (req, store) -> {
            Map<String, Object> user = boundUser(store, req.param("auth_type"), req.param("open_id"));
            if (user == null) return Json.fail(-200, "请绑定手机号");
            return Json.ok("登录成功", userJson(user, store.issueToken(user), store));
        });

        routes.put("base/oAuthBind", (req, store) -> {
            String phone = req.param("mobile");
            if (req.param("open_id") == null || req.param("auth_type") == null) return Json.fail("授权信息缺失");
            if (!store.checkSmsCode(phone, req.param("code"))) return Json.fail("验证码错误");
            Map<String, Object> user = store.userByPhone(phone);
            if (user == null) return Json.fail("该手机号未注册");
            bind(store, user, req.param("auth_type"), req.param("open_id"), req.param("oauth_param"));
            return Json.ok("绑定成功", userJson(user, store.issueToken(user), store));
        });

        routes.put("user/forgetPassword", (req, store) -> {
            String phone = req.param("mobile");
            if (phone == null || req.param("newpsw") == null) return Json.fail("请输入完整信息");
            if (!store.checkSmsCode(phone, req.param("code"))) return Json.fail("验证码错误");
            Map<String, Object> user = store.userByPhone(phone);
            if (user == null) return Json.fail("该账号不存在");
            user.put("password", md5(req.param("newpsw")));
            return Json.ok("设置成功", Json.map());
        });

        routes.put("school/user/setPassword", Route.login((req, store) -> {
            Map<String, Object> user = req.user();
            if (req.param("old_pwd") == null || req.param("new_pwd") == null) return Json.fail("请输入完整信息");
            if (!md5(req.param("old_pwd")).equals(user.get("password"))) return Json.fail("原密码错误");
            user.put("password", md5(req.param("new_pwd")));
            return Json.ok("修改成功", Json.map());
        }));

        routes.put("user/setUserPass", Route.login((req, store) -> {
            String pwd = req.param("password");
            if (pwd == null || !pwd.equals(req.param("repassword"))) return Json.fail("两次密码不一致");
            req.user().put("password", pwd.toLowerCase());
            return Json.ok("设置成功", Json.map());
        }));

        routes.put("school/user/setUser", Route.login((req, store) -> {
            String[] fields = {null, null, null, null, null, null, "email", "qq", "weixin", "weibo", "is_check"};
            int type = req.intParam("type", -1);
            if (type < 0 || req.param("value") == null) return Json.fail("参数错误");
            String field = type < fields.length && fields[type] != null ? fields[type] : "info_" + type;
            req.user().put(field, type == 10 ? (Object) req.intParam("value", 0) : req.param("value"));
            return Json.ok("修改成功", Json.map());
        }));

        routes.put("school/user/feedBack", Route.login((req, store) -> {
            if (req.param("desc", "").trim().isEmpty()) return Json.fail("请输入反馈内容");
            store.insert("feedback", Json.map("user_id", req.userId(), "desc", req.param("desc"),
                    "createtime", System.currentTimeMillis() / 1000));
            return Json.ok("反馈成功", Json.map());
        }));

        routes.put("public/update/checkVersion", (req, store) -> {
            int current = req.intParam("version_code", 0);
            Map<String, Object> latest = null;
            for (Map<String, Object> v : store.table("versions")) {
                int code = ((Number) v.get("version_code")).intValue();
                if (code > current && (latest == null || code > ((Number) latest.get("version_code")).intValue())) latest = v;
            }
            if (latest == null) return Json.fail("已是最新版本");
            return Json.ok(latest);
        });

        routes.put("school/user/logout", (req, store) -> {
            store.dropToken(req.param("token"));
            return Json.ok("已退出", Json.map());
        });

        routes.put("base/getSchoolList", (req, store) ->
                Json.ok(Json.map("list", store.where("schools", s -> s.get("area").equals(req.param("area"))))));

        routes.put("public/comshare/schoolList", (req, store) -> {
            String area = req.param("area", "");
            String title = req.param("title", "");
            return Json.ok(Json.map("list", store.where("schools", s -> (area.isEmpty() || s.get("area").equals(area))
                    && ((String) s.get("school_name")).contains(title))));
        });

        routes.put("base/getSmsAllowCountryList", (req, store) -> Json.ok(Json.map("list", store.table("countries"))));
    }

    /** An account as register makes it (for tests and people who start without registering). */
    public static Map<String, Object> createUser(Store store, String phone, String password, String realname) {
        Map<String, Object> school = store.table("schools").get(0);
        return newUser(Map.of("mobile", phone, "pwd", password, "realname", realname,
                "school", String.valueOf(school.get("id"))), store);
    }

    private static Map<String, Object> newUser(Map<String, String> p, Store store) {
        Map<String, Object> school = store.byId("schools", p.get("school"));
        Map<String, Object> user = store.insert("users", Json.map(
                "phone", p.get("mobile"), "password", md5(p.get("pwd")),
                "realname", p.getOrDefault("realname", ""), "type", intOf(p.get("type"), 1),
                "gender", intOf(p.get("gender"), 1), "school", p.getOrDefault("school", ""),
                "school_name", school == null ? "" : school.get("school_name"),
                "email", "", "qq", "", "weixin", "", "weibo", "", "is_check", 0, "portrait", ""));
        user.put("user_code", String.valueOf(100000 + ((Number) user.get("id")).intValue()));
        return user;
    }

    private static void bind(Store store, Map<String, Object> user, String authType, String openId, String info) {
        store.insert("oauth", Json.map("user_id", user.get("id"), "auth_type", authType, "open_id", openId,
                "oauth_param", info == null ? "" : info));
    }

    private static Map<String, Object> boundUser(Store store, String authType, String openId) {
        if (authType == null || openId == null) return null;
        List<Map<String, Object>> rows = store.where("oauth",
                r -> authType.equals(r.get("auth_type")) && openId.equals(r.get("open_id")));
        return rows.isEmpty() ? null : store.user(rows.get(0).get("user_id"));
    }

    /** The user as the app's UserInfo reads it ("id", "username" is the phone, "code" the QR text). */
    public static Map<String, Object> userJson(Map<String, Object> user, String token, Store store) {
        Map<String, Object> json = Json.map("id", user.get("id"), "username", user.get("phone"), "token", token,
                "refresh_token", token, "code", "user:" + user.get("user_code"));
        for (String k : new String[]{"user_code", "realname", "type", "gender", "school", "school_name", "email", "qq",
                "weixin", "weibo", "is_check"}) {
            json.put(k, user.get(k));
        }
        json.put("portrait", OrganizRoutes.face(user));
        json.put("is_room", user.getOrDefault("is_room", 0));
        return json;
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
