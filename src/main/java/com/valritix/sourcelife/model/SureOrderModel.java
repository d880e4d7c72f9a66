/*
 * Holds the data for the order confirmation screen: the delivery address, the commodity's price
 * and stock, the product details, the payment methods on offer and a balance. Nested classes are
 * non-static, and nearly every value is a string; inventoryNum is the only primitive number.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 确认收货界面
 * 此处的数据分三批，
 * relRoleRiAddressInfo + mallCommodityInfo + productDetaill
 * 除此之外， cashierPolicyInfos
 * balanceYxb
 *
 */
public class SureOrderModel implements Serializable {

    public MallCommodityInfo mallCommodityInfo;
    public ProductDetail productDetail;

    /**
     * The balance is kept as text and must be parsed before any arithmetic.
     */
    public String balanceYxb;
    /**
     * The payment options; each entry names its tool by toolsCode and toolsName.
     */
    public List<CashierPolicyInfos> cashierPolicyInfos;
    public AddressModel relRoleRiAddressInfo;

    /**
     * Shares the toolsCode, tenancy and equalAmount names with PayInnerInfo, and keeps canUseLimit
     * and isRateExcharge as string flags.
     */
    public class CashierPolicyInfos {
        /**
         * payType : 0
         * toolsCode : 00000000
         * toolsValue : 5
         * isRateExcharge : 0
         * canUseLimit : 1
         * tenancy : 0
         * equalAmount : 1
         * toolsName : 余额
         */

        public String payType;
        public String toolsCode;
        public String toolsValue;
        public String isRateExcharge;
        public String canUseLimit;
        public String tenancy;
        public String equalAmount;
        public String toolsName;
    }

    /**
     * The commodity's stock and price figures; the prices are strings, while inventoryNum is an
     * int that can be compared directly.
     */
    public class MallCommodityInfo {
        /**
         * inventoryNum : 996
         * commissionAmt : 101.25
         * type : 1
         * memberCommissionAmt : 241.15
         * aqdAmount : 75
         * exchangeAlreadyNum : 1
         * flashExpressFee : 10.00
         * actualSalePrice : 11.50
         * userPayAmount : {"currency":"CNY","amount":5.75,"cent":575,"centFactor":100}
         * categoryType : 12
         * boothNum : 101AB
         */

        public int inventoryNum;
        public String commissionAmt;
        public String type;
        public String memberCommissionAmt;
        public String aqdAmount;
        public String exchangeAlreadyNum;
        public String flashExpressFee;
        public String actualSalePrice;
        /**
         * A nested money object in which amount equals cent divided by centFactor, as in 575 / 100
         * = 5.75.
         */
        public UserPayAmount userPayAmount;
        public String categoryType;
        public String boothNum;

        /**
         * Unlike OrderModel's Amount, amount here is a String, so it keeps the exact text it
         * arrived with.
         */
        public class UserPayAmount {
            /**
             * currency : CNY
             * amount : 5.75
             * cent : 575
             * centFactor : 100
             */

            public String currency;
            public String amount;
            public String cent;
            public String centFactor;
        }
    }

    /**
     * Product data for the item being ordered; prices are strings such as linePrice 55.00 and
     * salePrice 12.00 in the sample, so parse them before comparing.
     */
    public class ProductDetail {
        /**
         * goodId : 240
         * gmtCreate : 2021-06-04 13:35:30
         * flashExpressFee : 10.00
         * actualSalePrice : 11.50
         * linePrice : 55.00
         * productId : 2
         * salePrice : 12.00
         * type : 1
         */

        public String goodId;
        public String gmtCreate;
        public String flashExpressFee;
        public String specInfo;
        public String actualSalePrice;
        public String navigateImg1;
        public String linePrice;
        public String productId;
        public String salePrice;
        public String type;
        public String goodName;
    }
}
