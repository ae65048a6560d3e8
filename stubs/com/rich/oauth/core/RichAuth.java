// Stand-in for the RichAuth carrier one-tap sign-in SDK (not served). It decides from the device's SIM
// operator: with no known carrier, pre-login and token fail; otherwise the authorization page shows
// the config's content view and a login button that hands out a fresh token.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

import java.util.UUID;

public class RichAuth {
  private static final RichAuth INSTANCE = new RichAuth();
  private static final String NO_CARRIER = "0";
  private Dialog mOauthPage;

  public static RichAuth getInstance() {
    return INSTANCE;
  }

  public void init(Context context, String appId, InitCallback callback, long timeout) {
    callback.onInitSuccess();
  }

  /** "1" China Mobile, "2" China Unicom, "3" China Telecom, by the SIM's MCC-MNC; else "0". */
  public String getOperatorType(Context context) {
    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    switch (String.valueOf(telephony.getSimOperator())) {
      case "46000": case "46002": case "46004": case "46007": case "46008":
        return "1";
      case "46001": case "46006": case "46009":
        return "2";
      case "46003": case "46005": case "46011":
        return "3";
      default:
        return NO_CARRIER;
    }
  }

  public void preLogin(Activity activity, PreLoginCallback callback) {
    if (NO_CARRIER.equals(getOperatorType(activity))) {
      callback.onPreLoginFailure("no carrier SIM");
    } else {
      callback.onPreLoginSuccess();
    }
  }

  public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
    new Handler(Looper.getMainLooper()).post(() -> {
      String carrier = getOperatorType(activity);
      if (NO_CARRIER.equals(carrier)) {
        callback.onTokenFailureResult("no carrier SIM");
        return;
      }
      Button login = new Button(activity);
      login.setId(android.R.id.button1);
      login.setText(config.loginBtnText);
      login.setBackgroundResource(config.loginBtnBg);
      login.setOnClickListener(v -> {
        callback.onLoginClickStart(activity, new JSONObject());
        callback.onTokenSuccessResult(UUID.randomUUID().toString(), carrier);
      });
      LinearLayout page = new LinearLayout(activity);
      page.setOrientation(LinearLayout.VERTICAL);
      page.addView(config.authContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
      page.addView(login);
      mOauthPage = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
      mOauthPage.setContentView(page);
      mOauthPage.show();
    });
  }

  public void closeOauthPage() {
    if (mOauthPage != null) {
      mOauthPage.dismiss();
      mOauthPage = null;
    }
  }
}
