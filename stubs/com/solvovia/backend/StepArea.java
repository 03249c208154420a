// Backend stand-in (see Backend.java): step report and the claimable step coins (drum gold).
package com.solvovia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StepArea implements Backend.Area {
    static final int STEPS_PER_GOLD = 10;
    static final String REPORTED = "steps.reported";
    static final String EXCHANGED = "steps.exchanged";

    @Override
    public void register(final Backend backend) {
        // todaySteps is the day's count so far; a lower count than the last one starts a new
        // day, when nothing is exchanged yet.
        backend.route("POST", "/walkingapigateway/user/user-steps/report", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            int steps = Integer.parseInt(call.param("todaySteps"));
            Double.parseDouble(call.param("speed"));
            synchronized (call.customer) {
                if (steps < intValue(call.customer, REPORTED)) call.customer.values.put(EXCHANGED, 0);
                call.customer.values.put(REPORTED, steps);
            }
            return Backend.ok(null);
        });
        // One exchangeStep bubble worth one gold per STEPS_PER_GOLD reported steps not exchanged.
        backend.route("GET", "/walkingapigateway/user/gold-coin/getDrumGold", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            int open;
            synchronized (call.customer) {
                open = intValue(call.customer, REPORTED) - intValue(call.customer, EXCHANGED);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int gold = open / STEPS_PER_GOLD;
            if (gold > 0) {
                Map<String, Object> ball = new LinkedHashMap<>();
                ball.put("code", "exchangeStep");
                ball.put("goldAmount", gold);
                ball.put("actualGetGold", gold);
                ball.put("coefficient", 1);
                ball.put("steps", String.valueOf(gold * STEPS_PER_GOLD));
                list.add(ball);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("drumCoinList", list);
            return Backend.ok(data);
        });
    }

    static int intValue(Backend.Customer customer, String key) {
        Object v = customer.values.get(key);
        return v == null ? 0 : (Integer) v;
    }
}
