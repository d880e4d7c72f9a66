package com.valritix.sourcelife.model;

import java.io.Serializable;

// 极光推送通知栏中 自定义参数 里的解析状态
public class JpushGoodsDetailJsonInfo implements Serializable {

    // 商品ID
    public String cID;

    // 平台渠道（1：淘宝，2：拼多多）
    public String source;
}
