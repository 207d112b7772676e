/*
 * Exercises the AppSafe module: matching a signature hash, setting and clearing FLAG_SECURE,
 * detecting root through build tags, and exiting the process. The check helper reads the "check"
 * entry of the map that these promises resolve with.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;
import android.view.WindowManager;

import com.evrelin.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.security.MessageDigest;
import java.util.Map;

public class AppSafeModuleTest extends AppTestBase {
    private Object check(String method, Object... args) {
        return ((Map<?, ?>) promise("AppSafe", method, args).value).get("check");
    }

    private static String sha1(Signature signature) throws Exception {
        StringBuilder sha = new StringBuilder();
        // Each digest byte becomes ":xx" in lowercase hex and the leading colon is then dropped;
        // for example, bytes 0x0a and 0xff give "0a:ff".
        for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) sha.append(String.format(":%02x", b));
        return sha.substring(1);
    }

    @Test
    public void checkAppSHA() throws Exception {
        // Robolectric reports no signature unless the package is given one.
        String name = activity.getPackageName();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(name).signatures = new Signature[]{new Signature("3082010a0282010100c3")};
        // The signature is read back through the package manager, so the test hashes the same
        // Signature the module sees.
        Signature real = activity.getPackageManager().getPackageInfo(name, PackageManager.GET_SIGNATURES).signatures[0];
        assertEquals(true, check("checkAppSHA", sha1(real)));
        // This signature differs only in its last byte, which gives a different hash, so the check
        // must fail.
        assertEquals(false, check("checkAppSHA", sha1(new Signature("3082010a0282010100c4"))));
        assertEquals(false, check("checkAppSHA", (Object) null));
    }

    @Test
    public void screenshotsRootAndExit() {
        promise("AppSafe", "disableScreenshots");
        // These flags are captured while screenshots are disabled. Bits set here but cleared after
        // enabling must equal exactly FLAG_SECURE.
        int flags = activity.getWindow().getAttributes().flags;
        promise("AppSafe", "enableScreenshots");
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, (flags & ~activity.getWindow().getAttributes().flags));
        // The default build tags are not "test-keys", so no root is reported.
        assertEquals(false, check("checkSystemRoot"));
        ShadowBuild.setTags("test-keys"); // reset by Robolectric after the test
        assertEquals(true, check("checkSystemRoot"));
        call("AppSafe", "exitApp");
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
