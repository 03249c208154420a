// Stand-in for the AdhocTracker A/B-test SDK (not available here): counts tracked values by key.
package com.adhoc.adhocsdk;

import java.util.HashMap;
import java.util.Map;

public class AdhocTracker {
    private static final Map<String, Double> counts = new HashMap<>();

    public static synchronized void track(String key, Number value) {
        Double old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + value.doubleValue());
    }

    public static synchronized double get(String key) {
        Double v = counts.get(key);
        return v == null ? 0 : v;
    }
}
