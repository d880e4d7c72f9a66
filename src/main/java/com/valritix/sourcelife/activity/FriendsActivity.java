/*
 * Shows the user's friend list with pull-to-refresh and paged load-more, two count labels and a
 * poster share button. initView first sets up the list and its listeners. It then starts three
 * independent loads: the member count, the first friends page through friendsRequest, and a
 * two-step poster chain. In that chain a template code is fetched first, and only a non-empty code
 * triggers the poster request that fills invitePoster. The share tap reads invitePoster, so it
 * does nothing until that chain has succeeded. The friends load and the poster chain each call
 * showLoading and hideLoading.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.paging.PageCallback;
import com.valritix.sourcelife.activity.paging.PagedDataLoader;
import com.valritix.sourcelife.adapter.MineFriendAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.Friend;
import com.valritix.sourcelife.model.InvitePosterContentModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import okhttp3.Request;

public class FriendsActivity extends BaseToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.myfriends_count)
    TextView friendCount;

    @BindView(R.id.mymember_count)
    TextView memberCount;

    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;

    private MineFriendAdapter adapter;

    /**
     * Stays null until loadInvitePoster receives a non-null poster object. A later null response
     * keeps the previous value.
     */
    private InvitePosterContentModel invitePoster = null; //邀请好友的海报数据



    /**
     * Built at field initialisation, but its callback touches bound views and the adapter. Pages
     * are therefore only requested from initView and from the listeners set in initRecyclerView,
     * after both exist.
     */
    private PagedDataLoader<Friend> friendsRequest = new PagedDataLoader<>("GET", ApiPath.queryFriends, null, new PageCallback<Friend>() {

        @Override
        public void onSuccess(List<Friend> friends, int total,int size) {
            // The count comes from the server total, not the list size, and is set even when the
            // list is null: a total of 12 shows "我的好友(12)".
            friendCount.setText("我的好友" + "(" + total + ")");
            // Only the refresh layout is null-checked here; friendCount and adapter are used
            // unguarded.
            if(smartRefreshLayout != null){
                smartRefreshLayout.finishRefresh();
                if(friends != null){
                    // After the last page PagedDataLoader asks for no more, so the footer says so;
                    // before it, finishLoadMore() lets the next pull-up load.
                    if(!friendsRequest.hasMore){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // An empty list hides the whole refresh layout and sets EMPTY. A non-empty
                    // list makes it visible again with SUCCESS.
                    if(friends.size() == 0){
                        smartRefreshLayout.setVisibility(View.GONE);
                        loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    }else {
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    }
                }else {
                    // A null list with a total of 0 shows EMPTY. A null list with any other total
                    // leaves the current status as it is.
                    if(total == 0){
                        loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    }
                }

            }
            // The adapter gets the list exactly as delivered and drops what it held before. A null
            // list leaves the rows shown as they are.
            if(friends != null){
                adapter.replaceData(friends);
            }
        }

        @Override
        public void onFailed(String apiCode, String apiMsg, int id) {
            // Both finish calls are made because the callback cannot tell whether a refresh or a
            // load-more started the request.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            ApiManager.APiErrorParse(getBaseContext(), apiCode, apiMsg);

            // A failure on any page, first or later, switches to ERROR.
            loadDataLayout.setStatus(LoadDataLayout.ERROR);
        }

        @Override
        public void onFinish(int id) {
            // Hides the indicator that initView showed before the first page request.
            hideLoading();
        }
    },new Friend(),this);

    private void initRecyclerView() {
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; the first successful page fills it through replaceData.
        adapter = new MineFriendAdapter(null, this);
        recyclerView.setAdapter(adapter);
        // Pull-down reloads the member count and restarts paging from the loader's first page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("T","initReeyclerView onRefresh");
            loadMemberCount();
            friendsRequest.refresh();

        });
        // Pull-up asks the same loader for its next page; the callback above handles the footer
        // state.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("T","initReeyclerView onLoadMore");
            friendsRequest.loadPage();
        });

        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            @Override
            public void onReload(View view, int status) {
                // 点击后重新加载数据。
                loadMemberCount();
                friendsRequest.refresh();

            }
        });
    }


    /**
     * 加载推荐会员数量
     */
    private void loadMemberCount() {
        // Failure only reports the error and leaves the label's previous text. On success
        // result.object is inserted as-is, so "5" shows "白金会员(5)".
        ApiManager.getCommonRequest(ApiPath.queryFriendSummary, new BaseResponseCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(BaseModel<String> response, int id) {
                memberCount.setText("白金会员" + "(" + response.result.object + ")");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onFailed(String apiCode, String apiMsg, int id) {
                ApiManager.APiErrorParse(getBaseContext(), apiCode, apiMsg);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frients;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return "我的好友";
    }

    /**
     * 用户邀请好友海报的文本参数
     */
    private void loadPosterParameter(){
        // First step of the poster chain: asks for the template code for channel APP, tagged with
        // this activity.
        GetRequest getRequest = OkGo.<BaseOkGoResponse<String>>get(ApiPath.Get_Poster_Parameter_Url)
                .tag(this)
                .params("channel", "APP");

        getRequest.execute(new JsonCallback<BaseOkGoResponse<String>>() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<String>, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                // The indicator shown here is hidden in the empty-code and failure branches below.
                // After a non-empty code it is hidden instead by loadInvitePoster's onFinish, so
                // it spans both requests.
                showLoading();
            }
            @Override
            public void onSuccess(Response<BaseOkGoResponse<String>> response) {
                // Only a non-empty code goes on to the poster request; this onFinish does not hide
                // the indicator itself.
                if(!TextUtils.isEmpty(response.body().result.object)){
                    loadInvitePoster(response.body().result.object);
                }else {
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String apiCode, String apiMsg) {
                ApiManager.APiErrorParse(context, apiCode, apiMsg);
                hideLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 用户邀请好友海报
     */
    private void loadInvitePoster(String templateCode){
        // Second step, fetching the poster content for the given template code.
        GetRequest getRequest = OkGo.<BaseOkGoResponse<InvitePosterContentModel>>get(ApiPath.invitePoster)
                .tag(this)
                .params("templateCode", templateCode);

        getRequest.execute(new JsonCallback<BaseOkGoResponse<InvitePosterContentModel>>() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<InvitePosterContentModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
            }
            @Override
            public void onSuccess(Response<BaseOkGoResponse<InvitePosterContentModel>> response) {

                if(response.body().result.object != null){
                    invitePoster = response.body().result.object;
                }
            }
            @Override
            public void onFailed(String apiCode, String apiMsg) {
                ApiManager.APiErrorParse(context, apiCode, apiMsg);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the indicator from
                // loadPosterParameter is hidden either way.
                hideLoading();
            }
        });
    }


    @OnClick({R.id.tvUrlShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUrlShare:
                //海报邀请
                if(invitePoster != null && !TextUtils.isEmpty(invitePoster.shareContent)){
                    goToShare(invitePoster.shareContent);
                }

                break;
        }
    }

    private void goToShare(String shareContent){
        // Shares the plain text to SHARE_MEDIA.WEIXIN; the listener only logs each outcome and
        // changes no state.
        ShareUtils.shareText(FriendsActivity.this, shareContent,SHARE_MEDIA.WEIXIN,new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("dev", "goToShareUrl>>>>onStart>>>");
            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.i("dev", "goToShareUrl>>>>onResult>>>");
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.i("dev", "goToShareUrl>>>>onError>>>" + throwable.toString());
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.i("dev", "goToShareUrl>>>>onCancel>>>");
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: initRecyclerView must create the adapter and listeners before
        // loadPage can deliver into them. showLoading also comes before the requests whose
        // callbacks hide it.
        StatusBarUtils.setStatusBarStyle(this);
        initRecyclerView();
        loadMemberCount();
        showLoading();
        friendsRequest.loadPage();
        loadPosterParameter();
    }
}
