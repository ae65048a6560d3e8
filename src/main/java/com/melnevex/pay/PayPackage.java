/*
 * Gives React Native's instance manager the Alipay module, one new instance bound to the context
 * of each createNativeModules call.
 */
package com.melnevex.pay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melnevex.pay.alipay.AliPay;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Exposes only AliPay to JS, one per React context, and no native views.
 */
public class PayPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit type argument widens the list to List<NativeModule>.
        return Arrays.<NativeModule>asList(new AliPay(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
