package com.melnevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** Test helpers: the app's native modules as JavaScript reaches them, what an activity renders, waiting. */
public final class Bridge {
  public static ReactContext reactContext() {
    return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext();
  }

  public static <T extends NativeModule> T module(Class<T> type) {
    return reactContext().getNativeModule(type);
  }

  /** The root view that the activity renders, or null when it renders none. */
  public static ReactRootView rendered(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    return content.getChildCount() == 0 ? null : (ReactRootView) content.getChildAt(0);
  }

  /** Runs the main looper until the value is there (other threads post to it), for at most 10 s. */
  public static <T> T idleUntil(Supplier<T> value) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T result = value.get();
      if (result != null) {
        return result;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("timed out waiting");
  }
}
