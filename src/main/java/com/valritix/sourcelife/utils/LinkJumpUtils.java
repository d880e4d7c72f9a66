/*
 * Routes taps on banners and menu items to a web page, a search screen, a mini program, a category
 * list, ZeroMoneyBuyActivity or a Taobao purchase page, chosen by the item's linkType. Links
 * flagged for Taobao go through a chain. checkTaobaoAuthorization asks the server whether the user
 * is authorized. fetchPromotionInfo obtains a pid and adzoneid and caches them.
 * resolveShortUrlAndOpen turns the link into a Taobao URL and hands it to
 * AliBaichuanAuthorizationUtils.openBuyUrl. LoginInfo holds the shared state: its authorization
 * flag and cached pid and adzoneid let later taps skip the network steps. The remaining helpers
 * start activities with fixed extra keys and show a loading dialog that closes by itself.
 */
package com.valritix.sourcelife.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.activity.ClassifyListActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.SearchActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.activity.ZeroMoneyBuyActivity;
import com.valritix.sourcelife.model.BannerInfo;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.model.MenuModel;
import com.valritix.sourcelife.model.TaoBaoTuiGuangModel;
import com.valritix.sourcelife.model.TaobaoAuthorizatioModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/*
把与跳转相关的方法集中管理起来
*/
public class LinkJumpUtils {

    /**
     * Routes one banner item. A null item, an empty linkType or a linkType outside the five
     * handled cases does nothing. The routing flags come from contentInfoMap, but the link itself
     * is the item's own linkUrl.
     */
    public static void handleBannerClick(final Activity activity, final BannerInfo.ContentInfoList contentInfoList) {
        if (contentInfoList != null && !TextUtils.isEmpty(contentInfoList.contentInfoMap.linkType)) {
            // Only the exact string "1" requires login; the login screen opens in place of the
            // link, and the tap is not resumed afterwards.
            if ("1".equals(contentInfoList.contentInfoMap.authorize) && !AppUtils.isLoggedIn()) { //如果需要登录却不登录则跳转至登录页
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
                return;
            }
            switch (contentInfoList.contentInfoMap.linkType) {
                // While the stored Taobao authorization state is false, a link flagged
                // taobaoAuthorize "1" goes to the server check, which then opens it itself;
                // linkUrl is not tested for emptiness on that path.
                case "OUT_LINE":    //站外链接
                    if(!TextUtils.isEmpty(contentInfoList.contentInfoMap.taobaoAuthorize)&&contentInfoList.contentInfoMap.taobaoAuthorize.equals("1")&&!LoginInfo.getTaoBaoAuthorizatonState())//需要淘宝授权才能跳转的
                    {
                        checkTaobaoAuthorization(activity,contentInfoList.linkUrl);
                        return;
                    }

                    // An empty linkUrl ends the OUT_LINE case with nothing opened.
                    if (!TextUtils.isEmpty(contentInfoList.linkUrl)) {
                        if(contentInfoList.linkUrl.contains("https://")||contentInfoList.linkUrl.contains("http://"))
                        {
                            if("1".equals(contentInfoList.contentInfoMap.taobaoAuthorize))
                            {
                                // Cached pid and adzoneid skip the promotion request. If either
                                // one is empty, fetchPromotionInfo fetches both, caches them and
                                // then resolves the link.
                                if (!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())) {
                                    resolveShortUrlAndOpen(activity,contentInfoList.linkUrl,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                                }
                                else fetchPromotionInfo(activity, contentInfoList.linkUrl);
                            }
                            else AppUtils.openWebview(activity, contentInfoList.linkUrl);
                        }
                        else {
                            // A flagged relative link is passed on without a prefix; only the
                            // unflagged WebView case below opens ApiPath.Url followed by linkUrl.
                            if("1".equals(contentInfoList.contentInfoMap.taobaoAuthorize))
                            {
                                if (!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid()))resolveShortUrlAndOpen(activity,contentInfoList.linkUrl,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                                else fetchPromotionInfo(activity, contentInfoList.linkUrl);
                            }
                            else AppUtils.openWebview(activity, ApiPath.Url + contentInfoList.linkUrl);
                        }
                    }
                    break;
                case "SEARCH":
                    activity.startActivity(new Intent(activity, SearchActivity.class));
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    break;
                case "WSP":
                    // appId and linkUrl must both be non-empty, or the tap is ignored.
                    if (!TextUtils.isEmpty(contentInfoList.contentInfoMap.appId) && !TextUtils.isEmpty(contentInfoList.linkUrl)) {
                        AppUtils.launchMiniProgram(activity, contentInfoList.contentInfoMap.appId, contentInfoList.linkUrl);
                    }
                    break;

                case "CLASSIFY":
                    // The title falls back to the app name, and a null source or menuType becomes
                    // ""; categoryId is passed through as it is, even when null.
                    final String pageTitle = !TextUtils.isEmpty(contentInfoList.contentInfoMap.pageTitle) ? contentInfoList.contentInfoMap.pageTitle : activity.getResources().getString(R.string.app_name);
                    openClassifyList(activity, pageTitle, contentInfoList.contentInfoMap.categoryId, !TextUtils.isEmpty(contentInfoList.contentInfoMap.source) ? contentInfoList.contentInfoMap.source : "", !TextUtils.isEmpty(contentInfoList.contentInfoMap.menuType) ? contentInfoList.contentInfoMap.menuType : "");
                    break;
                case "INNER_LINE":
                    // Only linkUrl "NEWPEOPLE" is handled here. This case passes categoryIds and
                    // channel, not categoryId.
                    if (!TextUtils.isEmpty(contentInfoList.linkUrl) && contentInfoList.linkUrl.equals("NEWPEOPLE")) {
                        final String pageTitle2 = !TextUtils.isEmpty(contentInfoList.contentInfoMap.pageTitle) ? contentInfoList.contentInfoMap.pageTitle : activity.getResources().getString(R.string.app_name);
                        openZeroMoneyBuy(activity, pageTitle2, contentInfoList.contentInfoMap.categoryIds, !TextUtils.isEmpty(contentInfoList.contentInfoMap.source) ? contentInfoList.contentInfoMap.source : "", !TextUtils.isEmpty(contentInfoList.contentInfoMap.menuType) ? contentInfoList.contentInfoMap.menuType : "",!TextUtils.isEmpty(contentInfoList.contentInfoMap.channel) ? contentInfoList.contentInfoMap.channel : "");
                    }
                    break;
            }
        }
    }

