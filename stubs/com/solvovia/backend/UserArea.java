// Backend stand-in (see Backend.java): login by device or WeChat, logout, user info.
package com.solvovia.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class UserArea implements Backend.Area {

    @Override
    public void register(final Backend backend) {
        // loginType "1" WeChat (loginId = openId), "2" device (loginId = device id): the same
        // login id always reaches the same customer; every login issues a new token.
        backend.route("POST", "/gateway/customer/login", call -> login(backend, call));
        backend.route("DELETE", "/gateway/customer/logout", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            backend.revokeToken(call.headers.get("access-token"));
            return Backend.ok(null);
        });
        backend.route("GET", "/gateway/customer/info", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            return Backend.ok(user(call.customer, call.headers.get("access-token")));
        });
    }

    static Object login(Backend backend, Backend.Call call) {
        String type = call.param("loginType");
        String id = call.param("loginId");
        if (!"1".equals(type) && !"2".equals(type)) return Backend.fail("400", "unknown loginType");
        if (id == null || id.isEmpty()) return Backend.fail("400", "loginId missing");
        Backend.Customer c = backend.customerFor(type, id);
        String nick = call.param("nickname");
        String avatar = call.param("userAvatar");
        if (nick != null && !nick.isEmpty()) c.nickname = nick;
        if (avatar != null && !avatar.isEmpty()) c.userAvatar = avatar;
        if (c.nickname.isEmpty()) c.nickname = "用户" + c.customerId;
        return Backend.ok(user(c, backend.issueToken(c)));
    }

    static Map<String, Object> user(Backend.Customer c, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", c.customerId);
        m.put("accessToken", token);
        m.put("nickname", c.nickname);
        m.put("userAvatar", c.userAvatar);
        m.put("openId", "1".equals(c.loginType) ? c.loginId : "");
        m.put("loginType", c.loginType);
        m.put("gold", c.gold);
        return m;
    }
}
