// Stand-in for the app's own server, which can't be had here: the /api/<name> endpoints (one per
// ApiPath constant) and the web pages. Each handler works on the State and returns the "object"
// of the envelope, or throws Fail(errorCode, errorMsg). Field names are the ones the app's model
// classes read.
package com.valritix.sourcelife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valritix.sourcelife.server.State.Account;
import com.valritix.sourcelife.server.State.Address;
import com.valritix.sourcelife.server.State.Diamond;
import com.valritix.sourcelife.server.State.Fan;
import com.valritix.sourcelife.server.State.Fav;
import com.valritix.sourcelife.server.State.Friend;
import com.valritix.sourcelife.server.State.Goods;
import com.valritix.sourcelife.server.State.Ledger;
import com.valritix.sourcelife.server.State.LocalGoods;
import com.valritix.sourcelife.server.State.Order;
import com.valritix.sourcelife.server.State.PointRec;
import com.valritix.sourcelife.server.State.TbOrder;
import com.valritix.sourcelife.server.State.Withdrawal;
import com.valritix.sourcelife.server.StandInServer.Req;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.valritix.sourcelife.server.State.ZERO;
import static com.valritix.sourcelife.server.State.HUNDRED;
import static com.valritix.sourcelife.server.State.mask;
import static com.valritix.sourcelife.server.State.money;
import static com.valritix.sourcelife.server.State.ms;

class Api {
    // Error codes (errorCode of a failed answer)
    static final String LOGIN = "CE0000000401";        // 登录已失效，请重新登录 (the app logs out)
    static final String PARAM = "CE0000000400";        // a parameter is missing or malformed
    static final String NOT_FOUND = "CE0000000404";    // address, record, fan... not found
    static final String CODE = "CE0100100001";         // SMS code wrong or used
    static final String NO_GOODS = "CE0110500004";     // goods not found
    static final String OFF_SHELF = "CE0110500005";    // goods off the shelf (the app checks this one)
    static final String STOCK = "CE0110500006";        // not enough stock
    static final String BALANCE = "CE0120000001";      // balance too low
    static final String LIMIT = "CE0120000002";        // amount outside the allowed range
    static final String ACCOUNT = "CE0120000003";      // no Alipay account bound
    static final String ORDER = "CE0130000001";        // order not found
    static final String ORDER_STATE = "CE0130000002";  // order already paid or closed
    static final String BOUND = "CE0130000003";        // order already bound
    static final String INVITE = "CE0140000001";       // invite code not found / own code
    static final String INVITE_BOUND = "CE0140000002"; // inviter already bound / already changed

    static final String OSS_ID = "STANDIN-OSS-ID";
    static final String OSS_SECRET = "stand-in-oss-secret";

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final State s;
    private final Map<String, Handler> handlers = new HashMap<>();
    private static final Map<String, Object> OK = new LinkedHashMap<>();

    Api(State s) {
        this.s = s;
        // home, goods and public calls
        on("mallTabsUrl", r -> s.seed.tabs);
        on("getBannerInfo", this::banners);
        on("mallClassify", r -> s.seed.menus);
        on("newOrHighsUrl", r -> m("object", s.seed.sections));
        on("mallListOfTBK", this::mallList);
        on("searchGoodsUrl", this::search);
        on("mallDetailOfTBK", this::tbDetail);
        on("localMallDetail", this::localDetail);
        on("getGoodsList", this::exchangeList);
        on("New_People_Url", this::newPeople);
        on("APP_Updata_Url", r -> m("version", s.app.version, "enforcedUpdate", s.app.enforcedUpdate, "content", s.app.content,
                "plistUrl", "@/download/sourcelife-" + s.app.version + ".apk"));
        on("Contact_Server_Url", r -> s.seed.contact);
        on("TaoBao_Jump_Short_Url", r -> shortLink(need(r, "url"), r));
        on("Upload_Device_Info_Url", r -> {
            s.deviceReports.add(r.params.toString());
            return OK;
        });
        // login
        on("getCaptchaCode", r -> issueCode(phone(r.str("mobileNo"))));
        on("phoneLogin", this::login);
        on("exitLogin", this::logout);
        // account and settings
        on("personInfo", this::personInfo);
        on("Setting_Url", this::settings);
        on("modifyPerson", this::modifyPerson);
        on("Oss_Policies_Direct_Url", this::ossPolicy);
        on("bindInviteCode", r -> bindInviter(user(r), r.str("inviteCode"), false));
        on("changeInvite", r -> bindInviter(user(r), r.str("inviteCode"), true));
        on("TaoBao_TuiGuang_Url", r -> {
            Account a = user(r);
            String n = a.pId.replaceAll("\\D", "");
            return m("pId", "mm_10086_" + n + "_20931", "adzoneId", "20931" + n);
        });
        on("TaoBao_Authorization_Url", r -> m("taoBaoChannel", user(r).taoBaoChannel));
        // addresses
        on("queryAddressList", r -> addressList(user(r)));
        on("addAddress", this::addAddress);
        on("updateAddress", this::updateAddress);
        on("delAddress", this::delAddress);
        // favourites
        on("Collection_Edit_Url", this::favEdit);
        on("Collection_List_Url", this::favList);
        on("Collection_Manage_Url", this::favRemove);
        // orders and payment
        on("createOrderDetailUrl", this::orderDetail);
        on("createOrderUrl", this::createOrder);
        on("surePayDetailUrl", this::surePayDetail);
        on("PayUrl", this::pay);
        on("PollingOrderResult_Url", this::poll);
        on("orderList", this::orderList);
        on("orderSearch", this::orderSearch);
        on("orderBind", this::orderBind);
        // income, cash and withdrawals
        on("incomeSummary", this::incomeSummary);
        on("cashierSummary", this::cashierSummary);
        on("cashierRecords", this::cashierRecords);
        on("getCashInfo", r -> {
            user(r);
            return m("amountList", s.seed.cashAmounts);
        });
        on("WithDraw_Balance_Url", r -> {
            Account a = user(r);
            return m("balance", money(a.cash), "accountNo", a.alipayNo, "accountHolderName", a.alipayName,
                    "showAccountName", maskName(a.alipayName));
        });
        on("cashApply", this::cashApply);
        on("withdrawRecord", this::withdrawRecord);
        on("AddOrUpdate_alipay_Account", this::bindAlipay);
        // gold beans and energy points
        on("Point_Page_Top_Data_Url", r -> {
            Account a = user(r);
            BigDecimal un = s.income(a, "001", "I");
            return m("settleAmount", m("amount", plain(a.beans)), "preSettleAmount", m("amount", plain(un)),
                    "accountAmount", m("amount", plain(a.beans.add(un))), "exchangeRate", s.seed.exchangeRate);
        });
        on("pointRecords", r -> pageResult(user(r).pointRecords, r, p -> m("memo", p.memo, "transShowTime", p.time,
                "debit", p.debit, "amount", m("amount", p.amount.doubleValue()))));
        on("diamondExchange", this::diamondExchange);
        on("myDiamond", this::myDiamond);
        on("exchangeInfoQuery", this::exchangeInfo);
        on("getCaptcha", r -> {
            Account a = user(r);
            if (!phone(r.str("mobileNo")).equals(a.phone)) throw new Fail(PARAM, "请输入本账号绑定的手机号");
            return issueCode(a.phone);
        });
        on("givingDiamond", this::giveDiamond);
        on("diamondRecord", this::diamondRecord);
        on("diamondDetail", this::diamondDetail);
        // fans, friends, member, invitations
        on("Special_Fans_Listf_Url", r -> fans(r, true));
        on("Common_Fans_List_Url", r -> fans(r, false));
        on("My_Fans_Num_Url", r -> {
            Account a = user(r);
            int special = 0;
            for (Fan f : a.fans) if (f.special) special++;
            return m("exclusiveFansNum", String.valueOf(special), "ordinaryFansNum", String.valueOf(a.fans.size() - special), "allShow", true);
        });
        on("Fans_Month_Income", this::fanIncome);
        on("queryFriends", r -> {
            List<Friend> list = new ArrayList<>(user(r).friends);
            list.sort(Comparator.comparingLong((Friend f) -> f.gmtCreate).reversed());
            return pageResult(list, r, f -> m("toName", f.toName, "gmtCreate", f.gmtCreate, "toheadImg", f.toheadImg));
        });
        on("queryFriendSummary", r -> {
            int n = 0;
            for (Friend f : user(r).friends) if (f.rankId == 3) n++;
            return String.valueOf(n);
        });
        on("Member_Info_Url", this::memberInfo);
        on("Get_Poster_Parameter_Url", r -> {
            user(r);
            return s.seed.posterTemplate;
        });
        on("invitePoster", this::invitePoster);
        on("Get_GoodsDetail_Share_Url", this::goodsShare);
    }

