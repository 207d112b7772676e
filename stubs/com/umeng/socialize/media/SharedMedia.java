// Stand-in for the Umeng share SDK (not served): what a share hands to a platform's app, put into
// an ACTION_SEND intent: a link (or video link) with title, description and thumb.
package com.umeng.socialize.media;

import android.content.Intent;

public abstract class SharedMedia {
    final String mUrl;
    String mTitle;
    String mDescription;
    UMImage mThumb;

    SharedMedia(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    /** Puts this media into the intent to the platform's app. */
    public void fill(Intent intent) {
        intent.setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, mDescription == null ? mUrl : mDescription + "\n" + mUrl);
        if (mThumb != null) {
            intent.putExtra(Intent.EXTRA_STREAM, mThumb.mUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
