// Stand-in for RichAuth's PreLoginCallback.
package com.rich.oauth.callback;

public interface PreLoginCallback {
  void onPreLoginSuccess();

  void onPreLoginFailure(String msg);
}
