// Stand-in for the Umeng share SDK (not served): share settings, kept by UMShareAPI.
package com.umeng.socialize;

public class UMShareConfig {
    boolean mNeedAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
    }
}
