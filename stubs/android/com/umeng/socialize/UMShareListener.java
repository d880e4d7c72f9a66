// Stand-in for the Umeng share SDK's UMShareListener (com.umeng.socialize); no registry serves it,
// and the share targets (WeChat) are other apps. ShareUtils decides what a share does and answers this.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
