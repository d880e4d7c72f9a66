/*
 * Loads the address list by posting an empty parameter map and shows loading, content, empty or
 * error states through LoadDataLayout. The list reloads on pull-to-refresh and whenever an editor
 * launched with request code 8484 returns. An edit tap opens AddressUpdateActivity with the chosen
 * item and an update flag. The add button opens the same editor empty unless 10 or more addresses
 * are loaded. After a successful load, a spacer under the list is sized so the content clears an
 * 84dp band at the bottom of the screen.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valritix.czlibrary.loadingView.LoadDataLayout;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.AddressAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.AddressModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's delivery addresses. When opened with EXTRA_FROM_ORDER_PAGE true, tapping an
 * entry passes it through EventBus.getDefault().post and closes the page.
 */
public class AddressListActivity extends BaseToolbarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadDataLayout)
    LoadDataLayout loadDataLayout;
    @BindView(R.id.btnAddress)
    Button btnAddress;
    @BindView(R.id.viewPadding)
    View viewPadding;
    private AddressAdapter addressAdapter = null;
    /**
     * Holds the last loaded list, which the add button's 10-entry limit checks; it becomes null if
     * a response carries no object.
     */
    private List<AddressModel> addressList = new ArrayList<>();
    /**
     * Intent extra key; its value is read once in initContent into fromOrderPage.
     */
    public static final String EXTRA_FROM_ORDER_PAGE = "fromOrderPage";
    public boolean fromOrderPage = false;

    /**
     * 初始化收货地址列表页面.
     */
    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with null data, and rows arrive through replaceData after each
        // successful load.
        addressAdapter = new AddressAdapter(null, context);
        recyclerView.setAdapter(addressAdapter);

        // 下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAddressList();
            }
        });
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is acted on only when fromOrderPage is true; otherwise it does nothing.
                AddressModel addressModel = addressAdapter.getData().get(position);
                if (addressModel != null) {
                    // 当前页面是由订单页跳转而来的，点击地址条目后进行选择地址。
                    if (fromOrderPage) {
                        // 发送被选中地址.
                        EventBus.getDefault().post(addressModel);
                        finish();
                    }
                }

            }
        });
        //点击修改地址信息
        addressAdapter.setOnModificationItemClickListener(new AddressAdapter.OnModificationItemClickListener() {
            @Override
            public void onModificationItemClick(int position) {
                AddressModel item = addressAdapter.getData().get(position);
                if (item != null) {
                    Intent intent = new Intent(AddressListActivity.this, AddressUpdateActivity.class);
                    intent.putExtra("addressiteminfo", item);
                    intent.putExtra("updateaddress", true);
                    // Request code 8484 is shared with the add button, and onActivityResult
                    // reloads on it whatever the result code, so cancelling an edit still
                    // refreshes the list.
                    startActivityForResult(intent, 8484);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }
        });

        // LOADING is set only here for the first load; pull-to-refresh reloads keep the current
        // status until the response arrives.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadAddressList();
    }


    /**
     * 地址列表
     */
    private void loadAddressList() {
        // Empty map: the list request sends no parameters.
        Map<String, String> params = new HashMap<>();
        ApiManager.post(ApiPath.queryAddressList, params, new BaseResponseCallback<BaseModel<List<AddressModel>>>(this) {
            @Override
            public void onSuccess(BaseModel<List<AddressModel>> addressModel, int id) {
                // Replaces addressList even when object is null, which the size check below treats
                // as empty.
                addressList = addressModel.result.object;

                if (null != addressList && addressList.size() > 0) {
                    loadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    addressAdapter.replaceData(addressList);
                    viewPadding.setVisibility(View.VISIBLE);

                    // Estimated content height is the status bar plus a 50dp bar plus 85dp per
                    // address; with 3px per dp, a 75px status bar and 3 addresses it is 75 + 150 +
                    // 765 = 990px.
                    int contentHeigh = StatusBarUtils.getStatusBarHeight(AddressListActivity.this) + DensityUtils.dp2px(context, 50) + addressList.size() * DensityUtils.dp2px(context, 85);
                    int sreenHeight = DensityUtils.getScreenHeight(context);
                    int bubbleHeight = DensityUtils.dp2px(context, 84);

                    int paddingBottom;
                    // Three cases: content taller than the screen gets a fixed 94dp spacer,
                    // content reaching into the bottom 84dp band gets 10dp plus the overlap, and
                    // anything else gets none. At 3px per dp with a 2000px screen and 1900px
                    // content, the overlap is 1900 - (2000 - 252) = 152, so the spacer is 30 + 152
                    // = 182px.
                    if (contentHeigh > sreenHeight)
                    {
                        paddingBottom = DensityUtils.dp2px(context, 94);
                    }
                    else if (contentHeigh > sreenHeight-bubbleHeight)
                    {
                        paddingBottom = DensityUtils.dp2px(context, 10) + contentHeigh - (sreenHeight - bubbleHeight);
                    }
                    else
                    {
                        paddingBottom = 0;
                    }

                    // The spacer's height is applied by replacing its layout params, whose type
                    // must match the spacer's parent layout.
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, paddingBottom);
                    viewPadding.setLayoutParams(lp);
                } else{
                    // A null or empty list hides the spacer and shows the empty state with its two
                    // messages.
                    viewPadding.setVisibility(View.GONE);
                    loadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    loadDataLayout.setEmptyMessage("您还未添加收货地址");
                    loadDataLayout.setEmptyTip("分分钟添加收货地址，让剁手更便捷");
                }
            }

            @Override
            public void onFailed(String errObjCode, String errObjMsg, int requestId) {
                // Sets the error status before the error is reported; the adapter keeps any rows
                // from an earlier load.
                loadDataLayout.setStatus(LoadDataLayout.ERROR);
                ApiManager.APiErrorParse(context, errObjCode, errObjMsg);
            }
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The null check covers a response arriving after unbind has cleared
                // smartRefreshLayout.
                if (null != smartRefreshLayout) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected int getToolbarStyle() {
        // White toolbar style, with the title taken from the txt_address string resource.
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_address);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // A missing extra defaults to false, so taps on entries do nothing unless the caller sets
        // it.
        fromOrderPage = getIntent().getBooleanExtra(EXTRA_FROM_ORDER_PAGE,false);
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @OnClick({R.id.btnAddress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddress://添加地址。
                // The limit checks the last loaded list: at 10 or more a centered toast shows and
                // no editor opens, while a null or shorter list allows adding.
                if (addressList != null && addressList.size() >= 10){//地址数量大于或等于10个
                    ToastUtils.showCenteredToast(context,"亲，添加上限为10个！");
                    return;
                }
                startActivityForResult(new Intent(AddressListActivity.this, AddressUpdateActivity.class), 8484);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**添加/修改地址后返回，需要刷新地址列表.*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return from either editor launch triggers a
        // reload.
        if (requestCode == 8484) {
            loadAddressList();
        }
    }
}
