/*
 * One primitive flag, which stays false when the answer omits the key.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * Whether the user's Taobao channel is authorised (TaoBao_Authorization_Url).
 */
public class TaobaoAuthorizatioModel implements Serializable {
    public boolean taoBaoChannel;
}
