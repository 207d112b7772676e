// Stand-in for TikTok's open SDK (not served): keeps the config and makes the API with it.
package com.bytedance.sdk.open.aweme;

import android.content.Context;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig sConfig;

    public static void init(TikTokOpenConfig config) {
        sConfig = config;
    }

    public static TiktokOpenApi create(Context context, int target) {
        return new TiktokOpenApi(context, sConfig.mClientKey);
    }
}
