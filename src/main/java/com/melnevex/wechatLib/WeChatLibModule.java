/*
 * Wraps the WeChat OpenSDK for React Native. Each instance creates its own IWXAPI in the
 * constructor. It joins a static list in initialize and leaves the list in
 * onCatalystInstanceDestroy. The static handleIntent, called from WXEntryActivity, passes an
 * incoming intent to every listed instance's api with that instance as the event handler. The SDK
 * then calls back onReq or onResp. launchMiniProgram sends a request that opens a mini program
 * page; its response is only logged in onResp.
 */
package com.melnevex.wechatLib;

import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class WeChatLibModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {

  private static ReactApplicationContext reactContext;
  /**
   * Set to null at teardown.
   */
  private IWXAPI api = null;
  public static Promise promise;
  // 保存所有创建的活跃实例
  private static ArrayList<WeChatLibModule> modules = new ArrayList<WeChatLibModule>();

  public WeChatLibModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    //注册微信
    api = WXAPIFactory.createWXAPI(reactContext, "YOUR_WECHAT_APP_ID");

  }
  @Override
  public void initialize() {
    super.initialize();
    // Registration happens here rather than in the constructor, so only instances the bridge has
    // initialised receive intents.
    modules.add(this);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    if(api != null){
      api = null;
    }
    // Removing the instance after its api is nulled stops handleIntent from calling through a null
    // api.
    modules.remove(this);
  }

  /**
   * If no module is registered, for example before the bridge starts, the intent is dropped.
   */
  public static void handleIntent(Intent intent) {
    for (final WeChatLibModule module : modules) {
      // 将获取到的intent交由 WXAPIHandler 处理
      module.api.handleIntent(intent, module);
    }
  }


  @ReactMethod
  public void launchMiniProgram(String path){
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
    req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
    api.sendReq(req);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    // Only mini program launch responses are inspected; any other response type is ignored.
    if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
      String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
      Log.i("WeChatLib", "launchMiniProgram extMsg: " + extraData);
    }
  }
  @Override
  public String getName() {
    return "WeChatLib";
  }
}
