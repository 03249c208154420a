// Stand-in for the ShuMei anti-fraud SDK's SmAntiFraud (device fingerprint; not available here).
// SmOption keeps the organization and channel the app sets; create records the option.
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {
    private static SmOption option;

    public static class SmOption {
        private String organization;
        private String channel;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getOrganization() {
            return organization;
        }

        public String getChannel() {
            return channel;
        }
    }

    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static SmOption getOption() {
        return option;
    }
}
