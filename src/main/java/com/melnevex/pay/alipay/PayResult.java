package com.melnevex.pay.alipay;

import java.util.Map;

/**
 * One payment's answer, read from the map that the Alipay SDK's payV2 returns.
 */
public class PayResult {
  private String resultStatus;
  private String result;

  public PayResult(Map<String, String> rawResult) {
    resultStatus = rawResult.get("resultStatus");
    result = rawResult.get("result");
  }

  public String getResultStatus() {
    return resultStatus;
  }

  public String getResult() {
    return result;
  }
}
