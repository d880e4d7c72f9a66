/*
 * Holds the three jump codes CLASSIFY, SEARCH and OUT_LINE as public static constants, each with a
 * static getter.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class CommonJumpCodeInfo implements Serializable  {
    /**
     * CLASSIFY     分类
     * SEARCH       搜索
     * OUT_LINE     外链
     */
    private String CLASSIFY;
    private String SEARCH;
    private String OUT_LINE;
    public final static String classify = "CLASSIFY";
    public final static String search = "SEARCH";
    public final static String out_line = "OUT_LINE";
    /**
     * Each getter returns its matching constant, so callers may use either form.
     */
    public static String getCLASSIFY() {
        return classify;
    }

    public static String getOutLine() {
        return out_line;
    }

    public static String getSEARCH() {
        return search;
    }


}
