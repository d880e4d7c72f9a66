// Stand-in for the Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean); no registry serves it.
package com.umeng.socialize.bean;

/** Share targets: a WeChat chat, and WeChat Moments. */
public enum SHARE_MEDIA {
    /**
     * Only these two targets exist in this stub; Umeng's SHARE_MEDIA also lists QQ, Sina Weibo and
     * others.
     */
    WEIXIN,
    WEIXIN_CIRCLE
}
