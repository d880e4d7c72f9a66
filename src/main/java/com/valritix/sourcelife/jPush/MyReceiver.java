/*
 * Handles JPush broadcasts by logging them, and opens PushProcessActivity with the push payload
 * when a notification is tapped. onReceive first dumps every extra of the intent through
 * extrasToString, then branches on the action string. Only the notification-opened action starts
 * anything; the other actions only log. Any exception in onReceive, including one from the dump or
 * from startActivity, is caught and logged with the action.
 */
package com.valritix.sourcelife.jPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "receiver_log";

	/**
	 * Writes one line per bundle key, reading the notification id as an int and the connection
	 * change as a boolean. For the extra-JSON key it writes one line per top-level JSON field
	 * instead; for example, {"a":"1"} yields "key:cn.jpush.android.EXTRA, value: [a - 1]".
	 */
	private static String extrasToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if(key.equals("cn.jpush.android.NOTIFICATION_ID")){
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals("cn.jpush.android.EXTRA")){
				String myJson = bundle.getString("cn.jpush.android.EXTRA");
				// An empty or missing extra string adds no line, and the loop moves on to the next
				// key.
				if (TextUtils.isEmpty(myJson)) {
					JPushLogger.info(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					JPushLogger.error(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			// The dump runs before dispatch, so null extras throw here, the catch logs it and no
			// branch runs.
			JPushLogger.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				JPushLogger.debug(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				JPushLogger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				handleCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				JPushLogger.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				JPushLogger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				JPushLogger.debug(TAG, "[MyReceiver] 用户点击打开了通知");
				// The incoming intent is reused so that its extras, including the extra JSON,
				// reach PushProcessActivity. isPush marks the intent as coming from this path.
				// NEW_TASK is required because a receiver's context is not an activity.
				intent.setClass(context, PushProcessActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isPush", true);
				context.startActivity(intent);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				JPushLogger.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// The flag is read from the intent with false as the default, so a missing flag
				// reports a disconnected state.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				JPushLogger.warn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				JPushLogger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			JPushLogger.error(TAG, "[MyReceiver] onReceive failed - " + intent.getAction() + ": " + e);
		}

	}

	// Custom messages are currently not handled.
	private void handleCustomMessage(Context context, Bundle bundle) {
	}
}
