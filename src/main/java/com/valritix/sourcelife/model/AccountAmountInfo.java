/*
 * Serializable holder for one account amount, kept as text.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class AccountAmountInfo implements Serializable{
/**
 * 账户金额 String @Mock 29481.71
 */
public String amount ;
 
}
