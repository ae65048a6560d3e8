// Stand-in for Alipay's PayTask (a billing service, not rebuilt): every payment answers unpaid,
// resultStatus 6001, as when the user cancels.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
  public PayTask(Activity activity) {
  }

  public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "6001");
    result.put("result", "");
    result.put("memo", "用户取消");
    return result;
  }
}
