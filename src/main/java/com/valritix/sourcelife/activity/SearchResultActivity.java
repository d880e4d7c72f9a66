/*
 * Shows paged goods search results for the text in the edit box, with a sort bar and a saved
 * search history. A new search, sort change, reload, pull or keyword event goes through
 * refreshList, which restarts at page 1 when the box holds text; load-more asks for the next page.
 * The answer handler drops stale replies, replaces or extends the adapter data, sets the empty or
 * error layout and advances pageNum while pages remain. The history is the same preference entry
 * SearchActivity uses; a search started here puts the keyword at its front before refreshing.
 * Tapping a result opens the goods detail screen.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.GoodsAdapter;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.model.AutoSearchNoticeChangeEvent;
import com.valritix.sourcelife.model.GoodsListInfo;
import com.valritix.sourcelife.model.MainGoodsModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.KeyboardUtils;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity {

    /**
     * Intent extra holding the initial keyword; SearchActivity.openSearchResult puts it.
     */
    public static final String EXTRA_GOODS_SEARCH_KEY = "goodsSearchKey";

    @BindView(R.id.iv_actionbar_back)
    ImageView ivActionbarBack;
    @BindView(R.id.tv_actionbar_right)
    TextView tvActionbarRight;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.editText)
    DelEditText editText;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvSaleNum)
    TextView tvSaleNum;
    @BindView(R.id.ivSaleNum)
    ImageView ivSaleNum;
    @BindView(R.id.llSaleNum)
    LinearLayout llSaleNum;
    @BindView(R.id.tvRate)
    TextView tvRate;
    @BindView(R.id.ivRate)
    ImageView ivRate;
    @BindView(R.id.llRate)
    LinearLayout llRate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.root)
    RelativeLayout root;

    private GoodsAdapter goodsAdapter;

    /**
     * Set from the intent and from keyword events but only used to fill the edit box; requests
     * read the edit box text.
     */
    private String keyword = "";
    /**
     * Sort direction flags; each starts true, so the first tap on a column switches it to
     * descending.
     */
    private boolean salesAsc = true;
    private boolean rateAsc = true;
    /**
     * Sent as the sort parameter: empty after tvTotal, otherwise one of the four sales or rate
     * values set in onClick.
     */
    private String sortOrder = "";//排序方式
    /**
     * Next page to request; set to 1 by refreshList and advanced only after a page answers with
     * more remaining.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the last answer; 0 before any answer arrives.
     */
    private int totalPages = 0;
    /**
     * Counts the restarts at page 1; an answer to a request made before the last restart is
     * dropped, so a late page of an older search or sort never lands in the list.
     */
    private int searches = 0;
    /**
     * Stored history, reloaded on resume so saveSearchKeyword edits the current list.
     */
    private List<String> searchHistory = new ArrayList<>();

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; the first answer fills it through replaceData.
        goodsAdapter = new GoodsAdapter(null, context);
        recyclerView.setAdapter(goodsAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only asks while pageNum is within the known page count; otherwise the
                // footer shows no more data.
                if (pageNum <= totalPages) {
                    requestGoods();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter data is cast to GoodsListInfo; a null entry or one without goodsId
                // opens nothing.
                GoodsListInfo listInfo = (GoodsListInfo) adapter.getData().get(position);
                if (listInfo == null || TextUtils.isEmpty(listInfo.goodsId)) {
                    return;
                }
                // "M" is passed through as the source extra of the detail screen.
                openGoodsDetail(listInfo, "M");
            }
        });
    }

    private void refreshList() {
        KeyboardUtils.hideKeyboardIfActive(root);
        // The edit box text, not keyword, decides whether a search is sent.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            pageNum = 1;
            searches++;
            requestGoods();
        } else {
            // No request is sent, so nothing else closes the loading dialog or the pull.
            dismissLoadingDialog();
            smartRefreshLayout.finishRefresh();
            ToastUtils.showCenteredToast(context, "请输入搜索内容");
        }
    }

    private void requestGoods() {
        // The page and search counter at send time are captured so the callbacks can tell a stale
        // answer.
        final int page = pageNum, search = searches;
        OkGo.<BaseOkGoResponse<MainGoodsModel>>post(ApiPath.searchGoodsUrl)
                .tag(this)
                .params("platformCode", "YXB")
                .params("version", "1.1")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("keywords", editText.getText().toString().trim())
                .params("sort", sortOrder)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<MainGoodsModel>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<MainGoodsModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<MainGoodsModel>> response) {
                        // Example: a load-more for page 2 is pending when the user changes the
                        // sort; searches has moved on, so the page-2 answer is ignored.
                        if (page != pageNum || search != searches) return;
                        MainGoodsModel data = response.body().result.object;
                        if (data != null) {
                            // The float cast avoids integer division: totalCount 45 with pageSize
                            // 20 gives 2.25, rounded up to 3 pages.
                            totalPages = (int) Math.ceil((float) data.totalCount / pageSize);
                            // A missing goods list is treated as empty so the adapter always gets
                            // a list.
                            List<GoodsListInfo> list = data.goodsList != null ? data.goodsList : new ArrayList<>();
                            // pageNum is still 1 here only for the first page of a search, whose
                            // results replace what is shown.
                            if (pageNum == 1) {
                                smartRefreshLayout.finishRefresh();
                                goodsAdapter.replaceData(list);
                                if (list == null || list.size() <= 0) {
                                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);//无数据
                                } else {
                                    loadDataLayout.setStatus(LoadDataLayout.SUCCESS);//有数据
                                }

                                // With 3 pages, the first answer moves pageNum to 2 and keeps
                                // load-more open; on the last page pageNum stays put and the
                                // footer is told there is no more data.
                                if (pageNum < totalPages) {
                                    smartRefreshLayout.finishLoadMore();
                                    pageNum += 1;
                                } else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Later pages are appended to what is already shown.
                                goodsAdapter.addData(list);
                                if (pageNum < totalPages) {
                                    smartRefreshLayout.finishLoadMore();
                                    pageNum += 1;
                                } else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // No result object: the first page shows the empty state, and a later
                            // page leaves the list as it is.
                            if (pageNum == 1)
                                loadDataLayout.setStatus(LoadDataLayout.EMPTY);

                            // Ends both the pull and load-more so neither spinner stays running.
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (page != pageNum || search != searches) return;
                        // A later page that fails keeps the goods shown; the same page is asked
                        // for again on the next pull.
                        if (pageNum == 1)
                            loadDataLayout.setStatus(LoadDataLayout.ERROR);//请求失败
                        // Ends the load-more spinner so the footer can be pulled again.
                        smartRefreshLayout.finishLoadMore();
                        ApiManager.APiErrorParse(context, errorCode, errorMsg);
                    }

                    // Unlike the other callbacks this one has no stale check, so each answer
                    // closes the loading dialog; the pull is ended only while pageNum is 1.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                        if (pageNum == 1) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 获取搜索记录
     */
    public List<String> loadSearchHistory() {
        List<String> searchList = new ArrayList<>();
        // Same key and format as SearchActivity's history: a JSON array of strings, newest first.
        // Null or empty stored text gives an empty list, and a failed parse keeps the entries read
        // so far.
        String jsonStr = SharedPrefsUtils.getString("search_history_data_key", null);
        if (TextUtils.isEmpty(jsonStr)) {
            return searchList;
        }
        try {
            final Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement item : jsonArray) {
                String obj = gson.fromJson(item, String.class);
                searchList.add(obj);
            }
        } catch (Exception e) {
        }
        return searchList;
    }

    /**
     * Delivered on the main thread; an empty key is ignored, otherwise the key fills the edit box
     * and a page-1 search starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchEventInfo(AutoSearchNoticeChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.keyValue)) {
            this.keyword = event.keyValue;
            editText.setText(keyword);
            refreshList();
        }
    }

    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_right, R.id.tvTotal, R.id.llSaleNum, R.id.llRate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_right:
                // The right action-bar button saves the typed keyword to the history and searches
                // again.
                saveSearchKeyword(editText.getText().toString().trim());
                break;
            case R.id.tvTotal:
                // Resets both sort flags and arrows to ascending and sends an empty sort.
                sortOrder = "";
                salesAsc = true;
                rateAsc = true;
                tvTotal.setTextColor(getResources().getColor(R.color.color_theme));
                tvSaleNum.setTextColor(getResources().getColor(R.color.color_666666));
                tvRate.setTextColor(getResources().getColor(R.color.color_666666));
                ivRate.setImageResource(R.drawable.up);
                ivSaleNum.setImageResource(R.drawable.up);
                refreshList();
                break;
            case R.id.llSaleNum:
                // The flag flips before the value is chosen: from the initial true, the first tap
                // gives total_sales_des with a down arrow and the next gives total_sales_asc with
                // up. Rate is reset, so its next tap starts descending.
                salesAsc = !salesAsc;
                rateAsc = true;
                tvTotal.setTextColor(getResources().getColor(R.color.color_666666));
                tvSaleNum.setTextColor(getResources().getColor(R.color.color_theme));
                tvRate.setTextColor(getResources().getColor(R.color.color_666666));
                ivRate.setImageResource(R.drawable.up);
                if (salesAsc) {
                    sortOrder = "total_sales_asc";
                    ivSaleNum.setImageResource(R.drawable.up);
                } else {
                    sortOrder = "total_sales_des";
                    ivSaleNum.setImageResource(R.drawable.down);
                }
                refreshList();
                break;
            case R.id.llRate:
                // Mirror of the sales case for the rate column, resetting the sales flag.
                rateAsc = !rateAsc;
                salesAsc = true;
                tvTotal.setTextColor(getResources().getColor(R.color.color_666666));
                tvSaleNum.setTextColor(getResources().getColor(R.color.color_666666));
                tvRate.setTextColor(getResources().getColor(R.color.color_theme));
                ivSaleNum.setImageResource(R.drawable.up);
                if (rateAsc) {
                    sortOrder = "tk_rate_asc";
                    ivRate.setImageResource(R.drawable.up);
                } else {
                    sortOrder = "tk_rate_des";
                    ivRate.setImageResource(R.drawable.down);
                }
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the soft keyboard from staying open after the screen closes.
        KeyboardUtils.hideKeyboardIfActive(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded because SearchActivity writes the same preference key.
        searchHistory = loadSearchHistory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (statusBarView != null) {
            // Sizes the placeholder view to the status bar height.
            statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setNeedEventBus(true);
        // May be null when the extra is missing; TextUtils.isEmpty covers that, and the box then
        // stays empty.
        keyword = getIntent().getStringExtra(EXTRA_GOODS_SEARCH_KEY);
        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
        }
        initRecyclerView();
        // The delete-touch callback does nothing here.
        editText.setOnEditDeleteTouchEventListener(new DelEditText.OnEditDeleteTouchEventListener() {
            @Override
            public void onEditDeleteTouchEnvent() {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        // The keyboard search action saves to history before searching, unlike the
                        // pull, which only searches.
                        saveSearchKeyword(editText.getText().toString().trim());
                    }
                    break;
                    default:
                        break;
                }
                return true;
            }
        });
        //状态布局回调时重新搜索
        loadDataLayout.setOnReloadListener(new LoadDataLayout.OnReloadListener() {
            // The retry on the empty or error layout reruns the page-1 search.
            @Override
            public void onReload(View view, int status) {
                refreshList();
            }
        });
        // The dialog is closed by onFinish when a request goes out, or by refreshList itself when
        // the box is empty.
        showLoadingDialog();
        refreshList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result_list;
    }

    /**
     * Same history update as SearchActivity.performSearch: drop a duplicate, cap at 20 by removing
     * the oldest, insert at the front, save and reread. It then searches instead of opening a new
     * screen.
     */
    public void saveSearchKeyword(String searchValue) {
        if (TextUtils.isEmpty(searchValue)) {
            ToastUtils.showCenteredToast(context, "请输入搜索内容");
            return;
        }
        if (searchHistory.contains(searchValue)) {
            searchHistory.remove(searchValue);
        }
        if (searchHistory.size() >= 20) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        Collections.reverse(searchHistory);
        searchHistory.add(searchValue);
        Collections.reverse(searchHistory);
        SharedPrefsUtils.putString("search_history_data_key", new Gson().toJson(searchHistory));
        searchHistory = loadSearchHistory();
        refreshList();
    }

    public void openGoodsDetail(GoodsListInfo listInfo, String type) {
        Intent intent = new Intent(this, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsName", listInfo.goodsName);
        intent.putExtra("goodsId", listInfo.goodsId);
        intent.putExtra("source", type);
        // Optional values are put only when non-empty, so otherwise the detail screen finds them
        // absent.
        if (!TextUtils.isEmpty(listInfo.couponId))
            intent.putExtra("couponId", listInfo.couponId);
        if (!TextUtils.isEmpty(listInfo.clickUrl))
            intent.putExtra("clickUrl", listInfo.clickUrl);
        if (!TextUtils.isEmpty(listInfo.couponClickUrl))
            intent.putExtra("couponClickUrl", listInfo.couponClickUrl);
        if (!TextUtils.isEmpty(listInfo.incomeRatio))
            intent.putExtra("incomeRatio", listInfo.incomeRatio);
        startActivity(intent);
        // Applies the enter and exit animations to this transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
