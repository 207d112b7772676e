/*
 * Bridges the Umeng social SDK to React Native JavaScript, which reaches it under the name
 * "UmengShare". The constructor installs a share config, and initialize() passes every activity
 * result on to UMShareAPI, which the SDK needs in order to finish the flows it starts in other
 * apps. JS is expected to call init and the per-platform config methods before it asks for
 * authorization or a share. Authorization and both share methods switch to the current activity's
 * UI thread and report back through a Promise, which resolves with one of the platform label
 * constants or rejects with code "-1".
 */
package com.ralrorix.socialshare;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;
import java.util.Set;

public class SocialShareModule extends ReactContextBaseJavaModule {

  /**
   * Platform labels exchanged with JS. Incoming names are matched with equals, so JS must send
   * exactly these strings, and results come back as the same strings.
   */
  private static final String QQ = "QQ";
  private static final String WEIXIN = "微信";
  private static final String SINA = "新浪";
  /**
   * Resolved by shareChannel when the user taps the extra copy-url button, which reaches the board
   * callback with a null SHARE_MEDIA.
   */
  private static final String COPY = "COPY";

  private static final String TAG="SocialShareModule";

  public SocialShareModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // With this flag set, the getPlatformInfo call in thirdPartyAuthorization runs an
    // authorization step before it returns user info.
    UMShareConfig config = new UMShareConfig();
    config.isNeedAuthOnGetUserInfo(true);
    UMShareAPI.get(reactContext).setShareConfig(config);
  }

  @Override
  public void initialize() {
    super.initialize();
    UMConfigure.setLogEnabled(false);
    // Without this forwarding, the SDK does not see results from the platform apps it launches, so
    // its auth and share listeners may never be called.
    getReactApplicationContext().addActivityEventListener(new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
      }
    });
  }

  @Override
  public String getName() {
    return "UmengShare";
  }

  @ReactMethod
  public void init(String key) {
    // The current activity is the context, so this must run while an activity is attached. The
    // channel is fixed to "umeng", and the last argument is passed as an empty string.
    UMConfigure.init(getCurrentActivity(), key, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
  }

  @ReactMethod
  public void configWeixin(String key, String secret) {
    // Stores the credentials in the SDK's global platform config. Later auth and share calls for
    // this platform rely on it, so it should run before them; the QQ and Sina setters below work
    // the same way.
    PlatformConfig.setWeixin(key, secret);
  }

  @ReactMethod
  public void configQQZone(String key, String secret) {
    PlatformConfig.setQQZone(key, secret);
  }

  @ReactMethod
  public void configSinaWeibo(String key, String secret, String url) {
    PlatformConfig.setSinaWeibo(key, secret, url);
  }

  @ReactMethod
  public void thirdPartyAuthorization(final String platform, final Promise promise ) {
    getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        UMShareAPI umShareAPI = null;
        // A null platform rejects, and so does any name other than the three labels.
        if (null == platform) {
          promise.reject("-1","授权失败");
          return;
        }
        // Maps the label to the SDK enum. For example, "QQ" becomes SHARE_MEDIA.QQ, while any
        // other string leaves this null and falls through to the reject branch at the end.
        SHARE_MEDIA share_media = null;
        if (platform.equals(WEIXIN)) {
          share_media = SHARE_MEDIA.WEIXIN;
        } else if (platform.equals(QQ)) {
          share_media = SHARE_MEDIA.QQ;
        } else if (platform.equals(SINA)) {
          share_media = SHARE_MEDIA.SINA;
        }
        Log.i("onRed: ", "hahahhahahahah");
        if (share_media != null) {
          umShareAPI = UMShareAPI.get(getReactApplicationContext());
          // The result arrives later on one of these callbacks, and each callback settles the
          // promise at most once.
          umShareAPI.getPlatformInfo(getCurrentActivity(), share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
              Log.i("onRed: ", "key: " + "2222");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
              Log.i("onRed: ", "key: " + "1111");
              if (promise != null) {
                  WritableMap writableMap = Arguments.createMap();
                  writableMap.putString("platform",platform);
                  if (map != null) {
                    Set<String> keys = map.keySet();
                    // SDK keys are copied unchanged, so a returned key named "platform" would
                    // overwrite the label written above.
                    for (String key : keys) {
                      writableMap.putString(key,map.get(key));
                      Log.i("onRed: ", "key: " + key);
                    }
                  }
                promise.resolve(writableMap);
              }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
              Log.i("onRed: ", "key: " + "3333");
              if (promise != null) {
                promise.reject("-1","授权失败");
              }
              throwable.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
              Log.i("onRed: ", "key: " + "4444");
              promise.reject("-1","授权失败");
            }
          });
        } else {
          promise.reject("-1","授权失败");
        }
      }
    });
  }

  @ReactMethod
  public void shareLink(final String title, final String desc, final String imageUrl, final String link,final Promise promise) {
    Log.v(TAG,"shareLink>>"+title+","+desc+","+imageUrl+","+link);
      getCurrentActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
              UMWeb web = new UMWeb(link);
              // A null imageUrl just leaves the link without a thumbnail.
              if(imageUrl!=null){
                  UMImage image = new UMImage(getReactApplicationContext(), imageUrl);
                  web.setThumb(image);
              }
              web.setTitle(title);
              web.setDescription(desc);//分享描述
              // The board lets the user choose the platform, and the listener below reports which
              // one completed.
              new ShareAction(getCurrentActivity())
                      .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                      .withMedia(web)
                      .setCallback(new UMShareListener() {
                          @Override
                          public void onStart(SHARE_MEDIA share_media) {

                          }

                          @Override
                          public void onResult(SHARE_MEDIA share_media) {
                              if (promise != null) {
                                  // WEIXIN, WEIXIN_FAVORITE and WEIXIN_CIRCLE all resolve to the
                                  // WEIXIN label, so JS does not learn which one was picked.
                                  if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                                      promise.resolve(WEIXIN);
                                  } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)
                                          || share_media.equals(SHARE_MEDIA.WEIXIN_FAVORITE)) {
                                      promise.resolve(WEIXIN);
                                  } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                                      promise.resolve(QQ);
                                  } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                                      promise.resolve(SINA);
                                  }
                              }
                          }

                          @Override
                          public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                              if (promise != null) {
                                  promise.reject("-1","分享失败");
                              }
                          }

                          @Override
                          public void onCancel(SHARE_MEDIA share_media) {
                              if (promise != null) {
                                  promise.reject("-1","分享失败");
                              }
                          }
                      }).open();
          }
      });
  }

  @ReactMethod
  public void shareChannel(final String title, final String desc, final String imageUrl, final ReadableMap paramsMap, final Promise promise) {
    getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
          new ShareAction(getCurrentActivity())
                  .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                  .addButton("umeng_socialize_text_copy_url", "umeng_socialize_text_copy_url",
                          "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                  .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                      // Used only for the direct share built below. Its toasts are the only
                      // feedback once the promise has already been settled.
                      UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                          Toast.makeText(getCurrentActivity(), "分享成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                          Toast.makeText(getCurrentActivity(), "分享失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                          Toast.makeText(getCurrentActivity(), "分享取消", Toast.LENGTH_LONG).show();
                        }
                      };
                      try {
                        // The null case is the copy-url button. It resolves COPY, and nothing is
                        // shared from here.
                        if (share_media == null) {
                          promise.resolve(COPY);
                        } else {
                          UMWeb web = null;
                          // An enum's toString gives its constant name. For example, WEIXIN_CIRCLE
                          // becomes "WEIXIN_CIRCLE", which picks the paramsMap "WEIXIN" link and
                          // resolves the WEIXIN label.
                          String platform = share_media.toString();
                          switch (platform) {
                            case "WEIXIN":
                            case "WEIXIN_FAVORITE":
                            case "WEIXIN_CIRCLE":
                              web = new UMWeb(paramsMap.getString("WEIXIN"));
                              promise.resolve(WEIXIN);
                              break;
                            case "QQ":
                              web = new UMWeb(paramsMap.getString(QQ));
                              promise.resolve(QQ);
                              break;
                            case "SINA":
                              web = new UMWeb(paramsMap.getString("SINA"));
                              promise.resolve(SINA);
                              break;
                          }
                          if(imageUrl!=null){
                            UMImage image = new UMImage(getReactApplicationContext(), imageUrl);
                            web.setThumb(image);
                          }
                          web.setTitle(title);
                          web.setDescription(desc);//分享描述
                          // Shares straight to the platform tapped on the board, without opening a
                          // second board.
                          new ShareAction(getCurrentActivity()).setPlatform(share_media)
                                  .withMedia(web)
                                  .setCallback(umShareListener).share();
                        }
                      } catch (Exception e) {
                        // Exceptions thrown while building or sending the share reject with "-1".
                        // If a case above has already resolved, that resolve happened first.
                        e.printStackTrace();
                        promise.reject("-1","分享失败");
                      }
                    }
                  }).open();
      }
    });
  }


}
