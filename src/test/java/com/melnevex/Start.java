package com.melnevex;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android does it, under Robolectric: the Application that the manifest names, then the
 * launcher activity with the intent extras given as -Dkey, -DpathUrl, -Dvalue. It prints the component
 * rendered and its launch options. Run: mvn -q test -Dtest=Start -Dkey=Page -Dvalue=x
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melnevex");
    for (String extra : new String[] {"key", "pathUrl", "value"}) {
      if (System.getProperty(extra) != null) {
        launch.putExtra(extra, System.getProperty(extra));
      }
    }
    Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    ReactRootView root = Bridge.rendered(Robolectric.buildActivity(launcher, launch).setup().get());
    System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started "
        + launcher.getSimpleName() + ", rendering \"" + root.getJSModuleName() + "\" with " + root.getAppProperties());
  }
}
