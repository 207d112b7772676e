// Stand-in for TikTok's open SDK (not served): TikTok's answer; error code 0 is success.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;

    public abstract int getType();
}
