/*
 * Covers AppTool: comparing versions, looking up an installed app by name, timing a background
 * period on the main looper clock, and downloading an APK that ends in the installer. The download
 * test follows the whole chain: the module starts DownloadAPKService, the service enqueues a
 * DownloadManager request, and a completion broadcast makes the service start the install activity
 * and stop itself.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evrelin.AppTestBase;
import com.ralrorix.common.service.DownloadAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

public class AppToolModuleTest extends AppTestBase {
    @Test
    public void checkVersion() {
        // Version parts compare as numbers: in the second part 2 < 10, so "1.2.0" ranks below
        // "1.10" and the result is 1. The reverse order in the next line gives -1.
        assertEquals(1, promise("AppTool", "checkVersion", "1.2.0", "1.10").value);
        assertEquals(-1, promise("AppTool", "checkVersion", "2.0", "1.9.9").value);
    }

    @Test
    public void checkInstallApp() {
        assertEquals(false, promise("AppTool", "checkInstallApp", "WeChat").value);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Once the package com.tencent.mm is installed, the name "WeChat" resolves true.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals(true, promise("AppTool", "checkInstallApp", "WeChat").value);
    }

    @Test
    public void backgroundTime() {
        promise("AppTool", "beginBackgroundTime");
        // idleFor moves the looper clock forward by exactly 1500 ms, which is the value
        // getBackgroundTime then reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("1500", promise("AppTool", "getBackgroundTime").value);
        // A second read rejects with code "-1", so the first read uses up the start time.
        assertEquals("-1", promise("AppTool", "getBackgroundTime").code);
    }

    @Test
    public void installApkFromUrl() {
        call("AppTool", "installApkFromUrl", "https://example.org/a.apk", "app.apk", "Update");
        // startCommand runs the intent the module sent. The service instance is kept so the test
        // can inspect the activity it starts.
        DownloadAPKService service = Robolectric.buildService(DownloadAPKService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("Update", request.getTitle());
        assertEquals("https://example.org/a.apk", request.getUri().toString());
        // The file is saved under the given name in a Download directory.
        assertTrue(request.getDestination().getPath().endsWith("/Download/app.apk"));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries download id 0, which matches the first request enqueued.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(manager.getUriForDownloadedFile(0), install.getData());
        // The service stops itself after launching the installer.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
