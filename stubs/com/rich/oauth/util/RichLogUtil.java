// Stand-in for RichAuth's RichLogUtil: logs its arguments, joined by spaces.
package com.rich.oauth.util;

import android.text.TextUtils;
import android.util.Log;

public class RichLogUtil {
  public static void e(Object... msg) {
    Log.e("RichLogUtil", TextUtils.join(" ", msg));
  }

  public static void i(Object... msg) {
    Log.i("RichLogUtil", TextUtils.join(" ", msg));
  }
}
