/*
 * Downloads a URL into a file on AsyncTask's worker thread and reports to an IDownloadAgent.
 * doInBackground returns null on success or an UpdateError on failure. onPostExecute uses that
 * single value to decide whether to delete the file and call setError before onFinish. Progress
 * goes from publishProgress to onProgressUpdate, so agent calls never run on the worker thread.
 */
package com.solvovia.ibuxing.utils.update;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载安装包：开始时报 onStart，进度每变一个百分点报一次 onProgress，
 * 出错时先 setError，最后总是报 onFinish（都在主线程）。
 * 服务器不给长度时进度只在完成时报 100。
 */
public class UpdateDownloader extends AsyncTask<Void, Integer, UpdateError> {
    /**
     * In milliseconds, applied separately to connecting and to each read, so a slow but steady
     * download never times out as a whole.
     */
    private static final int TIMEOUT = 15000;
    private final IDownloadAgent agent;
    private final String url;
    private final File file;

    public UpdateDownloader(IDownloadAgent agent, Context context, String url, File file) {
        this.agent = agent;
        this.url = url;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        agent.onStart();
    }

    @Override
    protected UpdateError doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException that the catch below
            // handles.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status but 200, e.g. 404, becomes DOWNLOAD_HTTP_STATUS with "404" as the detail.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new UpdateError(UpdateError.DOWNLOAD_HTTP_STATUS, String.valueOf(status));
            }
            // -1 when the server sends no length, or when the length exceeds Integer.MAX_VALUE;
            // progress is then published only at the end.
            long total = conn.getContentLength();
            File dir = file.getParentFile();
            // If the directory cannot be made, opening the stream below throws
            // FileNotFoundException, which is reported as DOWNLOAD_NETWORK_IO.
            if (dir != null) {
                dir.mkdirs();
            }
            // try-with-resources closes both streams before returning, so the file is fully
            // written when onPostExecute runs.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Uses long arithmetic so large files don't overflow; e.g. 4,096,000 of
                        // 8,192,000 bytes gives 50.
                        int percent = (int) (done * 100 / total);
                        // Only rising whole percentages are published, at most 100 times; a jump
                        // from 3 to 7 publishes 7 once and skips 4 to 6.
                        if (percent > last) {
                            last = percent;
                            publishProgress(percent);
                        }
                    }
                }
                // A known-length stream that ends early, e.g. 900 of 1000 bytes, fails as
                // incomplete instead of succeeding.
                if (total > 0 && done != total) {
                    return new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, "incomplete");
                }
                // Ensures a final 100. With an unknown length nothing was published in the loop;
                // with a known length this is skipped once 100 was reached.
                if (last < 100) {
                    publishProgress(100);
                }
            }
            return null;
        } catch (IOException | IllegalArgumentException e) {
            return new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, e.getClass().getSimpleName());
        } finally {
            if (conn != null) {
                // Runs on every path, including the early non-200 return.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        agent.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(UpdateError error) {
        if (error != null) {
            // The file is removed before the agent hears of the error; a successful download is
            // left in place.
            file.delete();
            agent.setError(error);
        }
        // Called on success and failure alike, so finish handling has to check whether setError
        // came first.
        agent.onFinish();
    }
}
