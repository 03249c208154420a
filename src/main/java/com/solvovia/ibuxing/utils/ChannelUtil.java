/*
 * Finds the app's distribution channel by scanning the installed APK for a marker entry and caches
 * the result through NoClearSPHelper. getChannel is the entry point: it returns the stored value
 * when there is one. Otherwise it calls setChannel, which reads the APK through getChannelFromApk,
 * falls back to DEFAULT_CHANNEL, and then saves what it got. The APK is scanned only while the
 * stored value is empty.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.utils.prefs.NoClearSPHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;


public class ChannelUtil {

    private static final String CHANNEL_KEY = "channel_";
    private static final String DEFAULT_CHANNEL = "";

    public static String setChannel(Context context) {
        String channel = getChannelFromApk(context, CHANNEL_KEY);
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }

    public static String getChannel(Context context) {
        String channel = new NoClearSPHelper().getMarketChannel();
        if (TextUtils.isEmpty(channel)) {

            // Uses the application instance, not the context argument, so the passed context has
            // no effect on the result.
            channel = setChannel(AppApplication.getInstance());

            // Saving the value lets later calls skip the zip scan.
            new NoClearSPHelper().setMarketChannel(channel);
        }
        return channel;
    }

    // reads the channel from an apk entry named "<prefix><channel>..."
    private static String getChannelFromApk(Context context, String channelPrefix) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed base APK, which is an ordinary zip archive.
        String sourceDir = appinfo.sourceDir;
        String key = channelPrefix + "";
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry in zip order whose name starts with the prefix wins; later
                // matches are ignored.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the archive is released whether the scan finished, broke early
            // or threw.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Splitting on underscores keeps only the second part: an entry named channel_abc gives
        // abc, and channel_a_b gives a. A name with fewer than two parts falls through to the
        // trailing return.
        String[] splits = ret.split("_");
        if (splits != null && splits.length >= 2) {
            return splits[1];
        }
        return "";
    }
}
