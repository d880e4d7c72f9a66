/*
 * Routes a tapped push notification to a screen. processIntent acts only on intents flagged
 * isPush: it sets fromPush, clears the flag and turns the extra JSON into a JpushInfo. A parsed
 * payload goes to MainActivity or to LoadingActivity, depending on isAppRunning. An empty or "{}"
 * payload, or one that JsonUtils turns into null, opens one of those screens without the payload.
 * Each routed case finishes this activity, onStart finishes any instance not reached from a push,
 * and onStop resets fromPush.
 */
package com.valritix.sourcelife.jPush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.activity.LoadingActivity;
import com.valritix.sourcelife.base.BaseActivity;
import com.valritix.sourcelife.model.JpushInfo;
import com.valritix.sourcelife.utils.JsonUtils;

public class PushProcessActivity extends BaseActivity {
	private static final String logTag = "push_log";

	/**
	 * Set only by a processed push intent, and reset at the next onStop; onStart reads it to
	 * decide whether to finish.
	 */
	private boolean fromPush;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_push_process;
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		processIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(logTag, "PushProcessActivity>>>onNewIntent");
		super.onNewIntent(intent);
		// Stored so that getIntent returns the new intent, and so that processIntent's isPush
		// reset is applied to the stored intent.
		setIntent(intent);
		processIntent(getIntent());
	}

	@Override
	protected void onResume() {
		Log.i(logTag, "PushProcessActivity>>>onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.i(logTag, "PushProcessActivity>>>onStart");
		super.onStart();
		// Without a push, this starts LoadingActivity in a new task when the app reports it is not
		// running, and finishes in either case.
		if(!fromPush){
			if(!((SourceLifeApplication) getApplication()).isAppRunning()){
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, LoadingActivity.class);
				context.startActivity(intent);
			}
			finish();
		}
	}

	@Override
	protected void onStop() {
		Log.i(logTag, "PushProcessActivity>>>onStop");
		super.onStop();
		// The reset makes a later return to this instance without a fresh push intent take the
		// finish path in onStart.
		fromPush = false;
	}

	private void processIntent(Intent intent) {
		Log.i(logTag, "PushProcessActivity>>>ProcessIntent>>>");
		if (intent.getBooleanExtra("isPush", false)) {
			fromPush = true;
			// Clearing the flag turns any repeated processing of this same intent object into a
			// no-op.
			intent.putExtra("isPush", false);
			String jsonData = intent.getExtras().getString("cn.jpush.android.EXTRA");
			Log.i(logTag, "PushProcessActivity>>>jsonData>>>" + jsonData);
			if (TextUtils.isEmpty(jsonData) || jsonData.equals("{}")) {
//        跳转首页
				launchDefaultScreen("","");
			} else {
				JpushInfo jpushInfo = JsonUtils.fromJson(jsonData, JpushInfo.class);
				if (jpushInfo != null) {
					openTargetActivity(jpushInfo);
				}else{
//        跳转首页
					launchDefaultScreen("","");
				}
			}
		}
	}

	private void openTargetActivity(JpushInfo jpushInfo) {
		if(!((SourceLifeApplication) getApplication()).isAppRunning()){
			Intent intent = new Intent(context, LoadingActivity.class);
			Bundle bundle = new Bundle();
			// The payload is passed as a Serializable inside a nested bundle, and both target
			// screens receive it under the same two keys.
			bundle.putSerializable("SURCELIFEJpushInfoBUNDLE", jpushInfo);
			intent.putExtra("SURCELIFEEXTRABUNDLE", bundle);
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(context, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("SURCELIFEJpushInfoBUNDLE", jpushInfo);
			intent.putExtra("SURCELIFEEXTRABUNDLE", bundle);
			startActivity(intent);
			finish();
		}
	}

	private void launchDefaultScreen(String actionAppId,String url) {
		Intent intent ;
		if(!((SourceLifeApplication) getApplication()).isAppRunning()){
			intent = new Intent(context,LoadingActivity.class);
		}else{
			intent =  new Intent(context,MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
