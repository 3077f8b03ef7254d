// Stand-in for BeeCloud's BCPay (cn.beecloud, not served by the registry), under its short name: there is
// no payment channel here, so every WeChat or Alipay payment answers unpaid (CANCEL) on the main thread.
// Only a test may have one payment answer paid, by calling markNextPaid() before it pays.
package cn.beecloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

import cn.beecloud.b.h;

public class d {

    private static d instance;
    private static Context wechatContext;
    private static String wechatAppId;
    private static volatile boolean nextPaid;
    /** For tests: the amount (in fen) of the last payment asked for. */
    public static volatile Integer lastTotalFee;

    private d() {
    }

    /** getInstance */
    public static d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** initWechatPay: keeps the WeChat app id; answers null, as no error. */
    public static String a(Context context, String appId) {
        wechatContext = context.getApplicationContext();
        wechatAppId = appId;
        return null;
    }

    /** isWXAppInstalledAndSupported: whether WeChat is installed. */
    public static boolean e() {
        return wechatInstalled();
    }

    /** isWXPaySupported: whether WeChat is installed. */
    public static boolean d() {
        return wechatInstalled();
    }

    private static boolean wechatInstalled() {
        if (wechatContext == null) {
            return false;
        }
        try {
            wechatContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** clear */
    public static void b() {
        instance = null;
    }

    /** detachWechat */
    public static void a() {
        wechatContext = null;
        wechatAppId = null;
    }

    /** For tests only: the next payment answers paid (SUCCESS) instead of unpaid. */
    public static void markNextPaid() {
        nextPaid = true;
    }

    /** reqWXPaymentAsync */
    public void a(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
                  cn.beecloud.a.a_2 callback) {
        lastTotalFee = billTotalFee;
        answer(callback);
    }

    /** reqAliPaymentAsync */
    public void b(String billTitle, Integer billTotalFee, String billNum, Map<String, String> optional,
                  cn.beecloud.a.a_2 callback) {
        lastTotalFee = billTotalFee;
        answer(callback);
    }

    /** syncPayPalPayment: there is no PayPal channel, so nothing is synced. */
    public h a(String syncJson) {
        return new h(h.RESULT_FAIL, -1, "NO_PAYPAL_CHANNEL", syncJson, null);
    }

    private void answer(final cn.beecloud.a.a_2 callback) {
        final h result = nextPaid
                ? new h(h.RESULT_SUCCESS, 0, "OK", "", UUID.randomUUID().toString())
                : new h(h.RESULT_CANCEL, -1, "NO_PAYMENT_CHANNEL", "", null);
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
