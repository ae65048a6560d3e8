/*
 * Starts the React component named Navigator and hands it launch options built from the starting
 * Intent. The key extra becomes path. Only when key is Page is the value extra also passed, as
 * params.
 */
package com.melnevex;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

public class NavigatorActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "Navigator";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                DefaultNewArchitectureEntryPoint.getFabricEnabled(),
                DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled()) {
            @Override
            protected Bundle getLaunchOptions() {
                Intent intent = getIntent();
                String key = null;
                // With no Intent the path falls back to Login; an Intent without a key extra
                // yields a null path.
                if (intent != null){
                    key = intent.getStringExtra("key");
                }else {
                    key = "Login";
                }
                // Calling equals on the literal lets a null key fall through to the else branch.
                // For example, key=Page with value=42 gives path Page and params 42, key=Page with
                // no value gives only path Page, and key=Home gives only path Home.
                if ("Page".equals(key)){
                    String value = intent.getStringExtra("value");
                    if (value!=null){
                        Bundle bundle = new Bundle();
                        bundle.putString("path",key);
                        bundle.putString("params",value);
                        return bundle;
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path",key);
                        return bundle;
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("path",key);
                    return bundle;
                }
            }
        };
    }

}
