// Backend stand-in (see Backend.java): the app's latest release and its APK. The release is the
// server's setting (fields below, changeable by tests); the version answer is built from it and the
// request, and names the APK's address on this server; the APK is built from the version asked for.
package com.solvovia.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateArea implements Backend.Area {
    static final String APK_PATH = "/download/ibuxing.apk";
    /** Latest release of the Android app (appType "1"). */
    public static String latestVersion = "1.2.1";
    public static String description = "修复已知问题\\n提升计步准确度";

    @Override
    public void register(final Backend backend) {
        backend.route("GET", "/walkingapigateway/web/config/get-app-version", call -> {
            String appName = call.param("appName");
            String appType = call.param("appType");
            if (appName == null || appType == null) return Backend.fail("400", "appName or appType missing");
            if (!"1".equals(appType)) return Backend.fail("404", "no release for appType " + appType);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appVersion", latestVersion);
            data.put("updateUrl", backend.url() + APK_PATH + "?version=" + latestVersion
                    + "&channel=" + (call.param("channel") == null ? "" : call.param("channel")));
            data.put("updateDescription", description);
            return Backend.ok(data);
        });
        backend.page(APK_PATH, call -> apk(call.param("version")));
    }

    /** A zip (an APK's container) naming the version, with 256 KB of filler so a download shows progress. */
    static byte[] apk(String version) {
        if (version == null || version.isEmpty()) throw new IllegalArgumentException("version missing");
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(version.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("assets/filler.bin"));
                byte[] filler = new byte[256 * 1024];
                new Random(version.hashCode()).nextBytes(filler);
                zip.write(filler);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
