package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * One display ledger line; CashierRecord.toAcctrans fills it and puts the sign at the front of
 * amount.
 */
public class Acctrans implements Serializable{
/**
 * 入账为"+" 出账为"-" String @Mock 111.01
 */
public String amount ;
/**
 * 处理类型（收入-"0"或支出-"1") String @Mock 0
 */
public String processType ;
/**
 * 记账时间 String @Mock 2019-07-02T00:56:45
 */
public String time ;
/**
 * 交易类型 String @Mock 支出+佣金
 */
public String title ;
 
}
