package com.valritix.sourcelife.model;

import java.io.Serializable;

// 极光推送通知栏中 自定义参数 一级界面的
public class JpushInfo implements Serializable {

    // 外链地址
    public String outLink;

    // 跳到主页
    public String mainPage;

    // 0元购
    public String freeBuyPage;

    // 现金频道
    public String cashPage;

    // TB商品详情
    public String TBProductDetail;
}
