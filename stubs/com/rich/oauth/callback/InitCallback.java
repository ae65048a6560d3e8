// Stand-in for RichAuth's InitCallback.
package com.rich.oauth.callback;

public interface InitCallback {
  void onInitSuccess();

  void onInitFailure(String msg);
}
