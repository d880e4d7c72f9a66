/*
 * Builds every server address once, when the class is first used. pickBaseUrl() reads the stored
 * environment and looks up that environment's base URL in the string resources, and each static
 * field appends a fixed path to it. Since the fields are computed only once, a changed environment
 * takes effect only in the next process. Callers pass these fields to ApiManager or OkGo, and the
 * model classes name the field whose answer or body they hold.
 */
package com.valritix.sourcelife.network;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.utils.SharedPrefsUtils;

/**
 * Every address the app talks to. The base URL is picked once per process from the environment
 * that MainFragment's switch stores under SharedPrefsUtils.switchUrlKey (1 dev, 2 sit, 3 prod, 3 when
 * unset); the three base URLs are settings in res/values/urls.xml. That is why the switch restarts
 * the app. Each API address is the base + "api/" + the constant's name.
 */
public class ApiPath {

    /**
     * Declared above the address fields because static fields initialise in order; a field placed
     * above this line would read it as null.
     */
    private static final String BASE_URL = pickBaseUrl();

    /**
     * SourceLifeApplication.appContext must be set before ApiPath is first touched; otherwise
     * getString is called on null and class initialisation fails.
     */
    private static String pickBaseUrl() {
        // An unset value reads 3, the production setting.
        int env = SharedPrefsUtils.getInt(SharedPrefsUtils.switchUrlKey, 3);
        // Any value other than 1 or 2 picks production: 2 picks base_url_sit, and 7 picks
        // base_url_prod.
        int id = env == 1 ? R.string.base_url_dev : env == 2 ? R.string.base_url_sit : R.string.base_url_prod;
        // The resource must end with "/", since every address below is appended to it without a
        // separator.
        return SourceLifeApplication.appContext.getString(id);
    }

    // Web pages opened in the webview or the browser
    public static String Web_Login_Agreement_Url = BASE_URL + "web/agreement.html";
    public static String Web_Login_Privacy_Url = BASE_URL + "web/privacy.html";
    public static String Web_Mine_About_Url = BASE_URL + "web/about.html";
    // Base of the relative links that CMS banners and menus carry
    public static String Url = BASE_URL + "h5/";

