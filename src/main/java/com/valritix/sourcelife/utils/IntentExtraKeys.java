/*
 * String constants only, so the sender and receiver of an Intent read the same extra by the same
 * key.
 */
package com.valritix.sourcelife.utils;

/**
 * Intent传参的key集中保存在这个类中，方便管理和查看
 */
public class IntentExtraKeys {
    public static final String extraBundleKey = "SURCELIFEEXTRABUNDLE";//与intent一块传递的额外参数
    public static final String jpushInfoBundleKey = "SURCELIFEJpushInfoBUNDLE";//与intent一块传递的极光推送信息
}
