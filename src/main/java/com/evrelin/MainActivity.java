/*
 * Hosts the React Native "EvreLin" component. onCreate opens a splash screen and queues its
 * removal through a handler message, then sets this activity as the class for push to open and
 * initialises push. MyReactDelegate hands three BuildConfig values to JavaScript as launch
 * options.
 */
package com.evrelin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.reactnativecomponent.splashscreen.RCTSplashScreen;
import com.ralrorix.common.push.PushUtil;
import com.ralrorix.jpush.JPushBuilder;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {
  /**
   * The no-argument Handler binds to the main thread's looper, because the activity is built
   * there, so handleMessage runs on the UI thread after the message is dequeued.
   */
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      RCTSplashScreen.removeSplashScreen(MainActivity.this, 1, 500);
    }
  };
  /**
   * Returns the name of the main component registered from JavaScript.
   */
  @Override
  protected String getMainComponentName() {
    return "EvreLin";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RCTSplashScreen.openSplashScreen(MainActivity.this, true);
    // Sending a message, not calling removeSplashScreen directly, runs the removal after onCreate
    // returns. handleMessage ignores the message's what value.
    handler.sendEmptyMessage(0);
    // Static field of JPushBuilder, assigned before the builder is created and initialised.
    JPushBuilder.OpenMainActivityClass = MainActivity.class;
    JPushBuilder builder =  new JPushBuilder();
    builder.init(this);
    PushUtil.init(this,builder);
  }

  @Override
  protected void onPause() {
    super.onPause();
    KProgressHUD.create(this).dismiss();
  }

  /**
   * Returns a delegate that passes the environment settings as launch options.
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // The delegate receives the same name that getMainComponentName returns, so both resolve to
    // "EvreLin".
    return new MyReactDelegate(this, getMainComponentName());
  }

  class MyReactDelegate extends ReactActivityDelegate{

    public MyReactDelegate(Activity activity, @Nullable String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
      // A new bundle is built on each call, but all three values are compile-time constants, so
      // every launch passes the same options.
      Bundle bundle = new Bundle();
      bundle.putString("hostKey", BuildConfig.hostKey);//服务配置 根据build环境
      bundle.putBoolean("isCanChangeEvn", BuildConfig.isCanChangeEvn);//是否能点击头像切换环境 根据build环境
      bundle.putBoolean("isShowEvn", BuildConfig.isShowEvn);//是否显示当前环境 根据build环境
      return bundle;
    }
  }
}
