// Backend stand-in (see Backend.java): the me tab and its screens: WeChat login and logout on the
// walking-user paths, account info (gold and money), body data get and save.
package com.solvovia.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class MeArea implements Backend.Area {
    /** Gold per yuan of the account's money. */
    static final int GOLD_PER_YUAN = 10000;
    static final String[] BODY_KEYS = {"gender", "age", "height", "weight", "targetStep"};

    @Override
    public void register(final Backend backend) {
        // Same rules as the gateway login: one customer per login id, a new token each time.
        backend.route("POST", "/walkingapigateway/user/walking-user/login", call -> UserArea.login(backend, call));
        backend.route("GET", "/walkingapigateway/user/walking-user/logout", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            backend.revokeToken(call.headers.get("access-token"));
            return Backend.ok(null);
        });
        backend.route("POST", "/walkingapigateway/account/info", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gold", call.customer.gold);
            m.put("amount", String.format("%.2f", call.customer.gold / (double) GOLD_PER_YUAN));
            return Backend.ok(m);
        });
        backend.route("GET", "/walkingapigateway/user/walking-user/body-data", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            return Backend.ok(body(call.customer));
        });
        // Saves the fields the request names (each a number); the others stay.
        backend.route("POST", "/walkingapigateway/user/walking-user/update-body-data", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Map<String, Object> saved = body(call.customer);
            for (String key : BODY_KEYS) {
                String value = call.param(key);
                if (value == null) continue;
                double number;
                try {
                    number = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return Backend.fail("400", key + " is not a number");
                }
                if (number < 0) return Backend.fail("400", key + " is negative");
                saved.put(key, number);
            }
            return Backend.ok(saved);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Backend.Customer c) {
        Map<String, Object> m = (Map<String, Object>) c.values.get("bodyData");
        if (m == null) {
            m = new LinkedHashMap<>();
            for (String key : BODY_KEYS) m.put(key, 0);
            c.values.put("bodyData", m);
        }
        return m;
    }
}
