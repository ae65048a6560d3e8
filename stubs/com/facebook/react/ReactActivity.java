// Stand-in for React Native's ReactActivity: a plain Activity that lets its delegate render and tells
// the instance manager which activity is current.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private ReactActivityDelegate mDelegate;

  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDelegate = createReactActivityDelegate();
    mDelegate.onCreate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mDelegate.getReactInstanceManager().onHostResume(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mDelegate.getReactInstanceManager().onHostDestroy(this);
  }
}
