// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan); no registry serves it. Taobao
// sign-in is an outside service and the trade pages belong to the Taobao app.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

/** Affiliate (taoke) parameters that go with a trade page. */
public class AlibcTaokeParams {
    public String pid;
    public String unionId;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }
}
