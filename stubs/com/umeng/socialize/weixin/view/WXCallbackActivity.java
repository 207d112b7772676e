// Stand-in for the Umeng share SDK (not served): the activity WeChat answers to. It hands the
// answer (the user's info as extras; none for a cancel) to UMShareAPI and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = getIntent();
        UMShareAPI.get(this).onActivityResult(UMShareAPI.REQUEST_AUTH,
                answer.getExtras() == null ? RESULT_CANCELED : RESULT_OK, answer);
        finish();
    }
}
