// Stand-in for the MSA SDK (device identifiers, a device service, not served): its listener gets the
// device's own id, Settings.Secure.ANDROID_ID, as the OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
  public static void InitSdk(Context context, boolean isSdkLogOn, IIdentifierListener listener) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    listener.onSupport(() -> androidId);
  }
}
