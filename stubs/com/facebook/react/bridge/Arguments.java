// Stand-in for React Native's Arguments: bridge maps are plain Java maps here.
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }

  public static WritableMap makeNativeMap(Map<String, Object> objects) {
    WritableMap map = createMap();
    map.putAll(objects);
    return map;
  }
}
