// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
package com.alibaba.baichuan.android.trade.model;

/** Open a page in the Taobao app (Native) or let the SDK choose (Auto). */
public enum OpenType {
    Auto,
    Native
}
