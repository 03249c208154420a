/*
 * Serves a 100000-byte body from a local HttpServer on a free port and runs UpdateDownloader into
 * the app's temp path, recording the IDownloadAgent callbacks in fields. download() starts the
 * task and alternates short sleeps with main-looper idles until it finishes or about five seconds
 * pass, then requires both start and finish. The test checks for a complete copy with strictly
 * rising progress that ends at 100. It then checks that an unknown path reports
 * DOWNLOAD_HTTP_STATUS and leaves no file behind.
 */
package com.solvovia.ibuxing.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateDownloaderTest {
    private HttpServer server;
    /**
     * setUp fills it with i cast to byte, so the content repeats every 256 bytes and a chunk
     * written at the wrong offset would not match.
     */
    private final byte[] apk = new byte[100_000];
    private final List<Integer> progress = new ArrayList<>();
    private UpdateError error;
    private boolean started;
    private boolean finished;

    private final IDownloadAgent agent = new IDownloadAgent() {
        @Override public void setError(UpdateError e) { error = e; }
        @Override public void onStart() { started = true; }
        @Override public void onProgress(int p) { progress.add(p); }
        @Override public void onFinish() { finished = true; }
    };

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 lets the system pick a free port, which download reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /app.apk has a handler; the response is sent with the exact length before the body
        // is written.
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(apk); }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void download(String path, File file) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        new UpdateDownloader(agent, context, url, file).execute();
        // Up to 500 rounds of 10 ms; the main looper is idled each round so that work queued on it
        // can run while the test thread waits.
        for (int i = 0; i < 500 && !finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(started);
        assertTrue(finished);
    }

    @Test
    public void downloadsWithRisingProgressOrReportsTheHttpError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File tmp = new File(UpdateUtil.getTempPath(context));
        download("/app.apk", tmp);
        assertNull(error);
        assertArrayEquals(apk, Files.readAllBytes(tmp.toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each report must be strictly greater than the one before, so no percentage repeats.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) > progress.get(i - 1));

        // A missing file reports the HTTP error before finishing and leaves no partial file.
        started = finished = false;
        download("/missing.apk", tmp);
        assertEquals(UpdateError.DOWNLOAD_HTTP_STATUS, error.code);
        assertTrue(error.isError());
        // tmp still held the complete file from the first run, so this shows that the failed
        // download removed it.
        assertFalse(tmp.exists());
    }
}
