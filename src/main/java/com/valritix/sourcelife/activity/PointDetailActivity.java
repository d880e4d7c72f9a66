/*
 * Shows a balance summary header above a paged record list split across three tabs. initContent
 * creates one PagedDataLoader per tab and stores them in requestList at the tab's index: cashier
 * records with status I, point records, then cashier records with status F. It then builds the
 * header and list, loads the summary and starts tab 0. currentTab selects which loader the
 * refresh, load-more and tab handlers act on. The loader callbacks convert each record with
 * toAcctrans and replace the adapter's rows. The exchange button opens a dialog with the settled
 * amount and exchange rate; exchangeDiamond posts an exchange and, on success, reloads the summary
 * and the current tab.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.paging.PageCallback;
import com.valritix.sourcelife.activity.paging.PagedDataLoader;
import com.valritix.sourcelife.adapter.MinePointAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.PointDetailTopModel;
import com.valritix.sourcelife.model.PointFitstIndexRecord;
import com.valritix.sourcelife.model.PointRecord;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.EneryComplexDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PointDetailActivity extends BaseToolbarActivity {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	private MinePointAdapter adapter;
	
	private TextView balanceText;
	private TextView accountNumText;
	private TextView waitNumText;
	private Button exchangeButton;
	/**
	 * Index equals tab position: 0 and 2 hold cashier-record loaders and 1 the point-record
	 * loader. The tab click handler casts dataList items by this index, so the order must match.
	 */
	private List<PagedDataLoader> requestList = new ArrayList<>();
	private int currentTab = 0;
	
	/**
	 * Null until the first summary answer arrives; while it is null, the exchange button does
	 * nothing.
	 */
	private PointDetailTopModel topModel = null;
	
	private EneryComplexDialog exchangeDialog = null;
	
	/**
	 * Shared by loaders 0 and 2. The rows change only when the answer is the shown tab's; a late
	 * answer for another tab leaves them.
	 */
	private PageCallback<PointFitstIndexRecord> firstIndexCallback = new PageCallback<PointFitstIndexRecord>() {
		@Override
		public void onSuccess(List<PointFitstIndexRecord> response, int page, int status) {
			List list = new ArrayList<>();
			for (PointFitstIndexRecord item : response) {
				list.add(item.toAcctrans());
			}
			
			if (smartRefreshLayout != null) {
				smartRefreshLayout.finishRefresh();
				// The loader asks for no page past the last, so the footer has to say so.
				if (!requestList.get(currentTab).hasMore) {
					smartRefreshLayout.finishLoadMoreWithNoMoreData();
				} else {
					smartRefreshLayout.finishLoadMore();
				}
			}
			// Compared by reference, so the answer counts only when it is the very list object
			// held by the current tab's loader.
			if (response == requestList.get(currentTab).dataList) {
				adapter.replaceData(list);
			}
		}
		
		@Override
		public void onFailed(String errorCode, String msg, int status) {
			if (smartRefreshLayout != null) {
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadMore();
			}
			// The rows are not touched on failure, so the previously shown list stays in place.
			ApiManager.APiErrorParse(getBaseContext(), errorCode, msg);
		}
		
		@Override
		public void onFinish(int status) {
			// Closes the loading dialog opened in initContent once a page request ends.
			dismissLoadingDialog();
		}
	};
	
	/**
	 * Used only by loader 1. It renders that tab's dataList as point records, while that tab is
	 * shown.
	 */
	private PageCallback<PointRecord> recordCallback = new PageCallback<PointRecord>() {
		@Override
		public void onSuccess(List<PointRecord> response, int page, int status) {
			List list = new ArrayList<>();
			for (PointRecord item : response) {
				list.add(item.toAcctrans());
			}
			
			if (smartRefreshLayout != null) {
				smartRefreshLayout.finishRefresh();
				if (!requestList.get(currentTab).hasMore) {
					smartRefreshLayout.finishLoadMoreWithNoMoreData();
				} else {
					smartRefreshLayout.finishLoadMore();
				}
			}
			if (response == requestList.get(currentTab).dataList) {
				adapter.replaceData(list);
			}
		}
		
		@Override
		public void onFailed(String errorCode, String msg, int status) {
			if (smartRefreshLayout != null) {
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadMore();
			}
			ApiManager.APiErrorParse(getBaseContext(), errorCode, msg);
		}
		
		@Override
		public void onFinish(int status) {
			dismissLoadingDialog();
		}
	};
	
	private void initRecyclerView() {
		// A one-column grid lays the rows out as a plain vertical list.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		// The tab buttons, balance texts and exchange button live in this header view, not in the
		// activity layout, so they are found here and the header is added to the adapter below.
		View view = LayoutInflater.from(this).inflate(R.layout.view_point_header, recyclerView, false);
		tabViews.clear();
		tabViews.add(view.findViewById(R.id.btn_unsettle));
		tabViews.add(view.findViewById(R.id.btn_settled));
		tabViews.add(view.findViewById(R.id.btn_invalid));
		balanceText = view.findViewById(R.id.bean_balance);
		accountNumText = view.findViewById(R.id.tvAccountNum);
		waitNumText = view.findViewById(R.id.tvWaitNum);
		exchangeButton = view.findViewById(R.id.btnHCEnery);
		for (int pos = 0; pos < tabViews.size(); pos++) {
			final int curIndex = pos;
			// Switching tabs shows that loader's cached rows at once and fetches only if it has
			// not loaded yet; later pages come through pull-to-refresh or load-more.
			tabViews.get(pos).setOnClickListener(v -> {
				currentTab = curIndex;
				highlightTab(curIndex);
				List list = new ArrayList<>();
				// the second tab holds point records, the others cashier records
				if (curIndex == 1) {
					for (Object item : requestList.get(currentTab).dataList) {
						list.add(((PointRecord) item).toAcctrans());
					}
				} else {
					for (Object item : requestList.get(currentTab).dataList) {
						list.add(((PointFitstIndexRecord) item).toAcctrans());
					}
				}
				adapter.replaceData(list);
				if (!requestList.get(curIndex).loaded) {
					requestList.get(curIndex).loadPage();
				}
			});
		}
		// Starts with no rows; the callbacks and tab clicks fill it through replaceData.
		adapter = new MinePointAdapter(null, this);
		adapter.addHeaderView(view);
		recyclerView.setAdapter(adapter);
		
		// Pull-to-refresh resets only the current tab's loader and also reloads the summary
		// header.
		smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
			requestList.get(currentTab).refresh();
			loadTopData();
		});
		smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				requestList.get(currentTab).loadPage();
			}
		});
		exchangeButton.setOnClickListener(v -> {
			// Taps that isFastClick flags are dropped before any dialog work.
			if (AppUtils.isFastClick()) {
				return;
			}
			
			if (topModel != null) {
				// The dialog opens only for a settled amount that is present, non-empty and
				// greater than zero; an amount of "0" or a missing one shows the toast instead.
				if (topModel.settleAmount != null
						&& !TextUtils.isEmpty(topModel.settleAmount.amount)
						&& AppUtils.isGreaterThanZero(topModel.settleAmount.amount)) {
					// Inside the lambda, this is the activity itself, so the listener is given
					// PointDetailActivity.
					exchangeDialog = new EneryComplexDialog(context, topModel.settleAmount.amount, topModel.exchangeRate, new PointDetailSureListener(this));
					exchangeDialog.show();
				} else {
					ToastUtils.showCenteredToast(context, "亲，当前金豆余额不足！");
				}
			}
		});
	}
	
	private void loadTopData() {
		Map<String, Object> conditions = new HashMap<>();
		conditions.put("platformCode", "YXB");
		ApiManager.post(ApiPath.Point_Page_Top_Data_Url, conditions, new BaseResponseCallback<BaseModel<PointDetailTopModel>>(this) {
			@Override
			public void onSuccess(BaseModel<PointDetailTopModel> response, int id) {
				topModel = response.result.object;
				if (topModel != null) {
					// Each amount falls back to "0.00" when empty; only the settled balance goes
					// through formatAmount, and the other two are shown as received.
					balanceText.setText(!TextUtils.isEmpty(topModel.settleAmount.amount) ? AppUtils.formatAmount(topModel.settleAmount.amount, 24) : "0.00");
					accountNumText.setText(!TextUtils.isEmpty(topModel.accountAmount.amount) ? topModel.accountAmount.amount : "0.00");
					waitNumText.setText(!TextUtils.isEmpty(topModel.preSettleAmount.amount) ? topModel.preSettleAmount.amount : "0.00");
				}
			}
			
			@Override
			public void onFailed(String errorCode, final String msg, int id) {
				ApiManager.APiErrorParse(PointDetailActivity.this.context, errorCode, msg);
			}
			
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
			}
			
			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				// This request's onBefore opens no dialog, so this closes the one opened in
				// initContent.
				dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * Page size 20 and cashier type "001" are fixed; only settleStatus differs between the tab 0
	 * and tab 2 loaders, "I" versus "F".
	 */
	private Map<String, Object> buildParams(String status) {
		Map<String, Object> conditions = new HashMap<>();
		conditions.put("pageSize", 20);
		conditions.put("settleStatus", status);
		conditions.put("cashierType", "001");
		return conditions;
	}
	
	void exchangeDiamond(String amount) {
		final Map<String, Object> conditions = new HashMap<>();
		conditions.put("amount", amount);
		ApiManager.post(ApiPath.diamondExchange, conditions, new BaseResponseCallback<BaseModel<Object>>(this) {
			@Override
			public void onSuccess(BaseModel<Object> response, int id) {
				if (exchangeDialog != null && exchangeDialog.isShowing()) {
					exchangeDialog.dismiss();
				}
				ToastUtils.showCenteredToast(PointDetailActivity.this.context, "合成成功");
				// After a successful exchange, both the header and the current tab's page are
				// requested again so the new balances show.
				loadTopData();
				requestList.get(currentTab).loadPage();
			}
			
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				showLoadingDialog();
			}
			
			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				dismissLoadingDialog();
			}
			
			@Override
			public void onFailed(String errorCode, String msg, int id) {
				ApiManager.APiErrorParse(PointDetailActivity.this.context, errorCode, msg);
			}
		});
	}
	
	/**
	 * Filled in initRecyclerView in the order unsettled, settled, invalid, so positions match the
	 * requestList indexes.
	 */
	List<TextView> tabViews = new ArrayList<>();
	
	private void highlightTab(int pos) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (i == pos) {
				// The selected tab gets the red underline background, the theme color and 16sp;
				// the others lose the background and drop to color_666666 at 14sp.
				tabViews.get(i).setBackgroundResource(R.drawable.border_bottom_red);
				tabViews.get(i).setTextColor(getResources().getColor(R.color.color_theme));
				tabViews.get(i).setTextSize(16.0f);
			} else {
				tabViews.get(i).setBackground(null);
				tabViews.get(i).setTextColor(getResources().getColor(R.color.color_666666));
				tabViews.get(i).setTextSize(14.0f);
			}
		}
	}
	
	private void switchTab(int pos) {
		currentTab = pos;
		// currentTab is set before loading so the callback compares the answer against this tab's
		// loader.
		requestList.get(pos).loadPage();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_cash_detail;
	}
	
	@Override
	protected int getToolbarStyle() {
		return TOOLBAR_STYLE_THEME;
	}
	
	@Override
	protected String getToolbarTitle() {
		return "金豆明细";
	}
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		StatusBarUtils.initStatusBar(this);
		// One record instance of each type is handed to the loaders; loaders 0 and 2 share the
		// same PointFitstIndexRecord instance.
		PointFitstIndexRecord pointFitstIndexRecord = new PointFitstIndexRecord();
		PointRecord pointRecord = new PointRecord();

		PagedDataLoader unsettledLoader = new PagedDataLoader("POST", ApiPath.cashierRecords, buildParams("I"), this.firstIndexCallback, pointFitstIndexRecord, this);
		requestList.add(unsettledLoader);
		// A GET with no parameters, unlike the two POST cashier loaders, and the only loader wired
		// to recordCallback.
		PagedDataLoader settledLoader = new PagedDataLoader("GET", ApiPath.pointRecords, null, this.recordCallback, pointRecord, this);
		requestList.add(settledLoader);
		PagedDataLoader invalidLoader = new PagedDataLoader("POST", ApiPath.cashierRecords, buildParams("F"), firstIndexCallback, pointFitstIndexRecord, this);
		requestList.add(invalidLoader);
		initRecyclerView();
		showLoadingDialog();
		loadTopData();
		// Loads tab 0's first page; it runs after initRecyclerView so the adapter exists when the
		// answer arrives.
		switchTab(0);
	}
	
}
