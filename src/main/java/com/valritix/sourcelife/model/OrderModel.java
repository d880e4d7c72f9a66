/*
 * Holds one page of an order query: a page count plus order entries. Each entry carries money
 * sub-objects that pair a decimal amount with a cent value and a cent factor, plus an ExtInfo
 * object of extra string attributes. All nested classes are non-static, so each instance belongs
 * to an enclosing instance.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单的分页查询 数据表
 */
public class OrderModel implements Serializable {
    /**
     * The total page count reported alongside this page of results.
     */
    public int pages;
    public List<OrderInfo> list;


    /**
     * One order row; its money fields use mixed types, since Commission.amount is a String and
     * Amount.amount is a double.
     */
    public class       OrderInfo {

        /**
         * commission : {"amount":"15.70","cent":"1570","centFactor":100,"currency":"CNY"}
         * cny : 15.7
         * channel : vips
         * amount : {"amount":102.99,"cent":"10299","centFactor":100,"currency":"CNY"}
         * edAmount :
         * expireTime :
         * gmtCreate : 1621352502457
         * number : 1
         * beanCommission : 0
         * status : WAIT_SELLER_SEND_GOODS
         * freight : 0
         * bizType : 0
         * yxbPoint :
         */

        public String goodsTitle;
        public Commission commission;
        public String tradeNo;
        public String cny;
        public String channel;
        public ExtInfo extInfo;
        public Amount amount;
        public String edAmount;
        public String expireTime;
        public String gmtCreate;
        /**
         * Item count as an int, while freight and bizType stay as strings.
         */
        public int number;
        public String beanCommission;
        public String status;
        public String imageUrl;
        public String freight;
        public String bizType;
        public String yxbPoint;

        /**
         * In the sample, amount equals cent divided by centFactor: 1570 / 100 = 15.70.
         */
        public class Commission {
            /**
             * amount : 15.70
             * cent : 1570
             * centFactor : 100
             * currency : CNY
             */

            public String amount;
            public String cent;
            public String centFactor;
            public String currency;
        }

        /**
         * Every field is a String and the sample shows most of them empty, so callers must handle
         * empty text as well as null.
         */
        public class ExtInfo {
            /**
             * ED :
             * YXB_POINT :
             * rankId : 3
             * boothNum :
             * expressName :
             * period :
             * supplierChannel : 1
             * taxPrice :
             */

            public String ED;
            public String YXB_POINT;
            public String rankId;
            public String boothNum;
            public String expressName;
            public String period;
            public String image;
            public String supplierChannel;
            public String productType;
            public String goodsPrice;
            public String taxPrice;
            public String CNY;
        }

        /**
         * Same layout as Commission, but amount is a double, so 10299 / 100 gives 102.99 and a
         * value such as 15.70 would print as 15.7.
         */
        public class Amount {
            /**
             * amount : 102.99
             * cent : 10299
             * centFactor : 100
             * currency : CNY
             */

            public double amount;
            public String cent;
            public String centFactor;
            public String currency;
        }
    }
}
