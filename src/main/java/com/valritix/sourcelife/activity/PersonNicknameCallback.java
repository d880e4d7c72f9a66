/*
 * Handles the server reply to a nickname change on the settings screen. Before the request it puts
 * the nickname dialog into its loading state. On success it stops loading, hides the dialog and
 * writes the new nickname into the nickname row. On failure it stops loading, leaves the dialog
 * open and shows a centered toast with the server message.
 */
package com.valritix.sourcelife.activity;

import android.app.Activity;

import com.valritix.sourcelife.network.okhttpUtils.BaseModel;
import com.valritix.sourcelife.network.okhttpUtils.BaseResponseCallback;
import com.valritix.sourcelife.utils.ToastUtils;

import okhttp3.Request;

class PersonNicknameCallback extends BaseResponseCallback<BaseModel<Object>> {
  final PersonSettingActivity activity;

  final String nickname;

  /**
   * activity supplies the dialog and the nickname row; hostActivity only goes to the base callback.
   */
  PersonNicknameCallback(PersonSettingActivity activity, Activity hostActivity, String nickname) {
    super(hostActivity);
    this.activity = activity;
    this.nickname = nickname;
  }

  @Override
  public void onSuccess(BaseModel<Object> response, int id) {
    activity.nickNameDialog.stopLoading();
    activity.nickNameDialog.hide();
    // The row gets the nickname captured when this callback was built, not a value read from the
    // response, whose payload is not used.
    activity.nickName.setContent(nickname);
  }

  @Override
  public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    // The loading state starts only after the base class has run its own onBefore step.
    activity.nickNameDialog.beginLoading();
  }

  @Override
  public void onFailed(String errorCode, String message, int id) {
    activity.nickNameDialog.stopLoading();
    ToastUtils.showCenteredToast(activity
        .getBaseContext(), "修改出错："+message);
  }
}
