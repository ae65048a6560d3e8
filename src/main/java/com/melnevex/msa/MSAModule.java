/*
 * Answers JavaScript's getOAID by starting the MSA SDK and resolving the promise from the SDK's
 * listener callback, so the answer comes whenever, and on whichever thread, the SDK reports it.
 */
package com.melnevex.msa;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Module "MSA": the device's OAID through the MSA SDK, whose native library MainApplication loads.
 */
public class MSAModule extends ReactContextBaseJavaModule {

    public MSAModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getOAID(final Promise promise) {
        // The SDK is started again on each call, and no identifier is kept between calls.
        MdidSdkHelper.InitSdk(getReactApplicationContext(), false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier supplier) {
                promise.resolve(supplier.getOAID());
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript's name for the module.
        return "MSA";
    }
}
