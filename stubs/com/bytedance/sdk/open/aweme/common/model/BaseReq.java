// Stand-in for TikTok's open SDK (not served): a request to TikTok.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
