/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list, filtered by the order
 * category and page type passed to newInstance and by an optional month. initView reads those
 * arguments into the status and bizType filter lists, builds the month picker and list, then
 * starts the first load. refreshList resets to page one and bumps a counter. loadOrders posts the
 * filters as JSON and, on success, replaces or appends rows unless a newer reload has since begun.
 * Tapping a waiting order opens the payment screen, and returning from it reloads the list.
 */
package com.valritix.sourcelife.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.TraderActivity;
import com.valritix.sourcelife.adapter.OrderAdapter;
import com.valritix.sourcelife.base.BaseProgressFragment;
import com.valritix.sourcelife.model.OrderModel;
import com.valritix.sourcelife.model.request.OrderBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 订单列表页面
 */
public class OrderListFragment extends BaseProgressFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.frameLayout)
    RelativeLayout frameLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.tvTopTimeSelect)
    TextView tvTopTimeSelect;
    @BindView(R.id.llSelectTime)
    LinearLayout llSelectTime;
    /**
     * pageNum is the next page to request. It starts at 1 and advances only after a successful
     * page that is not the last one.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * The page count from the latest response. The load-more listener compares pageNum with it
     * before asking for another page.
     */
    private int totalPages = 0;
    // Bumped by refreshList; an answer to a request made before the latest reload is dropped.
    private int refreshCount = 0;
    private OrderAdapter orderAdapter = null;
    /**
     * The list the adapter starts with. Pages that arrive later are put into the adapter through
     * replaceData and addData.
     */
    private List<OrderModel.OrderInfo> orderList = new ArrayList<>();
    /**
     * Both filter lists are sent as they are in every request body, so they must be filled before
     * the first loadOrders.
     */
    private List<String> statusList = new ArrayList<>();
    private List<String> bizTypeList = new ArrayList<>();
    /**
     * Taken from the arguments newInstance sets, so a fragment the system recreates keeps them.
     * Must be non-null, because initBizTypeList and onItemClick call status.equals on it.
     */
    private String status = "";
    /**
     * The tab position passed to newInstance. It selects the order status codes in initStatusList.
     */
    private int orderType = 0;

    /**
     * tvSelectTime and tvAll are assigned only in the picker's customLayout callback, and the
     * picker's select and change callbacks rely on that having run.
     */
    private TextView tvSelectTime;//显示日期
    private TextView tvAll;//点击选择全部时间
    private TimePickerView timePicker;
    //根据订单类别设置查询的业务类型
    private void initBizTypeList() {
        // Any status other than the three handled here leaves the list empty. "027-047" is the one
        // category that expands into two business codes.
        bizTypeList.clear();
        if (status.equals("048")){
            bizTypeList.add("048");
        }else if (status.equals("025")){
            bizTypeList.add("025");
        }else if (status.equals("027-047")){
            bizTypeList.add("027");
            bizTypeList.add("047");
        }
    }
    /**
     * The adapter also receives status. initView therefore has to read the arguments before
     * calling this.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new OrderAdapter(orderList, activity,status);
        recyclerView.setAdapter(orderAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for another page only while pageNum is within totalPages; otherwise it
                // tells the layout there is no more data.
                if (pageNum <= totalPages) {
                    loadOrders();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data rather than from orderList,
                // because refreshes replace the adapter's data.
                OrderModel.OrderInfo orderInfo = orderAdapter.getData().get(position);
                // Only the "027-047" tab reacts to taps, and only for orders with status W and a
                // trade number. Channels 0241 and 0242 open TraderActivity with the trade number.
                // Channel 050 opens it with isexchangegoods as well. Any other channel does
                // nothing.
                if (orderInfo != null && status.equals("027-047")) {
                    if (!TextUtils.isEmpty(orderInfo.status)&&orderInfo.status.equals("W") && !TextUtils.isEmpty(orderInfo.tradeNo)) {
                        //状态为W的订单，点击跳转到支付页面
                        if (!TextUtils.isEmpty(orderInfo.channel) && (orderInfo.channel.equals("0241") || orderInfo.channel.equals("0242"))) {
                            Intent intent = new Intent(activity, TraderActivity.class);
                            intent.putExtra("producttradeno", orderInfo.tradeNo);
                            // The result comes back to onActivityResult under REQUEST_CODE_TRADE,
                            // which reloads the list from page one.
                            startActivityForResult(intent, REQUEST_CODE_TRADE);
                            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }else if ("050".equals(orderInfo.channel)){
                            Intent intent = new Intent(activity, TraderActivity.class);
                            intent.putExtra("producttradeno", orderInfo.tradeNo);
                            intent.putExtra("isexchangegoods",true);
                            startActivityForResult(intent, REQUEST_CODE_TRADE);
                            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    }
                }
            }
        });
    }
    //根据页面类型设置查询的订单状态
    private void initStatusList() {
        // Type 0 and any unknown type send an empty status list. Type 1 sends C, type 2 sends H
        // and D, and type 3 sends F, R and T.
        statusList.clear();
        if (orderType == 0) {
            statusList.clear();
        } else if (orderType == 1) {
            statusList.add("C");
        } else if (orderType == 2) {
            statusList.add("H");
            statusList.add("D");
        } else if (orderType == 3) {
            statusList.add("F");
            statusList.add("R");
            statusList.add("T");
        }
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //当前的时间
        Calendar thisTime = Calendar.getInstance();
        //可选择的起始时间
        Calendar startTime = Calendar.getInstance();
        // Calendar months start at zero, so 0 here means January of the earliest year the picker
        // allows.
        startTime.set(2000, 0, 1);
        //默认显示全部
        tvTopTimeSelect.setText("全部");
        //初始化并配置时间选择器对象
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String showTime = formatDate("yyyy年MM月", date);
                if (!TextUtils.isEmpty(showTime)) {
                    tvSelectTime.setText(formatDate("yyyy年MM月", date));
                    tvTopTimeSelect.setText(formatDate("yyyy-MM", date));
                }
                refreshList();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvPickerSure = v.findViewById(R.id.tvPickerSure);
                        TextView tvPickerCancel = v.findViewById(R.id.tvPickerCancel);
                        tvSelectTime = v.findViewById(R.id.tvSelectTime);
                        tvAll = v.findViewById(R.id.tvAll);
                        tvSelectTime.setText("全部");
                        // Choosing "全部" resets the top label, so the next request sends an empty
                        // queryTime, then closes the picker and reloads.
                        tvAll.setOnClickListener(v1 -> {
                            tvTopTimeSelect.setText("全部");
                            timePicker.dismiss();
                            refreshList();
                        });
                        tvPickerSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers the onTimeSelect callback above, which
                                // updates the labels and reloads. Cancel only closes the picker
                                // and leaves the filter unchanged.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvPickerCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        if (!TextUtils.isEmpty(formatDate("yyyy年MM月", date))) {
                            tvSelectTime.setText(formatDate("yyyy年MM月", date));
                        }
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.parseColor("#FFE0DF"))
                .setContentTextSize(18)
                .setDate(thisTime)
                .setRangDate(startTime, thisTime)
                .setDecorView(frameLayout)
                .setOutSideColor(0x70000000)
                .setOutSideCancelable(true)
                .setTextColorCenter(Color.parseColor("#1e1e1e"))
                .build();
        // The back key does not close the picker; it closes through its buttons, "全部" or a tap
        // outside it.
        timePicker.setKeyBackCancelable(false);
    }

    /**
     * Every full reload goes through here: it restarts at page one and bumps refreshCount, so
     * answers to older requests are ignored.
     */
    private void refreshList() {
        pageNum = 1;
        refreshCount++;
        loadOrders();
    }

    /**
     * Builds the request body from the current page, both filter lists and the month label, posts
     * it, and applies the answer to the adapter and the refresh layout.
     */
    private void loadOrders() {
        Gson gson = new GsonBuilder().create();
        OrderBean orderBean = new OrderBean();
        orderBean.pageNum = pageNum;
        orderBean.pageSize = pageSize;
        orderBean.status = statusList;
        orderBean.bizTypeList = bizTypeList;
        // The label "全部" becomes an empty queryTime. Any other label, such as a yyyy-MM month, is
        // sent trimmed.
        orderBean.queryTime = tvTopTimeSelect.getText().toString().trim().equals("全部")?"":tvTopTimeSelect.getText().toString().trim();
        String json = gson.toJson(orderBean);
        // Captures the counter at send time. For example, if a load-more goes out while
        // refreshCount is 2 and the user then picks a month, refreshCount becomes 3, and the late
        // page's 2 no longer matches.
        final int madeAtRefresh = refreshCount;
        ApiManager.postStringCommonRequest(ApiPath.orderList, json, new BaseResponseCallback<BaseModel<OrderModel>>(activity) {
            @Override
            public void onSuccess(BaseModel<OrderModel> response, int id) {
                // A page asked for before a new month or a return from paying no longer fits the list.
                if (madeAtRefresh != refreshCount) {
                    return;
                }
                OrderModel orderModel = response.result.object;
                if (orderModel == null) {
                    // Layout statuses used here: LOADING before the first load, SUCCESS after data or
                    // a failure, and EMPTY when the payload is null.
                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    orderAdapter.replaceData(orderList);
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                // With totalPages = 3, the first page moves pageNum to 2 and the second to 3. The
                // third leaves pageNum at 3 and marks the end of the data.
                totalPages = orderModel.pages;
                List<OrderModel.OrderInfo> orderInfos = orderModel.list;
                // Page one replaces the whole list, so a reload drops the rows of earlier pages.
                // Later pages are appended.
                if (pageNum == 1) {
                    smartRefreshLayout.finishRefresh();
                    orderAdapter.replaceData(orderInfos);
                    if (pageNum < totalPages) {
                        smartRefreshLayout.finishLoadMore();
                        pageNum++;
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    orderAdapter.addData(orderInfos);
                    if (pageNum < totalPages) {
                        smartRefreshLayout.finishLoadMore();
                        pageNum++;
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // A failure also sets SUCCESS, so the loading view clears rather than staying up.
                // The spinners stop, and the server code and message are passed on for error
                // handling.
                loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                ApiManager.APiErrorParse(activity, code, msg);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View view) {
        // Values come from the arguments set in newInstance. They have to be read before the
        // filter lists and adapter are built.
        status = getArguments().getString("status");
        orderType = getArguments().getInt("orderType");
        initBizTypeList();
        initStatusList();
        // The picker has to exist before the first load, because it sets the top label that
        // loadOrders reads.
        initTimePicker();
        initRecyclerView();
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        refreshList();

    }

    /**
     * position is stored as orderType, the page type that initStatusList turns into status codes.
     */
    public static OrderListFragment newInstance(String status, int position) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("orderType", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 时间格式化
     */
    private String formatDate(String format, Date date) {
        // Builds a new formatter on each call, using the default locale. "yyyy年MM月" gives a
        // four-digit year, 年, a two-digit month and 月.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Pads months below 10 with a zero. For example, month 5 with "yyyy-MM" gives the year
     * followed by "-05". Any other format string gives the 年…月 form.
     */
    private String formatTime(int year, int month, String format) {
        String result = "";
        if (month < 10) {
            if (format.equals("yyyy-MM")) {
                result = year + "-0" + month;
            } else {
                result = year + "年0" + month + "月";
            }
        } else {
            if (format.equals("yyyy-MM")) {
                result = year + "-" + month;
            } else {
                result = year + "年" + month + "月";
            }
        }
        return result;
    }

    /**
     * The single request code used for both payment launches. onActivityResult reloads on it
     * whatever the result code is.
     */
    public final static int REQUEST_CODE_TRADE = 8787;

    @OnClick(R.id.llSelectTime)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSelectTime:
                timePicker.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from TraderActivity reloads from page one, so order statuses changed by
        // paying are shown.
        if (requestCode == REQUEST_CODE_TRADE) {
            refreshList();
        }
    }
}
