/*
 * A list of amount texts, kept in the order the answer lists them.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;
import java.util.List;

/**
 * The preset withdrawal amounts (getCashInfo).
 */
public class WithDrawModel implements Serializable {
    public List<String> amountList;
}
