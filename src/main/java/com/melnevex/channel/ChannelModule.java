/*
 * Gives JavaScript, as ChannelInfo, the distribution channel and the extra key-value data that the
 * Walle reader finds in the installed APK. The channel falls back to a fixed name when none is
 * found.
 */
package com.melnevex.channel;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.rich.oauth.util.RichLogUtil;

import java.util.HashMap;
import java.util.Map;

public class ChannelModule extends ReactContextBaseJavaModule {
    /**
     * This field is static and each new instance replaces it, so every instance reads through the
     * most recently created context.
     */
    private static ReactApplicationContext reactContext;

    public ChannelModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    public String channelInfo() {
        String info = WalleChannelReader.getChannel(reactContext);
        // A null or empty channel, as from an APK built without channel data, resolves to
        // App-Android.
        if (info != null && !info.isEmpty()) {
            return info;
        } else {
            return "App-Android";
        }
    }

    public Map extraInfo() {
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(reactContext);
        RichLogUtil.i("扩展信息",channelInfo);
        // Without channel info an empty map is returned, so JavaScript receives an empty object
        // instead of null.
        if (channelInfo != null) {
            return channelInfo.getExtraInfo();
        }
        return new HashMap();
    }

    //定义提供给js调用的方法，需要有@ReactMethod的注解
    @ReactMethod
    public void getChannel(Promise promise) {
        promise.resolve(channelInfo());
    }

    @ReactMethod
    public void getExtraInfo(Promise promise) {
        // The Java map is converted into a bridge map so that it arrives in JavaScript as an
        // object.
        promise.resolve(Arguments.makeNativeMap(extraInfo()));
    }


    //方法返回模块的名字，在javascript端可以取到
    @Override
    public String getName() {
        return "ChannelInfo";
    }
}
