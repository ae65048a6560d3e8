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

  /**
   * Built here at once; React Native builds the context later in the background, so
   * getCurrentReactContext can be null until then.
   */
  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    mReactContext = new ReactApplicationContext(context);
    List<NativeModule> nativeModules = new ArrayList<>();
    for (ReactPackage reactPackage : packages) {
      nativeModules.addAll(reactPackage.createNativeModules(mReactContext));
    }
    mReactContext.initializeWithInstance(nativeModules);
    for (NativeModule module : nativeModules) {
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
}
