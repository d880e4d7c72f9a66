/*
 * A centred dialog showing one fan's details from a FansMonthIncomeModel: avatar, rank image,
 * nickname, join time and two monthly amounts. The model is given at construction and read once in
 * onCreate. The close image dismisses the dialog.
 */
package com.valritix.sourcelife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.model.FansMonthIncomeModel;
import com.valritix.sourcelife.utils.ImageUtils;

public class FansDetailsDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView userIcon,ivRankState,tv_updata_cancel;
    private TextView tvUserName,tvJoinTime,tvCashier,tvPoint;
    /**
     * May be null, in which case no view is filled and each keeps what the layout defines.
     */
    private FansMonthIncomeModel info;



    public FansDetailsDialog(Context context,FansMonthIncomeModel info) {
        super(context, R.style.dialgShow);

        this.context = context;
        this.info = info;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        window.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fans_details);
        initView();
    }


    private void initView() {
        userIcon=findViewById(R.id.userIcon);
        ivRankState=findViewById(R.id.ivRankState);
        tvUserName=findViewById(R.id.tvUserName);
        tvJoinTime=findViewById(R.id.tvJoinTime);
        tvCashier=findViewById(R.id.tvCashier);
        tvPoint=findViewById(R.id.tvPoint);
        tv_updata_cancel=findViewById(R.id.tv_updata_cancel);

        tv_updata_cancel.setOnClickListener(this);




        if (info!=null){
            // Both images are passed straight from the model's URL fields to
            // ImageUtils.loadImageNoCache, with no emptiness check here.
            ImageUtils.loadImageNoCache(userIcon, info.headImgUrl);
            ImageUtils.loadImageNoCache(ivRankState,info.rankLogo);

            // A null or empty nickname or join time is shown as empty text.
            tvUserName.setText(!TextUtils.isEmpty(info.nickName)?info.nickName:"");
            tvJoinTime.setText(!TextUtils.isEmpty(info.joinTime)?info.joinTime:"");

            // Each amount falls back to 0.00 when its wrapper object is null or its amount is
            // empty. For example, a wrapper with amount "" shows 0.00.
            if (info.monthPreMoney!=null){
                tvCashier.setText(!TextUtils.isEmpty(info.monthPreMoney.amount)?info.monthPreMoney.amount:"0.00");
            }else {
                tvCashier.setText("0.00");
            }

            if (info.monthDigitMoney!=null){
                tvPoint.setText(!TextUtils.isEmpty(info.monthDigitMoney.amount)?info.monthDigitMoney.amount:"0.00");
            }else {
                tvPoint.setText("0.00");
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered, so its id is the one case handled.
        switch (v.getId()) {
            case R.id.tv_updata_cancel:
                dismiss();
                break;


        }
    }
}
