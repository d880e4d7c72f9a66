// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.model;

/**
 * What a callback gets: the converted body on success, the failure's exception on error, and the
 * HTTP status (-1 when no answer came).
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;
    private final int code;

    private Response(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<>(body, null, code);
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        return new Response<>(null, exception, code);
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
