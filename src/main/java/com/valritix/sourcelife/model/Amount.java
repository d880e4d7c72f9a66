/*
 * Serializable holder whose single public field keeps an amount as text.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class Amount implements Serializable{

    public String amount;
}
