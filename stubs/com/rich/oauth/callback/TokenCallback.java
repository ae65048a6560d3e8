// Stand-in for RichAuth's TokenCallback.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
  void onTokenSuccessResult(String token, String carrier);

  void onTokenFailureResult(String msg);

  void onOtherLoginWayResult();

  void onLoginClickStart(Context context, JSONObject customData);

  void onLoginClickComplete(Context context, JSONObject customData);

  void onBackPressedListener();

  void onCheckboxChecked(Context context, JSONObject customData);
}
