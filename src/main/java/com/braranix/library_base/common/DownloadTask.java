/*
 * Downloads a URL into a local file on ThreadPoolManager's pool, optionally asking for one byte
 * range, and reports progress or failure to a DownloadListener. Callers build a task with create
 * or createRanged, set the OkHttpClient through setClient, then call start. run streams the
 * response body through a 2048-byte buffer into the file and, whether it succeeds or fails, hands
 * itself to the pool manager's remove when it ends.
 */
package com.braranix.library_base.common;

import com.braranix.library_base.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {
    public static DownloadTask create(int id, String url, String filePath, DownloadListener listener) {
        return new DownloadTask(id, url, filePath, listener);
    }

    /**
     * Both range bounds are inclusive, and rangeEnd 0 means the whole file is requested.
     */
    public static DownloadTask createRanged(int id, String url, String filePath, long rangeStart, long rangeEnd, DownloadListener listener) {
        return new DownloadTask(id, url, filePath, rangeStart, rangeEnd, listener);
    }

    private int taskId;
    private String url;
    private File file;
    private DownloadListener listener;
    private OkHttpClient httpClient;
    private long rangeStart;
    private long rangeEnd;

    private DownloadTask(int id, String url, String filePath, long rangeStart, long rangeEnd, DownloadListener listener) {
        this(id, url, filePath, listener);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * Runs FileUtils.prepareFile on the path before resolving it to the File that run writes.
     */
    private DownloadTask(int id, String url, String filePath, DownloadListener listener) {
        this.taskId = id;
        this.url = url;
        this.listener = listener;
        FileUtils.prepareFile(filePath);
        file = FileUtils.getFile(filePath);
    }

    /**
     * run uses this client for the request, so it must be set before start; it returns this so it
     * can be chained after create.
     */
    public DownloadTask setClient(OkHttpClient client) {
        this.httpClient = client;
        return this;
    }

    @Override
    public void run() {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        ResponseBody resp = null;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // rangeStart 0 and rangeEnd 1023 send "bytes=0-1023"; the default rangeEnd of 0 sends
            // no header.
            if (rangeEnd != 0) {
                requestBuilder.addHeader("RANGE", "bytes=" + rangeStart + "-" + rangeEnd);
            }
            okhttp3.Response response = httpClient.newCall(requestBuilder.build()).execute();
            resp = response.body();
            // A non-2xx status, such as 404, is turned into an IOException so it reaches the catch
            // block and onFailure.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (resp != null) {
                long total = resp.contentLength();
                is = resp.byteStream();
                // Opening without append truncates the file, so a ranged task writes its bytes
                // from the start of its own file.
                fos = new FileOutputStream(file);
                int sum = 0;
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    fos.write(buf, 0, len);
                    // 计算下载进度
                    if (listener != null) {
                        // Progress is bytes read over contentLength: 1024 of 4096 gives 0.25 with
                        // completed false.
                        listener.onProgress(taskId, sum * 1.0f / total, sum >= total, file);
                    }
                }
                fos.flush();
                // 下载完成
            }
        } catch (IOException e) {
            // A network, server or disk failure: the listener gets onFailure and no completion call.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(taskId, file);
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (resp != null) {
                    resp.close();
                }
                // Runs after success and after failure, so a finished task is always handed to the
                // pool manager's remove.
                ThreadPoolManager.getInstance().remove(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        ThreadPoolManager.getInstance().execute(this);
    }

    /**
     * Passes the task to the same remove call that run makes when it finishes.
     */
    public void cancel() {
        ThreadPoolManager.getInstance().remove(this);
    }

    /**
     * onProgress is required, while onFailure has an empty default.
     */
    public interface DownloadListener {
        void onProgress(int id, float percent, boolean completed, File file);

        /**
         * The download failed; the file may hold part of it.
         */
        default void onFailure(int id, File file) {
        }
    }
}