    private void on(String name, Handler h) {
        handlers.put(name, h);
    }

    Handler handler(String name) {
        return handlers.get(name);
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String plain(BigDecimal v) {
        if (v == null || v.signum() == 0) return "0";
        return v.stripTrailingZeros().toPlainString();
    }

    static String maskName(String name) {
        return name == null || name.isEmpty() ? name : "*" + name.substring(1);
    }

    private Account user(Req r) throws Fail {
        String phone = r.session == null ? null : s.sessions.get(r.session);
        if (phone == null || !s.accounts.containsKey(phone)) throw new Fail(LOGIN, "登录已失效，请重新登录");
        return s.accounts.get(phone);
    }

    private Account userOrNull(Req r) {
        String phone = r.session == null ? null : s.sessions.get(r.session);
        return phone == null ? null : s.accounts.get(phone);
    }

    private static String need(Req r, String k) throws Fail {
        String v = r.str(k);
        if (v.isEmpty()) throw new Fail(PARAM, "参数" + k + "不能为空");
        return v;
    }

    private static String phone(String p) throws Fail {
        if (p == null || !p.matches("1\\d{10}")) throw new Fail(PARAM, "请输入正确的手机号");
        return p;
    }

    private static BigDecimal amount(Req r, String k, String msg) throws Fail {
        try {
            return new BigDecimal(r.str(k));
        } catch (NumberFormatException e) {
            throw new Fail(PARAM, msg);
        }
    }

    static int pages(int total, int size) {
        return size <= 0 ? 0 : (total + size - 1) / size;
    }

    static <T> List<T> slice(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /** {pages, list}: BaseListModel and the models of the same shape. */
    static <T> Map<String, Object> pageList(List<T> all, Req r, Function<T, Object> item) {
        int num = r.num("pageNum", 1), size = r.num("pageSize", 20);
        List<Object> list = new ArrayList<>();
        for (T t : slice(all, num, size)) list.add(item.apply(t));
        return m("pages", pages(all.size(), size), "list", list);
    }

    /** PageResult: total counts all items, size those on this page. */
    static <T> Map<String, Object> pageResult(List<T> all, Req r, Function<T, Object> item) {
        int num = r.num("pageNum", 1), size = r.num("pageSize", 20);
        List<Object> list = new ArrayList<>();
        for (T t : slice(all, num, size)) list.add(item.apply(t));
        return m("list", list, "total", all.size(), "size", list.size(), "pageNum", num, "pageSize", size);
    }

    private Object issueCode(String phone) {
        String code = String.format("%04d", s.random.nextInt(10000));
        s.codes.put(phone, code);
        StandInServer.log("SMS code for " + phone + ": " + code);
        return OK;
    }

    private void checkCode(String phone, String code) throws Fail {
        String issued = s.codes.get(phone);
        if (issued == null || !issued.equals(code)) throw new Fail(CODE, "验证码错误或已失效");
        s.codes.remove(phone);
    }

    private String shortLink(String url, Req r) {
        String code = s.hex(4);
        s.shortLinks.put(code, url);
        return "@/s/" + code;
    }

    // ---- home and goods ----

    private Object banners(Req r) {
        Map<String, Object> one = new LinkedHashMap<>();
        for (String code : r.list("displayCodeList")) {
            JsonElement items = s.seed.banners.get(code);
            if (items != null) one.put(code, m("contentCode", code, "contentInfoList", items));
        }
        List<Object> out = new ArrayList<>();
        if (!one.isEmpty()) out.add(one);
        return out;
    }

    private List<Goods> onShelf(String categoryId) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : s.goods) {
            if (g.offShelf) continue;
            if (categoryId.isEmpty() || categoryId.equals("0") || g.categoryId.equals(categoryId)) out.add(g);
        }
        return out;
    }

    private static void sort(List<Goods> list, String sort) {
        Comparator<Goods> c = null;
        if (sort.startsWith("total_sales")) c = Comparator.comparingInt(g -> g.salesVolume);
        else if (sort.startsWith("tk_rate")) c = Comparator.comparing(g -> g.incomeRatio);
        if (c == null) return;
        list.sort(sort.endsWith("_des") ? c.reversed() : c);
    }

    private Map<String, Object> goodsItem(Goods g) {
        Map<String, Object> o = m("goodsId", g.goodsId, "goodsName", g.goodsName, "categoryId", g.categoryId, "cid", g.categoryId,
                "sellerType", g.sellerType, "shopTitle", g.shopTitle, "imgUrl", g.imgUrl,
                "discountPriceWap", money(g.price), "reservePrice", money(g.price), "afterPrice", money(g.afterPrice),
                "amount", money(g.afterPrice), "incomeRatio", plain(g.incomeRatio),
                "commission", money(g.commission()), "beanCommission", plain(g.commission().multiply(BigDecimal.TEN)),
                "memberCommission", money(g.memberCommission()), "memberBeanCommission", plain(g.memberCommission().multiply(BigDecimal.TEN)),
                "couponId", g.couponId, "couponAmount", money(g.couponAmount),
                "couponClickUrl", g.couponAmount.signum() > 0 ? "@/h5/coupon/" + g.goodsId + ".html" : "",
                "clickUrl", "@/h5/item/" + g.goodsId + ".html", "salesVolume", g.salesVolume,
                "platformCode", "YXB", "supplierChannel", "TB");
        return o;
    }

    private Object goodsPage(List<Goods> list, Req r) {
        int num = r.num("pageNum", 1), size = r.num("pageSize", 20);
        List<Object> items = new ArrayList<>();
        for (Goods g : slice(list, num, size)) items.add(goodsItem(g));
        return m("goodsList", items, "totalCount", list.size());
    }

    private Object mallList(Req r) {
        List<Goods> list = onShelf(r.str("categoryId"));
        String menuType = r.str("menuType");
        if (menuType.equals("HIGH")) sort(list, "tk_rate_des");
        else if (menuType.equals("HOT")) sort(list, "total_sales_des");
        return goodsPage(list, r);
    }

