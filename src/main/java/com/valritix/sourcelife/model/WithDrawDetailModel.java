/*
 * Each answer page carries the overall page count and this page's records; a record's status and
 * channel are one-letter codes read as the field comments say.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of withdrawal records (withdrawRecord).
 */
public class WithDrawDetailModel implements Serializable {
    public int pages; // total page count
    public List<WithDrawInfo> list;

    public static class WithDrawInfo implements Serializable {
        public String status; // "S" done, "F" failed, anything else in progress
        public String statusName;
        public String withdrawChannel; // "W" WeChat, otherwise Alipay
        public Amount amount;
        /**
         * A long, so the epoch milliseconds fit and formatDateTime can print them.
         */
        public long updateTime; // epoch ms of the last status change
    }
}
