// Stand-in for TikTok's open SDK (not served): the app's client key.
package com.bytedance.sdk.open.aweme;

public class TikTokOpenConfig {
    final String mClientKey;

    public TikTokOpenConfig(String clientKey) {
        mClientKey = clientKey;
    }
}
