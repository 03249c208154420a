// Stand-in for the Baidu video SDK's channel entry, as the channel list hands it over.
package com.xiaodutv;

public class VideoChannel {
    public int id;
    public String name;
    /** 0 landscape */
    public int orientation;

    public VideoChannel(int id, String name, int orientation) {
        this.id = id;
        this.name = name;
        this.orientation = orientation;
    }
}
