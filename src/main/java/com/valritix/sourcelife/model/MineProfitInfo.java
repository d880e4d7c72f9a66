/*
 * Holds the profit statistics for one category type, with its counts and amounts.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class MineProfitInfo implements Serializable {
    //类型
    public String cateType;
    //笔数
    public Integer count;
    //消费盈利统计
    public AccountAmountInfo amount;
    //拓展会员
    public AccountAmountInfo integralAmount;
}
