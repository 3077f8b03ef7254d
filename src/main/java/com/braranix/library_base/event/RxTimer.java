/*
 * Rx helpers for main-thread timing: a one-shot delay, a per-second countdown, running an action
 * on the main thread, and a verification-code button that sends a request and then counts down 60
 * seconds before it can be used again.
 */
package com.braranix.library_base.event;

import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 定时器封装类
 */
public class RxTimer {
    /**
     * Emits a single 0 on the main thread after delay milliseconds.
     */
    public static Observable<Long> delay(Long delay) {
        return Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Example: countdown(3) emits 3, 2, 1, 0, the first at once and one per second after; a
     * negative input is clamped so only 0 is emitted.
     */
    public static Observable<Integer> countdown(int second) {
        if (second < 0) second = 0;
        final int countTime = second;
        return Observable.interval(0, 1, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(
                increaseTime -> countTime - increaseTime.intValue()
        ).take(second + 1);
    }

    /**
     * 在主线程执行 action
     */
    public static Disposable runSafely(io.reactivex.functions.Action action) {
        // On the main thread the action runs at once, synchronously; from any other thread it is
        // scheduled on the main thread and its exception is only printed.
        return Looper.myLooper() == Looper.getMainLooper() ? Observable.just(0L).subscribe(aLong -> action.run()) : io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Clicks are throttled to one per 500 ms, filtered, and disable the view before the source
     * request runs on the io scheduler; its result returns to the main thread and must pass the
     * null, session and result filters before the countdown starts.
     */
    public static Disposable startCountdown(TextView view, Predicate<Object> filter, Function<Object, ObservableSource<?>> source) {
        return RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .filter(filter)
                .doOnNext(event -> RxView.enabled(view).accept(false))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(source)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(RxHelper.nonNullFilter())
                .filter(RxHelper.sessionFilter(view.getContext()))
                .filter(RxHelper.resultFilter(new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        // A rejected result re-enables the button at once, since no countdown will
                        // run to do it.
                        view.setEnabled(true);
                        view.setText("重新获取");
                    }
                }))
                .flatMap(result -> {
                    ToastUtils.show("已发送");
                    return countdown(60);
                })
                .subscribe(s -> {
                    if (s == null) return;
                    // The view stays disabled for every tick above zero and is re-enabled only on
                    // the final 0.
                    RxView.enabled(view).accept(s == 0);
                    if (s == 0) {
                        RxTextView.text(view).accept("重新获取");
                    } else {
                        RxTextView.text(view).accept(s + "s");
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Logger.e(Log.getStackTraceString(throwable));
                    ToastUtils.showRes(ResourceIds.string.warn_net_error);
                    RxView.enabled(view).accept(true);
                    RxTextView.text(view).accept("重新获取");
                    // An error ends this subscription, so the click chain is set up again to keep
                    // the button working.
                    startCountdown(view, filter, source);
                });
    }
}
