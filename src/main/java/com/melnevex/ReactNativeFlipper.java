/*
 * Supplies the initializeFlipper hook that MainApplication.onCreate calls with its context.
 */
package com.melnevex;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  // No-op in this build.
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
