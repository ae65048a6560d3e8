// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is off, as in BuildConfig.
package com.facebook.react.defaults;

public class DefaultNewArchitectureEntryPoint {
  public static boolean getFabricEnabled() {
    return false;
  }

  public static boolean getConcurrentReactEnabled() {
    return false;
  }
}
