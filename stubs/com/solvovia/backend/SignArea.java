// Backend stand-in (see Backend.java): daily sign-in. One sign a day; signing the day after the
// last sign continues the streak (a week, then it starts over), any other day starts at 1. The
// award is 10 gold per streak day, and the double pays it once more on the same day.
package com.solvovia.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class SignArea implements Backend.Area {
    static final int GOLD_PER_DAY = 10;

    @Override
    public void register(final Backend backend) {
        backend.route("POST", "/walkingapigateway/user/user-sign/sign", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Backend.Customer c = call.customer;
            LocalDate today = LocalDate.now();
            boolean signs = !today.toString().equals(c.values.get("signDate"));
            if (signs) {
                int days = today.minusDays(1).toString().equals(c.values.get("signDate"))
                        ? (Integer) c.values.get("signDays") % 7 + 1 : 1;
                c.values.put("signDate", today.toString());
                c.values.put("signDays", days);
                c.values.put("signState", "1");
                c.gold += days * GOLD_PER_DAY;
            }
            int days = (Integer) c.values.get("signDays");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signState", c.values.get("signState"));
            m.put("ctuSignDays", days);
            m.put("isDoSign", signs ? "1" : "0");
            m.put("signAward", days * GOLD_PER_DAY);
            m.put("totalGold", c.gold);
            m.put("totalRmb", c.gold / (double) MeArea.GOLD_PER_YUAN);
            return Backend.ok(m);
        });
        backend.route("POST", "/walkingapigateway/user/user-sign/award-double", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Backend.Customer c = call.customer;
            if (!LocalDate.now().toString().equals(c.values.get("signDate"))) return Backend.fail("400", "not signed today");
            if ("3".equals(c.values.get("signState"))) return Backend.fail("400", "already doubled");
            c.values.put("signState", "3");
            c.gold += (Integer) c.values.get("signDays") * GOLD_PER_DAY;
            return Backend.ok(null);
        });
    }
}
