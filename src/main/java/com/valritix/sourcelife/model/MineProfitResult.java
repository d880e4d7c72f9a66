/*
 * Gathers the profile center's asset totals and a breakdown of commission by category.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * Each total is a separate AccountAmountInfo object, and any of them can be null on its own.
 */
public class MineProfitResult implements Serializable {
    //个人中心首页资产结果
    public AccountAmountInfo totalCashierAmount;
    //个人中心结算资产结果
    public AccountAmountInfo totalIntegralAmount;
    //个人中心可提现资产结果
    public AccountAmountInfo currentSettleAmount;
    //个人中心预估总资产结果
    public AccountAmountInfo currentEstimatedAmount;
    //个人中心预估奖励结果
    public AccountAmountInfo estimatedIntegralAmount;
    //个人中心已结算奖励结果
    public AccountAmountInfo settleIntegralAmount;

    //分佣
    public List<MineProfitInfo> mineProfitInfoList;
}
