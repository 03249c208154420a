// Stand-in for the Baidu video SDK channel list holder.
package com.xiaodutv;

public class VideoChannels {
    /** One channel: its id, name and orientation (0 landscape). */
    public static class Channel {
        public int id;
        public String name;
        public int orientation;

        public Channel(int id, String name, int orientation) {
            this.id = id;
            this.name = name;
            this.orientation = orientation;
        }
    }
}
