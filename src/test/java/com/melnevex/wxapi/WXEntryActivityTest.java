/*
 * Feeds WXEntryActivity a mini-program answer built the way WeChat sends it, and checks that it
 * reaches the WeChatLib module, which logs the returned extMsg.
 */
package com.melnevex.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.melnevex.Bridge;
import com.melnevex.wechatLib.WeChatLibModule;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
  @Test
  public void miniProgramAnswerReachesTheLiveWeChatLibModule() {
    // The launch comes first, so the module is live in the React context when the answer arrives.
    Bridge.module(WeChatLibModule.class).launchMiniProgram("pages/goods?id=7");

    WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
    resp.extMsg = "paid";
    Bundle extras = new Bundle();
    // toBundle writes the response fields, extMsg among them, into the extras.
    resp.toBundle(extras);
    // What WeChat adds to its answer, with the checksum the SDK verifies.
    String content = "weixin://sendresp";
    extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
    extras.putInt("_mmessage_sdkVersion", 1);
    extras.putString("_mmessage_appPackage", "com.tencent.mm");
    extras.putString("_mmessage_content", content);
    extras.putByteArray("_mmessage_checksum", b.a(content, 1, "com.tencent.mm"));
    Intent answer = new Intent().putExtras(extras);

    ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create();
    // The activity finishes itself in onCreate once it has handled the answer.
    assertTrue(entry.get().isFinishing());
    assertTrue(ShadowLog.getLogsForTag("WeChatLib").stream().anyMatch(log -> log.msg.endsWith("extMsg: paid")));
    // A second delivery through onNewIntent, after the activity has finished, must not throw.
    entry.newIntent(answer);
  }
}
