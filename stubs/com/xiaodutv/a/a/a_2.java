// Stand-in for the Baidu video SDK channel list holder (name as the caller uses it).
package com.xiaodutv.a.a;

public class a_2 {
    /** One channel: c = id, d = name, e = orientation (0 landscape). */
    public static class a_3 {
        public int c;
        public String d;
        public int e;

        public a_3(int id, String name, int orientation) {
            c = id;
            d = name;
            e = orientation;
        }
    }
}
