// Stand-in for SoLoader: it would load React Native's native libraries, built for devices, which no
// JVM here can load; so it loads nothing.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
