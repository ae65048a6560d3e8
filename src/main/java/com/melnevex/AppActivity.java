package com.melnevex;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

public class AppActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        // Must match the name the JS side registers with AppRegistry, since this activity renders
        // that component.
        return "App";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}. There the RootView is created and
     * you can specify the renderer you wish to use - the new renderer (Fabric) or the old renderer
     * (Paper).
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                // If you opted-in for the New Architecture, we enable the Fabric Renderer.
                DefaultNewArchitectureEntryPoint.getFabricEnabled(),
                // If you opted-in for the New Architecture, we enable Concurrent React (i.e. React
                // 18).
                DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled()) {
            @Override
            protected Bundle getLaunchOptions() {
                // These launch options become the root component's initial props. With no intent,
                // path defaults to "Login". A missing "key" extra leaves path null.
                Intent intent = getIntent();
                String key = null;
                String pathUrl = null;
                if (intent != null) {
                    key = intent.getStringExtra("key");
                    pathUrl = intent.getStringExtra("pathUrl");
                } else {
                    key = "Login";
                }

                // pathUrl takes priority over the "Page" check. Any key is passed through with
                // pathUrl and params, and params may be null.
                if (pathUrl != null) {
                    String value = intent.getStringExtra("value");
                    Bundle bundle = new Bundle();
                    bundle.putString("path", key);
                    bundle.putString("pathUrl", pathUrl);
                    bundle.putString("params", value);
                    return bundle;
                }

                // Only reached with a non-null intent when key is "Page", because a null intent
                // sets key to "Login". Example: key "Page" with value "x" gives {path: "Page",
                // params: "x"}.
                if ("Page".equals(key)) {
                    String value = intent.getStringExtra("value");
                    if (value != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", key);
                        bundle.putString("params", value);
                        return bundle;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", key);
                        return bundle;
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", key);
                    return bundle;
                }
            }
        };
    }
}
