package com.evrelin.tiktokapi;

import android.app.Activity;
import android.os.Bundle;

import com.evrelin.module.CustomShareModule;

/**
 * TikTok answers a share to this activity (the request's callerLocalEntry). It hands the answer to
 * CustomShareModule and finishes.
 */
public class TikTokEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomShareModule.handleIntent(getIntent());
        finish();
    }
}
