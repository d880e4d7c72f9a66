/*
 * Serializable paged list nested two levels deep. pageInfo holds a pages count and the
 * EneryItemInfo list, and each item carries amount, order number, debit flag, memo, status,
 * sub-code and time.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

public class EneryListDetailModel implements Serializable{


    /**
     * pageInfo : {"list":[],"pages":0}
     */

    public ListPageInfo pageInfo;

    /**
     * ListPageInfo and EneryItemInfo are inner, non-static classes, so each instance needs an
     * enclosing outer instance.
     */
    public class ListPageInfo implements Serializable {
        /**
         * list : []
         * pages : 0
         */

        public int pages;
        public List<EneryItemInfo> list;

        public class EneryItemInfo implements Serializable{

            /**
             * amount : string
             * bizOrderNo : string
             * debit : true
             * memo : string
             * status : SUCCESS
             * subTransCode : SIGN_IN
             * transTime : string
             */

            public String amount;
            public String bizOrderNo;
            public boolean debit;
            public String memo;
            public String status;
            public String subTransCode;
            public String transTime;


        }
    }

}
