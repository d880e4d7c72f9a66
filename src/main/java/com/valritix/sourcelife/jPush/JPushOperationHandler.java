/*
 * Turns the JPushMessage from each alias, tag-check, tag or mobile-number callback into a single
 * log line, through the one shared instance. Each public method builds the detail text for its
 * operation and passes it to log.
 */
package com.valritix.sourcelife.jPush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Takes the results of JPush alias, tag and mobile-number operations from MyJPushMessageReceiver
 * and logs whether each one succeeded.
 */
public class JPushOperationHandler {
	private static final String TAG = "push_log";
	/**
	 * The instance is created eagerly when the class loads, and getInstance always returns it.
	 */
	private static final JPushOperationHandler instance = new JPushOperationHandler();

	public static JPushOperationHandler getInstance() {
		return instance;
	}

	/**
	 * The detail text is built by the caller before the check, but only success lines include it;
	 * failure lines show the sequence and error code.
	 */
	private void log(String operation, JPushMessage jPushMessage, String value) {
		// Error code 0 means the push service accepted the operation.
		if (jPushMessage.getErrorCode() == 0) {
			JPushLogger.info(TAG, operation + " success, sequence=" + jPushMessage.getSequence() + ", " + value);
		} else {
			JPushLogger.error(TAG, operation + " failed, sequence=" + jPushMessage.getSequence() + ", errorCode=" + jPushMessage.getErrorCode());
		}
	}

	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		log("alias", jPushMessage, "alias=" + jPushMessage.getAlias());
	}

	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		log("check tag", jPushMessage, "tags=" + jPushMessage.getTags() + ", bound=" + jPushMessage.getTagCheckStateResult());
	}

	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		log("mobile number", jPushMessage, "mobileNumber=" + jPushMessage.getMobileNumber());
	}

	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		log("tags", jPushMessage, "tags=" + jPushMessage.getTags());
	}
}
