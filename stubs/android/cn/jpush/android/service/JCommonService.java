// Stand-in for the JPush SDK (cn.jpush.android.service.JCommonService); no registry serves it.
// The SDK's service that an app subclasses and declares; there is no push connection here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
