/*
 * Provides a form for creating or editing an address: contact name, phone, a province/city/area
 * chosen from a three-level picker, a detail line and a default flag. initContent reads the intent
 * extras, prefills the form in edit mode, attaches watchers that enable the submit button only
 * when every required input is filled, and posts MSG_LOAD_REGION. That message starts a background
 * thread that parses province.json into the three parallel lists the picker reads. The handler
 * brings load results back to the main thread through isDataLoaded, and the region row opens the
 * picker only once that flag is set. Submit sends an add or update request, the toolbar's right
 * text opens a delete confirmation, and each successful request closes the screen.
 */
package com.valritix.sourcelife.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.google.gson.Gson;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.AddressModel;
import com.valritix.sourcelife.model.JsonBean;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.AssetReader;
import com.valritix.sourcelife.utils.KeyboardUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.StyleFreedomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Acts as the dialog's view listener so it can fill in the delete-confirmation layout, and as a
 * click listener so the bound views and the dialog buttons all reach the same onClick.
 */
public class AddressUpdateActivity extends BaseToolbarActivity implements StyleFreedomDialog.DialogViewListener, View.OnClickListener {
    public static final String EXTRA_UPDATE_ADDRESS = "updateaddress";
    public static final String EXTRA_ADDRESS_INFO = "addressiteminfo";
    public static final String EXTRA_FROM_ORDER_PAGE = "fromOrderPage";
    /**
     * Read from EXTRA_UPDATE_ADDRESS; it picks update over add on submit, the toolbar title and
     * the prefill path in initContent.
     */
    private boolean isEditMode = false; //是否是编辑模式
    /**
     * Source of adId for update and delete; an empty string is sent when it is null.
     */
    private AddressModel addressModel = null; //地址信息
    /**
     * When true, a successful add posts the created address through EventBus instead of showing a
     * toast.
     */
    public boolean fromOrderPage = false; //是否从订单页面过来的

    /**
     * Set once by the handler; later MSG_LOAD_REGION messages see it non-null and start no second
     * load.
     */
    private Thread dataThread;
    /**
     * Parallel lists filled on the worker thread: provinceList[i] is a province, cityNames[i][j]
     * is its city j, and areaNames[i][j] holds that city's areas, matching the picker's three
     * columns.
     */
    private List<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Message codes handled on the main thread: start loading, loading finished, parsing failed.
     */
    private static final int MSG_LOAD_REGION = 1;
    private static final int MSG_REGION_READY = 2;
    private static final int MSG_REGION_FAILED = 3;
    /**
     * Written only inside the handler, so it always changes on the main thread.
     */
    private boolean isDataLoaded = false;  //省市区数据初始化状态
    /**
     * One of the four conditions updateBottomButton requires before enabling submit.
     */
    private boolean isRegionSelected = false;  //是否选择了地址
    private boolean isDefaultAddress = false; //是否设置为默认地址

    /**
     * Region parts sent with add and update; they come from the picker or from the model prefilled
     * in edit mode.
     */
    private String province = "";//省
    private String city = "";   //市
    private String area = "";   //区
    private String street = "";  //街道

