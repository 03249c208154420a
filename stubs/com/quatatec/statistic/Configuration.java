// Stand-in for the NiuData analytics SDK's Configuration (not available here): the options the
// app sets at init.
package com.quatatec.statistic;

public class Configuration {
    boolean timelyReport;
    String serverUrl;
    boolean logEnabled = true;
    String channel;

    public Configuration setTimelyReport(boolean timelyReport) {
        this.timelyReport = timelyReport;
        return this;
    }

    public Configuration serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public Configuration logClose() {
        this.logEnabled = false;
        return this;
    }

    public Configuration channel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannel() {
        return channel;
    }
}
