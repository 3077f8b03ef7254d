/*
 * Asks the API for the latest app version and, when its version code is higher than the installed
 * one, offers it in a dialog: install if an APK for that version already exists at the
 * ApkDownloader path, otherwise download it. Downloading shows a progress dialog driven by one
 * DownloadTask writing to that path, then installs on success or deletes the file on failure.
 * Errors in the version request offer a retry that calls checkUpdate again.
 */
package com.braranix.library_base.download;

import android.content.Context;

import com.braranix.library_base.common.DownloadTask;
import com.braranix.library_base.event.RxTimer;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.OkHttpClientFactory;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.AppUtils;
import com.braranix.library_base.util.CollectionUtils;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.FileUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class UpdateChecker {
    public static Disposable checkUpdate(final Context context) {
        return ApiServiceProvider.getApiService()
                .getAppVersion()
                .compose(RxHelper.extractData(context, new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        // After the default handling, confirming the dialog starts a fresh check.
                        super.onError(code, message);
                        DialogHelper.showConfirm(context, null, "检查更新失败,是否重试?", "取消", null, "确定", () -> UpdateChecker.checkUpdate(context));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.showConfirm(context, null, "网络异常,是否重试?", "取消", null, "确定", () -> UpdateChecker.checkUpdate(context));
                    }
                }))
                .map(response -> response.appInfo)
                .filter(appInfo -> {
                    int code = DeviceUtils.getVersionCode();
                    // Only a strictly higher version code continues; an equal or lower one shows a
                    // toast and the subscriber is never reached.
                    if (appInfo.versionCode > code) {
                        return true;
                    } else {
                        ToastUtils.show("当前已经是最新版本");
                        return false;
                    }
                })
                .doOnNext(appInfo -> appInfo.localApk = FileUtils.exists(ApkDownloader.getApkPath(String.valueOf(appInfo.versionCode))))
                .subscribe(appInfo -> {
                    StringBuilder details = new StringBuilder();
                    // With versionName 2.1 and comments a and b the text is 2.1, a and b on
                    // separate lines, with no newline after the last comment.
                    details.append(appInfo.versionName).append("\n");

                    List<String> comments = appInfo.comment;
                    if (CollectionUtils.isNotEmpty(comments))
                        for (int i = 0; i < comments.size(); i++) {
                            details.append(comments.get(i));
                            if (i != comments.size() - 1) details.append("\n");
                        }

                    // Re-downloading writes over the existing file at the same path, while
                    // installing uses it as it is.
                    if (appInfo.localApk) {
                        DialogHelper.showConfirm(
                                context,
                                "发现新版本",
                                "新版本已经下载完成,立刻去安装" + '\n' + details.toString(),
                                "重新下载",
                                () -> showDownloadDialog(context, String.valueOf(appInfo.versionCode), appInfo.download),
                                "安装",
                                () -> ApkDownloader.install(context, String.valueOf(appInfo.versionCode)));
                    } else DialogHelper.showConfirm(
                            context,
                            "发现新版本",
                            details.toString(),
                            "取消",
                            null,
                            "确定",
                            () -> showDownloadDialog(context, String.valueOf(appInfo.versionCode), appInfo.download));
                });
    }

    private static void showDownloadDialog(Context context, String versionCode, String url) {
        final DownloadDialog dialog = new DownloadDialog(context);
        // The user cannot dismiss the dialog, so it closes only through the finish or failure
        // callbacks.
        dialog.setCancelable(false);
        dialog.show();

        DownloadTask.DownloadListener l = new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(int id, float progress, boolean finish, File file) {
                RxTimer.runSafely(() -> dialog.updateProgress(progress * 100));
                // On finish the APK is installed from the path of the file the task reports.
                if (finish) {
                    dialog.dismiss();
                    AppUtils.installApk(context, file.getPath());
                }
            }

            @Override
            public void onFailure(int id, File file) {
                // Deleting the partial file keeps the next check from offering it for install.
                file.delete();
                RxTimer.runSafely(() -> {
                    dialog.dismiss();
                    ToastUtils.show("下载失败");
                });
            }
        };
        // A single task with id 0 fetches the whole file to the path checkUpdate looks for.
        DownloadTask.create(0, url, ApkDownloader.getApkPath(versionCode), l)
                .setClient(OkHttpClientFactory.getClient())
                .start();
    }
}
