/*
 * Loads a paginated list page by page through ApiManager. It uses GET when method matches "GET" in
 * any case and POST for anything else. Each successful reply advances pageNum, converts the raw
 * items to the template's class, appends them to dataList and reports the whole list to the
 * PageCallback. loadPage does nothing while a request is in flight or once hasMore is false.
 * refresh resets the state and loads page one again.
 */
package com.valritix.sourcelife.activity.paging;

import android.app.Activity;
import android.util.Log;

import com.valritix.sourcelife.model.PageResult;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PagedDataLoader<E> {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    private Map<String, Object> params;

    public String method;
    public String url;
    public int pageNum = 1;
    private int totalCount = 0;

    private BaseResponseCallback<BaseModel<PageResult<Object>>> callback;

    public List<E> dataList = new ArrayList<>();

    public boolean hasMore = true;
    public boolean loading;
    public boolean loaded;


    public PagedDataLoader(String method, String url, Map<String, Object> params, PageCallback<E> pageCallback, E template, Activity activity) {
        this.method = method;
        this.url = url;
        // A caller-supplied map is kept and changed in place: pageSize 20 is added to it when
        // absent.
        if (params == null) {
            params = new HashMap<>();
        }
        if (params.get("pageSize") == null) {
            params.put("pageSize", 20);
        }
        this.params = params;

        callback = new BaseResponseCallback<BaseModel<PageResult<Object>>>(activity) {
            @Override
            public void onSuccess(BaseModel<PageResult<Object>> result, int id) {
                loaded = true;

                // pageNum moves forward only on success, so a failed page is requested again with
                // the same number on the next loadPage.
                pageNum++;
                totalCount = result.result.object.total;
                for (Object obj : result.result.object.list) {

                    Log.i("T", obj.toString());
                    try {
                        // Each item is converted by a Gson round trip into the template object's
                        // runtime class, so template must be a non-null instance of the wanted
                        // type.
                        dataList.add((E) mGson.fromJson(mGson.toJson(obj), template.getClass()));
                    } catch (Exception e) {
                        // items that fail to convert are skipped
                    }
                }
                // Example with total 45 and pageSize 20: the list holds 20, then 40 (both still
                // below 45, so more is fetched), then 45, at which point hasMore turns false.
                hasMore = dataList.size() < totalCount;
                // The full accumulated list is passed each time, not just the newly arrived page.
                pageCallback.onSuccess(dataList, result.result.object.total, result.result.object.size);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loading = false;
                pageCallback.onFinish(id);

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loading = true;
            }

            @Override
            public void onFailed(String error, String msg, int id) {

                ApiManager.APiErrorParse(activity, error, msg);
                pageCallback.onFailed(error, msg, id);
            }


        };
    }

    public void loadPage() {
        // This guard keeps two requests from overlapping and stops loading after the last page.
        // loading is set in onBefore and cleared in onAfter.
        if (!loading && hasMore) {
            if (METHOD_GET.equalsIgnoreCase(method)) {
                ApiManager.get(url, buildParams(), callback);
            } else {
                ApiManager.post(url, buildParams(), callback);
            }


        }
    }

    public void refresh() {
        this.pageNum = 1;
        // A fresh list is assigned instead of clearing the old one, so a list already handed to
        // the PageCallback keeps its items.
        this.dataList = new ArrayList<>();
        this.loading = false;
        this.loaded = false;
        this.hasMore = true;

        loadPage();
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> requestParams = new HashMap<>();
        // pageNum is put first, so a "pageNum" key in params overrides it when the loop copies the
        // entries over.
        requestParams.put("pageNum", pageNum);

        for (String key : params.keySet()) {
            requestParams.put(key, params.get(key));
        }

        return requestParams;
    }

}
