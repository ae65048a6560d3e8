// Stand-in for RichAuth's authorization page config: it keeps what the stand-in page shows (the
// content view, the login button's text and background); the other settings are accepted and unused.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
  final View authContentView;
  final String loginBtnText;
  final int loginBtnBg;

  private UIConfigBuild(Builder builder) {
    authContentView = builder.authContentView;
    loginBtnText = builder.loginBtnText;
    loginBtnBg = builder.loginBtnBg;
  }

  public static class Builder {
    private View authContentView;
    private String loginBtnText;
    private int loginBtnBg;

    public void setAuthContentView(View view) {
      authContentView = view;
    }

    public void setLoginBtnText(String text) {
      loginBtnText = text;
    }

    public void setLoginBtnBg(int resId) {
      loginBtnBg = resId;
    }

    public void setStatusBar(int color, boolean lightFont) {}
    public void setFitsSystemWindows(boolean fits) {}
    public void setNumberColor(int color) {}
    public void setNumberSize(int size, boolean bold) {}
    public void setNumberOffsetX(int px) {}
    public void setNumFieldOffsetY(int dp) {}
    public void setLoginBtnWidth(int dp) {}
    public void setLoginBtnHight(int dp) {}
    public void setLoginBtnTextColor(int color) {}
    public void setLoginBtnTextSize(int size) {}
    public void setLoginBtnTextBold(boolean bold) {}
    public void setLogBtnMarginLeft(int dp) {}
    public void setLogBtnMarginRight(int dp) {}
    public void setLogBtnOffsetY(int dp) {}
    public void setProtocolSelected(boolean selected) {}
    public void setCheckTipText(String text) {}
    public void setSecondProtocol(String name, String url) {}
    public void setProtocol(String name, String url) {}
    public void setPrivacyContentText(String text) {}
    public void setPrivacyBookSymbol(boolean show) {}
    public void setPrivacyAnimationBoolean(boolean animate) {}
    public void setPrivacyColor(int clauseColor, int baseColor) {}
    public void setPrivacyOffsetY(int dp) {}
    public void setPrivacyOffsetY_B(int dp) {}
    public void setPrivacyMarginLeft(int dp) {}
    public void setPrivacyMarginRight(int dp) {}
    public void setPrivacyTextSize(int size) {}
    public void setClauseBaseColor(int color) {}
    public void setClauseColor(int color) {}
    public void setIsGravityCenter(boolean center) {}
    public void setCheckBoxLocation(int location) {}
    public void setCheckBoxImageWidth(int dp) {}
    public void setCheckBoxImageheight(int dp) {}
    public void setPrivacyNavBgColor(int color) {}
    public void setPrivacyNavTextColor(int color) {}
    public void setPrivacyNavTextSize(int size) {}
    public void setPrivacyNavReturnBackClauseLayoutResID(int layoutId) {}
    public void setAutoClosAuthPage(boolean autoClose) {}
    public void setAppLanguageType(int type) {}

    public UIConfigBuild build() {
      return new UIConfigBuild(this);
    }
  }
}
