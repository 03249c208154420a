// Stand-in for videocache's HttpProxyCacheServer (com.danikula:videocache is not on Maven Central):
// no local proxy or cache; getProxyUrl(url) hands back the URL itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        maxCacheSize = builder.maxCacheSize;
    }

    /** The URL to play: with no proxy running, the original URL. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        private long maxCacheSize;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
