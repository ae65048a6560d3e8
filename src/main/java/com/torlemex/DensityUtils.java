package com.torlemex;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels for the login page's sizes.
 */
public class DensityUtils {
  public static int px2dip(Context context, float pxValue) {
    return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
  }
}
