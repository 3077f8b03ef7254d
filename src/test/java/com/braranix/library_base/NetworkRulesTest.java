/*
 * Checks the network rules from outside: how result codes are classified, which responses
 * RxHelper's filters let through and what they report to the error callback, and that
 * TokenInterceptor adds the stored login token to each request's query while keeping a form body.
 * The token test saves a login before its calls and saves null at the end, so no token is left
 * stored for other tests.
 */
package com.braranix.library_base;

import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ErrorCallback;
import com.braranix.library_base.network.ResultCode;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.TokenInterceptor;
import com.braranix.model.ApiResponse;
import com.braranix.model.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Builds a response with a fixed non-null data value, so only the code and message differ
     * between cases.
     */
    private static ApiResponse<String> response(String code, String msg) {
        ApiResponse<String> response = new ApiResponse<>();
        response.resultCode = code;
        response.resultMsg = msg;
        response.data = "d";
        return response;
    }

    @Test
    public void resultCodesAreReadStrictly() {
        // Expected classification: 1 is success, 000003 is the invalid-session code, and an
        // unknown or null code falls back to RESULT_FAILED instead of throwing.
        assertTrue(ResultCode.fromCode("1").isSuccess());
        assertTrue(ResultCode.fromCode("000003").isSessionInvalid());
        assertEquals(ResultCode.RESULT_FAILED, ResultCode.fromCode("x1"));
        assertEquals(ResultCode.RESULT_FAILED, ResultCode.fromCode(null));
    }

    @Test
    public void resultFilterPassesSuccessAndReportsTheRest() throws Exception {
        List<String> errors = new ArrayList<>();
        // Records each reported error as code:msg or as the throwable's text, so the test can
        // compare exactly what the filter reported.
        ErrorCallback callback = new ErrorCallback() {
            @Override
            public void onError(String code, String msg) {
                errors.add(code + ":" + msg);
            }

            @Override
            public void onError(Throwable throwable) {
                errors.add(throwable.toString());
            }
        };
        // resultFilter passes a success through; for a failure it returns false after handing its
        // code and message to the callback, which the third assert reads back as a single entry.
        assertTrue(RxHelper.<Object>resultFilter(callback).test(response("1", "ok")));
        assertFalse(RxHelper.<Object>resultFilter(callback).test(response("0", "手机号未注册")));
        assertEquals("[0:手机号未注册]", errors.toString());
        // sessionFilter is expected to pass a plain failure with code 0, and nonNullFilter to drop
        // a null item.
        assertTrue(RxHelper.<Object>sessionFilter(RuntimeEnvironment.getApplication()).test(response("0", "")));
        assertFalse(RxHelper.<Object>nonNullFilter().test(null));
    }

    @Test
    public void tokenGoesIntoTheQueryOfEachRequestAndTheFormIsKept() throws Exception {
        UserAccount user = new UserAccount();
        user.token = "tk";
        UserStorage.saveLogin(user);
        List<Request> seen = new ArrayList<>();
        // The second interceptor ends the chain: it records the request as TokenInterceptor
        // rewrote it and answers an empty 200 itself, so no network is used.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    seen.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                }).build();
        // A POST with a form and a plain GET cover both request shapes; both must carry the token.
        client.newCall(new Request.Builder().url("http://api.example/a")
                .post(new FormBody.Builder().add("k", "v").build()).build()).execute();
        client.newCall(new Request.Builder().url("http://api.example/b").build()).execute();

        assertEquals("tk", seen.get(0).url().queryParameter("token"));
        // Writing the rewritten body into a buffer shows that adding the query parameter kept the
        // form as k=v.
        Buffer form = new Buffer();
        seen.get(0).body().writeTo(form);
        assertEquals("k=v", form.readUtf8());
        assertEquals("tk", seen.get(1).url().queryParameter("token"));
        UserStorage.saveLogin(null);
    }
}
