/*
 * Starts the app's activities under Robolectric and checks what reaches JavaScript: every native
 * module by its registered name, the component each activity renders, and the launch options built
 * from intent extras. It also checks the loading dialog's title and how it handles touches. Each
 * launch reads its result through Bridge, which takes the root view that the activity placed in
 * its content.
 */
package com.melnevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Extras come as name, value pairs, so launch(AppActivity.class, "key", "Page") puts key=Page;
   * an odd count makes extras[i + 1] throw.
   */
  private static ReactRootView launch(Class<? extends Activity> activity, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    // setup() runs create, start and resume, so the delegate has rendered before the root view is
    // read.
    return Bridge.rendered(Robolectric.buildActivity(activity, intent).setup().get());
  }

  @Test
  public void startCreatesMainApplicationWithEveryModuleReachableByItsJsName() {
    assertSame(RuntimeEnvironment.getApplication(), MainApplication.getContext());
    // Each module is looked up by the name JavaScript uses, and its getName must give back that
    // same string.
    for (String name : new String[] {"AliPay", "MyOnePassIntentModule", "WeChatLib", "AppInfo", "Update", "ChannelInfo", "MSA"}) {
      assertEquals(name, Bridge.reactContext().getNativeModule(name).getName());
    }
  }

  @Test
  public void appActivityRendersAppWithItsIntentAsLaunchOptions() {
    // The key extra becomes path, and the value extra becomes params.
    ReactRootView page = launch(AppActivity.class, "key", "Page", "value", "x");
    assertEquals("App", page.getJSModuleName());
    assertEquals("Page", page.getAppProperties().getString("path"));
    assertEquals("x", page.getAppProperties().getString("params"));
    assertFalse(page.getAppProperties().containsKey("pathUrl"));

    Bundle withPathUrl = launch(AppActivity.class, "key", "Login", "pathUrl", "/cart").getAppProperties();
    assertEquals("Login", withPathUrl.getString("path"));
    assertEquals("/cart", withPathUrl.getString("pathUrl"));
    assertNull(withPathUrl.getString("params"));

    Bundle none = launch(AppActivity.class).getAppProperties();
    // Even with no extras the options hold exactly one entry, and path reads null.
    assertEquals(1, none.size());
    assertNull(none.getString("path"));
  }

  @Test
  public void navigatorActivityRendersNavigatorWithoutPathUrl() {
    ReactRootView navigator = launch(NavigatorActivity.class, "key", "Page", "value", "x", "pathUrl", "/cart");
    assertEquals("Navigator", navigator.getJSModuleName());
    assertEquals("Page", navigator.getAppProperties().getString("path"));
    assertEquals("x", navigator.getAppProperties().getString("params"));
    // Navigator drops pathUrl even when the intent carries it.
    assertFalse(navigator.getAppProperties().containsKey("pathUrl"));
  }

  @Test
  public void onePassLoginAppRendersNothingAndReportsClicks() {
    OnePassLoginApp activity = Robolectric.setupActivity(OnePassLoginApp.class);
    // This activity renders no root view, so rendered gives null; the click on a plain view must
    // not throw.
    assertNull(Bridge.rendered(activity));
    activity.onClick(new View(activity));
  }

  @Test
  public void loadingDialogShowsItsTitleAndIgnoresOutsideTouches() {
    Activity activity = Robolectric.setupActivity(AppActivity.class);
    LoadingDialog loading = new LoadingDialog(activity);
    loading.show();
    assertEquals("加载中", ((TextView) loading.findViewById(R.id.tv_dialog_loading_data)).getText().toString());
    assertFalse(shadowOf(loading).isCancelableOnTouchOutside());

    LoadingDialog paying = new LoadingDialog(activity);
    paying.setTitle("支付中");
    paying.show();
    assertEquals("支付中", ((TextView) paying.findViewById(R.id.tv_dialog_loading_data)).getText().toString());
  }
}
