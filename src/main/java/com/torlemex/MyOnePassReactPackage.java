/*
 * Gives React Native's instance manager the one-pass intent module, one new instance bound to the
 * context of each createNativeModules call.
 */
package com.torlemex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Exposes only MyOnePassIntentModule to JS, one per React context, and no native views.
 */
public class MyOnePassReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit type argument widens the list to List<NativeModule>.
        return Arrays.<NativeModule>asList(new MyOnePassIntentModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
