/*
 * Drives the CustomShare module through AppTestBase with Robolectric shadows. sent() reads back
 * started activities in order, pick answers the gallery request the module started, and gallery
 * backs a Uri with a one-row _data cursor. The WeChat test covers link, video and picked-picture
 * shares, as well as the picker's no-data and cancel cases. The TikTok test covers image and video
 * shares that TikTok answers through TikTokEntryActivity.
 */
package com.evrelin.module;

import static com.ralrorix.socialshare.SocialShareModuleTest.install;
import static com.ralrorix.socialshare.SocialShareModuleTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrelin.AppTestBase;
import com.evrelin.R;
import com.evrelin.tiktokapi.TikTokEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.util.List;

public class CustomShareModuleTest extends AppTestBase {
    private Intent sent() {
        // Each call removes the intent it returns, so successive calls walk through the started
        // activities in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the gallery pick the module started; with no Uri, with no Intent. */
    private void pick(int resultCode, Uri uri) {
        // The result goes to the intent the module started most recently, which must be the
        // gallery pick.
        shadowOf(activity).receiveResult(sent(), resultCode, uri == null ? null : new Intent().setData(uri));
    }

    /** A gallery Uri whose _data column names that path. */
    private Uri gallery(String name, String path) {
        Uri uri = Uri.parse("content://test.gallery/" + name);
        RoboCursor cursor = new RoboCursor();
        // Only the _data column is set, and its single row holds the path the module will share.
        cursor.setColumnNames(List.of("_data"));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        return uri;
    }

    @Test
    public void weChatBoardsShareTheirMedia() throws Exception {
        call("UmengShare", "configWeixin", "wx1", "s");
        install("com.tencent.mm");
        call("CustomShare", "shareLink", "T", "D", null, "https://e.org/l");
        assertEquals("微信,微信朋友圈,", tap(0));
        // A shared link with no image carries the app's launcher icon as its stream.
        assertEquals(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.mipmap.ic_launcher),
                sent().getParcelableExtra(Intent.EXTRA_STREAM));

        // JS calls come on the native modules thread.
        Thread js = new Thread(() -> host.invoke("CustomShare", "shareVideoToWeChat", "T", "https://e.org/t.jpg", "D", "https://e.org/v.mp4"));
        js.start();
        js.join();
        // Runs what the call from the other thread posted to the main looper.
        idle();
        tap(0);
        assertEquals("D\nhttps://e.org/v.mp4", sent().getStringExtra(Intent.EXTRA_TEXT));

        Result result = promise("CustomShare", "sharePicToWeChat");
        File picked = File.createTempFile("pic", ".jpg");
        // The picked path exists, so the share goes ahead and the promise resolves with the
        // success text.
        pick(Activity.RESULT_OK, gallery("p", picked.getPath()));
        tap(0);
        assertEquals(Uri.fromFile(picked), sent().getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享成功", result.value);

        result = promise("CustomShare", "sharePicToWeChat");
        // No cursor is set for this Uri, so no _data row is found.
        pick(Activity.RESULT_OK, Uri.parse("content://test.gallery/none"));
        assertEquals("E_NO_IMAGE_DATA_FOUND", result.code);

        result = promise("CustomShare", "sharePicToWeChat");
        // A cancelled pick comes with no intent at all.
        pick(Activity.RESULT_CANCELED, null);
        assertEquals("E_PICKER_CANCELLED", result.code);
    }

    /** Shares the picked file of that path to TikTok; TikTok answers through TikTokEntryActivity. */
    private Result tiktok(String mediaType, String path) {
        Uri uri = gallery(mediaType, path);
        Result result = promise("CustomShare", "shareMediasToTiktok", mediaType);
        pick(Activity.RESULT_OK, uri);
        // The first intent started after the pick is kept as TikTok's answer, and the one after it
        // must target TikTok's package.
        Intent answer = sent();
        assertEquals("com.ss.android.ugc.aweme", sent().getPackage());
        // Creating the entry activity with the kept intent passes it to
        // CustomShareModule.handleIntent, which settles the pending promise.
        Robolectric.buildActivity(TikTokEntryActivity.class, answer).create();
        return result;
    }

    @Test
    public void tiktokShareResolvesWhenTheFileExists() throws Exception {
        // A module left from a reload, with no share pending, hears the answers too.
        new CustomShareModule(host.getCurrentReactContext()).initialize();
        String file = File.createTempFile("pic", ".jpg").getPath();
        assertEquals("分享成功", tiktok("image", file).value);
        // A path that does not exist rejects with the code "-1".
        assertEquals("-1", tiktok("image", file + ".gone").code);
        assertEquals("分享成功", tiktok("video", file).value);
    }
}