    private Object search(Req r) {
        String[] words = r.str("keywords").toLowerCase(Locale.ROOT).split("\\s+");
        List<Goods> list = new ArrayList<>();
        for (Goods g : onShelf("")) {
            String text = (g.goodsName + " " + g.shopTitle).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) if (!w.isEmpty() && !text.contains(w)) all = false;
            if (all) list.add(g);
        }
        sort(list, r.str("sort"));
        return goodsPage(list, r);
    }

    private Object tbDetail(Req r) throws Fail {
        Goods g = s.goodsById.get(r.str("goodsId"));
        if (g == null) throw new Fail(NO_GOODS, "商品不存在");
        if (g.offShelf) throw new Fail(OFF_SHELF, "此商品已下架");
        Account u = userOrNull(r);
        boolean fav = false;
        if (u != null) for (Fav f : u.favourites) if (f.goodsId.equals(g.goodsId)) fav = true;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        Map<String, Object> o = goodsItem(g);
        o.putAll(m("taobaoPromoId", g.goodsId, "images", g.images, "discountPrice", money(g.price),
                "promoCommission", money(g.memberCommission()), "topVip", u != null && u.rankId >= 4,
                "sellerId", "S" + g.categoryId + (g.index % 5), "sellerName", g.shopTitle, "sellerImgUrl", "@/img/shop_" + g.categoryId + (g.index % 5) + "_80x80.png",
                "couponStartTime", day.format(new Date(now)), "couponEndTime", day.format(new Date(now + 7L * 86400000)),
                "couponRemainCount", String.valueOf(1000 - (g.index * 37) % 900),
                "couponInfo", g.couponAmount.signum() > 0 ? "满" + money(g.price) + "元减" + plain(g.couponAmount) + "元" : "",
                "favoritesStatus", fav, "adzoneId", u == null ? "" : "20931" + u.pId.replaceAll("\\D", ""),
                "type", "1", "tkStatus", "1"));
        return o;
    }

    private Object localDetail(Req r) throws Fail {
        String id = r.rest != null ? r.rest : r.str("goodsId");
        LocalGoods g = s.local(id);
        if (g == null) throw new Fail(NO_GOODS, "商品不存在");
        Account u = userOrNull(r);
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < g.details.size(); i++) {
            List<String> d = g.details.get(i);
            details.add(m("id", g.goodsId + "-" + (i + 1), "goodId", g.goodsId, "imagePath", d.get(0), "orderNo", String.valueOf(i + 1),
                    "imageWidth", d.get(1), "imageHeight", d.get(2)));
        }
        return m("productId", g.productId, "type", g.type, "exchangeMemo", g.specInfo,
                "yxbAmount", g.exchange() ? plain(g.energy) : "", "exchangeAlreadyNum", g.sold, "flashExpressFee", money(g.freight),
                "imageHead", g.images, "detailInfos", details, "once", g.member,
                "actualSalePrice", money(g.price), "commissionAmt", money(g.commission), "beanCommission", plain(g.beanCommission),
                "memberCommissionAmt", money(g.memberCommission), "memberBeanCommission", plain(g.memberBeanCommission),
                "miniAmount", m("amount", plain(g.beans)), "userPayAmount", m("amount", money(g.price)),
                "inventoryNum", String.valueOf(g.stock), "exchangeName", g.name, "exchangeOldPrice", money(g.linePrice),
                "topVip", u != null && u.rankId >= 4, "purchase", !(g.member && u != null && u.rankId >= 2));
    }

    private Object exchangeList(Req r) {
        List<LocalGoods> list = new ArrayList<>();
        String type = r.str("categoryType").isEmpty() ? "4" : r.str("categoryType");
        for (LocalGoods g : s.localGoods) if (type.equals(g.categoryType)) list.add(g);
        return pageList(list, r, g -> m("goodsId", g.goodsId, "goodsName", g.name, "covers", g.images,
                "asset", m("amount", plain(g.energy)), "amount", plain(g.energy), "markePrice", money(g.linePrice),
                "exchangeAlreadyNum", String.valueOf(g.sold), "exchangeTotalNum", String.valueOf(g.sold + g.stock),
                "type", g.type, "giveMember", "0", "commissionAmt", money(g.commission), "beanCommission", plain(g.beanCommission),
                "memberCommissionAmt", money(g.memberCommission), "memberBeanCommission", plain(g.memberBeanCommission)));
    }

    private Object newPeople(Req r) {
        List<String> ids = r.list("categoryIds");
        Account u = userOrNull(r);
        List<Goods> list = new ArrayList<>(), allowance = new ArrayList<>();
        for (Goods g : onShelf("")) if (ids.isEmpty() ? g.categoryId.equals("901") : ids.contains(g.categoryId)) list.add(g);
        for (Goods g : list) if (g.categoryId.equals("901")) allowance.add(g);
        // the new-user goods (901) are bought with a red packet; goods of other categories open their details
        Function<Goods, Map<String, Object>> item = g -> {
            Map<String, Object> o = goodsItem(g);
            boolean taken = u != null && u.redPackets.contains(g.goodsId);
            o.putAll(m("allowance", g.categoryId.equals("901"), "purchased", taken, "tljTotalNum", String.valueOf(g.tljTotal),
                    "tljDrawNum", String.valueOf((g.index * 53) % 500 + (taken ? 1 : 0)),
                    "tljUrl", "@/h5/coupon/" + g.goodsId + ".html", "tljAmount", money(g.afterPrice)));
            return o;
        };
        int num = r.num("pageNum", 1), size = r.num("pageSize", 20);
        List<Object> items = new ArrayList<>(), zero = new ArrayList<>();
        for (Goods g : slice(list, num, size)) items.add(item.apply(g));
        for (Goods g : slice(allowance, 1, 2)) zero.add(item.apply(g));
        return m("goodsList", items, "totalCount", list.size(), "zeroGoods", zero);
    }

    // ---- login ----

    private Object login(Req r) throws Fail {
        String phone = phone(r.str("username"));
        checkCode(phone, r.str("password"));
        Account a = s.accounts.get(phone);
        boolean register = a == null;
        if (register) a = s.newAccount(phone);
        String token = s.hex(16);
        s.sessions.put(token, phone);
        r.setCookies.add(StandInServer.SESSION_COOKIE + "=" + token + "; Path=/");
        return m("token", token, "userName", a.nickName, "mobileNo", phone, "isRegister", register, "pId", a.pId,
                "inviteCode", a.inviteCode, "thirdAuthStatus", m("taoBao", a.taoBaoChannel, "aliPay", a.alipayNo != null,
                        "weChat", false, "taoBaoMember", a.taoBaoChannel));
    }

    private Object logout(Req r) {
        if (r.session != null) s.sessions.remove(r.session);
        r.setCookies.add(StandInServer.SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return OK;
    }

    // ---- account and settings ----

    private Object personInfo(Req r) throws Fail {
        Account a = user(r);
        return m("pId", a.pId, "phone", a.phone, "thirdAuthStatus", m("taoBaoChannel", a.taoBaoChannel, "taoBao", a.taoBaoChannel),
                "rankId", a.rankId, "rankName", s.rankName(a.rankId), "rankLogo", "@/img/rank_" + a.rankId + "_60x24.png",
                "headImgUrl", a.headImgUrl, "nickName", a.nickName, "inviteCode", a.inviteCode,
                "effectiveStatus", a.effectiveStatus == null ? "" : a.effectiveStatus,
                "effectiveTime", a.effectiveTime > 0 ? String.valueOf(a.effectiveTime) : "",
                "miniAmount", m("amount", a.beans.doubleValue()), "unsettleMiniAmount", m("amount", s.income(a, "001", "I").doubleValue()),
                "acctAmount", m("amount", a.cash.doubleValue()), "edAmount", money(a.energy));
    }

    private Object settings(Req r) throws Fail {
        Account a = user(r);
        Account inviter = a.inviterPid == null ? null : s.byPid(a.inviterPid);
        return m("headImgUrl", a.headImgUrl, "nickName", a.nickName, "inviteCode", a.inviteCode, "rankId", a.rankId,
                "rankName", s.rankName(a.rankId), "phone", mask(a.phone), "pid", a.pId,
                "inviterName", inviter == null ? "" : inviter.nickName, "inviterCode", inviter == null ? "" : inviter.inviteCode,
                "inviterId", inviter == null ? "" : inviter.pId, "taobaoAuth", a.taoBaoChannel,
                "thirdAuthStatus", m("taoBaoChannel", a.taoBaoChannel, "taoBao", a.taoBaoChannel, "taoBaoMember", a.taoBaoChannel,
                        "aliPay", a.alipayNo != null, "weChat", false),
                "aliPayAccount", a.alipayNo == null ? null : m("accountNo", a.alipayNo, "accountHolderName", a.alipayName,
                        "showAccountName", maskName(a.alipayName)),
                "bindStatus", a.inviteChanged ? "BIND_SUCCESS" : "ABLE_BIND");
    }

    private Object modifyPerson(Req r) throws Fail {
        Account a = user(r);
        String nick = r.str("nickName");
        if (nick.isEmpty()) throw new Fail(PARAM, "昵称不能为空");
        if (nick.length() > 20) throw new Fail(PARAM, "昵称不能超过20个字");
        a.nickName = nick;
        return OK;
    }

    private Object bindInviter(Account a, String code, boolean change) throws Fail {
        if (code.isEmpty()) throw new Fail(PARAM, "请输入邀请码");
        Account inviter = s.byInviteCode(code);
        if (inviter == null) throw new Fail(INVITE, "邀请码不存在");
        if (inviter == a) throw new Fail(INVITE, "不能填写自己的邀请码");
        if (change) {
            if (a.inviteChanged) throw new Fail(INVITE_BOUND, "邀请人只能修改一次");
            if (inviter.pId.equals(a.inviterPid)) throw new Fail(INVITE_BOUND, "该用户已是您的邀请人");
            a.inviteChanged = true;
        } else if (a.inviterPid != null) {
            throw new Fail(INVITE_BOUND, "您已绑定过邀请人");
        }
        Account old = a.inviterPid == null ? null : s.byPid(a.inviterPid);
        if (old != null) {
            old.fans.removeIf(f -> f.userId.equals(a.pId));
            old.friends.removeIf(f -> f.toName.equals(a.nickName));
        }
        a.inviterPid = inviter.pId;
        s.addFan(inviter, a);
        return change ? "修改成功" : OK;
    }

    private static String hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OSS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private Object ossPolicy(Req r) throws Fail {
        Account a = user(r);
        String dir = (r.str("policyName").isEmpty() ? "head" : r.str("policyName")) + "/";
        long expire = System.currentTimeMillis() / 1000 + 1800;
        JsonObject policy = new JsonObject();
        // OSS takes the policy's time limit from an ISO 8601 UTC string named expiration; this
        // code writes epoch seconds under expire, and only ossUpload here reads it.
        policy.addProperty("expire", expire);
        JsonArray conditions = new JsonArray();
        conditions.add(JsonParser.parseString("[\"content-length-range\",0,10485760]"));
        conditions.add(JsonParser.parseString("[\"starts-with\",\"$key\",\"" + dir + "\"]"));
        policy.add("conditions", conditions);
        String p = b64(policy.toString());
        String callback = b64(StandInServer.GSON.toJson(m("callbackUrl", r.base + "oss/callback",
                "callbackBody", "object=${object}&pId=" + a.pId, "callbackBodyType", "application/x-www-form-urlencoded")));
        return m("accessId", OSS_ID, "policy", p, "signature", hmac(p), "dir", dir, "expire", String.valueOf(expire),
                "host", "@/oss/upload", "uploadAddress", dir + a.pId + "_" + System.currentTimeMillis() + ".jpg", "callback", callback);
    }

    /** The OSS upload target: checks the policy, stores the file, runs the callback (sets the avatar). */
    String ossUpload(Req r) {
        String key = r.str("key"), policy = r.str("policy");
        byte[] file = r.files.get("file");
        try {
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            // OSS checks every policy condition, content-length-range included; this code reads
            // only the third element of the second condition as the key prefix and never checks
            // the file size.
            String prefix = p.getAsJsonArray("conditions").get(1).getAsJsonArray().get(2).getAsString();
            if (!OSS_ID.equals(r.str("OSSAccessKeyId")) || !hmac(policy).equals(r.str("signature")))
                return "{\"Code\":\"SignatureDoesNotMatch\",\"Message\":\"signature does not match\"}";
            if (p.get("expire").getAsLong() < System.currentTimeMillis() / 1000)
                return "{\"Code\":\"AccessDenied\",\"Message\":\"policy expired\"}";
            if (!key.startsWith(prefix) || key.contains("..") || file == null)
                return "{\"Code\":\"InvalidArgument\",\"Message\":\"key or file not allowed\"}";
        } catch (RuntimeException e) {
            return "{\"Code\":\"InvalidPolicyDocument\",\"Message\":\"bad policy\"}";
        }
        s.files.put(key, file);
        Account owner = userOrNull(r);
        // OSS would POST the callbackBody, with ${object} filled in, to callbackUrl; here the body
        // is only parsed for pId, the avatar is set in-process, and callbackUrl is never called.
        if (!r.str("callback").isEmpty()) {
            String body = JsonParser.parseString(new String(Base64.getDecoder().decode(r.str("callback")), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("callbackBody").getAsString();
            for (String kv : body.split("&")) if (kv.startsWith("pId=")) owner = s.byPid(kv.substring(4));
        }
        if (owner != null) owner.headImgUrl = "@/oss/files/" + key;
        return "{\"Status\":\"OK\",\"key\":\"" + key + "\",\"url\":\"" + r.base + "oss/files/" + key + "\"}";
    }

    // ---- addresses ----

    private static Map<String, Object> addressItem(Address d) {
        return m("adId", d.adId, "linkMan", d.linkMan, "mobileNo", d.mobileNo, "encryMobileNo", mask(d.mobileNo),
                "province", d.province, "city", d.city, "area", d.area, "street", d.street, "address", d.address,
                "isDefault", d.isDefault, "platformCode", "YXB");
    }

    private Object addressList(Account a) {
        List<Object> out = new ArrayList<>();
        for (Address d : a.addresses) if ("1".equals(d.isDefault)) out.add(addressItem(d));
        for (Address d : a.addresses) if (!"1".equals(d.isDefault)) out.add(addressItem(d));
        return out;
    }

    private void fillAddress(Address d, Req r) throws Fail {
        d.linkMan = r.str("linkMan");
        d.mobileNo = r.str("mobileNo");
        d.province = r.str("province");
        d.city = r.str("city");
        d.area = r.str("area");
        d.street = r.str("street");
        d.address = r.str("address");
        if (d.linkMan.isEmpty() || d.province.isEmpty() || d.city.isEmpty() || d.address.isEmpty())
            throw new Fail(PARAM, "请填写完整的收货信息");
        phone(d.mobileNo);
    }

    private static void setDefault(Account a, Address d, boolean wanted) {
        if (wanted) for (Address x : a.addresses) x.isDefault = x == d ? "1" : "0";
        else d.isDefault = "0";
        boolean any = false;
        for (Address x : a.addresses) any |= "1".equals(x.isDefault);
        if (!any && !a.addresses.isEmpty()) a.addresses.get(0).isDefault = "1";
    }

    private Object addAddress(Req r) throws Fail {
        Account a = user(r);
        Address d = new Address();
        fillAddress(d, r);
        d.adId = s.nextId("AD");
        a.addresses.add(0, d);
        setDefault(a, d, "YES".equalsIgnoreCase(r.str("defaultAddRess")));
        return addressItem(d);
    }

    private Address address(Account a, String adId) throws Fail {
        for (Address d : a.addresses) if (d.adId.equals(adId)) return d;
        throw new Fail(NOT_FOUND, "地址不存在");
    }

    private Object updateAddress(Req r) throws Fail {
        Account a = user(r);
        Address d = address(a, r.str("adId"));
        Address copy = new Address();
        fillAddress(copy, r);
        fillAddress(d, r);
        setDefault(a, d, "YES".equalsIgnoreCase(r.str("defaultAddRess")));
        return OK;
    }

    private Object delAddress(Req r) throws Fail {
        Account a = user(r);
        Address d = address(a, r.str("adId"));
        a.addresses.remove(d);
        if ("1".equals(d.isDefault) && !a.addresses.isEmpty()) a.addresses.get(0).isDefault = "1";
        return OK;
    }

    // ---- favourites ----

    private Object favEdit(Req r) throws Fail {
        Account a = user(r);
        Goods g = s.goodsById.get(r.str("targetId"));
        if (g == null) throw new Fail(NO_GOODS, "商品不存在");
        boolean has = false;
        for (Fav f : a.favourites) has |= f.goodsId.equals(g.goodsId);
        if (r.bool("status") && !has) {
            Fav f = new Fav();
            f.relId = s.nextId("R");
            f.goodsId = g.goodsId;
            f.source = r.str("source");
            f.time = System.currentTimeMillis();
            a.favourites.add(0, f);
        } else if (!r.bool("status")) {
            a.favourites.removeIf(f -> f.goodsId.equals(g.goodsId));
        }
        return OK;
    }

    private Object favList(Req r) throws Fail {
        Account a = user(r);
        List<Fav> list = new ArrayList<>();
        for (Fav f : a.favourites) if (s.goodsById.containsKey(f.goodsId)) list.add(f);
        return pageList(list, r, f -> {
            Goods g = s.goodsById.get(f.goodsId);
            Map<String, Object> it = goodsItem(g);
            return m("relId", f.relId, "favoritesId", f.relId, "targetId", g.goodsId, "name", g.goodsName, "source", f.source,
                    "couponId", g.couponId, "clickUrl", it.get("clickUrl"), "couponClickUrl", it.get("couponClickUrl"),
                    "incomeRatio", it.get("incomeRatio"), "imageUrl", g.imgUrl, "afterPrice", money(g.afterPrice), "price", money(g.price),
                    "salesVolume", g.salesVolume, "couponAmount", money(g.couponAmount), "commission", it.get("commission"),
                    "beanCommission", it.get("beanCommission"), "memberCommission", it.get("memberCommission"),
                    "memberBeanCommission", it.get("memberBeanCommission"), "sellerType", g.sellerType,
                    "status", g.offShelf ? "0" : "1", "type", "T", "platformCode", "YXB", "ownerId", a.pId, "topVip", a.rankId >= 4);
        });
    }

    private Object favRemove(Req r) throws Fail {
        Account a = user(r);
        List<String> ids = r.list("relIds");
        if (ids.isEmpty()) throw new Fail(PARAM, "请选择要取消收藏的商品");
        a.favourites.removeIf(f -> ids.contains(f.relId));
        return OK;
    }

    // ---- orders and payment ----

    private static String tool(boolean exchange) {
        return exchange ? "ED" : "YXB_POINT";
    }

    /** Cashier policies: points (PP) when the goods ask for points, Alipay (TPP) for the cash part. */
    private static List<Object> policies(LocalGoods g, boolean exchange, BigDecimal points, BigDecimal cash) {
        List<Object> list = new ArrayList<>();
        if (points.signum() > 0)
            list.add(m("payType", "PP", "toolsCode", tool(exchange), "toolsName", exchange ? "能量分" : "金豆", "tenancy", "YXB",
                    "toolsValue", plain(points), "canUseLimit", plain(points), "equalAmount", money(points.divide(HUNDRED)),
                    "isRateExcharge", "N"));
        if (cash.signum() > 0)
            list.add(m("payType", "TPP", "toolsCode", "ALIPAY", "toolsName", "支付宝", "tenancy", "ALIPAY",
                    "toolsValue", money(cash), "canUseLimit", money(cash), "equalAmount", money(cash), "isRateExcharge", "N"));
        return list;
    }

    private Object orderDetail(Req r) throws Fail {
        Account a = user(r);
        LocalGoods g = s.local(r.str("productId"));
        if (g == null) throw new Fail(NO_GOODS, "商品不存在");
        boolean exchange = "4".equals(r.str("categoryType")) || g.exchange();
        BigDecimal unitCash = exchange ? ZERO : g.price;
        Address def = null;
        for (Address d : a.addresses) if ("1".equals(d.isDefault)) def = d;
        String img = g.images.isEmpty() ? "" : g.images.get(0);
        // a goods whose freight a test left unset (null) answers an empty fee
        return m("mallCommodityInfo", m("inventoryNum", g.stock, "commissionAmt", money(g.commission), "type", g.type,
                        "memberCommissionAmt", money(g.memberCommission), "aqdAmount", g.points().signum() > 0 ? plain(g.points()) : "",
                        "exchangeAlreadyNum", String.valueOf(g.sold), "flashExpressFee", g.freight == null ? "" : money(g.freight),
                        "actualSalePrice", money(unitCash), "categoryType", g.categoryType, "boothNum", "1",
                        "userPayAmount", m("currency", "CNY", "amount", money(unitCash), "cent", plain(unitCash.multiply(HUNDRED)), "centFactor", "100")),
                "productDetail", m("goodId", g.goodsId, "productId", g.productId, "goodName", g.name, "navigateImg1", img,
                        "actualSalePrice", money(unitCash), "salePrice", money(g.price), "linePrice", money(g.linePrice),
                        "flashExpressFee", money(g.freight), "specInfo", g.specInfo, "type", g.type),
                "balanceYxb", plain(exchange ? a.energy : a.beans),
                "cashierPolicyInfos", policies(g, exchange, g.points(), g.freight == null ? unitCash : unitCash.add(g.freight)),
                "relRoleRiAddressInfo", def == null ? null : addressItem(def));
    }

    private Object createOrder(Req r) throws Fail {
        Account a = user(r);
        LocalGoods g = s.local(r.str("productId"));
        if (g == null) g = s.local(r.str("goodsId"));
        if (g == null) throw new Fail(NO_GOODS, "商品不存在");
        int number = r.num("number", 0);
        if (number < 1) throw new Fail(PARAM, "购买数量不正确");
        if (g.stock < number) throw new Fail(STOCK, "库存数量不足");
        boolean exchange = "050".equals(r.str("channel")) || g.exchange();
        Address addr = null;
        if ("0".equals(g.type) && !g.member) {
            if (!r.str("addressId").isEmpty()) addr = address(a, r.str("addressId"));
            else throw new Fail(PARAM, "请选择收货地址");
        }
        Set<String> tools = new HashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.str("cashiers").isEmpty() ? "[]" : r.str("cashiers")).getAsJsonArray())
                if (e.isJsonObject() && e.getAsJsonObject().has("toolsCode")) tools.add(e.getAsJsonObject().get("toolsCode").getAsString());
        } catch (RuntimeException e) {
            throw new Fail(PARAM, "支付方式不正确");
        }
        BigDecimal n = new BigDecimal(number);
        BigDecimal unitCash = exchange ? ZERO : g.price;
        BigDecimal points = g.points().multiply(n), cash = unitCash.multiply(n).add(g.freight);
        if (points.signum() > 0 && !tools.contains(tool(exchange))) {
            // points not chosen: paid in cash at the policy's equal amount
            cash = cash.add(points.divide(HUNDRED));
            points = ZERO;
        }
        if ((exchange ? a.energy : a.beans).compareTo(points) < 0)
            throw new Fail(BALANCE, exchange ? "能量分余额不足" : "金豆余额不足");
        Order o = new Order();
        o.tradeNo = s.nextId("T");
        o.bizType = exchange ? "047" : "027";
        o.channel = exchange ? "050" : r.str("channel").isEmpty() ? "0241" : r.str("channel");
        o.status = "W";
        o.goodsTitle = g.name;
        o.imageUrl = g.images.isEmpty() ? "" : g.images.get(0);
        o.productId = g.productId;
        o.goodsId = g.goodsId;
        o.productType = g.type;
        o.time = State.now();
        o.expire = System.currentTimeMillis() + 30 * 60 * 1000;
        o.number = number;
        o.pointTool = tool(exchange);
        o.points = points;
        o.unitPoints = g.points();
        o.unitPrice = unitCash;
        o.freight = g.freight;
        o.cash = cash;
        o.commission = g.commission.multiply(n);
        o.beanCommission = g.beanCommission.multiply(n);
        o.address = addr;
        g.stock -= number;
        a.orders.add(0, o);
        return m("tradeNo", o.tradeNo);
    }

    private Order order(Account a, String tradeNo) throws Fail {
        for (Order o : a.orders) {
            if (o.tradeNo.equals(tradeNo)) {
                if ("W".equals(o.status) && o.expire > 0 && o.expire < System.currentTimeMillis()) {
                    o.status = "F";
                    LocalGoods g = s.local(o.productId);
                    if (g != null) g.stock += o.number;
                }
                return o;
            }
        }
        throw new Fail(ORDER, "订单不存在");
    }

    private static void unpaid(Order o) throws Fail {
        if ("S".equals(o.status)) throw new Fail(ORDER_STATE, "订单已支付");
        if (!"W".equals(o.status)) throw new Fail(ORDER_STATE, "订单已关闭");
    }

    private Object surePayDetail(Req r) throws Fail {
        Order o = order(user(r), r.str("tradeNo"));
        unpaid(o);
        boolean exchange = "ED".equals(o.pointTool);
        List<Object> pp = new ArrayList<>(), tpp = new ArrayList<>();
        if (o.points.signum() > 0)
            pp.add(m("toolsCode", o.pointTool, "toolsName", exchange ? "能量分" : "金豆", "tenancy", "YXB",
                    "canUseLimit", plain(o.points), "equalAmount", money(o.points.divide(HUNDRED))));
        if (o.cash.signum() > 0) tpp.add(m("toolsCode", "ALIPAY", "toolsName", "支付宝", "tenancy", "ALIPAY"));
        return m("cashierInfoResponse", m("tradeNo", o.tradeNo, "goodsTitle", o.goodsTitle, "demandAqd", plain(o.points),
                        "balanceAmount", money(o.cash), "endTime", State.time(o.expire)),
                "cashierToolsMap", m("PP", pp, "TPP", tpp));
    }

    private Object pay(Req r) throws Fail {
        Account a = user(r);
        Order o = order(a, r.str("tradeNo"));
        unpaid(o);
        if (o.cash.signum() == 0) {
            // points only: settled here, no Alipay involved
            if (!s.settle(a, o)) throw new Fail(BALANCE, "ED".equals(o.pointTool) ? "能量分余额不足" : "金豆余额不足");
            return m("aliPayOrderInfo", "");
        }
        String biz = StandInServer.GSON.toJson(m("out_trade_no", o.tradeNo, "total_amount", money(o.cash),
                "subject", o.goodsTitle, "product_code", "QUICK_MSECURITY_PAY"));
        // An Alipay app-pay order string carries a Base64 RSA2 signature of its other parameters;
        // here sign is random hex.
        String info = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0"
                + "&timestamp=" + URLEncoder.encode(State.now(), StandardCharsets.UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + s.hex(32);
        return m("aliPayOrderInfo", info);
    }

    private Object poll(Req r) throws Fail {
        Account a = user(r);
        Order o = order(a, r.str("tradeNo"));
        if ("W".equals(o.status) && s.paid && o.cash.signum() > 0) s.settle(a, o);
        return m("status", o.status);
    }

    private Map<String, Object> orderItem(Order o) {
        boolean ed = "ED".equals(o.pointTool), yxb = "YXB_POINT".equals(o.pointTool);
        return m("tradeNo", o.tradeNo, "goodsTitle", o.goodsTitle, "imageUrl", o.imageUrl, "gmtCreate", o.time,
                "number", o.number, "status", o.status, "channel", o.channel, "bizType", o.bizType,
                "amount", o.cash == null ? null : m("amount", o.cash.doubleValue(), "currency", "CNY", "cent", plain(o.cash.multiply(HUNDRED)), "centFactor", "100"),
                "commission", m("amount", money(o.commission), "currency", "CNY"), "beanCommission", plain(o.beanCommission),
                "freight", money(o.freight), "expireTime", o.expire > 0 ? State.time(o.expire) : "",
                "edAmount", ed ? plain(o.points) : "", "yxbPoint", yxb ? plain(o.points) : "", "cny", money(o.cash),
                "extInfo", m("ED", ed ? plain(o.unitPoints) : "", "YXB_POINT", yxb ? plain(o.unitPoints) : "",
                        "CNY", money(o.unitPrice), "productType", o.productType, "goodsPrice", money(o.unitPrice)));
    }

    private Object orderList(Req r) throws Fail {
        Account a = user(r);
        List<String> status = r.list("status"), biz = r.list("bizTypeList");
        String month = r.str("queryTime");
        List<Order> list = new ArrayList<>();
        for (Order o : a.orders) {
            order(a, o.tradeNo); // closes expired unpaid orders
            if (!status.isEmpty() && !status.contains(o.status)) continue;
            if (!biz.isEmpty() && !biz.contains(o.bizType)) continue;
            if (!month.isEmpty() && (o.time == null || !o.time.startsWith(month))) continue;
            list.add(o);
        }
        list.sort(Comparator.comparing((Order o) -> o.time).reversed());
        return pageList(list, r, this::orderItem);
    }

    private Object orderSearch(Req r) throws Fail {
        user(r);
        TbOrder o = s.tbOrder(need(r, "tradeId"));
        if (o == null) return null;
        return m("tradeId", o.tradeId, "bindStatus", o.boundPid == null ? "1" : "2", "pid", o.boundPid,
                "itemImg", o.itemImg, "itemTitle", o.itemTitle, "itemNum", String.valueOf(o.itemNum),
                "alipayTotalPrice", o.price.multiply(HUNDRED).doubleValue(), "status", o.status,
                "createTime", ms(o.createTime), "payTime", ms(o.payTime));
    }

    private Object orderBind(Req r) throws Fail {
        Account a = user(r);
        TbOrder t = s.tbOrder(need(r, "tradeId"));
        if (t == null) throw new Fail(ORDER, "订单不存在");
        if (t.boundPid != null) throw new Fail(BOUND, "该订单已被绑定");
        t.boundPid = a.pId;
        Order o = new Order();
        o.tradeNo = t.tradeId;
        o.bizType = "048";
        o.channel = "TB";
        o.status = "13".equals(t.status) ? "F" : "12".equals(t.status) ? "H" : "S";
        o.goodsTitle = t.itemTitle;
        o.imageUrl = t.itemImg;
        o.number = t.itemNum;
        o.time = t.createTime;
        o.cash = t.price;
        o.unitPrice = t.price.divide(new BigDecimal(t.itemNum), 2, RoundingMode.HALF_UP);
        o.commission = t.price.multiply(t.ratio).divide(HUNDRED).multiply(new BigDecimal("0.5")).setScale(2, RoundingMode.DOWN);
        o.beanCommission = o.commission.multiply(BigDecimal.TEN);
        a.orders.add(0, o);
        if (!"F".equals(o.status)) s.addLedger(a, "000", "I", "0", o.commission, "淘宝订单返佣 " + t.tradeId, "0");
        return OK;
    }

    // ---- income, cash, withdrawals ----

    private Object incomeSummary(Req r) throws Fail {
        Account a = user(r);
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        BigDecimal settledCashMonth = ZERO, estCash = ZERO, beansAll = ZERO, beansSettled = ZERO, beansEst = ZERO;
        Map<String, Object[]> cates = new LinkedHashMap<>();
        for (String c : new String[]{"0", "1", "3"}) cates.put(c, new Object[]{0, ZERO, ZERO});
        for (Ledger l : a.ledger) {
            if (!"0".equals(l.processType) || "F".equals(l.settleStatus)) continue;
            boolean cashType = "000".equals(l.cashierType), settled = "S".equals(l.settleStatus);
            if (cashType && settled && l.time.startsWith(month)) settledCashMonth = settledCashMonth.add(l.amount);
            if (cashType && !settled) estCash = estCash.add(l.amount);
            if (!cashType) {
                beansAll = beansAll.add(l.amount);
                if (settled) beansSettled = beansSettled.add(l.amount);
                else beansEst = beansEst.add(l.amount);
            }
            Object[] c = l.time.startsWith(month) ? cates.get(l.cateType) : null;
            if (c != null) {
                c[0] = (Integer) c[0] + 1;
                if (cashType) c[1] = ((BigDecimal) c[1]).add(l.amount);
                else c[2] = ((BigDecimal) c[2]).add(l.amount);
            }
        }
        List<Object> infos = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : cates.entrySet())
            infos.add(m("cateType", e.getKey(), "count", e.getValue()[0], "amount", m("amount", money((BigDecimal) e.getValue()[1])),
                    "integralAmount", m("amount", money((BigDecimal) e.getValue()[2]))));
        return m("totalCashierAmount", m("amount", money(s.income(a, "000", "IS"))), "totalIntegralAmount", m("amount", money(beansAll)),
                "currentSettleAmount", m("amount", money(settledCashMonth)), "currentEstimatedAmount", m("amount", money(estCash)),
                "settleIntegralAmount", m("amount", money(beansSettled)), "estimatedIntegralAmount", m("amount", money(beansEst)),
                "mineProfitInfoList", infos);
    }

    private Object cashierSummary(Req r) throws Fail {
        Account a = user(r);
        BigDecimal un = s.income(a, "000", "I");
        return m("bindAccount", a.alipayNo != null, "balanceAmount", m("amount", a.cash.doubleValue()),
                "acctAmount", m("amount", s.income(a, "000", "IS").doubleValue()), "unSettleAmount", m("amount", un.doubleValue()),
                "totalAmount", m("amount", a.cash.add(un).doubleValue()));
    }

    private Object cashierRecords(Req r) throws Fail {
        Account a = user(r);
        String status = r.str("settleStatus"), type = r.str("cashierType").isEmpty() ? "000" : r.str("cashierType");
        List<Ledger> list = new ArrayList<>();
        for (Ledger l : a.ledger)
            if (type.equals(l.cashierType) && (status.isEmpty() || status.equals(l.settleStatus))) list.add(l);
        list.sort(Comparator.comparing((Ledger l) -> l.time).reversed());
        // gold beans go out in hundredths (the app divides by 100), cash in yuan
        return pageResult(list, r, l -> m("id", l.id, "amount", "001".equals(type) ? plain(l.amount.multiply(HUNDRED)) : money(l.amount),
                "gmtCreate", ms(l.time), "processType", l.processType, "memo", l.memo, "settleStatus", l.settleStatus, "cashierType", l.cashierType));
    }

    private Object cashApply(Req r) throws Fail {
        Account a = user(r);
        BigDecimal amount = amount(r, "amount", "请输入正确的提现金额");
        if (amount.signum() <= 0) throw new Fail(LIMIT, "提现金额必须大于0");
        if (amount.compareTo(a.cash) > 0) throw new Fail(BALANCE, "可提现余额不足");
        if (a.alipayNo == null) throw new Fail(ACCOUNT, "请先绑定支付宝账号");
        Withdrawal w = new Withdrawal();
        w.id = s.nextId("W");
        w.amount = amount;
        w.time = State.now();
        w.accountNo = a.alipayNo;
        a.withdrawals.add(0, w);
        a.cash = a.cash.subtract(amount);
        s.addLedger(a, "000", "S", "1", amount, "提现到支付宝", "0");
        return OK;
    }

    private Object withdrawRecord(Req r) throws Fail {
        return pageList(user(r).withdrawals, r, w -> m("id", w.id, "status", w.status,
                "statusName", "S".equals(w.status) ? "提现成功" : "F".equals(w.status) ? "提现失败" : "处理中",
                "withdrawChannel", w.channel, "amount", m("amount", money(w.amount)), "updateTime", ms(w.time), "accountNo", w.accountNo));
    }

    private Object bindAlipay(Req r) throws Fail {
        Account a = user(r);
        String no = r.str("accountNo"), name = r.str("accountHolderName");
        if (no.isEmpty() || name.isEmpty()) throw new Fail(PARAM, "请填写支付宝账号和真实姓名");
        a.alipayNo = no;
        a.alipayName = name;
        return OK;
    }

    // ---- gold beans and energy points ----

    private Object diamondExchange(Req r) throws Fail {
        Account a = user(r);
        BigDecimal beans = amount(r, "amount", "请输入正确的金豆数量");
        if (beans.compareTo(BigDecimal.ONE) < 0) throw new Fail(LIMIT, "合成数量不能小于1");
        if (beans.compareTo(a.beans) > 0) throw new Fail(BALANCE, "金豆余额不足");
        BigDecimal energy = beans.divide(new BigDecimal(s.seed.exchangeRate), 2, RoundingMode.DOWN);
        if (energy.signum() <= 0) throw new Fail(LIMIT, "合成数量过少");
        a.beans = a.beans.subtract(beans);
        a.energy = a.energy.add(energy);
        a.energyExchanged = a.energyExchanged.add(energy);
        s.energyExchanged = s.energyExchanged.add(energy);
        s.addPointRec(a, false, beans, "合成能量分");
        s.addLedger(a, "001", "S", "1", beans, "合成能量分", "0");
        s.addDiamond(a, "E", "EXCHANGE", true, energy, "金豆合成能量分", a.phone);
        return OK;
    }

    private Object myDiamond(Req r) throws Fail {
        Account a = user(r);
        return m("myExchangeAmount", plain(a.energyExchanged), "myEdAmount", money(a.energy), "address", a.wallet,
                "totalIssueAmount", plain(s.energyIssued), "totalExchangeAmount", plain(s.energyExchanged),
                "exchangeRemainAmount", plain(s.energyIssued.subtract(s.energyExchanged)),
                "consumeAmount", plain(s.energyConsumed), "consumeRemainAmount", plain(s.energyExchanged.subtract(s.energyConsumed)));
    }

    private BigDecimal give(String k) {
        return new BigDecimal(s.seed.give.get(k).getAsString());
    }

    private BigDecimal remainToday(Account a) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(a.givenDay)) {
            a.givenDay = today;
            a.givenToday = ZERO;
        }
        return give("daily").subtract(a.givenToday);
    }

    private Object exchangeInfo(Req r) throws Fail {
        Account a = user(r);
        return m("minAmount", plain(give("min")), "maxAmount", plain(give("max")), "remainAmount", plain(remainToday(a)),
                "mobileNo", a.phone, "safePhoneNum", mask(a.phone));
    }

    private Object giveDiamond(Req r) throws Fail {
        Account a = user(r);
        if (!r.str("mobileNo").equals(a.phone)) throw new Fail(PARAM, "请输入本账号绑定的手机号");
        BigDecimal amount = amount(r, "amount", "请输入正确的能量分数量");
        Account to = s.accounts.get(r.str("toMobileNo"));
        if (to == null) throw new Fail(NOT_FOUND, "对方账号不存在");
        if (to == a) throw new Fail(PARAM, "不能转赠给自己");
        if (amount.compareTo(give("min")) < 0 || amount.compareTo(give("max")) > 0)
            throw new Fail(LIMIT, "转赠数量需在" + plain(give("min")) + "~" + plain(give("max")) + "之间");
        if (amount.compareTo(remainToday(a)) > 0) throw new Fail(LIMIT, "超出今日可转赠数量");
        if (amount.compareTo(a.energy) > 0) throw new Fail(BALANCE, "能量分余额不足");
        checkCode(a.phone, r.str("verifyCode"));
        a.energy = a.energy.subtract(amount);
        to.energy = to.energy.add(amount);
        a.givenToday = a.givenToday.add(amount);
        Diamond out = s.addDiamond(a, "T", "GIVE_OUT", false, amount, "转赠给" + mask(to.phone), to.phone);
        Diamond in = s.addDiamond(to, "T", "GIVE_IN", true, amount, "收到" + mask(a.phone) + "的转赠", a.phone);
        in.txId = out.txId;
        out.address = to.wallet;
        in.address = a.wallet;
        return OK;
    }

    private Object diamondRecord(Req r) throws Fail {
        return m("pageInfo", pageList(user(r).diamonds, r, d -> m("amount", plain(d.amount), "bizOrderNo", d.orderNo,
                "debit", d.debit, "memo", d.memo, "status", d.status, "subTransCode", d.subTransCode,
                "transTime", String.valueOf(ms(d.time)))));
    }

    private Object diamondDetail(Req r) throws Fail {
        Account a = user(r);
        for (Diamond d : a.diamonds) {
            if (!d.orderNo.equals(r.str("orderNo"))) continue;
            if (!r.str("isDebit").isEmpty() && r.bool("isDebit") != d.debit) continue;
            return m("bizType", d.bizType, "onChainStatus", d.status, "debit", d.debit, "mobileNo", mask(d.mobileNo),
                    "address", d.address, "onChainTime", d.time, "txId", d.txId, "amount", plain(d.amount), "memo", d.memo);
        }
        throw new Fail(NOT_FOUND, "记录不存在");
    }

    // ---- fans, member, invitations ----

    private Object fans(Req r, boolean special) throws Fail {
        Account a = user(r);
        List<Fan> list = new ArrayList<>();
        for (Fan f : a.fans) if (f.special == special) list.add(f);
        String[] sort = (r.str("sort").isEmpty() ? "join_time desc" : r.str("sort")).split("\\s+");
        Comparator<Fan> c;
        switch (sort[0]) {
            case "number": c = Comparator.comparingInt(f -> Integer.parseInt(f.number)); break;
            case "rank_level": c = Comparator.comparingInt(f -> Integer.parseInt(f.rankLevel)); break;
            case "join_time": c = Comparator.comparing(f -> f.joinTime); break;
            default: throw new Fail(PARAM, "排序字段不正确");
        }
        list.sort(sort.length > 1 && sort[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        return pageList(list, r, f -> m("userId", f.userId, "nickName", f.nickName, "headImgUrl", f.headImgUrl,
                "joinTime", f.joinTime, "number", f.number, "rankId", f.rankId, "rankLevel", f.rankLevel,
                "rankName", f.rankName, "rankLogo", f.rankLogo, "inviterName", f.inviterName));
    }

    private Object fanIncome(Req r) throws Fail {
        Account a = user(r);
        for (Fan f : a.fans) {
            if (!f.userId.equals(r.str("pId"))) continue;
            return m("pid", f.userId, "userId", f.userId, "nickName", f.nickName, "headImgUrl", f.headImgUrl, "joinTime", f.joinTime,
                    "number", f.number, "rankId", f.rankId, "rankLevel", f.rankLevel, "rankName", f.rankName, "rankLogo", f.rankLogo,
                    "inviterName", f.inviterName, "monthPreMoney", m("amount", money(f.monthPre)),
                    "monthDigitMoney", m("amount", plain(f.monthDigit)));
        }
        throw new Fail(NOT_FOUND, "粉丝不存在");
    }

    private Object memberInfo(Req r) throws Fail {
        Account a = user(r);
        LocalGoods g = s.local(r.str("cId"));
        if (g == null || !g.member) throw new Fail(NO_GOODS, "会员商品不存在");
        return m("goodsId", g.productId, "pid", a.pId, "nickName", a.nickName, "headImage", a.headImgUrl,
                "rankName", s.rankName(a.rankId), "rankLogo", "@/img/rank_" + a.rankId + "_60x24.png",
                "goodsPrice", money(g.price), "linePrice", money(g.linePrice), "topVip", a.rankId >= 4,
                "purchase", a.rankId < 2, "effectiveStatus", a.effectiveStatus == null ? "" : a.effectiveStatus,
                "effectiveTime", a.effectiveTime > 0 ? String.valueOf(a.effectiveTime) : "");
    }

    private Object invitePoster(Req r) throws Fail {
        Account a = user(r);
        JsonObject p = s.seed.posters.getAsJsonObject(r.str("templateCode"));
        if (p == null) throw new Fail(NOT_FOUND, "海报模板不存在");
        String link = r.base + "h5/invite.html?code=" + a.inviteCode;
        return m("imgUrlList", p.get("images"), "shareContent",
                p.get("text").getAsString().replace("{inviteCode}", a.inviteCode).replace("{link}", link));
    }

    private Object goodsShare(Req r) throws Fail {
        Account a = user(r);
        String id = need(r, "goodsId");
        String url = r.str("url").isEmpty() ? "@/h5/item/" + id + ".html" : r.str("url");
        String shortUrl = shortLink(url.startsWith("@/") ? r.base + url.substring(2) : url, r).replace("@/", r.base);
        String template = r.str("goodsName") + "\n【原价】￥" + r.str("discountPriceWap") + "\n【券后价】￥" + r.str("afterPrice")
                + "\n【下单链接】" + shortUrl;
        return m("templateInfo", template, "commissionInfo", "预估收益：￥" + r.str("commission"),
                "downloadUrl", r.base + "h5/download.html?inviteCode=" + a.inviteCode, "tbkWord", "￥" + s.hex(5) + "￥");
    }

    // ---- web pages ----

    /** A page under web/ or h5/ as plain HTML, or null when there is none. */
    String page(String path, Req r) {
        synchronized (s) {
            String title, body;
            JsonObject p = s.seed.pages.getAsJsonObject(path);
            if (p != null) {
                title = p.get("title").getAsString();
                body = p.get("body").getAsString();
                if (path.equals("web/about.html")) body += "\n当前版本：" + r.str("version");
            } else if (path.matches("h5/(item|coupon)/\\w+\\.html")) {
                Goods g = s.goodsById.get(path.replaceAll(".*/(\\w+)\\.html", "$1"));
                if (g == null) return null;
                title = g.goodsName;
                body = (path.contains("coupon") ? "优惠券：" + money(g.couponAmount) + "元\n" : "") + "店铺：" + g.shopTitle
                        + "\n价格：￥" + money(g.price) + "\n券后：￥" + money(g.afterPrice);
            } else {
                return null;
            }
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
            for (String para : body.split("\n")) sb.append("<p>").append(esc(para)).append("</p>");
            return sb.append("</body></html>").toString();
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
