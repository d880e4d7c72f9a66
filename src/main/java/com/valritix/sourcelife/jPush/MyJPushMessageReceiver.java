/*
 * Receives JPush results for alias, tag, tag-check and mobile-number operations. Each callback
 * logs the whole JPushMessage as JSON under the push_log tag. It then hands the message to the
 * shared JPushOperationHandler instance and finally lets the base receiver do its own handling.
 */
package com.valritix.sourcelife.jPush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.valritix.sourcelife.utils.JsonUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		Log.i("push_log", "MyJPushMessageReceiver>>>onAliasOperatorResult>>>" + JsonUtils.toJson(jPushMessage));
		// The handler is called before super, so it sees the result before the base receiver does.
		// All four callbacks here keep the same order.
		JPushOperationHandler.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		Log.i("push_log", "MyJPushMessageReceiver>>>onCheckTagOperatorResult>>>" + JsonUtils.toJson(jPushMessage));
		JPushOperationHandler.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		Log.i("push_log", "MyJPushMessageReceiver>>>onMobileNumberOperatorResult>>>" + JsonUtils.toJson(jPushMessage));
		JPushOperationHandler.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		Log.i("push_log", "MyJPushMessageReceiver>>>onTagOperatorResult>>>" + JsonUtils.toJson(jPushMessage));
		JPushOperationHandler.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

}
