/*
 * Serializable event object carrying one string value, which its only constructor sets.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class AutoSearchNoticeChangeEvent implements Serializable{
    public String keyValue;

    public AutoSearchNoticeChangeEvent(String keyValue) {
        this.keyValue = keyValue;
    }
}
