/*
 * Nested static classes mirror the nesting of the cashier answer. With the callbacks' Gson
 * parsing, each field is filled from the answer key of the same name, so the upper-case PP and TPP
 * must stay as they are.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the cashier shows before paying an order (surePayDetailUrl): the order's amounts and the
 * payment tools, PP (gold beans) and TPP (third party, Alipay).
 */
public class SurePayMessageModel implements Serializable {
    public CashierInfoResponse cashierInfoResponse;
    public CashierToolsMap cashierToolsMap;

    public static class CashierInfoResponse implements Serializable {
        public String goodsTitle;
        public String demandAqd; // gold beans to pay
        public String balanceAmount; // money to pay
        public String endTime; // the payment deadline, read by AppUtils.parseDateTime
    }

    public static class CashierToolsMap implements Serializable {
        /**
         * Either list is null when the answer leaves it out, so check it before iterating.
         */
        public List<CashierTool> PP;
        public List<CashierTool> TPP;
    }

    public static class CashierTool implements Serializable {
        public String toolsCode;
        public String tenancy;
        public String equalAmount;
        public String canUseLimit;
    }
}
