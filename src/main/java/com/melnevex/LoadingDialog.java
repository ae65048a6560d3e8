/*
 * Shows a loading dialog in the MyDialog style that a touch outside does not dismiss; its text
 * comes from the title field when the dialog first builds its view.
 */
package com.melnevex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
  private String title = "加载中";

  public LoadingDialog(Context context) {
    super(context, R.style.MyDialog);
  }

  // 传入自定义的文本
  public void setTitle(String s) {
    // The title is read only in onCreate, so set it before the first show; a later call leaves the
    // displayed text unchanged.
    title = s;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_loading);
    TextView textView=findViewById(R.id.tv_dialog_loading_data);
    textView.setText(title);
    setCanceledOnTouchOutside(false);
  }
}
