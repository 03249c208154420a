// Backend stand-in (see Backend.java): step report and the claimable step coins (drum gold);
// for the step tab also the luck bubbles, claims and their doubles, the exchange video limit,
// the walk stages and the home banner. The settings are the static fields below.
package com.solvovia.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StepArea implements Backend.Area {
    static final int STEPS_PER_GOLD = 10;
    static final String REPORTED = "steps.reported";
    static final String EXCHANGED = "steps.exchanged";
    static final String SPEED = "steps.speed";
    static final String REPORTS = "steps.reports";
    static final String EXCHANGES = "steps.exchanges";
    static final String STAGE = "stage.received";
    /** Luck bubbles: code, steps reported before it shows, gold; each claimed and doubled once a day. */
    static final String[][] LUCK = {{"randomShowNum1", "0", "10"}, {"randomShowNum2", "1000", "20"}, {"randomHideNum", "3000", "30"}};
    /** The double code of each luck bubble, in LUCK's order. */
    static final String[] DOUBLE = {"doubleRewordShow1", "doubleRewordShow2", "doubleRewordHide"};
    /** Walk stages: id, name, lower and upper step limit, gold. */
    static final Object[][] STAGES = {{1, "阶段一", 1000, 2000, 10}, {2, "阶段二", 2000, 3500, 20},
            {3, "阶段三", 3500, 5000, 30}, {4, "阶段四", 5000, 6000, 50}};
    /** Step exchanges a day before each one needs a reward video first. */
    public static int freeExchanges = 3;
    /** Banners: position, title, image, forward URL (a path is served under this server's address). */
    public static final List<String[]> banners = new ArrayList<>(Arrays.<String[]>asList(
            new String[]{"1", "走路赚钱攻略", "", "/html/earn/method.html"}));

    @Override
    public void register(final Backend backend) {
        // todaySteps is the day's count so far; a lower count than the last one starts a new
        // day, when nothing is exchanged yet.
        backend.route("POST", "/walkingapigateway/user/user-steps/report", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            int steps = Integer.parseInt(call.param("todaySteps"));
            double speed = Double.parseDouble(call.param("speed"));
            synchronized (call.customer) {
                Map<String, Object> v = call.customer.values;
                if (steps < intValue(call.customer, REPORTED)) {
                    v.keySet().removeIf(k -> k.startsWith("luck.") || k.equals(STAGE) || k.equals(EXCHANGES) || k.equals(SPEED) || k.equals(REPORTS));
                    v.put(EXCHANGED, 0);
                }
                int reports = intValue(call.customer, REPORTS);
                double mean = v.containsKey(SPEED) ? (Double) v.get(SPEED) : 0;
                v.put(SPEED, (mean * reports + speed) / (reports + 1));
                v.put(REPORTS, reports + 1);
                v.put(REPORTED, steps);
            }
            return Backend.ok(null);
        });
        // One exchangeStep bubble worth one gold per STEPS_PER_GOLD reported steps not exchanged,
        // and the luck bubbles the reported steps have reached and not yet claimed. A guest sees
        // every luck bubble (claiming needs a login).
        backend.route("GET", "/walkingapigateway/user/gold-coin/getDrumGold", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (call.customer == null) {
                for (String[] luck : LUCK) list.add(ball(luck[0], Integer.parseInt(luck[2]), null));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("drumCoinList", list);
                return Backend.ok(data);
            }
            int open;
            synchronized (call.customer) {
                open = intValue(call.customer, REPORTED) - intValue(call.customer, EXCHANGED);
                for (String[] luck : LUCK) {
                    if (luckOpen(call.customer, luck)) list.add(ball(luck[0], Integer.parseInt(luck[2]), null));
                }
            }
            int gold = open / STEPS_PER_GOLD;
            if (gold > 0) {
                list.add(ball("exchangeStep", gold, String.valueOf(gold * STEPS_PER_GOLD)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("drumCoinList", list);
            return Backend.ok(data);
        });
        // Claims a bubble, its double or the reached stage: adds the gold to the balance and
        // answers the amount, the new balance and whether a double may follow.
        backend.route("POST", "/walkingapigateway/user/gold-coin/receiveGold", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            String code = String.valueOf(call.param("code"));
            Backend.Customer c = call.customer;
            int gold;
            boolean doublable = false;
            synchronized (c) {
                int luck = indexOf(LUCK, code);
                int dbl = Arrays.asList(DOUBLE).indexOf(code);
                if (code.equals("exchangeStep")) {
                    gold = (intValue(c, REPORTED) - intValue(c, EXCHANGED)) / STEPS_PER_GOLD;
                    if (gold <= 0) return Backend.fail("400", "没有可兑换的步数");
                    c.values.put(EXCHANGED, intValue(c, EXCHANGED) + gold * STEPS_PER_GOLD);
                    c.values.put(EXCHANGES, intValue(c, EXCHANGES) + 1);
                } else if (luck >= 0) {
                    if (!luckOpen(c, LUCK[luck])) return Backend.fail("400", "金币已领取或未解锁");
                    gold = Integer.parseInt(LUCK[luck][2]);
                    c.values.put("luck.claimed." + code, true);
                    doublable = true;
                } else if (dbl >= 0) {
                    String of = LUCK[dbl][0];
                    if (!c.values.containsKey("luck.claimed." + of) || c.values.containsKey("luck.doubled." + of)) {
                        return Backend.fail("400", "不能翻倍");
                    }
                    gold = Integer.parseInt(LUCK[dbl][2]);
                    c.values.put("luck.doubled." + of, true);
                } else if (code.equals("stageReword")) {
                    Object[] stage = reachedStage(intValue(c, REPORTED));
                    if (stage == null || (Integer) stage[0] <= receivedStage(c)) return Backend.fail("400", "没有可领取的阶段奖励");
                    gold = (Integer) stage[4];
                    c.values.put(STAGE, stage[0]);
                } else {
                    return Backend.fail("400", "unknown code " + code);
                }
                c.gold += gold;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("receiveAmount", gold);
            data.put("goldAmount", c.gold);
            data.put("doubleReword", doublable ? "1" : "0");
            return Backend.ok(data);
        });
        backend.route("GET", "/walkingapigateway/user/user-steps/exchangeIsLimit", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isLimit", intValue(call.customer, EXCHANGES) >= freeExchanges ? 1 : 0);
            return Backend.ok(data);
        });
        // The stages with the last claimed and the next claimable one, and the day's steps.
        backend.route("GET", "/walkingapigateway/user/user-steps/getWalk", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Backend.Customer c = call.customer;
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (c) {
                int received = receivedStage(c);
                int next = -1;
                List<Map<String, Object>> stages = new ArrayList<>();
                for (Object[] stage : STAGES) {
                    if (next == -1 && (Integer) stage[0] > received) next = (Integer) stage[0];
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", stage[0]);
                    m.put("stageName", stage[1]);
                    m.put("stepLowerLimit", stage[2]);
                    m.put("stepUpperLimit", stage[3]);
                    m.put("rewardAmount", stage[4]);
                    stages.add(m);
                }
                data.put("receivedStageId", received);
                data.put("nextStageId", next);
                data.put("rewordsList", stages);
                data.put("userSteps", intValue(c, REPORTED));
                data.put("averageSpeed", c.values.containsKey(SPEED) ? c.values.get(SPEED) : 0);
            }
            return Backend.ok(data);
        });
        backend.route("GET", "/walkingapigateway/web/config/os-banner-list", call -> {
            String position = call.param("bannerPosition");
            if (position == null) return Backend.fail("400", "bannerPosition missing");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] banner : banners) {
                if (!banner[0].equals(position)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", banner[1]);
                m.put("imageUrl", banner[2]);
                m.put("forwardUrl", banner[3].startsWith("/") ? "http://" + call.headers.get("host") + banner[3] : banner[3]);
                list.add(m);
            }
            return Backend.ok(list);
        });
    }

    static Map<String, Object> ball(String code, int gold, String steps) {
        Map<String, Object> ball = new LinkedHashMap<>();
        ball.put("code", code);
        ball.put("goldAmount", gold);
        ball.put("actualGetGold", gold);
        ball.put("coefficient", 1);
        if (steps != null) ball.put("steps", steps);
        return ball;
    }

    static boolean luckOpen(Backend.Customer c, String[] luck) {
        return intValue(c, REPORTED) >= Integer.parseInt(luck[1]) && !c.values.containsKey("luck.claimed." + luck[0]);
    }

    static int indexOf(String[][] table, String code) {
        for (int i = 0; i < table.length; i++) {
            if (table[i][0].equals(code)) return i;
        }
        return -1;
    }

    /** The highest stage whose lower limit the steps reach, or null. */
    static Object[] reachedStage(int steps) {
        Object[] reached = null;
        for (Object[] stage : STAGES) {
            if ((Integer) stage[2] <= steps) reached = stage;
        }
        return reached;
    }

    static int receivedStage(Backend.Customer c) {
        Object v = c.values.get(STAGE);
        return v == null ? -1 : (Integer) v;
    }

    static int intValue(Backend.Customer customer, String key) {
        Object v = customer.values.get(key);
        return v == null ? 0 : (Integer) v;
    }
}
