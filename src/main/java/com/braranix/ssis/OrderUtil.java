/*
 * Shared order helpers: sending a grab or receive request with success and failure hooks, sending
 * the user to login when no token is stored, and wrapping files as multipart parts for upload.
 */
package com.braranix.ssis;

import android.content.Context;

import com.braranix.enums.TaskState;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.ApiResponse;
import com.braranix.model.UserAccount;
import com.braranix.navigation.PlatformRouteLoader;
import com.lzy.okgo.utils.HttpUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderUtil {
    /***
     * 抢单或接单
     *
     * @param stateCode 状态码，与抢单状态码相同时抢单，否则接单
     * @param onSuccess 成功后回调，可为空
     * @param onFailure 失败后回调
     */
    public static Disposable grabOrReceive(Context context, String itemId, String orderId, String stateCode,
                                  Action onSuccess, Action onFailure) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("orderId", orderId);
        Observable<ApiResponse> request;
        String tip;
        // equals is called on the grab code, so a null stateCode does not throw; like any other
        // non-matching code, it falls to the receive branch.
        if (TaskState.GRAB_SINGLE.getStateCode().equals(stateCode)) {
            request = ApiServiceProvider.getApiService().grabOrder(params);
            tip = "恭喜您，抢单成功！";
        } else {
            request = ApiServiceProvider.getApiService().receiveOrder(params);
            tip = "恭喜您，接单成功！";
        }
        // The returned Disposable goes to the caller, who can dispose it to cancel the request and
        // drop the callbacks.
        return request
                .compose(RxHelper.handleErrors(context, new ToastErrorCallback() {
                    // Both onError overloads, one for an error code and message and one for a
                    // Throwable, show the default toast through super and then run onFailure. A
                    // null onFailure only produces an exception logged by the catch.
                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        try {
                            onFailure.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            onFailure.run();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }))
                .subscribe(apiResponse -> {
                    ToastUtils.show(tip);
                    // onSuccess is optional and null-checked; the tip toast is shown first either
                    // way.
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                });
    }

    /**
     * Returns true after opening the login route through toLogin, and callers must return at
     * once. Only an empty token triggers it.
     */
    public static boolean routeToLoginIfNoToken(Context context) {
        // getLogin's result is dereferenced at once, so it must not be null.
        UserAccount login = UserStorage.getLogin();
        if (StringUtils.isEmpty(login.token)) {
            PlatformRouteLoader.getRoute().toLogin(context);
            return true;
        }
        return false;
    }

    public static List<MultipartBody.Part> toMultipartParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each file becomes one part under the form field fileName, keeping its own name and a
        // MIME type guessed from that name; for example, photo.jpg becomes a fileName part with
        // filename photo.jpg. Order is kept, an empty list gives no parts, and a null list throws.
        for (File f : files) {
            RequestBody imgPart = RequestBody.create(HttpUtils.guessMimeType(f.getName()), f);
            parts.add(MultipartBody.Part.createFormData("fileName", f.getName(), imgPart));
        }
        return parts;
    }

}
