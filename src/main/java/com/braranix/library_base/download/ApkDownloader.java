/*
 * Downloads an APK into a per-version file by splitting it into three byte ranges fetched by
 * parallel DownloadTasks, and merges their callbacks for one listener. start2 builds a fresh
 * instance, execute resolves the path and queues run on the shared pool, and run sizes the file
 * with a first request before starting the segments. Segment callbacks update the progresses array
 * and the threads map, and completion is reported once no segment remains.
 */
package com.braranix.library_base.download;

import android.content.Context;
import android.util.SparseArray;

import com.braranix.library_base.BaseApplication;
import com.braranix.library_base.common.DownloadTask;
import com.braranix.library_base.common.ThreadPoolManager;
import com.braranix.library_base.network.OkHttpClientFactory;
import com.braranix.library_base.util.AppUtils;
import com.braranix.library_base.util.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * Apk下载器
 */
public class ApkDownloader implements DownloadTask.DownloadListener, Runnable {
    /**
     * Appended to the version code, so version 42 is stored as 42server.apk.
     */
    private static final String APK_FILE_NAME = "server.apk";
    private static final int THREAD_COUNT = 3;
    private static final int RETRY_COUNT = 3;

    private OkHttpClient client;
    private String url;
    private String filePath;
    private DownloadTask.DownloadListener listener;
    private float[] progresses = new float[THREAD_COUNT];
    /**
     * Segments still running, keyed by task id; an entry leaves when its task finishes or fails.
     */
    private SparseArray<DownloadTask> threads = new SparseArray<>();
    private int retries;

    private ApkDownloader() {
        this.client = OkHttpClientFactory.getClient();
    }

    public static void start2(String versionCode, String url, DownloadTask.DownloadListener listener) {
        ApkDownloader downloader = new ApkDownloader();
        downloader.execute(versionCode, url, listener);
    }

    public static void install(Context context, String versionCode) {
        AppUtils.installApk(context, getApkPath(versionCode));
    }

    /**
     * Prefers the app-specific external files directory and falls back to the internal files
     * directory when the external one is null or absent, so a version code maps to one path for
     * both download and install.
     */
    public static String getApkPath(String versionCode) {
        File cacheDir = BaseApplication.getInstance().getExternalFilesDir(null);
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath() + File.separator + versionCode + APK_FILE_NAME;
        } else {
            File internalCacheDir = BaseApplication.getInstance().getFilesDir();
            return internalCacheDir.getAbsolutePath() + File.separator + versionCode + APK_FILE_NAME;
        }
    }

    private void execute(String versionCode, String url, DownloadTask.DownloadListener listener) {
        this.filePath = getApkPath(versionCode);
        FileUtils.prepareFile(this.filePath);
        this.url = url;
        this.listener = listener;
        ThreadPoolManager.getInstance().execute(this);
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(url).build();
        try {
            com.orhanobut.logger.Logger.e("start()");
            // This request only learns the body length; a null body leaves the length at 0.
            ResponseBody response = client.newCall(request).execute().body();

            long contentLength = 0;
            if (response != null) contentLength = response.contentLength();

            com.orhanobut.logger.Logger.e("contentLength()" + contentLength);
            RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "rwd");
            // Preallocating the file to the full length lets each segment write at its own offset.
            randomAccessFile.setLength(contentLength);
            randomAccessFile.close();

            // 按线程数分段下载
            long range = contentLength / THREAD_COUNT;
            for (int i = 0; i < THREAD_COUNT; i++) {
                // With contentLength 10 the range is 3, giving segments 0-2, 3-5 and 6-10, because
                // the last endIndex is set to contentLength so the remainder of the integer
                // division is covered.
                long startIndex = i * range;
                long endIndex = (i + 1) * range - 1;
                if (i == (THREAD_COUNT - 1)) endIndex = contentLength;

                com.orhanobut.logger.Logger.e("download_thread_id:" + i + "-startIndex:" + startIndex + ";endIndex:" + endIndex);
                DownloadTask downloadTask = DownloadTask.createRanged(i, url, filePath, startIndex, endIndex, this)
                        .setClient(client);
                progresses[i] = 0;
                downloadTask.start();
                threads.put(i, downloadTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 失败后延时重试
            try {
                Thread.sleep(500);
                // Since retries is incremented after the comparison, run is resubmitted for the
                // values 0, 1 and 2, so three retries follow the first attempt before the caller
                // gets onFailure with id -1.
                if (retries++ < RETRY_COUNT) ThreadPoolManager.getInstance().execute(this);
                else listener.onFailure(-1, new File(filePath));
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(int id, float progress, boolean finished, File file) {
        // The combined value is the mean of all segments scaled by 100: with 0.5, 0.2 and 0.8
        // stored, the sum 1.5 divided by 3 gives 0.5, reported as 50, always with finished false.
        progresses[id] = progress;
        float totalProgress = 0;
        for (float proc : progresses) totalProgress += proc;
        listener.onProgress(id, (totalProgress / THREAD_COUNT) * 100, false, file);

        if (finished) {
            com.orhanobut.logger.Logger.e("download_thread_id=" + id + ";loadSize=" + progress);
            // Only when the last segment is removed does the caller get 100 with finished true,
            // and this runnable is then removed from ThreadPoolManager.
            threads.remove(id);
            if (threads.size() == 0) {
                listener.onProgress(id, 100, true, file);
                ThreadPoolManager.getInstance().remove(this);
            }
        }
    }

    @Override
    public void onFailure(int id, File file) {
        threads.remove(id);
        listener.onFailure(id, file);
    }
}
