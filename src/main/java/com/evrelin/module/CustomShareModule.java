/*
 * React Native module that shares to WeChat through the Umeng share SDK and to TikTok through its
 * open SDK. Picker-based shares store the caller's promise in mPromise and start a pick activity
 * with a request code. The activity-result listener then turns the picked Uri into a file path and
 * starts the share. TikTok results come back later through the static handleIntent, which passes
 * the intent to every registered module; onResp settles and clears the promise. Link and video
 * shares to WeChat open the share panel without a promise. Only one promise is held, and each new
 * picker request overwrites it.
 */
package com.evrelin.module;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.evrelin.R;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.TikTokOpenConfig;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.base.TikTokImageObject;
import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class CustomShareModule extends ReactContextBaseJavaModule implements TikTokApiEventHandler{

    private static final String TAG = "CustomShareModule";

    /**
     * The three request codes route results in onActivityResult, so they must stay distinct from
     * each other.
     */
    private static final int PHOTO_REQUEST_GALLERY = 467081;
    private static final int VIDEO_REQUEST_GALLERY = 467082;
    private static final int PICTURE_REQUEST_WECHAT = 467083;

    /**
     * Filled in initialize. handleIntent walks every module in this list, so every initialised
     * instance receives each TikTok callback intent.
     */
    private static ArrayList<CustomShareModule> sModules = new ArrayList<CustomShareModule>();
    /**
     * Registered in the constructor, so this listener sees the results of all activity requests in
     * the React context and filters them by request code.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(
                Activity activity,
                int requestCode,
                int resultCode,
                Intent data) {

            // A result is handled only when a promise is pending; otherwise it is ignored. A
            // cancelled picker may return no Intent.
            if (requestCode == PHOTO_REQUEST_GALLERY && mPromise != null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPromise.reject("E_PICKER_CANCELLED", "picker was cancelled");
                } else if (resultCode == Activity.RESULT_OK) {
                    // The image and video branches both convert the Uri to a path because the
                    // TikTok request takes file paths. On success the promise stays pending until
                    // onResp settles it.
                    Uri uri = data == null ? null : data.getData();
                    String imagePath = uri == null ? null : convertUriToPath(activity, uri);
                    if (imagePath == null) {
                        mPromise.reject("E_NO_IMAGE_DATA_FOUND", "No image data found");
                    } else {
                        Log.d("CustomShareModule", "picture path = " + imagePath);

                        sharePicsToTikTok(imagePath);
                    }
                }
            }

            if (requestCode == VIDEO_REQUEST_GALLERY && mPromise != null) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPromise.reject("E_PICKER_CANCELLED", "picker was cancelled");
                } else if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data == null ? null : data.getData();
                    String videoPath = uri == null ? null : convertUriToPath(activity, uri);
                    if (videoPath == null) {
                        mPromise.reject("E_NO_VIDEO_DATA_FOUND", "No video data found");
                    } else {
                        Log.d("CustomShareModule", "video path = " + videoPath);

                        shareVideoToTikTok(videoPath);
                    }
                }
            }
        // The WeChat branch passes the raw Uri on; sharePicToWeChat(Uri) converts it to a path
        // itself.
        if (requestCode == PICTURE_REQUEST_WECHAT && mPromise != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mPromise.reject("E_PICKER_CANCELLED", "picker was cancelled");
            } else if (resultCode == Activity.RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    mPromise.reject("E_NO_IMAGE_DATA_FOUND", "No image data found");
                } else {
                    Log.d("CustomShareModule", "begin share to WeChat");
                    sharePicToWeChat(uri);
                }
            }
        }
        }
    };

    /**
     * The TikTok API, request and media objects are created once in initTikTok and reused; each
     * share overwrites their media fields.
     */
    TiktokOpenApi mTiktokOpenApi;
    /**
     * Promise of the pending picker share. It is shared by the React method that starts the share,
     * the activity-result listener and the share callbacks.
     */
    Promise mPromise;
    Share.Request mRequest;
    TikTokImageObject mImageObject;
    TikTokVideoObject mVideoObject;
    TikTokMediaContent mMediaContent;
    public CustomShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // initTikTok runs before the listener is registered and before initialize adds this module
        // to sModules, so a callback never reaches a module without an API.
        initTikTok();
        //注册上下文监听
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Because registration happens here and not in the constructor, handleIntent reaches only
        // modules that React has initialised.
        sModules.add(this);
    }

    public void initTikTok() {
        Log.d("CustomShareModule", "CustomShareModule - initTikTok");
        //初始化 TikTokOpenConfig 参数为Client Key
        TikTokOpenConfig config = new TikTokOpenConfig("xxxx");
        //设置 TikTokOpenConfig 到工厂类初始化 TikTokOpenApi
        TikTokOpenApiFactory.init(config);
        //创建 TikTokOpenApi
        mTiktokOpenApi = TikTokOpenApiFactory.create(getReactApplicationContext().getBaseContext(), 1);

        // The caller entry names the activity class that the TikTok app returns to after sharing.
        mRequest = new Share.Request();
        //设置分享唤起页
        mRequest.callerLocalEntry = "com.evrelin.tiktokapi.TikTokEntryActivity";

        mImageObject = new TikTokImageObject();
        mVideoObject = new TikTokVideoObject();
        mMediaContent = new TikTokMediaContent();
    }

    //TikTok share 入口
    public static void handleIntent(android.content.Intent intent) {
        // Each module gives the intent to its own API with itself as the handler, so onResp runs
        // once per module; only a module holding a pending promise acts on it.
        for (CustomShareModule module : sModules) {
            module.mTiktokOpenApi.handleIntent(intent, module);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("CustomShareModule", "req = " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("CustomShareModule", "resp type = " + baseResp.getType());
        Log.d("CustomShareModule", "resp errorCode = " + baseResp.errorCode);

        // type 4 is a share response, error code 0 is success. A module with no pending share
        // ignores it.
        if (baseResp.getType() == 4 && mPromise != null) {
            Share.Response response = (Share.Response) baseResp;
            if (response.errorCode == 0) {
                mPromise.resolve("分享成功");
            } else {
                Log.d("CustomShareModule", "分享失败" + response.errorCode);
                mPromise.reject("" + response.errorCode,  "分享失败");  
            }
            // Clearing the promise stops a later response from settling it a second time.
            mPromise = null;
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Log.d("CustomShareModule", "error = 错误数据");
    }

    /**
     * Shares a link to WeChat.
     */
    @ReactMethod
    public void shareLink(final String title, final String desc, final String imageUrl, final String link) {
        Log.v(TAG, "shareLink>>" + title + "," + desc + "," + imageUrl + "," + link);
        // React methods run off the UI thread, so the share panel is opened on the UI thread. The
        // current activity is read both here and inside run.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(link);
                // A null imageUrl falls back to the launcher icon as the thumbnail.
                if (imageUrl != null) {
                    web.setThumb(new UMImage(getReactApplicationContext(), imageUrl));
                } else {
                    web.setThumb(new UMImage(getReactApplicationContext(), R.mipmap.ic_launcher));
                }
                web.setTitle(title);//标题
                web.setDescription(desc);//描述
                // The panel lists WeChat chat and Moments only. No callback is attached, so
                // JavaScript gets no result.
                new ShareAction(getCurrentActivity())
                        .setDisplayList(
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE
                        )
                        .withMedia(web)
                        .open();
            }
        });
    }

    @ReactMethod
    public void sharePicToWeChat(final Promise mPromise) {
        Log.d("CustomShareModule", "WeChat sharePics >>");
        final Activity activity = getCurrentActivity();
        // The promise is rejected before it is stored, so a missing activity leaves any earlier
        // pending promise in place.
        if (activity == null) {
            mPromise.reject("E_ACTIVITY_DOES_NOT_EXIST", "xxx");
            return;
        }
        this.mPromise = mPromise;

                try {
                    final Intent cameraIntent = new Intent(Intent.ACTION_PICK);
                    cameraIntent.setType("image/*");
                    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    activity.startActivityForResult(cameraIntent, PICTURE_REQUEST_WECHAT);
                } catch (Exception e) {
                    // If the picker cannot be started, the promise is rejected and cleared, so no
                    // later result can reach it.
                    this.mPromise.reject("E_FAILED_TO_SHOW_PICKER", "xxx");
                    this.mPromise = null;
                }

    }
    /**
     * Called from the activity result with the picked Uri. It resolves the Uri to a path and opens
     * the WeChat panel for that file, with a listener that settles the stored promise.
     */
    public void sharePicToWeChat(Uri uri) {
        String path = convertUriToPath(getCurrentActivity(), uri);
        // A Uri with no readable path is rejected here; otherwise the promise stays open until the
        // share listener reports.
        if (path == null) {
            mPromise.reject("E_NO_IMAGE_DATA_FOUND", "No image data found");
            return;
        }
        final File file = new File(path);
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMImage image = new UMImage(getReactApplicationContext(), file);
        //压缩格式设置
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        new ShareAction(getCurrentActivity())
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                )
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Cancel is reported the same way as an error, as a rejection with code
                        // -1.
                        mPromise.resolve("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        mPromise.reject("-1", "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        mPromise.reject("-1", "分享失败");
                    }
                })
                .open();
            }
        });
    }

    /**
     * Shares a video to WeChat.
     */
    @ReactMethod
    public void shareVideoToWeChat(
            final String title,
            final String thumbUrl,
            final String description,
            final String videoUrl) {

        //视频的网络url
        final UMVideo video = new UMVideo(videoUrl);
        // The thumbnail is loaded from thumbUrl with scale compression, as in the picture share.
        UMImage image = new UMImage(getReactApplicationContext(), thumbUrl);
        //压缩格式设置
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        video.setTitle(title);//视频的标题

        //缩略图
        video.setThumb(image);

        video.setDescription(description);//视频的描述

        // The share panel is opened on the UI thread, as in shareLink.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // As in shareLink, the panel has no callback and reports nothing to JavaScript.
        new ShareAction(getCurrentActivity())
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                )
                .withMedia(video)
                .open();
            }
        });

    }

    @ReactMethod
    public void shareMediasToTiktok(String mediaType, final Promise mPromise) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            mPromise.reject("E_ACTIVITY_DOES_NOT_EXIST",
                    "xxx");
            return;
        }

        this.mPromise = mPromise;

        try {
            // Only "image" and "video" start a picker. A null mediaType throws
            // NullPointerException inside the try, which is caught, so the promise is rejected
            // with E_FAILED_TO_SHOW_PICKER and cleared.
            if (mediaType.equals("image")) {
                final Intent cameraIntent = new Intent(Intent.ACTION_PICK);
                cameraIntent.setType("image/*");
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                activity.startActivityForResult(cameraIntent, PHOTO_REQUEST_GALLERY);
            } else if (mediaType.equals("video")) {
                // The video picker targets the external video collection, so its Uris are
                // MediaStore rows that convertUriToPath can query.
                final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                activity.startActivityForResult(galleryIntent, VIDEO_REQUEST_GALLERY);
            }


        } catch (Exception e) {
            this.mPromise.reject("E_FAILED_TO_SHOW_PICKER",
                    "xxx");
            this.mPromise = null;
        }
    }
    /**
     * Wraps the single path in a list and sets it on the shared image object. The result arrives
     * later through handleIntent and onResp.
     */
    private void sharePicsToTikTok(String imagePath) {

        //设置图片路径
        ArrayList<String> imagePaths = new ArrayList<>();
        imagePaths.add(imagePath);
        mImageObject.mImagePaths = imagePaths;
        mMediaContent.mMediaObject = mImageObject;

        mRequest.mMediaContent = mMediaContent;
        //发起分享
        Log.d("CustomShareModule", "发起抖音图片分享");
        mTiktokOpenApi.share(mRequest);
    }

    private void shareVideoToTikTok(String videoPath) {
        //设置视频路径
        ArrayList<String> videoPaths = new ArrayList<>();
        videoPaths.add(videoPath);
        mVideoObject.mVideoPaths = videoPaths;
        // mMediaContent is shared, so setting the video object replaces any image object left by
        // an earlier share.
        mMediaContent.mMediaObject = mVideoObject;
        mRequest.mMediaContent = mMediaContent;
        //发起分享
        Log.d("CustomShareModule", "发起抖音视频分享");
        mTiktokOpenApi.share(mRequest);
    }

    /**
     * Reads the DATA column of the first row. Images.Media.DATA also works for video Uris because
     * MediaStore uses the same "_data" column name. Null when the Uri has no such row or column.
     */
    public String convertUriToPath(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor yields null, which every caller turns into a rejection.
        if (cursor == null) {
            return null;
        }
        String path = null;
        try {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                path = cursor.getString(columnIndex);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading the row throws.
            cursor.close();
        }

        return path;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.CustomShare.
        return "CustomShare";
    }
}
