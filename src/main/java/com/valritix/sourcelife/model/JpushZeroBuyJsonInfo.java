package com.valritix.sourcelife.model;

import java.io.Serializable;

// 极光推送通知栏中 自定义参数 0元购界面的
public class JpushZeroBuyJsonInfo implements Serializable {

    // 分类ID ,逗号分隔
    public String categoryIds;

    // 1淘宝 2拼多多 3直播
    //                 2 3 时没用
    public String source;

    // 0元购下级渠道 （存页面标题就好）
    public String channel;

    // 页面标题
    public String pageTitle;
}
