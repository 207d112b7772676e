// Stand-in for the Umeng share SDK (not served): an image to share, or a thumb, as a Uri (a network
// address, an app resource or a file).
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UMImage extends SharedMedia {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    final Uri mUri;

    public UMImage(Context context, String url) {
        super(url);
        mUri = url == null ? null : Uri.parse(url);
    }

    public UMImage(Context context, int resId) {
        super(null);
        mUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    public UMImage(Context context, File file) {
        super(null);
        mUri = Uri.fromFile(file);
    }

    @Override
    public void fill(Intent intent) {
        intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, mUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
