/*
 * Shows one tier of a user's fans as a paged list. The tier comes from the arguments and picks
 * both the adapter mode and the endpoint. loadFans fetches one page at a time into the adapter.
 * pageNum and totalPages are the shared paging state: refresh and setSortOrder reset pageNum to 1
 * so the next reply replaces the list, while the adapter's load-more callback asks for the
 * following page. Tapping a row fetches that fan's monthly income and shows it in a dialog.
 */
package com.valritix.sourcelife.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.FansAdapter;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.BaseListModel;
import com.valritix.sourcelife.model.CommonFansListModel;
import com.valritix.sourcelife.model.FansMonthIncomeModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.widget.FansDetailsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class FansInnerListFragment extends BaseProgressFragment {

    /**
     * Filled by FansInnerListFragment_ViewBinding once the layout is inflated, and set back to
     * null by its unbind.
     */
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FansAdapter fansAdapter = null;
    /**
     * Next page to request, starting at 1. It only advances after a reply whose page is below
     * totalPages, so after the last page it stays on that page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the last reply. It is 0 until the first reply arrives, so a load-more before
     * then fails the 1 <= 0 check and ends loading at once.
     */
    private int totalPages = 0;

    /**
     * Handed to the adapter when it is built; later changes go through replaceData and addData.
     */
    private List<CommonFansListModel> fans = new ArrayList<>();//普通粉丝

    /**
     * Taken from the arguments when the view is built, and read when the adapter is built and again
     * on every request, so changing it later splits adapter mode from endpoint.
     */
    private int fansType = 0;//0:特级粉丝成员   1普级粉丝成员
    private String sortOrder = "join_time desc";//desc 降序 asc 升序 例：join_time desc

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_inner_list;
    }

    @Override
    protected void initView(View view) {
        // Bundle.getInt gives 0 when the key is absent, which selects the special tier.
        fansType = getArguments().getInt("fansType");
        initRecyclerView();

        // Called after the adapter exists, because the reply handler writes straight into
        // fansAdapter.
        refresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fansAdapter = new FansAdapter(fans, activity, fansType);
        recyclerView.setAdapter(fansAdapter);
        fansAdapter.setEnableLoadMore(true);

        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs only after the 800 ms delay, against pageNum and totalPages
                // as they stand then.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (pageNum <= totalPages) {
                            loadFans();
                        } else {
                            fansAdapter.loadMoreEnd();
                        }
                    }
                }, 800);
            }
        });
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a userId are ignored, so no income request is sent for them.
                CommonFansListModel commonFansListModel = fansAdapter.getData().get(position);
                if (commonFansListModel != null && !TextUtils.isEmpty(commonFansListModel.userId)) {
                    //查看个人月收益
                    showMonthIncome(commonFansListModel.userId);
                }
            }
        });
    }

    private void loadFans() {

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("sort", sortOrder);
        // fansType 0 posts to the special-fans endpoint and any other value to the common one;
        // both replies are read as the same list shape.
        ApiManager.post(fansType == 0 ? ApiPath.Special_Fans_Listf_Url : ApiPath.Common_Fans_List_Url, params, new BaseResponseCallback<BaseModel<BaseListModel<CommonFansListModel>>>(activity) {
            @Override
            public void onSuccess(BaseModel<BaseListModel<CommonFansListModel>> response, int id) {

                BaseListModel<CommonFansListModel> baseListModel = response.result.object;
                if (baseListModel != null) {
                    // totalPages is refreshed from every reply, so a changed page count is picked
                    // up mid-scroll.
                    totalPages = baseListModel.pages;
                    List<CommonFansListModel> pageFans = baseListModel.list;
                    // Page 1 replaces the list, as after refresh or a new sort order; later pages
                    // append to it.
                    if (pageNum == 1) {
                        fansAdapter.replaceData(pageFans);
                        if (pageFans.size() <= 0) {
                            llEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            llEmptyView.setVisibility(View.GONE);
                        }
                        // Example with 3 pages: page 1's reply moves pageNum to 2, the next
                        // load-more fetches page 2 and its reply moves it to 3, and page 3's reply
                        // fails 3 < 3 and calls loadMoreEnd instead.
                        if (pageNum < totalPages) {
                            fansAdapter.loadMoreComplete();
                            pageNum++;
                        } else {
                            fansAdapter.loadMoreEnd();
                        }
                    } else {
                        fansAdapter.addData(pageFans);
                        if (pageNum < totalPages) {
                            fansAdapter.loadMoreComplete();
                            pageNum++;
                        } else {
                            fansAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // With no list in the reply, the first page shows the empty view and stops
                    // loading, while a later page only completes, so the next scroll asks for the
                    // same page again.
                    if (pageNum == 1) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        fansAdapter.loadMoreEnd();
                    } else {
                        fansAdapter.loadMoreComplete();
                    }
                }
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
            public void onFailed(String code, String message, int id) {
                // pageNum is left as it was, so the next load-more retries the failed page.
                fansAdapter.loadMoreComplete();
                ApiManager.APiErrorParse(activity, code, message);
            }
        });

    }

    /**
     * Resetting pageNum to 1 makes the reply replace the list instead of appending to it.
     */
    public void refresh() {
        pageNum = 1;
        loadFans();
    }

    /**
     * fansType 0 gives special fans, 1 gives common fans. It is kept in the arguments, so a fragment
     * the system recreates keeps its tier.
     */
    public static FansInnerListFragment newInstance(int fansType) {
        FansInnerListFragment fragment = new FansInnerListFragment();
        Bundle args = new Bundle();
        args.putInt("fansType", fansType);
        fragment.setArguments(args);
        return fragment;
    }

    /*******************
     * 查看个人月收益 *
     *******************/

    private void showMonthIncome(String userId) {
        // Tagged with this fragment so OkGo can cancel it by tag; the progress dialog opens in
        // onStart and closes in onFinish.
        OkGo.<BaseOkGoResponse<FansMonthIncomeModel>>get(ApiPath.Fans_Month_Income)
                .tag(this)//
                .params("pId", userId)
                .execute(new JsonCallback<BaseOkGoResponse<FansMonthIncomeModel>>() {

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<BaseOkGoResponse<FansMonthIncomeModel>, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<FansMonthIncomeModel>> response) {

                        // The income dialog opens only when the reply carries an income object.
                        FansMonthIncomeModel fansMonthIncomeModel = response.body().result.object;
                        if (fansMonthIncomeModel != null) {
                            FansDetailsDialog fansDetailsDialog = new FansDetailsDialog(activity, fansMonthIncomeModel);
                            fansDetailsDialog.show();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ApiManager.APiErrorParse(activity, code, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Reloads from page 1 with the new sort string, so the reordered first page replaces the
     * current rows.
     */
    public void setSortOrder(String sortOrder) {
        this.pageNum = 1;
        this.sortOrder = sortOrder;
        loadFans();
    }
}