    /**
     * Asks the server whether the user's Taobao account is authorized, then either opens linkUrl
     * through the promotion chain or starts Taobao authorization. The request is tagged with the
     * activity, so it can be cancelled by that tag.
     */
    public static void checkTaobaoAuthorization(final Activity activity, final String linkUrl) {
        OkGo.<BaseOkGoResponse<TaobaoAuthorizatioModel>>post(ApiPath.TaoBao_Authorization_Url).tag(activity).//
                execute(new JsonCallback<BaseOkGoResponse<TaobaoAuthorizatioModel>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<TaobaoAuthorizatioModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaobaoAuthorizatioModel>> response) {
                        // A null object ends the flow silently, with no authorization page and no
                        // link opened.
                        TaobaoAuthorizatioModel taobaoAuthorizatioModel = response.body().result.object;
                        if (taobaoAuthorizatioModel != null) {
                            if(taobaoAuthorizatioModel.taoBaoChannel)
                            {
                                // Stored so that later flagged taps skip this request and go
                                // straight to the pid and adzoneid check.
                                LoginInfo.setTaoBaoAuthorizatonState(true);
                                if (!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())) {
                                    resolveShortUrlAndOpen(activity,linkUrl, LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                                }
                                else fetchPromotionInfo(activity,linkUrl);
                            }
                            else
                            {
                                // When the user is not authorized, the authorization page opens
                                // and linkUrl is not opened; it is not kept anywhere for later.
                                AliBaichuanAuthorizationUtils.authorizeTaobao(activity);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String exceptionType, String msg) {
                        // On failure, the activity and error details go to
                        // ApiManager.APiErrorParse, and the link is not opened.
                        ApiManager.APiErrorParse(activity, exceptionType, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Same routing as handleBannerClick, but every field, linkUrl included, comes from
     * menuModel.map, and a null map also does nothing. Keep the two in step when adding link
     * types.
     */
    public static void handleMenuClick(Activity activity, MenuModel menuModel) {
        if (menuModel != null) {
            if (menuModel.map != null && !TextUtils.isEmpty(menuModel.map.linkType)) {
                // As on the banner path, an empty authorize counts as not requiring login.
                if (!TextUtils.isEmpty(menuModel.map.authorize)&& menuModel.map.authorize.equals("1") && !AppUtils.isLoggedIn()) { //如果需要登录却不登录则跳转至登录页
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_from_bottom_show, R.anim.activity_from_bottom_hide);
                    return;
                }
                switch (menuModel.map.linkType) {
                    case "OUT_LINE":    //站外链接

                        if(!TextUtils.isEmpty(menuModel.map.taobaoAuthorize)&&menuModel.map.taobaoAuthorize.equals("1")&&!LoginInfo.getTaoBaoAuthorizatonState())//需要淘宝授权才能跳转的
                        {
                            // As on the banner path, linkUrl reaches the server check without an
                            // emptiness test.
                            checkTaobaoAuthorization(activity,menuModel.map.linkUrl);
                            return;
                        }

                        if (!TextUtils.isEmpty(menuModel.map.linkUrl)) {
                            if(menuModel.map.linkUrl.contains("https://")||menuModel.map.linkUrl.contains("http://"))
                            {
                                if("1".equals(menuModel.map.taobaoAuthorize))
                                {
                                    if (!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())) {
                                        resolveShortUrlAndOpen(activity,menuModel.map.linkUrl,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                                    }
                                    else fetchPromotionInfo(activity, menuModel.map.linkUrl);
                                }
                                else AppUtils.openWebview(activity, menuModel.map.linkUrl);
                            }
                            else {
                                // Flagged relative links enter the Taobao chain without a prefix;
                                // unflagged ones open as ApiPath.Url followed by linkUrl.
                                if("1".equals(menuModel.map.taobaoAuthorize))
                                {
                                    if (!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid()))resolveShortUrlAndOpen(activity,menuModel.map.linkUrl,LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                                    else fetchPromotionInfo(activity, menuModel.map.linkUrl);
                                }
                                else AppUtils.openWebview(activity, ApiPath.Url + menuModel.map.linkUrl);
                            }
                        }
                        break;
                    case "SEARCH":
                        activity.startActivity(new Intent(activity, SearchActivity.class));
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        break;
                    case "WSP":
                        // A missing appId or linkUrl means the tap is ignored.
                        if (!TextUtils.isEmpty(menuModel.map.appId) && !TextUtils.isEmpty(menuModel.map.linkUrl)) {
                            AppUtils.launchMiniProgram(activity, menuModel.map.appId, menuModel.map.linkUrl);
                        }
                        break;
                    case "CLASSIFY":
                        // Same fallbacks as the banner CLASSIFY case: the app name as title, and
                        // "" for a null source or menuType.
                        final String pageTitle = !TextUtils.isEmpty(menuModel.map.pageTitle) ? menuModel.map.pageTitle : activity.getResources().getString(R.string.app_name);
                        openClassifyList(activity, pageTitle, menuModel.map.categoryId, !TextUtils.isEmpty(menuModel.map.source) ? menuModel.map.source : "", !TextUtils.isEmpty(menuModel.map.menuType) ? menuModel.map.menuType : "");
                        break;
                    case "INNER_LINE":
                        // Only "NEWPEOPLE" is handled; any other INNER_LINE value does nothing.
                        if (!TextUtils.isEmpty(menuModel.map.linkUrl) && menuModel.map.linkUrl.equals("NEWPEOPLE")) {
                            final String pageTitle2 = !TextUtils.isEmpty(menuModel.map.pageTitle) ? menuModel.map.pageTitle : activity.getResources().getString(R.string.app_name);
                            openZeroMoneyBuy(activity, pageTitle2, menuModel.map.categoryIds, !TextUtils.isEmpty(menuModel.map.source) ? menuModel.map.source : "", !TextUtils.isEmpty(menuModel.map.menuType) ? menuModel.map.menuType : "",!TextUtils.isEmpty(menuModel.map.channel) ? menuModel.map.channel : "");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fetches the pid and adzoneid for platform code YXB, stores them in LoginInfo, then opens url
     * through resolveShortUrlAndOpen. The values are stored even when url or either value is
     * empty. In that case nothing opens, and an empty stored value makes the next flagged tap
     * fetch again.
     */
    public static void fetchPromotionInfo(final Activity activity, final String url) {//获取淘宝推广
        OkGo.<BaseOkGoResponse<TaoBaoTuiGuangModel>>get(ApiPath.TaoBao_TuiGuang_Url).tag(activity).//
                params("platformCode", "YXB").//
                        execute(new JsonCallback<BaseOkGoResponse<TaoBaoTuiGuangModel>>() {

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<TaoBaoTuiGuangModel>> response) {
                        // A null object leaves the cached values untouched and opens nothing.
                        TaoBaoTuiGuangModel taoBaoTuiGuangModel = response.body().result.object;
                        if (taoBaoTuiGuangModel != null) {
                            LoginInfo.setTaoBaoAuthorizatonPid(taoBaoTuiGuangModel.pId);
                            LoginInfo.setTaoBaoAdzoneid(taoBaoTuiGuangModel.adzoneId);
                            if (!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAuthorizatonPid())&&!TextUtils.isEmpty(LoginInfo.getTaoBaoAdzoneid())) {
                                resolveShortUrlAndOpen(activity,url, LoginInfo.getTaoBaoAuthorizatonPid(),LoginInfo.getTaoBaoAdzoneid());
                            }
                        }
                    }

                    @Override
                    public void onFailed(String exceptionType, String msg) {
                        ApiManager.APiErrorParse(activity, exceptionType, msg);
                    }
                });
    }

    /**
     * Asks the server to turn url into a Taobao link and opens the result. An empty result or a
     * failed request opens the original url instead, so a reply always leads to an open. pid and
     * adzoneid pass through unchanged; isTmall is always "", so the Taobao client is used.
     */
    public static void resolveShortUrlAndOpen(final Activity activity,String url,final String pid,final String adzoneid) {
        // Both fields are sent as one JSON string body built by Gson, not as form parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("platformCode", "YXB");
        Gson gson = new GsonBuilder().create();
        ApiManager.postStringCommonRequest(ApiPath.TaoBao_Jump_Short_Url, gson.toJson(params), new BaseResponseCallback<BaseModel<String>>(activity) {

            @Override
            public void onSuccess(BaseModel<String> response, int id) {
                // The resolved link replaces url only when it is non-empty.
                final String taobaoUrl = response.result.object;
                if (!TextUtils.isEmpty(taobaoUrl)) {
                    AliBaichuanAuthorizationUtils.openBuyUrl(activity, taobaoUrl,pid,adzoneid,"");
                } else {
                    AliBaichuanAuthorizationUtils.openBuyUrl(activity, url,pid,adzoneid,"");
                }
            }

            @Override
            public void onFailed(String msg, String rawResponse, int id) {
                AliBaichuanAuthorizationUtils.openBuyUrl(activity, url,pid,adzoneid,"");
            }
        });
    }

    /**
     * Starts the category list with four String extras, any of which may be null. No transition
     * animation is set here, unlike openGoodsDetails.
     */
    public static void openClassifyList(Activity activity, String pagetitle, String categoryId, String source, String menuType) {
        Intent intent = new Intent(activity, ClassifyListActivity.class);
        intent.putExtra("pagetitle", pagetitle);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("source", source);
        intent.putExtra("menuType", menuType);
        activity.startActivity(intent);
    }

    /**
     * menuType is left out when empty, so the receiver sees no extra rather than "". The routing
     * callers above turn null into "", which this then drops. channel is always put, even when it
     * is "".
     */
    public static void openZeroMoneyBuy(Activity activity, String pagetitle, String categoryIds, String source, String menuType, String channel) {
        Intent intent = new Intent(activity, ZeroMoneyBuyActivity.class);
        intent.putExtra("pagetitle", pagetitle);
        intent.putExtra("categoryIds", categoryIds);
        intent.putExtra("source", source);
        if (!TextUtils.isEmpty(menuType)) {
            intent.putExtra("menuType", menuType);
        }
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    public static void openGoodsDetails(Activity activity, String goodsId, String source) {
        Intent intent = new Intent(activity, TbGoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("source", source);
        activity.startActivity(intent);
        // overridePendingTransition comes after startActivity because Android applies it to the
        // transition that was just started.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * A short loading dialog while a page starts loading; it closes by itself.
     */
    public static void showLoading(Activity activity, String msg) {
        // The dialog is shown at once, and its dismissal is posted to the main thread to run 1000
        // ms later.
        final CustomProgressDialog dialog = CustomProgressDialog.creatProgressDialog(activity);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissal is skipped when the dialog was already closed elsewhere or the
                // activity is finishing.
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, 1000);
    }

}
