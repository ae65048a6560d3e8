/*
 * Runs a carrier one-tap phone-number login through RichAuth and then opens AppActivity on a route
 * chosen by the outcome. preLogin requests the phone-state permission and stores pathUrl in the
 * static PathUrl. On prelogin success it starts a thread that waits 200 ms and calls getToken.
 * getToken builds the auth page through getLoginUi and getContentView, then calls login. A login
 * tap shows a LoadingDialog. The token is posted as JSON to a server, and retCode picks either the
 * "Page" route carrying retData or the "Login" route; both clear the task and dismiss the dialog.
 * Failures of prelogin, the token, the HTTP request and JSON reading also open "Login". The module
 * can also start an activity by class name and return an intent extra to JS.
 */
package com.torlemex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.melnevex.AppActivity;
import com.melnevex.LoadingDialog;
import com.melnevex.R;
import com.melnevex.channel.ChannelModule;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOnePassIntentModule extends ReactContextBaseJavaModule {

  private Context mContext;
  public static final String REACTCLASSNAME = "MyOnePassIntentModule";
  /**
   * Key under which startActivityByClassname attaches data; the started activity must read the
   * extra with this same key.
   */
  public static final String EXTRA_SECTIONNAME = "com.torlemex.MyOnePassIntentModule.sectionName";
  public MyOnePassIntentModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }
  public static final String[] MYPERMISSIONS = {
    Manifest.permission.READ_PHONE_STATE
  };

  private void requestPermission(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Request code 1010. The request is asynchronous, and the caller carries on without waiting
      // for the user's answer.
      ActivityCompat.requestPermissions(getCurrentActivity(), MYPERMISSIONS, 1010);
    }
  }


  @ReactMethod
  public void startActivityByClassname(String classname, String data) {
    try {
      Activity activity = getCurrentActivity();

      // With no current activity, nothing happens and JS is not told.
      if (activity != null) {
        RichLogUtil.e("data", data);
        // Needs a fully qualified class name such as "com.melnevex.AppActivity"; an unknown name
        // throws ClassNotFoundException, which is caught below.
        Class klass = Class.forName(classname);
        RichLogUtil.e(klass);
        Intent intent = new Intent(activity, klass);

        // CLEAR_TASK takes effect only together with NEW_TASK; the pair wipes the existing task so
        // the new activity becomes its only entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // it passes an extra string using the data variable.
        intent.putExtra(EXTRA_SECTIONNAME, data);
        activity.startActivity(intent);
      }
    } catch (Exception e) {
      // Any failure reaches JS as an exception carrying the original message.
      throw new JSApplicationIllegalArgumentException(
          "无法打开activity页面: " + e.getMessage());
    }
  }

  @ReactMethod
  public void dataToJS(Callback callback, Callback error) {
    try {
      Activity activity = getCurrentActivity();
      // Reads the extra named "data". A null activity or intent throws NullPointerException, which
      // ends in the error callback.
      Intent iData = activity.getIntent();
      String data = iData.getStringExtra("data");
      // Both null and "" are replaced, so the callback always receives a non-empty string.
      if (TextUtils.isEmpty(data)) {
        data = "没有数据";
      }

      callback.invoke(data);
    } catch (Exception e) {
      error.invoke(e.getMessage());
    }
  }

  /**
   * Called from the background thread that preLogin starts, after the auth page configuration is
   * built.
   */
  public void getToken(){
    UIConfigBuild build = getLoginUi();
    RichAuth.getInstance().login(getCurrentActivity(), new TokenCallback() {
      String url = "https://www.mall.example/webapi//user/tokenLogin";
        @Override
        public void onTokenSuccessResult(String token, String carrier) {
          RichLogUtil.e("token received");
          RequestParams params = new RequestParams();
          // Sends the parameters as a JSON body rather than a form, matching the Content-Type
          // header set below.
          params.setUseJsonStreamer(true);
          params.put("carrier",carrier);
          params.put("token",token);
          AsyncHttpClient client = new AsyncHttpClient();
          client.addHeader("reqchannel", "2");
          // Channel info is read through a new ChannelModule for each request.
          client.addHeader("registerCanal", new ChannelModule(getReactApplicationContext()).channelInfo());
          client.addHeader("Content-Type", "application/json; charset=UTF-8");
          client.post(url,params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
              try {
                WritableMap map = Arguments.createMap();
                
                // org.json's get throws JSONException for a missing key rather than returning
                // null, so a response without retData or retCode goes to the catch branch.
                if(response.get("retData") != null && response.get("retCode") !=null){
                  // Compares objects, so retCode must be the string "100"; a numeric 100 parses as
                  // an Integer, fails equals, and leads to the Login route.
                  if(response.get("retCode").equals("100")){
                    Toast.makeText(getCurrentActivity(),"登录成功",Toast.LENGTH_SHORT).show();
                    RichLogUtil.e("login success",response);
                    // Started from the application context, so NEW_TASK is required, and
                    // CLEAR_TASK replaces the current screens.
                    Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
                    intent.putExtra("pathUrl", PathUrl);
                    intent.putExtra("key","Page");
                    // retData is passed as text; a JSON object becomes its JSON string.
                    intent.putExtra("value",response.get("retData").toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getReactApplicationContext().startActivity(intent);
                    // The dialog exists only if onLoginClickStart ran before this response.
                    if(loadingDialog !=null){
                      loadingDialog.dismiss();
                    }
                  }else {
                    Toast.makeText(getCurrentActivity(),"登录失败，请用验证码登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
                    intent.putExtra("pathUrl", PathUrl);
                    intent.putExtra("key","Login");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getReactApplicationContext().startActivity(intent);
                    if(loadingDialog != null){
                      loadingDialog.dismiss();
                    }
                  }

                }
                RichLogUtil.e("login success",response.get("retCode"));
              } catch (JSONException e) {
                // Reached when retCode or retData is missing, giving the same toast and Login
                // route as a failed token.
                Toast.makeText(getCurrentActivity(),"登录失败，请用验证码登录",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
                intent.putExtra("key","Login");
                intent.putExtra("pathUrl", PathUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getReactApplicationContext().startActivity(intent);
                if(loadingDialog != null){
                  loadingDialog.dismiss();
                }
              }
            }

            // A network error or a non-2xx answer ends on the code-login page, as a failed token does.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
              // Reuses the token-failure path; String.valueOf turns a null throwable into "null"
              // instead of throwing.
              onTokenFailureResult(String.valueOf(throwable));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
              // Handles bodies that are not JSON, with the same outcome as the overload above.
              onTokenFailureResult(String.valueOf(throwable));
            }
          });
        }

        @Override
        public void onTokenFailureResult(String msg) {
          Toast.makeText(getCurrentActivity(),"登录失败，请用验证码登录",Toast.LENGTH_SHORT).show();
          Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
          intent.putExtra("pathUrl", PathUrl);
          intent.putExtra("key", "Login");
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getReactApplicationContext().startActivity(intent);
          if(loadingDialog != null){
            loadingDialog.dismiss();
          }
        }

        @Override
        public void onOtherLoginWayResult() {
          // Only logs; navigation for the other-way button comes from the click listener set in
          // getContentView.
          RichLogUtil.e("click other");
        }

        @Override
        public void onLoginClickStart(Context context, JSONObject customData) {
          RichLogUtil.e("click login in ...");
          // Each tap creates a new dialog and overwrites the field; the result handlers dismiss
          // whichever dialog is current.
          loadingDialog = new LoadingDialog(context);
          loadingDialog.show();
        }

        @Override
        public void onLoginClickComplete(Context context, JSONObject customData) {

        }

        @Override
        public void onBackPressedListener() {

        }

        @Override
        public void onCheckboxChecked(Context context, JSONObject customData) {

        }
      },
      build
    );
  }
  /**
   * Static, so it outlives module instances. preLogin sets it only for a non-null argument:
   * preLogin("a") followed by preLogin(null) keeps "a". Every route into AppActivity passes it on.
   */
  public static String PathUrl;
  /**
   * Null until the first login tap.
   */
  LoadingDialog loadingDialog;
  /**
   * Must run while an activity is current, because the content view is inflated against
   * getCurrentActivity.
   */
  private UIConfigBuild getLoginUi() {
    UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
    builder.setAuthContentView(getContentView(getCurrentActivity(),R.layout.oauth_root_view2));
    //setAuthContentView(oauth_root_view)这个一定要配置，否则授权页面会闪退
    builder.setStatusBar(0, true);  //修改状态栏颜色  true:颜色变化，false:颜色不变
    builder.setFitsSystemWindows(true);// 状态栏字体颜色变化功能开启需要设置 setFitsSystemWindows = true
    builder.setNumberColor(Color.BLACK);  //修改掩码字体颜色 mobile_precise_number_text
    builder.setNumberSize(43, true);  //修改掩码字体大小
    builder.setNumberOffsetX(0); //修改掩码在X轴偏移横  px 负向左偏移 正向右偏移    默认居中
    builder.setNumFieldOffsetY(271);  //修改掩码在Y轴偏移 距屏幕顶部dp

    builder.setLoginBtnBg(R.drawable.common_one_login_btn); //修改登录button背景 mobile_precise_login_selector    默认居中
    builder.setLoginBtnText("本机号码一键登录"); //修改登录文字
    // The screen width in pixels goes through DensityUtils.px2dip and has 126 subtracted, the sum
    // of the 63 left and right margins set below.
    builder.setLoginBtnWidth(DensityUtils.px2dip(getReactApplicationContext(),Resources.getSystem().getDisplayMetrics().widthPixels
    )-126);  //修改登录button宽度
    builder.setLoginBtnHight(50);  //修改登录button高度
    builder.setLoginBtnTextColor(Color.BLACK);
    builder.setLoginBtnTextSize(15);
    builder.setLoginBtnTextBold(true);
    builder.setLogBtnMarginLeft(63);
    builder.setLogBtnMarginRight(63);
    builder.setLogBtnOffsetY(347);
    builder.setLogBtnMarginRight(63);  ///设置登录按钮

    //勾选
    builder.setProtocolSelected(false);
    builder.setCheckTipText("请勾选同意服务条款");
    builder.setSecondProtocol("隐私协议","https://m.mall.example/help/9877b3bd1ce173526b494ff43cf062efb839de71?type=app");
    builder.setProtocol("用户协议", "https://m.mall.example/help/f173d5b9614298716b91b5133e38286755a083ba?type=app");
    builder.setPrivacyContentText("我已阅读并同意用户协议和隐私协议和$$运营商条款$$并使用本机号码登录");
    //隐私书名号
    builder.setPrivacyBookSymbol(true);
    builder.setPrivacyAnimationBoolean(true);
    //一键登录条款颜色
    builder.setPrivacyColor(0xff0085D0,0xff666666);
    builder.setPrivacyOffsetY(30);
    builder.setPrivacyOffsetY_B(35);
    builder.setPrivacyMarginLeft(20);
    builder.setPrivacyMarginRight(30);
    builder.setPrivacyTextSize(12);
    builder.setClauseBaseColor(0xff666666);
    builder.setClauseColor(0xff0085D0);
    builder.setIsGravityCenter(false);
    builder.setCheckBoxLocation(0);
    builder.setCheckBoxImageWidth(15);
    builder.setCheckBoxImageheight(15);
    //协议标题背景颜色 隐私条款背景颜色
    builder.setPrivacyNavBgColor(Color.BLUE);
    //协议标题头颜色色值
    builder.setPrivacyNavTextColor(Color.BLUE);
    //协议标题头字号
    builder.setPrivacyNavTextSize(15);
    //设置返回头布局
    builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout);

    //是否自动关闭一键登录授权页面true 则会在点击登录按钮后自动关闭授权页面，false 则不会自动关闭，需要在 TokenCallback 的 onTokenSuccessResult 方法里执行关闭页面方法 closeOauthPage()；默认为 true。
    builder.setAutoClosAuthPage(false);
    //设置自定义语言 type(int): 0=默认 1=中文, 2=英文，需与内置语言设置的type一致，无默认语言
    builder.setAppLanguageType(0);

    return builder.build();
  }

  /**
   * The RelativeLayout only supplies layout params for inflation (attachToRoot false). The
   * returned view is the inflated root.
   */
  private View getContentView(Context context, int id) {
    RelativeLayout relativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    relativeLayout.setLayoutParams(params);
    View view = LayoutInflater.from(context).inflate(id, relativeLayout, false);
    // The return button closes the auth page through the SDK and records the click for analytics.
    view.findViewById(com.rich.oauth.R.id.cmcc_ouath_navi_return).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RichAuth.getInstance().closeOauthPage();
        RichLogUtil.e("退出页面");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    TextView lab = view.findViewById(com.rich.oauth.R.id.cmcc_ouath_state_text);
    // Operator codes "1" to "3" each pick a carrier label; any other value leaves the layout's own
    // text.
    switch (RichAuth.getInstance().getOperatorType(getCurrentActivity())){
      case "1":
        lab.setText("中国移动认证");
        break;
      case "2":
        lab.setText("中国联通认证");
        break;
      case "3":
        lab.setText("中国电信认证");
        break;
    }
    // This button skips the token step and opens the Login route directly, clearing the task like
    // the failure paths.
    view.findViewById(com.rich.oauth.R.id.cmcc_ouath_other_way).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RichLogUtil.e("手机验证码登录/注册");
        WritableMap map = Arguments.createMap();
        try {
          map.putString("event", "LoginOnOtherWay");
        } catch (Exception e) {
          e.printStackTrace();
        }

        Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
        intent.putExtra("key","Login");
        intent.putExtra("pathUrl", PathUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getReactApplicationContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    return view;
  }
  @ReactMethod
  public void preLogin(String pathUrl){
    // The permission is requested on every call, before prelogin starts.
    requestPermission();
    if(pathUrl!=null){
      PathUrl = pathUrl;
    }
    RichLogUtil.e("begin preLogin", pathUrl);
    RichAuth.getInstance().preLogin(getCurrentActivity(), new PreLoginCallback() {
      @Override
      public void onPreLoginSuccess() {
        RichLogUtil.e("预登录成功");
        // getToken runs on this new thread after a 200 ms pause, so the SDK login call starts off
        // the main thread.
        new Thread(){
          @Override
          public void run() {
            super.run();
            SystemClock.sleep(200);
            getToken();
          }
        }.start();
        WritableMap map = Arguments.createMap();
        try {
          map.putString("event", "PreLoginSuccess");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onPreLoginFailure(String msg) {
        RichLogUtil.e("预登录失败:" + msg);
        // Prelogin failure opens the Login route without showing a toast.
        Intent intent = new Intent(getReactApplicationContext(),AppActivity.class);
        intent.putExtra("key","Login");
        intent.putExtra("pathUrl", PathUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getReactApplicationContext().startActivity(intent);
      }
    });
  }
  @ReactMethod
  public void initPreLogin(){

    // Runs prelogin only: no permission request, PathUrl unchanged, and neither outcome is
    // reported or acted on.
    RichAuth.getInstance().preLogin(getCurrentActivity(), new PreLoginCallback() {
      @Override
      public void onPreLoginSuccess() {

      }

      @Override
      public void onPreLoginFailure(String msg) {

      }
    });
  }

  /**
   * Emits to JS through RCTDeviceEventEmitter; if JS is not ready, the RuntimeException is logged
   * rather than thrown.
   */
  private void sendEvent(String eventName, WritableMap params) {
    try {
      getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
    } catch (RuntimeException e) {
      Log.e("ERROR",
        "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
    }
  }

  @Override
  public String getName() {
    return REACTCLASSNAME;
  }
}
