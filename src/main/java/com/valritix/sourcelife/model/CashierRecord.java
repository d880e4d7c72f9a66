/*
 * Serializable income or expense record that converts itself into an Acctrans entry.
 */
package com.valritix.sourcelife.model;

import com.valritix.sourcelife.utils.AppUtils;

import java.io.Serializable;

public class CashierRecord implements Serializable{
    /**
     * 收支金额 String M
     */
    public String	amount;
    /**
     * 创建时间	 Number	M
     */
    public long	gmtCreate;
    /**
     * 处理类型："0" 为收入，其余为支出
     */
    public String processType;
    /**
     * 交易类型名称	 String	M
     */
    public String	memo;

    public Acctrans toAcctrans(){
        Acctrans acctrans=new Acctrans();
        acctrans.title=memo;
        // Only processType "0" gets "+"; null or any other code gets "-", so amount "12.50" with
        // type "1" becomes "-12.50".
        acctrans.amount=("0".equals(processType)?"+":"-")+amount;
        acctrans.time= AppUtils.formatDateTime(gmtCreate);
        acctrans.processType=processType;
        return  acctrans;
    }

}
