package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * gmtCreate is a long timestamp that defaults to 0 when absent.
 */
public class Friend implements Serializable {
    /**
     * 创建时间	 gmtCreate	Number	M
     */
    public long gmtCreate;
    /**
     * 头像	 toheadImg	String	M
     */
    public String toheadImg;
    /**
     * 会员姓名	 toName	String	M
     */
    public String toName;




}
