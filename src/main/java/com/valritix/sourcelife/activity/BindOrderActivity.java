/*
 * Looks up an order by the trimmed trade id typed into the field, then either opens a bind dialog
 * or sends the user to the orders list, depending on the search result. The search button and the
 * keyboard's search action both reject empty input before calling searchOrder. searchOrder posts
 * the id and branches on the returned object and its bindStatus. showBindOrderDialog builds a
 * dialog from searchResult, and the dialog's click calls bindOrder, which posts the dialog's id
 * and opens the orders list on success. Both requests show the loading dialog before sending and
 * hide it afterwards.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.BindOrderSearch;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.request.SearchOrderBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.BindOrderDialog;
import com.valritix.sourcelife.widget.DelEditText;

import okhttp3.Request;

public class BindOrderActivity extends BaseToolbarActivity {

    @BindView(R.id.editText)
    DelEditText editText;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    /**
     * Holds the dialog most recently built by showBindOrderDialog. It stays null until the first
     * search returns, and bindOrder dismisses it on success only while it is still showing.
     */
    private BindOrderDialog dialog;
    /**
     * Last non-null search result. It is passed into every dialog built by showBindOrderDialog, so
     * it must be set before the dialog is created.
     */
    BindOrderSearch searchResult = null;


    /**
     * Bound to tvSearch through the binding class, which wraps it in a debouncing listener. The
     * same empty check runs for the keyboard search action in initContent.
     */
    @OnClick({R.id.tvSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearch: {
                // 查询绑定订单
                String tradeId = editText.getText().toString().trim();
                // The input is trimmed first, so a field of only spaces counts as empty: no
                // request is sent and a toast asks for an order number.
                if (TextUtils.isEmpty(tradeId)) {
                    ToastUtils.showCenteredToast(context, "请输入订单号");
                } else {
                    searchOrder();
                }
                break;
            }
        }
    }


    /**
     * Reads and trims the field again instead of taking the caller's value, so callers must check
     * for empty input first. The result picks the dialog style: a null object gives style 0,
     * bindStatus "1" gives style 1, and "2" gives style 2 unless the order's pid matches the
     * logged-in pid. Any other bindStatus shows no dialog.
     */
    private void searchOrder() {

        Gson gson = new GsonBuilder().create();
        SearchOrderBean searchOrderBean = new SearchOrderBean();

        searchOrderBean.tradeId = editText.getText().toString().trim();

        String json = gson.toJson(searchOrderBean);
        ApiManager.postStringCommonRequest(ApiPath.orderSearch, json, new BaseResponseCallback<BaseModel<BindOrderSearch>>(this) {
            @Override
            public void onSuccess(BaseModel<BindOrderSearch> response, int id) {
                BindOrderSearch object = response.result.object;
                if (object != null) {
                    searchResult = object;
                    if (searchResult.bindStatus.equals("1")) {
                        showBindOrderDialog(1);
                    } else if (searchResult.bindStatus.equals("2")) {

                        // TextUtils.isEmpty is true for null, so equals is never called on a null
                        // pid. For example, if the order's pid and LoginInfo.getPid() are both
                        // "A1", the user goes to the orders list; an empty or different pid falls
                        // through to the style 2 dialog.
                        if (!TextUtils.isEmpty(searchResult.pid) && searchResult.pid.equals(LoginInfo.getPid())) {
                            ToastUtils.showCenteredToast(context, "该订单已绑定，请到列表中查看");
                            Intent intent = new Intent(BindOrderActivity.this, OrdersActivity.class);
                            // bindOrder sends the same "048" bizType extra, so both routes open
                            // the same list.
                            intent.putExtra("bizType", "048");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            // Returning here skips showBindOrderDialog(2), so no bind dialog
                            // appears for an order this user has already bound.
                            return;
                        }

                        showBindOrderDialog(2);

                    }
                } else {
                    // searchResult is not cleared on this path, so this dialog receives the
                    // previous search's result, or null if no search has returned an object yet.
                    showBindOrderDialog(0);
                }


            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Hides the loading dialog that onBefore showed for this request.
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                // Passes the server code and message to the shared error parser; the loading
                // dialog is left to onAfter.
                ApiManager.APiErrorParse(context, code, msg);
            }
        });
    }

    /**
     * Takes the trade id the dialog hands back instead of reading the text field, so edits to the
     * field after the search do not change which id is posted.
     */
    private void bindOrder(String tradeId) {
        Gson gson = new GsonBuilder().create();

        SearchOrderBean searchOrderBean = new SearchOrderBean();
        searchOrderBean.tradeId = tradeId;
        String json = gson.toJson(searchOrderBean);

        ApiManager.postStringCommonRequest(ApiPath.orderBind, json, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onSuccess(BaseModel<Object> response, int id) {
                // The user may have closed the dialog already, so it is dismissed only while
                // showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showCenteredToast(context, "绑定成功");
                Intent intent = new Intent(BindOrderActivity.this, OrdersActivity.class);
                intent.putExtra("bizType", "048");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog();
            }

            @Override
            public void onFailed(String code, String msg, int id) {
                ApiManager.APiErrorParse(context, code, msg);
            }
        });
    }

    /**
     * Each call builds a new dialog and overwrites the dialog field. The style, 0, 1 or 2, comes
     * from searchOrder, and the dialog's bind click leads back into bindOrder.
     */
    private void showBindOrderDialog(int style) {
        dialog = new BindOrderDialog(context, style, searchResult, new BindOrderDialog.OnBindOrderClickListener() {
            @Override
            public void onBindOrderClick(String tradeId) {
                bindOrder(tradeId);
            }
        });
        dialog.show();

    }

    @Override
    protected String getToolbarTitle() {

        return getResources().getString(R.string.txt_bind_order);
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_order;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The listener returns true for every action, not only search, so the field's default
        // handling of any editor action does not run.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 查询绑定
                    String tradeId = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(tradeId)) {
                        ToastUtils.showCenteredToast(context, "请输入订单号");
                    } else {
                        searchOrder();
                    }
                }
                return true;
            }
        });

        // With focus on the field and the soft input mode set to always visible, the keyboard
        // opens on the order field when the screen appears.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


}
