// Stand-in for React Native's ReactInstanceManager: one ReactApplicationContext holding the native
// modules of every package, created and initialized; it tracks the current activity.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext mReactContext;
  private final List<NativeModule> mNativeModules = new ArrayList<>();

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    mReactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      mNativeModules.addAll(reactPackage.createNativeModules(mReactContext));
    }
    mReactContext.initializeWithInstance(mNativeModules);
    for (NativeModule module : mNativeModules) {
      module.initialize();
    }
  }

  public ReactContext getCurrentReactContext() {
    return mReactContext;
  }

  public void onHostResume(Activity activity) {
    mReactContext.onHostResume(activity);
  }

  public void onHostDestroy(Activity activity) {
    if (mReactContext.getCurrentActivity() == activity) {
      mReactContext.onHostDestroy();
    }
  }

  public void destroy() {
    for (NativeModule module : mNativeModules) {
      module.onCatalystInstanceDestroy();
    }
  }
}
