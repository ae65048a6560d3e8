/*
 * Exposes an Alipay payment call to React Native. payV2 stores the JS promise in a static field
 * and runs the blocking PayTask on a new thread. The result map goes to a main-looper Handler as a
 * Message tagged SDK_PAY_FLAG. The handler wraps the map in PayResult and resolves the stored
 * promise with the status string. Each call overwrites the promise, so the handler resolves
 * whichever promise is stored when the message arrives.
 */
package com.melnevex.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public class AliPay extends ReactContextBaseJavaModule {

  /**
   * Tag the handler matches to recognise pay results.
   */
  private static final int SDK_PAY_FLAG = 1;
  /**
   * Written by payV2 on the JS thread and read by the handler on the main thread.
   */
  public static Promise promise;

  private static ReactApplicationContext reactContext;
  public AliPay(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void payV2(final String orderInfo, Promise promise){
    // Stored before the thread starts, so it is in place when the handler runs.
    this.promise = promise;
    Log.i("orderInfo", orderInfo);
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(getCurrentActivity());
        // PayTask.payV2 blocks until the payment flow ends, which is why it runs on payThread
        // rather than the caller's thread.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }

    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
   * message.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {

    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG:{
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);

          String resultInfo = payResult.getResult();

          String resultStatus = payResult.getResultStatus();

          // JS receives only the status string.
          promise.resolve(resultStatus);
        }
        default:
          break;
      }
    };

  };


  @Override
  public String getName() {
    return "AliPay";
  }
}
