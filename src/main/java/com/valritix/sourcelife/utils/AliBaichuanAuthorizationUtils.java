/*
 * Opens Taobao authorization and Taobao or Tmall purchase pages through the Alibaba Baichuan trade
 * SDK, and wraps its login and logout. Both opening methods first check the shared
 * SourceLifeApplication.alibcInitialized flag. When the flag is false, they hand their arguments
 * to initSdkThenRun, which initializes the SDK asynchronously, sets the flag and calls the same
 * method again so that the second pass takes the opening branch. A failed init clears the flag and
 * drops the requested action, so the next call retries the init. Logout only logs its outcome;
 * login also shows a toast for one failure code.
 */
package com.valritix.sourcelife.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class AliBaichuanAuthorizationUtils {
    //打开淘宝授权页，未安装淘宝时用网页打开
    public static void authorizeTaobao(final Activity activity) {
        // The flag is shared with initSdkThenRun, which sets it to true before calling back here,
        // so the retry takes the else branch instead of looping into another init.
        if (!SourceLifeApplication.alibcInitialized) {
            // Type 0 sends control back to authorizeTaobao once init succeeds; for this type the
            // four string arguments are ignored.
            initSdkThenRun(0, activity, "", "", "", "");
        }
        else {
            // The state parameter carries LoginInfo.getToken(), and view=wap asks for the mobile
            // page.
            String url = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=https://api.example/taobao/auth/&state=" + LoginInfo.getToken()+"&view=wap";
            // Without the Taobao app, the same URL opens in the app's own WebView and the trade
            // SDK is not used at all.
            if(!AppUtils.isAppInstalled(activity, "com.taobao.taobao"))
            {
                AppUtils.openWebview(activity,url);
                return;
            }

            // Unlike openBuyUrl, no back URL is set here, and the taoke and tracking parameters
            // passed below are empty.
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            alibcShowParams.setOpenType(OpenType.Native);
            alibcShowParams.setClientType("taobao");
            //唤起失败时跳转H5页面
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

            AlibcTaokeParams alibcTaokeParams=new AlibcTaokeParams("","","");
            HashMap<String, String> trackParam = new HashMap<>();

            // Both callbacks only log, so the caller learns nothing about whether the page opened.
            AlibcTrade.openByUrl(activity, "", url,
                    null, new WebViewClient(), new WebChromeClient(), alibcShowParams,
                    alibcTaokeParams, trackParam, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                            //打开电商组件成功
                            Log.i("dev", "TbGoodsDetails>>>onTradeSuccess>>>" );
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            //打开电商组件失败
                            Log.i("dev", "TbGoodsDetails>>>onFailure>>>code=" + code + ", msg=" + msg);
                        }
                    });
        }
    }

    /**
     * The activity is used only for the toast on failure code 111; every other failure is just
     * logged and the session is not touched here.
     */
    public static void loginTaobao(Activity activity) {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int resultCode, String openId, String userNick) {
                Log.i("dev", "login>>>onSuccess>>>" + resultCode + "  " + openId + "  " + userNick);
                Log.i("dev", "login>>>>获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
            }

            @Override
            public void onFailure(int resultCode, String errorMsg) {
                Log.i("dev", "login>>>>onFailure>>>" + resultCode + "  " + errorMsg);
                if(resultCode==111)
                {
                    ToastUtils.showCenteredToast(activity, "您已多次频繁拒绝淘宝授权，请稍后再试");
                    //频繁拒绝淘宝授权

                }
            }
        });
    }

    /**
     * Both outcomes of the SDK logout are only logged; no app state is changed.
     */
    public static void logoutTaobao(Activity activity) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int resultCode, String openId, String userNick) {
                Log.i("dev", "logout>>>onSuccess>>>" + resultCode + "  " + openId + "  " + userNick);
            }

            @Override
            public void onFailure(int resultCode, String errorMsg) {
                Log.i("dev", "logout>>>>onFailure>>>" + resultCode + "  " + errorMsg);
            }
        });
    }

    /**
     * Opens url in the Taobao or Tmall client with the caller's taoke pid and adzoneid attached.
     * An uninitialized SDK defers the call to initSdkThenRun with type 1, which later calls this
     * method again with the same five arguments.
     */
    public static void openBuyUrl(Activity activity,String url,String pid,String adzoneid,String isTmall) {
        if (!SourceLifeApplication.alibcInitialized) {
            initSdkThenRun(1, activity, url, pid, adzoneid, isTmall);
        }
        else {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            // Client choice, for example: isTmall "1" with Tmall installed gives "tmall"; isTmall
            // "1" without Tmall, or "" or null, gives "taobao".
            alibcShowParams.setOpenType(OpenType.Native);
            //天猫商品且已安装天猫时用天猫打开，否则用淘宝打开
            alibcShowParams.setClientType(!TextUtils.isEmpty(isTmall)&&isTmall.equals("1")&&AppUtils.isAppInstalled(activity, "com.tmall.wireless")?  "tmall": "taobao");
            alibcShowParams.setBackUrl("tbopenYOUR_BACK_URL_APP_KEY://");
            //唤起失败时跳转下载页
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

            // The taoke params start empty and are then filled with the caller's pid and adzoneid,
            // plus the taoke app key in extraParams.
            AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
            alibcTaokeParams.setPid(pid);//设置pid
            alibcTaokeParams.setAdzoneid(adzoneid); //设置adzoneid
            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_APP_KEY");

            // Every purchase open sends the same fixed isv_code tracking entry.
            final Map<String, String> traceParams = new HashMap<>();
            traceParams.put("isv_code", "appisvcode");

            Log.i("dev", "jumpByUrlToBuy>>>>" + "YOUR_APP_KEY");
            Log.i("dev", "jumpByUrlToBuy>>>>" + url);
            AlibcTrade.openByUrl(activity, "", url,
                    null, new WebViewClient(), new WebChromeClient(), alibcShowParams,
                    alibcTaokeParams, traceParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                            //打开电商组件成功
                            Log.i("dev", "TbGoodsDetails>>>onTradeSuccess>>>" );
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            //打开电商组件失败
                            Log.i("dev", "TbGoodsDetails>>>onFailure>>>code=" + code + ", msg=" + msg);
                        }
                    });
        }

    }

    //初始化阿里百川后再执行：0为淘宝授权，1为打开购买链接
    public static void initSdkThenRun(int type, final Activity activity, final String itemUrl, final String pid, final String adzoneid, final String isTmall) {
        // Init runs against the Application instance rather than the activity; the activity and
        // strings are only captured for the deferred call.
        AlibcTradeSDK.asyncInit(SourceLifeApplication.instance, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i("dev", "SourceLifeApplication>>>初始换阿里百川onSuccess>>");
                // The flag is set before dispatching, so the re-entered method opens its page
                // instead of starting another init.
                SourceLifeApplication.alibcInitialized = true;

                // Taoke sync and Alipay use are switched on after each successful init, before the
                // deferred action runs.
                AlibcTradeSDK.setSyncForTaoke(true);
                AlibcTradeSDK.setShouldUseAlipay(true);
                // Any type other than 0 or 1 initializes the SDK and does nothing more.
                if (type == 0 )authorizeTaobao(activity);
                else if (type == 1 )openBuyUrl(activity,itemUrl,pid, adzoneid, isTmall);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("dev", "SourceLifeApplication>>>初始换阿里百川onFailure>>>" + code + "  " + msg);
                // Clearing the flag makes the next authorizeTaobao or openBuyUrl call try init
                // again; the request that led here is not replayed.
                SourceLifeApplication.alibcInitialized = false;
            }
        });
    }
}
