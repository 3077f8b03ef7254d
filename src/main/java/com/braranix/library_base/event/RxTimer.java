package com.braranix.library_base.event;

import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.c.a.j;
import com.braranix.library_base.ResourceIds;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ToastUtils;
import com.jakewharton.rxbinding2.a.o;
import com.jakewharton.rxbinding2.b.ax;

import io.reactivex.ac;
import io.reactivex.b.c;
import io.reactivex.d.h;
import io.reactivex.d.r;
import io.reactivex.y;

import java.util.concurrent.TimeUnit;

/**
 * 定时器封装类
 */
public class RxTimer {
    public static y<Long> delay(Long delay) {
        return y.b(delay, TimeUnit.MILLISECONDS, io.reactivex.a.b.a_2.a());
    }

    public static y<Integer> countdown(int second) {
        if (second < 0) second = 0;
        final int countTime = second;
        return y.a(0, 1, TimeUnit.SECONDS, io.reactivex.a.b.a_2.a()).o(
                increaseTime -> countTime - increaseTime.intValue()
        ).f(second + 1);
    }

    /**
     * 在主线程执行 action
     */
    public static c runSafely(io.reactivex.d.a_2 action) {
        return Looper.myLooper() == Looper.getMainLooper() ? y.e().j(aLong -> action.a()) : io.reactivex.a.b.a_2.a().a(() -> {
            try {
                action.a();
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.b(e);
            }
        });
    }

    public static c startCountdown(TextView view, r<Object> filter, h<Object, ac<?>> source) {
        return o.d(view)
                .m(500, TimeUnit.MILLISECONDS)
                .c(filter)
                .g(event -> o.s(view).a(false))
                .c(io.reactivex.a.b.a_2.a())
                .a(io.reactivex.j.a_2.b())
                .i(source)
                .a(io.reactivex.a.b.a_2.a())
                .c(RxHelper.nonNullFilter())
                .c(RxHelper.sessionFilter(view.getContext()))
                .c(RxHelper.resultFilter(new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        view.setEnabled(true);
                        view.setText("重新获取");
                    }
                }))
                .i(result -> {
                    ToastUtils.show("已发送");
                    return countdown(60);
                })
                .b(s -> {
                    if (s == null) return;
                    o.s(view).a(s == 0);
                    if (s == 0) {
                        ax.g(view).a("重新获取");
                    } else {
                        ax.g(view).a(s + "s");
                    }
                }, throwable -> {
                    com.google.a.a.a.a.a.a_2.b(throwable);
                    j.b(Log.getStackTraceString(throwable));
                    ToastUtils.showRes(ResourceIds.string.warn_net_error);
                    o.s(view).a(true);
                    ax.g(view).a("重新获取");
                    startCountdown(view, filter, source);
                });
    }
}