    @BindView(R.id.etName)
    DelEditText etName;
    @BindView(R.id.etPhone)
    DelEditText etPhone;
    @BindView(R.id.tvSelectAddress)
    TextView tvSelectAddress;
    @BindView(R.id.llSelectAdContent)
    LinearLayout llSelectAdContent;
    @BindView(R.id.tv_ad_detail_zi)
    TextView tvAdDetailZi;
    @BindView(R.id.et_ad_detail)
    EditText etAdDetail;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btnBottom)
    Button btnBottom;
    @BindView(R.id.contentlayout)
    RelativeLayout contentlayout;

    //通知处理器
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_REGION: {
                    // Guards against starting a second loader when the row is tapped again before
                    // loading finishes.
                    if (null == dataThread) {
                        dataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionData();
                            }
                        });
                        dataThread.start();
                    }
                    break;
                }
                case MSG_REGION_READY: {
                    // Unlocks the region picker on the next tap of the region row.
                    isDataLoaded = true;
                    break;
                }
                case MSG_REGION_FAILED: {
                    isDataLoaded = false;
                    // Triggered by parseProvinceJson when the JSON cannot be parsed.
                    ToastUtils.showCenteredToast(context, "初始化省市区数据失败");
                    break;
                }
            }
        }
    };


    //根据输入内容更新底部按钮状态
    private void updateBottomButton() {
        // Fields are trimmed, so input of only spaces counts as empty; for example a name of "   "
        // keeps the button disabled.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String adDetail = etAdDetail.getText().toString().trim();

        // Submit is enabled only with name, phone, a chosen region and a detail line all present;
        // the background drawable tracks the enabled state.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || !isRegionSelected || TextUtils.isEmpty(adDetail)) {
            btnBottom.setEnabled(false);
            btnBottom.setBackgroundResource(R.drawable.gradient_gray_btn_bg);
        } else {
            btnBottom.setEnabled(true);
            btnBottom.setBackgroundResource(R.drawable.gradient_theme_btn_bg);
        }

    }

    //加载省市区数据
    private void loadRegionData() {
        // Runs on the worker thread started by the handler and reads the whole asset as one
        // string.
        AssetReader assetReader = new AssetReader();
        String regionData = assetReader.readAsset(AddressUpdateActivity.this, "province.json");
        ArrayList<JsonBean> jsonBeanList = parseProvinceJson(regionData);

        // The picker's first column reads this list directly.
        provinceList = jsonBeanList;

        for (int i = 0; i < jsonBeanList.size(); i++) {
            ArrayList<String> cityNameList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();

            for (int j = 0; j < jsonBeanList.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = jsonBeanList.get(i).getCityList().get(j).getName();
                cityNameList.add(cityName);
                ArrayList<String> cityAreaList = new ArrayList<>();
                // A city with a null or empty area list gets one empty string, so the third column
                // has an item and opt3tx resolves to "" instead of indexing an empty list.
                if (jsonBeanList.get(i).getCityList().get(j).getArea() == null
                        || jsonBeanList.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(jsonBeanList.get(i).getCityList().get(j).getArea());
                }
                areaList.add(cityAreaList);
            }
            // Appended in the same iteration as areaNames, so index i lines up across all three
            // lists.
            cityNames.add(cityNameList);
            areaNames.add(areaList);
        }
        // Signals through the handler so isDataLoaded is set on the main thread, not here.
        handler.sendEmptyMessage(MSG_REGION_READY);
    }

    //添加地址
    private void addAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addressDetail = etAdDetail.getText().toString().trim();

        // The default flag is sent as the string "YES" or "NO" under the key defaultAddRess.
        Map params = new HashMap();
        params.put("linkMan", name);
        params.put("mobileNo", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("street", street);
        params.put("address", addressDetail);
        params.put("defaultAddRess", isDefaultAddress ? "YES" : "NO");

        // Callback order: onBefore shows the loading dialog, onAfter dismisses it, onFailed hands
        // the server code and message to APiErrorParse.
        ApiManager.post(ApiPath.addAddress, params, new BaseResponseCallback<BaseModel<AddressModel>>(this) {
            @Override
            public void onFailed(String code, String failedmessage, int id) {
                ApiManager.APiErrorParse(context, code, failedmessage);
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
            public void onSuccess(BaseModel<AddressModel> response, int id) {
                //如果是从订单页面进来的需要将数据回传
                if (fromOrderPage){
                    // When the screen was opened from the order page, the created address
                    // (response.result.object) goes to EventBus instead of a toast. The screen closes
                    // in both cases.
                    EventBus.getDefault().post(response.result.object);
                }else {
                    ToastUtils.showCenteredToast(context, "添加成功");
                }
                // Closes the screen in both branches.
                finish();
            }
        });

    }

    //删除地址
    private void deleteAddress() {
        // Reached only from the confirm button of the delete dialog, through onClick.
        Map params = new HashMap();
        params.put("adId", (null == addressModel) ? "" : addressModel.adId);
        ApiManager.post(ApiPath.delAddress, params, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onFailed(String code, String failedmessage, int id) {
                ApiManager.APiErrorParse(context, code, failedmessage);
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
            public void onSuccess(BaseModel<Object> response, int id) {
                // On success the screen closes, so the deleted address is never shown again here.
                ToastUtils.showCenteredToast(context, "删除成功");
                finish();
            }
        });

    }

    //修改地址
    private void updateAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addressDetail = etAdDetail.getText().toString().trim();
        Map params = new HashMap();
        // Same fields as addAddress plus adId, which identifies the record to change.
        params.put("adId", (null == addressModel) ? "" : addressModel.adId);
        params.put("linkMan", name);
        params.put("mobileNo", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("street", street);
        params.put("address", addressDetail);
        params.put("defaultAddRess", isDefaultAddress ? "YES" : "NO");

        ApiManager.post(ApiPath.updateAddress, params, new BaseResponseCallback<BaseModel<Object>>(this) {
            @Override
            public void onFailed(String code, String failedmessage, int id) {
                ApiManager.APiErrorParse(context, code, failedmessage);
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
            public void onSuccess(BaseModel<Object> response, int id) {
                ToastUtils.showCenteredToast(context, "修改成功");
                finish();
            }
        });


    }


    //获取行政选择器
    private void showRegionPicker() {
        // The listener gets one index per column; options1 picks the province, options2 the city
        // within it, options3 the area within that city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                String opt1tx = "";
                // Each column is read only when its list is non-empty, so a missing level yields
                // "" instead of an index error.
                if (provinceList.size() > 0) {
                    opt1tx = provinceList.get(options1).getPickerViewText();
                }

                String opt2tx = "";
                if (cityNames.size() > 0
                        && cityNames.get(options1).size() > 0) {
                    opt2tx = cityNames.get(options1).get(options2);
                }

                String opt3tx = "";
                // cityNames and areaNames grow together in loadRegionData, so checking cityNames'
                // size also covers areaNames at the province level.
                if (cityNames.size() > 0
                        && areaNames.get(options1).size() > 0
                        && areaNames.get(options1).get(options2).size() > 0) {
                    opt3tx = areaNames.get(options1).get(options2).get(options3);
                }
                // For example, indices 2, 0, 1 select the third province, its first city and that
                // city's second area.
                province = opt1tx;
                city = opt2tx;
                area = opt3tx;
                // The three names are joined with no separator for display, and choosing marks the
                // region as selected before the button state is rechecked.
                tx = opt1tx + opt2tx + opt3tx;
                tvSelectAddress.setText(tx);
                isRegionSelected = true;
                updateBottomButton();
            }
        })
                .setTitleText("请选择所在地区")
                .setTitleSize(14)
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitText("完成")
                .setCancelText("取消")
                .isRestoreItem(false)
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitColor(Color.parseColor("#FB3B36"))
                .setDividerColor(Color.parseColor("#cccccc"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.0f)
                .build();

        //三级联动效果
        pvOptions.setPicker(provinceList, cityNames, areaNames);
        pvOptions.show();

    }

    @Override
    protected String getToolbarTitle() {
        // The title follows isEditMode: "修改地址" when editing, "新增地址" when adding.
        return isEditMode ? "修改地址" : "新增地址";
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_update;
    }

    @OnClick({R.id.btnBottom, R.id.llSelectAdContent})
    @Override
    public void onClick(View view) {
        // Handles the two bound views plus the dialog buttons registered in putOutDialogView:
        // confirm deletes and dismisses, cancel and the close icon only dismiss.
        switch (view.getId()) {
            case R.id.tv_order_bottom_right:
                deleteAddress();
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.iv_order_dialog_cancel:
            case R.id.tv_order_bottom_left:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.btnBottom:
                // Edit mode updates the existing record; otherwise a new one is created.
                if (isEditMode) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
            case R.id.llSelectAdContent: {
                // The picker needs the parsed lists; until MSG_REGION_READY arrives the tap only
                // asks for loading, and the user taps again afterwards.
                if (isDataLoaded) {
                    // Hides any open keyboard first so it does not sit over the picker.
                    KeyboardUtils.hideKeyboardIfActive(contentlayout);
                    showRegionPicker();
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_REGION);
                }
                break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops pending handler messages so no flag change or toast runs after the screen is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void putOutDialogView(View convertView, int layoutType) {
        // Called by StyleFreedomDialog with the inflated dialog_order_any_state view so the
        // activity can fill it in.
        dialogPosition = layoutType;
        //绑定控件
        dialogTitleView = convertView.findViewById(R.id.tv_order_dialog_title);
        dialogContentView = convertView.findViewById(R.id.tv_order_dialog_content);
        dialogLeftView = convertView.findViewById(R.id.tv_order_bottom_left);
        dialogRightView = convertView.findViewById(R.id.tv_order_bottom_right);
        dialogCancelView = convertView.findViewById(R.id.iv_order_dialog_cancel);
        View line = convertView.findViewById(R.id.view_bottom_line);

        //绑定点击事件
        dialogCancelView.setOnClickListener(this);
        dialogLeftView.setOnClickListener(this);
        dialogRightView.setOnClickListener(this);

        //初始化数据
        dialogTitleView.setVisibility(View.GONE);
        dialogLeftView.setText(getResources().getString(R.string.txt_cancel));
        dialogRightView.setText(getResources().getString(R.string.txt_sure));
        dialogContentView.setText("确定要删除此地址吗？");
    }

    private TextView dialogTitleView;
    private TextView dialogContentView;
    private TextView dialogLeftView;
    private TextView dialogRightView;
    private ImageView dialogCancelView;
    private int dialogPosition = -1;  //0 右上角删除按钮

    //toolbar右上角控件的点击事件
    private void showDeleteDialog(int position) {
        // Passes this activity as context and as view listener, which calls putOutDialogView to
        // fill in the layout.
        StyleFreedomDialog.GetInstance()
                .showDialog(this, R.layout.dialog_order_any_state, this, R.style.dialgShow, 0, false, false, position);
    }

    //json转bean对象(省市区数据)
    public ArrayList<JsonBean> parseProvinceJson(String result) {
        // Parses a JSON array into JsonBean objects with Gson, one per element.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and calling
                // toString on it throws, which the catch below handles.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(MSG_REGION_FAILED);
        }
        return detail;
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        //数据初始化
        isEditMode = getIntent().getBooleanExtra(EXTRA_UPDATE_ADDRESS, false);
        // In edit mode the code below dereferences this model, so callers that set
        // EXTRA_UPDATE_ADDRESS are expected to pass EXTRA_ADDRESS_INFO too.
        addressModel = (AddressModel) getIntent().getSerializableExtra(EXTRA_ADDRESS_INFO);
        fromOrderPage = getIntent().getBooleanExtra(EXTRA_FROM_ORDER_PAGE, false);
        //页面初始化
        if (isEditMode) {
            setRightText("删除");
            btnBottom.setText("确认修改");
            if (!TextUtils.isEmpty(addressModel.linkMan)) {
                etName.setText(addressModel.linkMan);
            }
            if (!TextUtils.isEmpty(addressModel.mobileNo)) {
                etPhone.setText(addressModel.mobileNo);
            }
            // The region counts as chosen only when all three parts are present; otherwise the
            // user must pick one before submitting.
            if (!TextUtils.isEmpty(addressModel.province)
                    && !TextUtils.isEmpty(addressModel.city)
                    && !TextUtils.isEmpty(addressModel.area)) {
                isRegionSelected = true;
                tvSelectAddress.setText(addressModel.province + addressModel.city + addressModel.area);
                province = addressModel.province;
                city = addressModel.city;
                area = addressModel.area;
            }
            if (!TextUtils.isEmpty(addressModel.address)) {
                etAdDetail.setText(addressModel.address);
            }
            // Only the string "1" marks the address as default; any other value unchecks the box.
            if (!TextUtils.isEmpty(addressModel.isDefault) && addressModel.isDefault.equals("1")) {
                checkBox.setChecked(true);
                isDefaultAddress = true;
            } else {
                checkBox.setChecked(false);
                isDefaultAddress = false;
            }
            // The text watchers are attached below, after this prefill, so the button state must
            // be computed here explicitly.
            updateBottomButton();
        } else {
            btnBottom.setText("确认添加");
        }

        //绑定监听事件
        tv_actionbar_right.setOnClickListener((View v) -> showDeleteDialog(0));

        // Each watcher rechecks the submit button after every edit.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBottomButton();
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBottomButton();
            }
        });

        etAdDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBottomButton();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only updates the flag; it is read when add or update builds its request.
                isDefaultAddress = isChecked;
            }
        });

        // Starts loading region data right away, so the picker is usually ready before the first
        // tap.
        handler.sendEmptyMessage(MSG_LOAD_REGION);


    }
}
