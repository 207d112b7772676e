/*
 * Tests the UmengShare share board dialog and third-party authorization. A share call opens the
 * board, and tap reads the button labels of the latest dialog and clicks one. The promise then
 * resolves with a platform name or "COPY", or rejects with "-1" when the target app is not
 * installed. The buttons shown depend on the platforms configured and on the channels passed. tap
 * and install are public and static so other tests can reuse them.
 */
package com.ralrorix.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrelin.AppTestBase;
import com.ralrorix.socialshare.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SocialShareModuleTest extends AppTestBase {
    private static ViewGroup board() {
        // The board is the first child of the dialog's content view.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the i-th button of the share board; gives the labels the board showed. */
    public static String tap(int i) {
        ViewGroup board = board();
        String labels = "";
        for (int j = 0; j < board.getChildCount(); j++) {
            // Each label is followed by a comma, so every expected string ends in ",".
            labels += ((Button) board.getChildAt(j)).getText() + ",";
        }
        board.getChildAt(i).performClick();
        // Idling after the click lets the chosen share finish before the caller reads the result.
        idle();
        return labels;
    }

    public static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareLinkResolvesWeChatWhenInstalledElseRejects() {
        call("UmengShare", "init", "k");
        call("UmengShare", "configWeixin", "wx1", "s");
        call("UmengShare", "configQQZone", "q1", "s");
        Result result = promise("UmengShare", "shareLink", "T", "D", null, "https://e.org/a");
        assertEquals("微信,微信收藏,微信朋友圈,新浪微博,QQ,", tap(0));
        // The first platform's app is not installed, so the tap rejects with "-1".
        assertEquals("-1", result.code);

        install("com.tencent.mm");
        result = promise("UmengShare", "shareLink", "T", "D", null, "https://e.org/a");
        tap(0);
        assertEquals("微信", result.value);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the description, a newline, then the link; the title is not included.
        assertEquals("D\nhttps://e.org/a", sent.getStringExtra(Intent.EXTRA_TEXT));

        result = promise("UmengShare", "shareLink", "T", "D", null, "https://e.org/a");
        tap(1);
        // The second button resolves with the same platform name as the first.
        assertEquals("微信", result.value);
    }

    @Test
    public void authorizationResolvesUserInfoAndRejectsCancel() {
        call("UmengShare", "configQQZone", "q1", "s");
        install("com.tencent.mobileqq");
        Result result = promise("UmengShare", "thirdPartyAuthorization", "QQ");
        // MainActivity receives an answer carrying uid 7, which resolves the pending
        // authorization.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("uid", "7"));
        assertEquals(Map.of("platform", "QQ", "uid", "7"), result.value);

        result = promise("UmengShare", "thirdPartyAuthorization", "QQ");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled answer rejects with "-1".
        assertEquals("-1", result.code);

        // WeChat answers to WXEntryActivity instead.
        call("UmengShare", "configWeixin", "wx1", "s");
        install("com.tencent.mm");
        result = promise("UmengShare", "thirdPartyAuthorization", "微信");
        // Creating the entry activity with a uid is enough to resolve the pending authorization.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("uid", "9")).create();
        assertEquals(Map.of("platform", "微信", "uid", "9"), result.value);
    }

    @Test
    public void shareChannelResolvesCopyAndSharesTheWeiboLink() {
        call("UmengShare", "configSinaWeibo", "sk", "s", "https://e.org/cb");
        install("com.sina.weibo");
        Map<String, Object> links = Map.of("WEIXIN", "https://e.org/w", "QQ", "https://e.org/q", "SINA", "https://e.org/s");
        Result result = promise("UmengShare", "shareChannel", "T", "D", null, links);
        // The board shows three share buttons plus a copy-link button, and tapping the fourth
        // resolves "COPY".
        assertEquals("微信,微信朋友圈,新浪微博,复制链接,", tap(3));
        // Index 1 of getCompoundDrawables is the top drawable, in the order left, top, right,
        // bottom.
        assertNotNull(((Button) board().getChildAt(3)).getCompoundDrawables()[1]);
        assertEquals("COPY", result.value);

        result = promise("UmengShare", "shareChannel", "T", "D", null, links);
        tap(2);
        assertEquals("新浪", result.value);
        // The shared text uses the link stored under "SINA" in the map.
        assertEquals("D\nhttps://e.org/s", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
