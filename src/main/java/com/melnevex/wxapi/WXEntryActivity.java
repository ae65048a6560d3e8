/*
 * Activity that WeChat opens to deliver results. onCreate hands the launching intent to
 * WeChatLibModule.handleIntent and finishes at once, so it shows no screen. The class does not
 * implement IWXAPIEventHandler, so responses reach WeChatLibModule.onResp rather than this onResp.
 * onNewIntent only reports the intent to the analytics helper.
 */
package com.melnevex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnevex.wechatLib.WeChatLibModule;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXEntryActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WeChatLibModule.handleIntent(getIntent());
    // Finishing right away returns the user to the previous screen instead of leaving an empty
    // activity on top.
    finish();
  }

  public void onResp(BaseResp resp) {
    switch (resp.getType()){
      // 拉小程序返回的消息
      case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
        WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
        String extraData =launchMiniProgramResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
        break;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Intents delivered to an existing instance are only tracked here and not forwarded to
    // handleIntent.
    PushAutoTrackHelper.onNewIntent(this, intent);
  }
}
