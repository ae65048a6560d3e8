/*
 * Calls each native module the way JavaScript does, through the live React context, and checks the
 * answer handed to a lambda that stands in for the JS callback. The stubs fix what the outside
 * SDKs answer: a cancelled Alipay payment, and the device's ANDROID_ID as the OAID. The channel
 * test builds a minimal APK on disk and points the application's sourceDir at it.
 */
package com.melnevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.melnevex.appInfo.AppInfoModule;
import com.melnevex.channel.ChannelModule;
import com.melnevex.msa.MSAModule;
import com.melnevex.pay.alipay.AliPay;
import com.melnevex.update.UpdateModule;
import com.torlemex.MyOnePassIntentModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A single slot for each lambda to write into, since a lambda can't assign a captured local;
   * every call overwrites it.
   */
  private final Object[] answer = new Object[1];

  @Test
  public void appInfoResolvesTheManifestVersionName() {
    Bridge.module(AppInfoModule.class).getVersion(value -> answer[0] = value);
    assertEquals(BuildConfig.VERSION_NAME, answer[0]);
  }

  @Test
  public void channelInfoReadsTheApkSigningBlockOrFallsBack() throws Exception {
    ChannelModule channel = Bridge.module(ChannelModule.class);
    channel.getChannel(value -> answer[0] = value);
    // Robolectric's own APK has no signing block, so the channel falls back to App-Android and the
    // extra info is empty.
    assertEquals("App-Android", answer[0]);
    channel.getExtraInfo(value -> answer[0] = value);
    assertEquals(Collections.emptyMap(), answer[0]);

    app.getApplicationInfo().sourceDir = apkWithChannel("{\"channel\":\"huawei\",\"source\":\"ad\"}").getPath();
    channel.getChannel(value -> answer[0] = value);
    assertEquals("huawei", answer[0]);
    channel.getExtraInfo(value -> answer[0] = value);
    assertEquals(Collections.singletonMap("source", "ad"), answer[0]);
  }

  /** An APK as Walle leaves it: the signing block with the channel pair, then an empty central directory. */
  private static File apkWithChannel(String json) throws Exception {
    byte[] value = json.getBytes(StandardCharsets.UTF_8);
    // The size as the signing block records it, leaving out its own leading 8-byte field: pair
    // length 8 + pair ID 4 = 12, then the value, then trailing size 8 + magic 16 = 24; a 40-byte
    // JSON gives 76.
    long blockSize = 12 + value.length + 24;
    // The leading size field (8 bytes) and the 22-byte end-of-central-directory record come on
    // top, so the buffer is filled exactly: 76 + 8 + 22 = 106 bytes for that JSON.
    ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
    // The pair length counts its 4-byte ID plus the value.
    apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize)
        .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
    // The central directory offset lands right after the magic, where the APK format expects the
    // signing block to end.
    int centralDirectory = apk.position();
    // ZIP end record: the signature, 8 zero bytes of disk numbers and entry counts, a central
    // directory size of 0, its offset, and a zero comment length, 22 bytes in all.
    apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDirectory).putShort((short) 0);
    File file = File.createTempFile("channel", ".apk");
    Files.write(file.toPath(), apk.array());
    return file;
  }

  @Test
  public void aliPayResolvesThePaymentsResultStatus() throws Exception {
    Bridge.module(AliPay.class).payV2("app_id=1&biz_content={}", value -> answer[0] = value);
    // The answer comes through the main looper, so the test idles the looper until the stubbed
    // 6001 status arrives.
    assertEquals("6001", Bridge.idleUntil(() -> answer[0]));
  }

  @Test
  public void installNeedsThePermissionThenOpensTheInstallerThroughTheFileProvider() throws Exception {
    UpdateModule update = Bridge.module(UpdateModule.class);
    File apk = new File(app.getFilesDir(), "update.apk");
    update.checkInstallPromise(apk.getPath(), args -> answer[0] = "error");
    assertEquals("error", answer[0]);
    // Without the install permission, the callback gets the error and no installer starts.
    assertNull(shadowOf(app).getNextStartedActivity());

    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    update.checkInstallPromise(apk.getPath(), args -> answer[0] = "second error");
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("com.melnevex.fileprovider", install.getData().getAuthority());
    assertTrue(install.getData().getPath().endsWith(apk.getPath()));
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
    // With the permission, the installer opens and the second callback is never called, so the
    // first answer remains.
    assertEquals("error", answer[0]);
  }

  @Test
  public void installPermissionSettingOpensForThisPackage() {
    // A running activity is needed, because the settings screen is started for result from it.
    Activity activity = Robolectric.setupActivity(AppActivity.class);
    Bridge.module(UpdateModule.class).startInstallPermissionSettingActivity();
    Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
    assertEquals("package:com.melnevex", settings.getDataString());
  }

  @Test
  public void startActivityByClassnameStartsItInANewTaskWithTheData() {
    Activity activity = Robolectric.setupActivity(AppActivity.class);
    MyOnePassIntentModule module = Bridge.module(MyOnePassIntentModule.class);
    module.startActivityByClassname(NavigatorActivity.class.getName(), "goods=7");
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(NavigatorActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    assertEquals("goods=7", started.getStringExtra(MyOnePassIntentModule.EXTRA_SECTIONNAME));

    // An unknown class name comes back as a JS argument error.
    assertThrows(JSApplicationIllegalArgumentException.class, () -> module.startActivityByClassname("com.melnevex.Missing", "x"));
  }

  @Test
  public void dataToJsGivesTheActivitysDataOrSaysThereIsNone() {
    MyOnePassIntentModule module = Bridge.module(MyOnePassIntentModule.class);
    module.dataToJS(data -> answer[0] = data[0], error -> answer[0] = "error");
    // No activity is running yet, so the error callback answers.
    assertEquals("error", answer[0]);

    Robolectric.setupActivity(AppActivity.class);
    module.dataToJS(data -> answer[0] = data[0], error -> answer[0] = "error");
    // An activity without a data extra answers through the success callback with a fixed message.
    assertEquals("没有数据", answer[0]);

    Intent intent = new Intent(app, AppActivity.class).putExtra("data", "order=1");
    Robolectric.buildActivity(AppActivity.class, intent).setup();
    module.dataToJS(data -> answer[0] = data[0], error -> answer[0] = "error");
    assertEquals("order=1", answer[0]);
  }

  @Test
  public void msaResolvesTheDevicesOaid() {
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    Bridge.module(MSAModule.class).getOAID(value -> answer[0] = value);
    // The stubbed SDK reports ANDROID_ID as the OAID.
    assertEquals("a1b2c3", answer[0]);
  }
}
