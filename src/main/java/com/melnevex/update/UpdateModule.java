/*
 * Installs a downloaded APK at JS's request. checkInstallPromise checks, on Android 8.0 and later,
 * whether the app may request package installs. If it may not, it calls the error callback;
 * otherwise it calls installApp. startInstallPermissionSettingActivity opens the system screen
 * where the user grants that permission. installApp sends an ACTION_VIEW intent with the APK MIME
 * type. On Android 7.0 and later it uses a FileProvider content URI; below that it uses a plain
 * file URI.
 */
package com.melnevex.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class UpdateModule extends ReactContextBaseJavaModule {

  /**
   * Application context, used for FileProvider lookups and for starting the installer.
   */
  private ReactApplicationContext context;
  public UpdateModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;

  }

  @ReactMethod
  public void installApp(String filePath){
    try {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        Uri apkURI = FileProvider.getUriForFile(context,"com.melnevex.fileprovider",new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW)
          .setDataAndType(apkURI,"application/vnd.android.package-archive");
        // setFlags replaces any flags and addFlags then adds to them. The read grant lets the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK is required because the activity is started from an application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
      }else{
        Intent intent = new Intent(Intent.ACTION_VIEW)
          .setDataAndType(Uri.parse("file://" + filePath),"application/vnd.android.package-archive")
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
      }
      Log.i("安装","安装成功");
    }catch (Exception e) {
      // Failures are only logged with the path; JS gets no signal.
      Log.i("安装失败",filePath);
    }

  }

  @ReactMethod
  public void checkInstallPromise(String filePath, Callback error){
    // The install-permission check exists from Android 8.0; below that the APK is installed at once.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
      boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
      if(!canInstall){
        // The callback receives no arguments and the install is not retried; JS has to call again
        // once permission is granted.
        error.invoke();
      }else {
        Log.i("权限验证","验证通过");
        installApp(filePath);
      }
    }else {
      installApp(filePath);
    }
  }

  @ReactMethod
  public void startInstallPermissionSettingActivity() {
    //注意这个是8.0新API
    Uri packageURI = Uri.parse("package:com.melnevex");
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
    // Needs the current activity because startActivityForResult is an Activity method.
    getCurrentActivity().startActivityForResult(intent, 1);
  }



  @Override
  public String getName() {
    return "Update";
  }
}
