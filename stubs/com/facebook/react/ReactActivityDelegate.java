// Stand-in for React Native's ReactActivityDelegate: renders the main component in a ReactRootView
// with getLaunchOptions() as its initial properties; a null component name renders nothing.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  public ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate() {
    if (mMainComponentName != null) {
      ReactRootView rootView = new ReactRootView(mActivity);
      rootView.startReactApplication(getReactInstanceManager(), mMainComponentName, getLaunchOptions());
      mActivity.setContentView(rootView);
    }
  }
}
