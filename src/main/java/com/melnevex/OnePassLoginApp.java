/*
 * An activity whose click handler passes each clicked view to the analytics helper as a click
 * event.
 */
package com.melnevex;

import android.view.View;

import com.facebook.react.ReactActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OnePassLoginApp extends ReactActivity implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
