/*
 * Writes the cropped bitmap as a JPEG at quality 90 to a new file in the cache directory. It hands
 * the file's absolute path to the callback, or hands any failure to onError.
 */
package com.braranix.ssis.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the part of a camera picture inside the ID card frame as a JPEG in the app's cache and
 * hands back its path.
 */
public class ImageProcessor {

    /**
     * Receives the saved file's path, or the error that stopped the write.
     */
    public interface ResultCallback {
        void onSuccess(String res);

        void onError(Throwable throwable);
    }

    private ImageProcessor() {
    }

    public static void process(Context context, Bitmap picture, Bitmap cropped, CompositeDisposable disposables, ResultCallback callback) {
        // No scheduler is set, so the file is written on the thread that calls process and the
        // callback runs before process returns; the subscription is added to the caller's
        // CompositeDisposable.
        disposables.add(Observable.fromCallable(() -> {
            // The millisecond timestamp in the name keeps earlier pictures from being overwritten,
            // unless two are saved in the same millisecond.
            File file = new File(context.getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        }).subscribe(callback::onSuccess, callback::onError));
    }
}
