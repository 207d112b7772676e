// Stand-in for TikTok's open SDK (not served): the media of a share, a TikTokImageObject or a
// TikTokVideoObject.
package com.bytedance.sdk.open.aweme.base;

public class TikTokMediaContent {
    public Object mMediaObject;
}
