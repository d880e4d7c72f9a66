/*
 * Gson fills success and result by name. Both callbacks treat an answer as good only when success
 * is true and result is non-null, and object may still be null then.
 */
package com.valritix.sourcelife.network.okhttpUtils;

import java.io.Serializable;

/**
 * The envelope of every answer that ApiManager calls get:
 * {"success":true|false,"result":{"errorCode":"..","errorMsg":"..","object":<T>}}.
 * BaseResponseCallback hands it to onSuccess only when success is true.
 */
public class BaseModel<T> implements Serializable {

    public boolean success;
    public Result<T> result;

    public static class Result<T> implements Serializable {
        public String errorCode;
        public String errorMsg;
        public T object;
    }
}
