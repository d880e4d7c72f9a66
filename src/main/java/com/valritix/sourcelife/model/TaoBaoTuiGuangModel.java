/*
 * Both slot identifiers are kept as text and filled by field name.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * The user's Taobao promotion slot (TaoBao_TuiGuang_Url).
 */
public class TaoBaoTuiGuangModel implements Serializable {
    public String pId;
    public String adzoneId;
}
