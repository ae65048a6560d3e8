/*
 * Runs the React Native runtime for the process. It builds one host from the autolinked packages
 * plus hand-added native packages, with JavaScript entry module index. Developer support, new
 * architecture and Hermes come from BuildConfig flags. At process start it stores the application
 * context for static access, loads a native library and initializes SoLoader. It then calls the
 * Flipper hook and initializes the RichAuth SDK with a fixed app id.
 */
package com.melnevex;

import android.app.Application;
import android.content.Context;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.melnevex.appInfo.AppInfoPackage;
import com.melnevex.channel.ChannelPackage;
import com.melnevex.msa.MSAPackage;
import com.melnevex.pay.PayPackage;
import com.melnevex.update.UpdatePackage;
import com.melnevex.wechatLib.WeChatLibPackage;
import com.torlemex.MyOnePassReactPackage;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  public static  final  String tencentSdkAppid="YOUR_TENCENT_SDK_APPID";
  private static Context instance;
  /**
   * A single host is created per application and getReactNativeHost always returns it, so its
   * packages and flags are fixed for the life of the process.
   */
  private final ReactNativeHost mReactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // Starts from the autolinked list and appends the hand-registered packages; JavaScript
          // then reaches their modules by each module's getName value, such as AppInfo or
          // ChannelInfo.
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked yet can be added manually here, for example:
          packages.add(new PayPackage());
          packages.add(new MyOnePassReactPackage());
          packages.add(new WeChatLibPackage());
          packages.add(new AppInfoPackage());
          packages.add(new UpdatePackage());
          packages.add(new ChannelPackage());
          packages.add(new MSAPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected boolean isNewArchEnabled() {
          return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
        }

        @Override
        protected Boolean isHermesEnabled() {
          return BuildConfig.IS_HERMES_ENABLED;
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    // Stored before super.onCreate so that getContext returns the application context from this
    // point on.
    instance = getApplicationContext();

    super.onCreate();
    System.loadLibrary("msaoaidsec");
    SoLoader.init(this, /* native exopackage */ false);
    // The hook receives the host's React instance manager, so getReactNativeHost must already
    // return the built host here.
    ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    // 初始化 SDK
    RichAuth.getInstance().init(this, tencentSdkAppid, new InitCallback() {
      @Override
      public void onInitSuccess() {
        // SDK 初始化成功

      }

      @Override
      public void onInitFailure(String msg) {
        // SDK初始化失败
      }
    }, 10*1000L);
  }
  /**
   * Gives code without its own Context the stored application context; it returns null until
   * onCreate has run.
   */
  public static Context getContext() {
    return instance;
  }
}
