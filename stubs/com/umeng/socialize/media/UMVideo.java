// Stand-in for the Umeng share SDK (not served): a video, by its network address, to share.
package com.umeng.socialize.media;

public class UMVideo extends SharedMedia {
    public UMVideo(String url) {
        super(url);
    }
}