    // API calls. localMallDetail is a prefix: callers append "/" + goodsId.
    public static String APP_Updata_Url = BASE_URL + "api/APP_Updata_Url";
    public static String AddOrUpdate_alipay_Account = BASE_URL + "api/AddOrUpdate_alipay_Account";
    public static String Collection_Edit_Url = BASE_URL + "api/Collection_Edit_Url";
    public static String Collection_List_Url = BASE_URL + "api/Collection_List_Url";
    public static String Collection_Manage_Url = BASE_URL + "api/Collection_Manage_Url";
    public static String Common_Fans_List_Url = BASE_URL + "api/Common_Fans_List_Url";
    public static String Contact_Server_Url = BASE_URL + "api/Contact_Server_Url";
    public static String Fans_Month_Income = BASE_URL + "api/Fans_Month_Income";
    public static String Get_GoodsDetail_Share_Url = BASE_URL + "api/Get_GoodsDetail_Share_Url";
    public static String Get_Poster_Parameter_Url = BASE_URL + "api/Get_Poster_Parameter_Url";
    public static String Member_Info_Url = BASE_URL + "api/Member_Info_Url";
    public static String My_Fans_Num_Url = BASE_URL + "api/My_Fans_Num_Url";
    public static String New_People_Url = BASE_URL + "api/New_People_Url";
    public static String Oss_Policies_Direct_Url = BASE_URL + "api/Oss_Policies_Direct_Url";
    public static String PayUrl = BASE_URL + "api/PayUrl";
    public static String Point_Page_Top_Data_Url = BASE_URL + "api/Point_Page_Top_Data_Url";
    public static String PollingOrderResult_Url = BASE_URL + "api/PollingOrderResult_Url";
    public static String Setting_Url = BASE_URL + "api/Setting_Url";
    public static String Special_Fans_Listf_Url = BASE_URL + "api/Special_Fans_Listf_Url";
    /**
     * Its answer is read as TaobaoAuthorizatioModel.
     */
    public static String TaoBao_Authorization_Url = BASE_URL + "api/TaoBao_Authorization_Url";
    public static String TaoBao_Jump_Short_Url = BASE_URL + "api/TaoBao_Jump_Short_Url";
    /**
     * Its answer is read as TaoBaoTuiGuangModel.
     */
    public static String TaoBao_TuiGuang_Url = BASE_URL + "api/TaoBao_TuiGuang_Url";
    public static String Upload_Device_Info_Url = BASE_URL + "api/Upload_Device_Info_Url";
    /**
     * Its answer is read as WithDrawBalanceModel.
     */
    public static String WithDraw_Balance_Url = BASE_URL + "api/WithDraw_Balance_Url";
    public static String addAddress = BASE_URL + "api/addAddress";
    /**
     * Takes an InviteCodeBean as its JSON body.
     */
    public static String bindInviteCode = BASE_URL + "api/bindInviteCode";
    public static String cashApply = BASE_URL + "api/cashApply";
    public static String cashierRecords = BASE_URL + "api/cashierRecords";
    public static String cashierSummary = BASE_URL + "api/cashierSummary";
    public static String changeInvite = BASE_URL + "api/changeInvite";
    public static String createOrderDetailUrl = BASE_URL + "api/createOrderDetailUrl";
    public static String createOrderUrl = BASE_URL + "api/createOrderUrl";
    public static String delAddress = BASE_URL + "api/delAddress";
    public static String diamondDetail = BASE_URL + "api/diamondDetail";
    public static String diamondExchange = BASE_URL + "api/diamondExchange";
    public static String diamondRecord = BASE_URL + "api/diamondRecord";
    public static String exchangeInfoQuery = BASE_URL + "api/exchangeInfoQuery";
    public static String exitLogin = BASE_URL + "api/exitLogin";
    public static String getBannerInfo = BASE_URL + "api/getBannerInfo";
    public static String getCaptcha = BASE_URL + "api/getCaptcha";
    /**
     * Takes a LoginBean as its JSON body and asks for the SMS code that the user then enters for
     * phoneLogin.
     */
    public static String getCaptchaCode = BASE_URL + "api/getCaptchaCode";
    /**
     * Its answer is read as WithDrawModel, the preset amounts.
     */
    public static String getCashInfo = BASE_URL + "api/getCashInfo";
    public static String getGoodsList = BASE_URL + "api/getGoodsList";
    public static String givingDiamond = BASE_URL + "api/givingDiamond";
    public static String incomeSummary = BASE_URL + "api/incomeSummary";
    public static String invitePoster = BASE_URL + "api/invitePoster";
    public static String localMallDetail = BASE_URL + "api/localMallDetail";
    public static String mallClassify = BASE_URL + "api/mallClassify";
    public static String mallDetailOfTBK = BASE_URL + "api/mallDetailOfTBK";
    public static String mallListOfTBK = BASE_URL + "api/mallListOfTBK";
    /**
     * Answers with the home tabs that TabsModel holds.
     */
    public static String mallTabsUrl = BASE_URL + "api/mallTabsUrl";
    public static String modifyPerson = BASE_URL + "api/modifyPerson";
    public static String myDiamond = BASE_URL + "api/myDiamond";
    public static String newOrHighsUrl = BASE_URL + "api/newOrHighsUrl";
    /**
     * Takes a SearchOrderBean, like orderSearch.
     */
    public static String orderBind = BASE_URL + "api/orderBind";
    /**
     * Takes an OrderBean as its JSON body.
     */
    public static String orderList = BASE_URL + "api/orderList";
    public static String orderSearch = BASE_URL + "api/orderSearch";
    /**
     * Its answer is read as UserDetail.
     */
    public static String personInfo = BASE_URL + "api/personInfo";
    /**
     * Takes a VerCodeBean as its JSON body.
     */
    public static String phoneLogin = BASE_URL + "api/phoneLogin";
    public static String pointRecords = BASE_URL + "api/pointRecords";
    public static String queryAddressList = BASE_URL + "api/queryAddressList";
    public static String queryFriendSummary = BASE_URL + "api/queryFriendSummary";
    public static String queryFriends = BASE_URL + "api/queryFriends";
    public static String searchGoodsUrl = BASE_URL + "api/searchGoodsUrl";
    /**
     * Its answer is read as SurePayMessageModel.
     */
    public static String surePayDetailUrl = BASE_URL + "api/surePayDetailUrl";
    public static String updateAddress = BASE_URL + "api/updateAddress";
    /**
     * Its answer is read as WithDrawDetailModel, one page at a time.
     */
    public static String withdrawRecord = BASE_URL + "api/withdrawRecord";
}
