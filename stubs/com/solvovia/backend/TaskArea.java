// Backend stand-in (see Backend.java): daily tasks and sport tasks. The catalogue below is the
// server's setting; each customer's task states, counts, gold and sport start times are kept per
// customer and every answer is computed from them and the request.
package com.solvovia.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskArea implements Backend.Area {

    /** A daily task: id, name, description, gold per claim, claims per day, doubling offered. */
    public static class Task {
        final String id, name, desc;
        final int gold, limit, doubleValue;

        public Task(String id, String name, String desc, int gold, int limit, int doubleValue) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.gold = gold;
            this.limit = limit;
            this.doubleValue = doubleValue;
        }
    }

    /** A sport task: id, title, seconds it runs, gold. */
    public static class Sport {
        final String id, title;
        final int seconds, gold;

        public Sport(String id, String title, int seconds, int gold) {
            this.id = id;
            this.title = title;
            this.seconds = seconds;
            this.gold = gold;
        }
    }

    public static final List<Task> TASKS = new ArrayList<>();
    public static final List<Sport> SPORTS = new ArrayList<>();

    static {
        TASKS.add(new Task("1", "领取红包", "打开红包领金币", 100, 1, 1));
        TASKS.add(new Task("40", "新人红包", "新用户专享提现红包", 3000, 1, 1));
        TASKS.add(new Task("45", "完善身体数据", "填写身高体重，了解你的BMI", 200, 1, 1));
        TASKS.add(new Task("100", "计时金币", "每30秒领一次金币", 10, 50, 1));
        TASKS.add(new Task("101", "计时红包", "计时满一轮领红包，看视频翻倍", 50, 10, 2));
        SPORTS.add(new Sport("s1", "散步", 600, 30));
        SPORTS.add(new Sport("s2", "慢跑", 900, 50));
    }

    /** Per customer: task id -> [state (1 todo, 2 receivable, 3 received), claims so far]. */
    static final class State {
        final Map<String, int[]> tasks = new HashMap<>();
        /** sport id -> [state (1 not started, 2 started, 3 received)], start time in sportStart */
        final Map<String, Integer> sportState = new HashMap<>();
        final Map<String, Long> sportStart = new HashMap<>();

        int[] task(String id) {
            int[] s = tasks.get(id);
            if (s == null) tasks.put(id, s = new int[]{1, 0});
            return s;
        }

        int sport(String id) {
            Integer s = sportState.get(id);
            return s == null ? 1 : s;
        }
    }

    static State state(Backend.Customer c) {
        synchronized (c) {
            State s = (State) c.values.get("tasks");
            if (s == null) c.values.put("tasks", s = new State());
            return s;
        }
    }

    static Task task(String id) {
        for (Task t : TASKS) if (t.id.equals(id)) return t;
        return null;
    }

    static Sport sport(String id) {
        for (Sport s : SPORTS) if (s.id.equals(id)) return s;
        return null;
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/walkingapigateway/activity/task/list", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            State st = state(call.customer);
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (Task t : TASKS) list.add(row(t, st.task(t.id)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dailyTaskList", list);
            return Backend.ok(data);
        });
        backend.route("GET", "/walkingapigateway/activity/task/detail", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Task t = task(call.param("taskId"));
            if (t == null) return Backend.fail("404", "no such task");
            State st = state(call.customer);
            synchronized (st) {
                return Backend.ok(row(t, st.task(t.id)));
            }
        });
        backend.route("POST", "/walkingapigateway/activity/task/finish", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Task t = task(call.param("taskId"));
            if (t == null) return Backend.fail("404", "no such task");
            State st = state(call.customer);
            synchronized (st) {
                int[] s = st.task(t.id);
                if (s[0] == 3) return Backend.fail("409", "任务已完成");
                s[0] = 2;
            }
            return Backend.ok(null);
        });
        backend.route("POST", "/walkingapigateway/activity/task/gold/receive", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Task t = task(call.param("taskId"));
            if (t == null) return Backend.fail("404", "no such task");
            State st = state(call.customer);
            synchronized (st) {
                int[] s = st.task(t.id);
                if (s[0] != 2) return Backend.fail("409", s[0] == 3 ? "金币已领取" : "任务未完成");
                s[1]++;
                s[0] = s[1] < t.limit ? 1 : 3;
            }
            return Backend.ok(gold(call.customer, t.id, t.gold, t.doubleValue));
        });
        backend.route("GET", "/walkingapigateway/activity/sport/list", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            State st = state(call.customer);
            List<Object> list = new ArrayList<>();
            synchronized (st) {
                for (int i = 0; i < SPORTS.size(); i++) {
                    Sport s = SPORTS.get(i);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("sportId", s.id);
                    m.put("title", s.title);
                    m.put("description", s.seconds / 60 + "分钟");
                    m.put("goldNum", s.gold);
                    m.put("sportTime", s.seconds);
                    m.put("state", st.sport(s.id));
                    m.put("thisTime", st.sportStart.containsKey(s.id) ? st.sportStart.get(s.id) : 0L);
                    m.put("limitNum", 1);
                    m.put("exchangeNum", st.sport(s.id) == 3 ? 1 : 0);
                    m.put("sort", i + 1);
                    list.add(m);
                }
            }
            return Backend.ok(list);
        });
        backend.route("POST", "/walkingapigateway/activity/sport/start", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Sport sport = sport(call.param("sportId"));
            if (sport == null) return Backend.fail("404", "no such sport");
            State st = state(call.customer);
            long now = System.currentTimeMillis();
            synchronized (st) {
                for (Sport other : SPORTS) {
                    if (st.sport(other.id) == 2 && now - st.sportStart.get(other.id) < other.seconds * 1000L) {
                        return Backend.fail("409", "有其他运动在运行中");
                    }
                }
                if (st.sport(sport.id) != 1) return Backend.fail("409", "运动已开始");
                st.sportState.put(sport.id, 2);
                st.sportStart.put(sport.id, now);
            }
            return Backend.ok(null);
        });
        backend.route("POST", "/walkingapigateway/activity/sport/receive", call -> {
            if (call.customer == null) return Backend.fail("401", "not logged in");
            Sport sport = sport(call.param("sportId"));
            if (sport == null) return Backend.fail("404", "no such sport");
            State st = state(call.customer);
            synchronized (st) {
                if (st.sport(sport.id) != 2) return Backend.fail("409", "运动未开始或已领取");
                if (System.currentTimeMillis() - st.sportStart.get(sport.id) < sport.seconds * 1000L) {
                    return Backend.fail("409", "运动时间未到");
                }
                st.sportState.put(sport.id, 3);
            }
            return Backend.ok(gold(call.customer, sport.id, sport.gold, 1));
        });
    }

    private static Map<String, Object> row(Task t, int[] s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", t.id);
        m.put("taskName", t.name);
        m.put("taskDesc", t.desc);
        m.put("taskState", s[0]);
        m.put("taskLimitNum", t.limit);
        m.put("taskNowCount", s[1]);
        m.put("exchangeGoldNum", t.gold);
        m.put("buttonDesc", t.gold + "金币");
        return m;
    }

    private static Map<String, Object> gold(Backend.Customer c, String id, int gold, int doubleValue) {
        synchronized (c) {
            c.gold += gold;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", id);
        m.put("goldNum", gold);
        m.put("doubleValue", doubleValue);
        return m;
    }
}
