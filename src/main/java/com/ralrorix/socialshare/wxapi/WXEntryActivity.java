/*
 * Receives Weixin callbacks, with all handling inherited from the Umeng callback activity.
 */
package com.ralrorix.socialshare.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
