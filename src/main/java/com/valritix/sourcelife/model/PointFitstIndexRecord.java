/*
 * Converts one raw points record into an Acctrans display row, with a signed amount in yuan.
 */
package com.valritix.sourcelife.model;

import com.valritix.sourcelife.utils.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PointFitstIndexRecord implements Serializable {

    public String memo;
    public long gmtCreate;
    public String amount;
    public String processType;

    /**
     * When processType is "0" the amount gets "+", and for any other value, null included, it gets
     * "-". For example, amount "150" divided by 100 gives 1.5, and setScale(2) makes it "+1.50";
     * amount "5" with processType "1" gives "-0.05". A null or non-numeric amount makes the
     * BigDecimal constructor throw.
     */
    public Acctrans toAcctrans() {
        Acctrans acctrans = new Acctrans();
        acctrans.title = memo;
        // 金额单位为分，换算为元并保留两位小数
        acctrans.amount = "0".equals(processType) ? "+" + new BigDecimal(amount).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP) :
                "-" + new BigDecimal(amount).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
        // gmtCreate is passed unchanged to AppUtils.formatDateTime to get the display time.
        acctrans.time = AppUtils.formatDateTime(gmtCreate);
        acctrans.processType = processType;
        return acctrans;
    }
}
