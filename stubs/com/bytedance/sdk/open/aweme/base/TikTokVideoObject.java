// Stand-in for TikTok's open SDK (not served): videos to share, by file path.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class TikTokVideoObject {
    public ArrayList<String> mVideoPaths;
}
