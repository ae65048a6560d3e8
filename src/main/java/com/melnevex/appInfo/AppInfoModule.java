/*
 * Exposes to JavaScript, under the name AppInfo, a promise call that returns the versionName that
 * PackageManager reports for the app's own package.
 */
package com.melnevex.appInfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;

public class AppInfoModule extends ReactContextBaseJavaModule {

    public AppInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    //定义提供给js调用的方法，需要有@ReactMethod的注解
    @ReactMethod
    public void getVersion(Promise promise) {
        try {
            PackageInfo packageInfo = getPackageInfo();
            // A failed lookup yields null here, and JavaScript then receives an empty string
            // instead of a rejection.
            if (packageInfo != null) {
                promise.resolve(packageInfo.versionName);
            } else {
                promise.resolve("");
            }
        } catch (IllegalViewOperationException e) {
            promise.resolve("");
        }

    }

    private PackageInfo getPackageInfo() {
        PackageManager pm = getReactApplicationContext().getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 requests only the basic package data. A lookup failure is printed, and null
            // is returned to getVersion.
            pi = pm.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    //方法返回模块的名字，在javascript端可以取到
    @Override
    public String getName() {
        return "AppInfo";
    }
}
