package com.valritix.sourcelife.network.okgo.model;

import com.valritix.sourcelife.network.okhttpUtils.BaseModel;

/**
 * The envelope of every answer that OkGo calls get, the same as ApiManager's BaseModel:
 * {"success":true|false,"result":{"errorCode":"..","errorMsg":"..","object":<T>}}.
 * JsonCallback hands it to onSuccess only when success is true.
 */
public class BaseOkGoResponse<T> extends BaseModel<T> {
}
