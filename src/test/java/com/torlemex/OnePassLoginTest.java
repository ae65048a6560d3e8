/*
 * Drives the one-tap login under Robolectric. The SIM operator set on the shadow TelephonyManager
 * picks the carrier, and preLogin starts from the launcher activity. The flow ends by starting
 * AppActivity with key Page and a session, or with key Login. A local HTTPS shop server answers
 * the token login, and one test swaps its handler to send answers that carry no session.
 */
package com.torlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.melnevex.AppActivity;
import com.melnevex.Bridge;
import com.melnevex.LoadingDialog;
import com.melnevex.R;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OnePassLoginTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * An mccMnc such as 46001 selects the carrier, and an empty string means no carrier.
   */
  private void simOperator(String mccMnc) {
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(mccMnc);
  }

  /** Starts the login on the launcher activity, as JavaScript does. */
  private MyOnePassIntentModule preLogin() {
    Robolectric.setupActivity(AppActivity.class);
    MyOnePassIntentModule module = Bridge.module(MyOnePassIntentModule.class);
    // /cart is carried through as the next activity's pathUrl.
    module.preLogin("/cart");
    return module;
  }

  /** The next AppActivity started, skipping the permission request. */
  private Intent nextAppActivity() throws InterruptedException {
    return Bridge.idleUntil(() -> {
      Intent started;
      // Drains every started intent, skipping those with no component or another one, such as the
      // permission request; returning null keeps idleUntil polling.
      while ((started = shadowOf(app).getNextStartedActivity()) != null) {
        if (started.getComponent() != null && AppActivity.class.getName().equals(started.getComponent().getClassName())) {
          return started;
        }
      }
      return null;
    });
  }

  private Dialog authorizationPage() throws InterruptedException {
    // The loading dialog shows first, so this waits until a different dialog is the latest.
    return Bridge.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog ? null : ShadowDialog.getLatestDialog());
  }

  @Test
  public void oneTapLoginPostsTheTokenAndOpensThePageWithTheSession() throws Exception {
    // The trust store comes from the system property, with password changeit; the server is
    // stopped in finally so each test frees it.
    HttpsServer shop = ShopServer.start(System.getProperty("javax.net.ssl.trustStore"), "changeit");
    try {
      simOperator("46001");
      preLogin();
      Dialog page = authorizationPage();
      assertEquals("中国联通认证", ((TextView) page.findViewById(R.id.cmcc_ouath_state_text)).getText().toString());
      page.findViewById(android.R.id.button1).performClick();
      assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

      Intent next = nextAppActivity();
      assertEquals("Page", next.getStringExtra("key"));
      assertEquals("/cart", next.getStringExtra("pathUrl"));
      // The value is JSON with a 36-character session in UUID form and carrier 2 for operator
      // 46001.
      assertTrue(next.getStringExtra("value").matches("\\{\"session\":\"[-0-9a-f]{36}\",\"carrier\":\"2\"\\}"));
    } finally {
      shop.stop(0);
    }
  }

  @Test
  public void aShopAnswerWithoutASessionEndsOnTheLoginPage() throws Exception {
    HttpsServer shop = ShopServer.start(System.getProperty("javax.net.ssl.trustStore"), "changeit");
    try {
      // A 200 without a session, a 500, and a 502 with an HTML body must each end on the login
      // page.
      for (String[] answer : new String[][] {{"200", "{\"retMsg\":\"busy\"}"}, {"500", "{\"retMsg\":\"busy\"}"}, {"502", "<html>Bad Gateway</html>"}}) {
        // HttpServer refuses a second context on the same path, so the previous handler is removed
        // first.
        shop.removeContext("/webapi/user/tokenLogin");
        shop.createContext("/webapi/user/tokenLogin", exchange -> {
          byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
          exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
          exchange.getResponseBody().write(body);
          exchange.close();
        });
        simOperator("46001");
        preLogin();
        authorizationPage().findViewById(android.R.id.button1).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The status code is the assertion message, so a failure names the answer.
        assertEquals(answer[0], "Login", nextAppActivity().getStringExtra("key"));
        // The loading dialog must be dismissed on every failure path.
        assertFalse(loading.isShowing());
      }
    } finally {
      shop.stop(0);
    }
  }

  @Test
  public void noCarrierEndsOnTheLoginPage() throws Exception {
    simOperator("");
    preLogin();
    Intent next = nextAppActivity();
    assertEquals("Login", next.getStringExtra("key"));
    assertEquals("/cart", next.getStringExtra("pathUrl"));

    simOperator("46000");
    preLogin();
    simOperator("");
    // The operator is cleared after preLogin returns and still leads to Login, so the carrier is
    // read again later in the flow.
    assertEquals("Login", nextAppActivity().getStringExtra("key"));
  }

  @Test
  public void backClosesTheAuthorizationPageAndOtherWayOpensTheLoginPage() throws Exception {
    simOperator("46003");
    preLogin();
    Dialog page = authorizationPage();
    page.findViewById(R.id.cmcc_ouath_navi_return).performClick();
    assertFalse(page.isShowing());

    // The other-way button still works on the closed page and opens the login page.
    page.findViewById(R.id.cmcc_ouath_other_way).performClick();
    Intent next = nextAppActivity();
    assertEquals("Login", next.getStringExtra("key"));
    assertEquals("/cart", next.getStringExtra("pathUrl"));
  }
}
