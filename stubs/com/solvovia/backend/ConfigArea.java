// Backend stand-in (see Backend.java): start-up config, ad slots, bottom icons. The values are
// the server's settings (fields below, changeable by tests); answers are built from them and the
// request.
package com.solvovia.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigArea implements Backend.Area {

    /** Seconds in the background before the hot-start ad; 0 turns it off. */
    public static int hotStart = 30;
    /** Ad slots that are switched off; every other slot 1..22 is on with code id "csj-<slot>". */
    public static final List<String> slotsOff = new ArrayList<>();
    /** Tabs in order: "1" step, "2" video, "3" web, "4" me. */
    public static final String[] tabs = {"1", "2", "3", "4"};
    private static final String[] TAB_NAMES = {"", "走路", "视频", "赚钱", "我的"};

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/walkingapigateway/user/get-sys-start-config", call -> {
            String systemType = call.param("systemType");
            if (systemType == null) return Backend.fail("400", "systemType missing");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hotStart", hotStart);
            data.put("coldStart", 1);
            data.put("systemType", systemType);
            return Backend.ok(data);
        });
        backend.route("GET", "/walkingapigateway/user/config/get-ad-management", call -> {
            Map<String, Object> slots = new LinkedHashMap<>();
            for (int i = 1; i <= 22; i++) {
                String slot = String.valueOf(i);
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("adPosition", slot);
                s.put("adSwitch", slotsOff.contains(slot) ? "0" : "1");
                s.put("adCodeId", "csj-" + slot);
                s.put("adType", "1");
                s.put("adSource", "csj");
                s.put("kankanAdIntervalNumber", "5");
                slots.put(slot, s);
            }
            return Backend.ok(slots);
        });
        backend.route("GET", "/walkingapigateway/web/config/bottom-icon-list", call -> {
            List<Map<String, Object>> icons = new ArrayList<>();
            for (String tab : tabs) {
                Map<String, Object> icon = new LinkedHashMap<>();
                icon.put("iconName", TAB_NAMES[Integer.parseInt(tab)]);
                icon.put("preIconName", tab);
                icon.put("preIconImg", "");
                icon.put("aftIconImg", "");
                icons.add(icon);
            }
            return Backend.ok(icons);
        });
    }
}
