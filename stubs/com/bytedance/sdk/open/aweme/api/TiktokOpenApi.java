// Stand-in for TikTok's open SDK and the TikTok app (not served): share() hands the request's media
// paths to the TikTok app by intent and, as the app does, answers with an intent to the request's
// callerLocalEntry carrying a share response: error code 0 when every path is a file, else -1.
// handleIntent() reads that answer.
package com.bytedance.sdk.open.aweme.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.base.TikTokImageObject;
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;

import java.io.File;
import java.util.ArrayList;

public class TiktokOpenApi {
    private static final String TIKTOK = "com.ss.android.ugc.aweme";
    private static final String EXTRA_TYPE = "tiktok.type";
    private static final String EXTRA_ERROR_CODE = "tiktok.errorCode";

    private final Context mContext;
    private final String mClientKey;

    public TiktokOpenApi(Context context, String clientKey) {
        mContext = context;
        mClientKey = clientKey;
    }

    public boolean share(Share.Request request) {
        Object media = request.mMediaContent.mMediaObject;
        boolean image = media instanceof TikTokImageObject;
        ArrayList<String> paths = image ? ((TikTokImageObject) media).mImagePaths
                : ((TikTokVideoObject) media).mVideoPaths;
        ArrayList<Uri> uris = new ArrayList<>();
        int errorCode = 0;
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
            if (!new File(path).isFile()) {
                errorCode = -1;
            }
        }
        mContext.startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(TIKTOK)
                .setType(image ? "image/*" : "video/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .putExtra("clientKey", mClientKey).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Share.Response response = new Share.Response();
        response.errorCode = errorCode;
        mContext.startActivity(new Intent().setClassName(mContext, request.callerLocalEntry)
                .putExtra(EXTRA_TYPE, response.getType()).putExtra(EXTRA_ERROR_CODE, response.errorCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != new Share.Response().getType()) {
            handler.onErrorIntent(intent);
            return false;
        }
        Share.Response response = new Share.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.onResp(response);
        return true;
    }
}
