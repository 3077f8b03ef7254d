/*
 * Builds RxJava transformers that turn an Observable of ApiResponse into the payload a screen
 * needs. handleErrors runs the request on an io thread and delivers results on the main thread. It
 * swallows request errors after reporting them, then drops null items, expired sessions and failed
 * result codes, in that order. extractData and extractDataWithLoading add a null-data check and
 * unwrap data. Subscribers therefore get onNext only for good responses, then onComplete, and no
 * onError for network or parse failures.
 */
package com.braranix.library_base.network;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.model.ApiResponse;
import com.braranix.navigation.PlatformRouteLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {


    /**
     * A response that passes handleErrors but carries null data is dropped with no callback, so
     * the subscriber just sees completion.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> extractData(Context context,
                                                                           ErrorCallback errorCallback) {
        return upstream -> upstream.compose(handleErrors(context, errorCallback)).filter(tApiResponse -> tApiResponse.data != null).map(tApiResponse -> tApiResponse.data);
    }

    /**
     * Same as extractData, but loadingToggle also switches an AbsActivity between its empty and
     * content states; for any other context it only filters.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> extractDataWithLoading(Context context,
                                                                                      ErrorCallback errorCallback) {
        return upstream -> upstream.compose(handleErrors(context, errorCallback)).filter(loadingToggle(context)).map(tApiResponse -> tApiResponse.data);
    }

    public static <T> Predicate<ApiResponse<T>> loadingToggle(Context context) {
        return tApiResponse -> {
            boolean ok;
            if (tApiResponse.data == null) {
                if (context instanceof AbsActivity) {
                    ((AbsActivity) context).showEmpty();
                }
                ok = false;
            } else {
                if (context instanceof AbsActivity) {
                    ((AbsActivity) context).showContent();
                }
                ok = true;
            }

            return ok;
        };
    }

    public static <T> ObservableTransformer<T, T> handleErrors(
            Context context,
            ErrorCallback errorCallback) {
        // Errors from the request itself are caught here: they are logged, passed to
        // errorCallback.onError(Throwable) when one is given, and replaced by an empty Observable.
        // Exceptions thrown in the filters below sit downstream of this handler and are not caught
        // by it.
        return upstream ->
                upstream.compose(ioToMainScheduler())
                        .onErrorResumeNext(throwable -> {
                            Logger.e(Log.getStackTraceString(throwable));
                            throwable.printStackTrace();
                            if (errorCallback != null) {
                                errorCallback.onError(throwable);
                            }
                            return Observable.empty();
                        })
                        .filter(nonNullFilter())
                        .filter(sessionFilter(context))
                        .filter(resultFilter(errorCallback));
    }

    public static <T> ObservableTransformer<T, T> ioToMainScheduler() {
        // subscribeOn(io) runs the request on an io thread. observeOn moves every later step,
        // including the filters and the subscriber, to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Predicate<T> nonNullFilter() {
        return t -> t != null;
    }

    /**
     * Runs after observeOn, so toLogin executes on the main thread. An expired session (code
     * "000003") is routed to login and dropped before resultFilter, so the ErrorCallback never
     * hears about it.
     */
    public static <T> Predicate<T> sessionFilter(Context context) {
        return t -> {
            boolean isPass = true;
            if (t instanceof ApiResponse) {
                ResultCode resultCode = ResultCode.fromCode(((ApiResponse) t).resultCode);
                if (resultCode.isSessionInvalid()) {
                    // session失效，需要重新登录
                    PlatformRouteLoader.getRoute().toLogin(context);
                    isPass = false;
                }
            }

            return isPass;
        };
    }


    public static <T> Predicate<T> resultFilter(ErrorCallback errorCallback) {
        return t -> {
            boolean isPass = true;
            if (t instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) t;
                // Any code other than "1" fails. For example, resultCode "5" with message m drops
                // the item and calls onError("5", m). With a null errorCallback the item is
                // dropped without logging.
                isPass = ResultCode.fromCode(apiResponse.resultCode).isSuccess();
                if (!isPass && errorCallback != null) {
                    Logger.e("返回错误码：" + apiResponse.resultCode + "\t\t\t错误信息：" + apiResponse.resultMsg);
                    errorCallback.onError(apiResponse.resultCode, apiResponse.resultMsg);
                }
            }

            return isPass;
        };
    }


}
