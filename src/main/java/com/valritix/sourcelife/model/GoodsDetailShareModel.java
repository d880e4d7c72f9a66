/*
 * Serializable share data: commission info, tbkWord, template info and a download URL.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class GoodsDetailShareModel implements Serializable{
    public String commissionInfo;
    public String tbkWord;
    public String templateInfo;
    public String downloadUrl;
}
