/*
 * Holds fan counts by member type and whether the full-list entry should be shown.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

public class MyFansNumModel implements Serializable {
    //    普通会员数量。
    public String ordinaryFansNum;
    //    是否需要显示全部入口
    public boolean allShow;
    //    专属会员总数
    public String exclusiveFansNum;

}
