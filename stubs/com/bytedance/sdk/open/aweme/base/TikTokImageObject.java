// Stand-in for TikTok's open SDK (not served): images to share, by file path.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class TikTokImageObject {
    public ArrayList<String> mImagePaths;
}
