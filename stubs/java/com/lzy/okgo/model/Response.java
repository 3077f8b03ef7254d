// Stand-in for OkGo (com.lzy.okgo, not served by the registry): the outcome handed to a callback, the
// converted body on success or the exception on failure.
package com.lzy.okgo.model;

/**
 * Only the body or the exception is kept; OkGo's Response also carries the HTTP code, headers and
 * raw call.
 */
public final class Response<T> {

    private T body;
    private Throwable throwable;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
