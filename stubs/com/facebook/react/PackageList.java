// Stand-in for the PackageList that React Native's autolinking generates: no library is autolinked
// here, so the list starts empty (and mutable, for the packages added by hand).
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
