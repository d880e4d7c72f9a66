/*
 * Shows a cash account screen: a header with account amounts and three tabs, above a list of
 * records for the selected tab. Each tab has its own PagedDataLoader posting to the same records
 * path with a different settleStatus, and all of them share one PageCallback that redraws the list
 * from the current tab's data. currentTab is shared state: tab clicks, pull to refresh and load
 * more all act on the loader it points to. The summary request fills the header amounts and
 * decides where the withdraw button leads. It runs at start, on refresh and after returning from
 * the withdraw or bind screens.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.paging.PageCallback;
import com.valritix.sourcelife.activity.paging.PagedDataLoader;
import com.valritix.sourcelife.adapter.MineCashierAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.CashierRecord;
import com.valritix.sourcelife.model.CashierSummary;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.widget.CashierDetailDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 现金账户明细
 */

public class CashierDetailActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Used as the request code for both the withdraw screen and the bind screen. onActivityResult
     * reloads the summary for it whatever the result code.
     */
    public static final int REQUEST_CODE_WITHDRAW = 101;

    /**
     * Names the tab to open. Without the extra the value is -1 and no tab is selected beyond the
     * initial tab 0. Valid values are 0 to 2, because selectTab indexes tabs with it.
     */
    public static final String EXTRA_DEFAULT_INDEX = "defaultcurrentindex";

    private TextView totalAmountText;
    private TextView unsettleAmountText;
    private TextView canWithdrawText;
    private TextView withdrawText;
    private LinearLayout firTitleLayout, secTitleLayout, thirTitleLayout;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MineCashierAdapter adapter;
    /**
     * One loader per tab, in header order: index 0 uses settleStatus "I", 1 uses "S" and 2 uses
     * "F", matching btn_unsettle, btn_settled and btn_invalid.
     */
    private List<PagedDataLoader<CashierRecord>> tabs = new ArrayList<>();
    private int currentTab = 0;
    /**
     * Null until a summary request returns an object; the withdraw button does nothing while it is
     * null.
     */
    private CashierSummary summary = null;
    private int defaultIndex = -1;

    private PageCallback<CashierRecord> listener = new PageCallback<CashierRecord>() {
        @Override
        public void onSuccess(List<CashierRecord> records, int total, int size) {

            // The list is rebuilt from the current tab's whole dataList, not from records, so
            // whichever tab's page arrives, the list shows the tab selected now. Each record is
            // converted with toAcctrans before it goes to the adapter.
            List list = new ArrayList<>();
            for (CashierRecord record : tabs.get(currentTab).dataList) {

                list.add(record.toAcctrans());
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                // The same branches as updateRefreshState: the loader asks for no page past the
                // last, so the footer has to say so.
                if (!tabs.get(currentTab).hasMore) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
            adapter.replaceData(list);
        }

        @Override
        public void onFailed(String code, String msg, int id) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            // Only the refresh and load-more spinners are stopped here; the loading dialog is
            // closed in onFinish.
            ApiManager.APiErrorParse(getBaseContext(), code, msg);
        }

        @Override
        public void onFinish(int id) {
            dismissLoadingDialog();
        }
    };

    /**
     * Loaders must exist before initRecyclerView, because its refresh listeners index into tabs.
     * Tab 0 always loads first. With defaultIndex 2, tabs 0 and 2 are both requested.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        StatusBarUtils.initStatusBar(this);

        // Read before the loaders are built. Without the extra it stays -1, and only tab 0 is
        // requested.
        defaultIndex = getIntent().getIntExtra(EXTRA_DEFAULT_INDEX, -1);

        // A single CashierRecord instance is passed to all three loaders.
        CashierRecord record = new CashierRecord();
        tabs.add(new PagedDataLoader<CashierRecord>("POST", ApiPath.cashierRecords, buildRecordParams("I"), listener, record, this));
        tabs.add(new PagedDataLoader<CashierRecord>("POST", ApiPath.cashierRecords, buildRecordParams("S"), listener, record, this));
        tabs.add(new PagedDataLoader<CashierRecord>("POST", ApiPath.cashierRecords, buildRecordParams("F"), listener, record, this));


        initRecyclerView();
        // Either the summary's onAfter or the page callback's onFinish can close this dialog,
        // whichever runs first.
        showLoadingDialog();
        loadSummary();
        switchTab(0);

        if (defaultIndex >= 0) {
            selectTab(defaultIndex);
        }
    }


    private void initRecyclerView() {

        // A one-column grid, which lays out items as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // header
        View header = LayoutInflater.from(this).inflate(R.layout.view_cash_header, recyclerView, false);
        // Cleared before adding so the list holds exactly the three header buttons. Their order
        // must match the loader order in tabs, because a button's index selects the loader.
        tabButtons.clear();
        tabButtons.add(header.findViewById(R.id.btn_unsettle));
        tabButtons.add(header.findViewById(R.id.btn_settled));
        tabButtons.add(header.findViewById(R.id.btn_invalid));

        canWithdrawText = header.findViewById(R.id.account_canwithdraw);
        totalAmountText = header.findViewById(R.id.total_amount);
        unsettleAmountText = header.findViewById(R.id.unsettle_amount);
        withdrawText = header.findViewById(R.id.towithdraw);

        firTitleLayout = header.findViewById(R.id.llFirTitleContent);
        secTitleLayout = header.findViewById(R.id.llSecTitleContent);
        thirTitleLayout = header.findViewById(R.id.llThirTitleContent);

        thirTitleLayout.setOnClickListener(this);
        secTitleLayout.setOnClickListener(this);
        firTitleLayout.setOnClickListener(this);

        // When bindAccount is true this opens WithdrawActivity, otherwise BindAliPayActivity. Both
        // use REQUEST_CODE_WITHDRAW, so the summary reloads on return.
        withdrawText.setOnClickListener(v -> {
            if (summary != null) {
                if (summary.bindAccount == true) {
                    Intent intent = new Intent(CashierDetailActivity.this, WithdrawActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_WITHDRAW);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    Intent intent = new Intent(CashierDetailActivity.this, BindAliPayActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_WITHDRAW);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
        });

        for (int i = 0; i < tabButtons.size(); i++) {
            // Copied into a final local so each lambda keeps its own index.
            final int tabIndex = i;
            tabButtons.get(i).setOnClickListener(v -> selectTab(tabIndex));
        }


        // The adapter starts with no data. The header is added before the adapter is attached, so
        // it sits above the records.
        adapter = new MineCashierAdapter(null, this);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);


        // The first listener reloads the current tab and the summary, the second calls loadPage
        // on the current tab only.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            tabs.get(currentTab).refresh();
            loadSummary();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            tabs.get(currentTab).loadPage();
        });

    }

    private void loadSummary() {
        //现金汇总
        ApiManager.getCommonRequest(ApiPath.cashierSummary, new BaseResponseCallback<BaseModel<CashierSummary>>(this) {
            @Override
            public void onSuccess(BaseModel<CashierSummary> response, int id) {
                // Assigned even when the object is null, so an empty response turns the withdraw
                // button off again. Each amount field shows the string its getAmount returns.
                summary = response.result.object;
                if (summary != null) {
                    canWithdrawText.setText(summary.balanceAmount.getAmount());
                    totalAmountText.setText(summary.acctAmount.getAmount());
                    unsettleAmountText.setText(summary.unSettleAmount.getAmount());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            // No loading dialog is shown for the summary; on refresh the pull-down spinner is the
            // only indicator.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                ApiManager.APiErrorParse(getBaseContext(), code, msg);
            }
        });

    }

    /**
     * Stops the load-more footer, and marks it as having no more data when the current loader's
     * hasMore is false.
     */
    private void updateRefreshState() {
        if (tabs.get(currentTab).hasMore) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Redraws the list at once from the data the loader already holds, then requests a page only
     * if its loaded flag is false. For example, going from tab 0 to tab 1 and back to tab 0 sends
     * no new request for tab 0.
     */
    private void selectTab(int tabIndex) {
        currentTab = tabIndex;
        highlightTab(tabIndex);

        List list = new ArrayList<>();
        for (CashierRecord record : tabs.get(currentTab).dataList) {
            list.add(record.toAcctrans());
        }
        adapter.replaceData(list);

        if (!tabs.get(tabIndex).loaded) {
            tabs.get(tabIndex).loadPage();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WITHDRAW) {
            // 提现后刷新账户信息
            loadSummary();
        }

    }

    /**
     * Each of the three header title areas opens the same CashierDetailDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFirTitleContent:
            case R.id.llSecTitleContent:
            case R.id.llThirTitleContent: {

                CashierDetailDialog cashierDetailDialog = new CashierDetailDialog(context);
                cashierDetailDialog.show();
            }
            break;
        }
    }

    /**
     * Example: buildRecordParams("S") gives pageSize 20, settleStatus "S" and cashierType "000".
     * Each call makes a new map, so the loaders do not share parameters.
     */
    private Map<String, Object> buildRecordParams(String status) {
        Map<String, Object> info = new HashMap<>();
        info.put("pageSize", 20);
        info.put("settleStatus", status); // 结算状态
        info.put("cashierType", "000");
        return info;
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected String getToolbarTitle() {
        return "现金明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_detail;
    }

    /**
     * Filled in initRecyclerView from the inflated header, and used by highlightTab.
     */
    List<TextView> tabButtons = new ArrayList<>();

    /**
     * The selected button gets the red bottom border, the theme color and 16sp text. Every other
     * button loses its background and gets color_666666 at 14sp.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < tabButtons.size(); i++) {
            if (i == index) {
                tabButtons.get(i).setBackgroundResource(R.drawable.border_bottom_red);
                tabButtons.get(i).setTextColor(getResources().getColor(R.color.color_theme));
                tabButtons.get(i).setTextSize(16f);
            } else {
                tabButtons.get(i).setBackground(null);
                tabButtons.get(i).setTextColor(getResources().getColor(R.color.color_666666));
                tabButtons.get(i).setTextSize(14f);
            }
        }
    }


    /**
     * Sets currentTab and requests a page without changing the highlight or the adapter. It is
     * called only for the initial tab 0.
     */
    private void switchTab(int tab) {
        currentTab = tab;
        tabs.get(tab).loadPage();
    }

}
