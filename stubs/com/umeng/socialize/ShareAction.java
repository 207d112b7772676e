// Stand-in for the Umeng share SDK (not served): the share board and the share itself. open() shows
// a dialog with a button per platform of the display list and per added button; share() hands the
// media to the platform's app by an ACTION_SEND intent.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SharedMedia;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    /** The board label of each platform, in SHARE_MEDIA's order. */
    private static final String[] LABELS = {"微信", "微信收藏", "微信朋友圈", "新浪微博", "QQ"};

    private final Activity mActivity;
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private final List<String[]> mButtons = new ArrayList<>();
    private SHARE_MEDIA mPlatform;
    private SharedMedia mMedia;
    private UMShareListener mListener;
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new String[]{showWord, keyword, icon});
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(SharedMedia media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Shows the share board. */
    public void open() {
        Dialog board = new Dialog(mActivity);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (SHARE_MEDIA platform : mDisplayList) {
            String label = LABELS[platform.ordinal()];
            layout.addView(button(board, label, null, new SnsPlatform(platform.name(), label), platform));
        }
        Resources res = mActivity.getResources();
        for (String[] b : mButtons) {
            // The word is the app's string resource of that name when there is one.
            int word = res.getIdentifier(b[0], "string", mActivity.getPackageName());
            String label = word == 0 ? b[0] : res.getString(word);
            layout.addView(button(board, label, b[2], new SnsPlatform(b[1], label), null));
        }
        board.setContentView(layout);
        board.show();
    }

    private Button button(final Dialog board, String label, String icon, final SnsPlatform sns, final SHARE_MEDIA platform) {
        Button button = new Button(mActivity);
        button.setText(label);
        if (icon != null) {
            button.setCompoundDrawablesWithIntrinsicBounds(0,
                    mActivity.getResources().getIdentifier(icon, "drawable", mActivity.getPackageName()), 0, 0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                board.dismiss();
                if (mBoardListener != null) {
                    mBoardListener.onclick(sns, platform);
                } else if (platform != null) {
                    setPlatform(platform).share();
                }
            }
        });
        return button;
    }

    /** Hands the media to the platform's app, when it is installed and the platform configured. */
    public void share() {
        String app = PlatformConfig.appOf(mPlatform);
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (PlatformConfig.of(mPlatform) == null || !UMShareAPI.installed(mActivity, app)) {
            if (mListener != null) {
                mListener.onError(mPlatform, new IllegalStateException(mPlatform + " is not configured or " + app + " is not installed"));
            }
            return;
        }
        // This stub hands the media over with a plain ACTION_SEND intent aimed at the app's
        // package, unlike Umeng, which shares through each platform's own SDK.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app);
        mMedia.fill(intent);
        mActivity.startActivity(intent);
        // This stub reports success as soon as the other app is started, before any share happens,
        // unlike Umeng, which waits for the platform's answer and may report a cancel instead.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
