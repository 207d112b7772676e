package com.ralrorix.common.util.safe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Tamper check: compares the SHA-1 fingerprint of the app's signing certificate with the one
 * given.
 */
public class AppSignCheck {

    private final Context context;
    private final String sha;

    public AppSignCheck(Context context, String sha) {
        this.context = context;
        this.sha = sha;
    }

    /** SHA-1 of the signing certificate as colon-separated uppercase hex, e.g. "0A:1B:...". */
    private String getCertificateSHA1() throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            if (hex.length() > 0) {
                hex.append(':');
            }
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** True only when the fingerprints match, ignoring case; false on any error. */
    public boolean check() {
        try {
            return getCertificateSHA1().equalsIgnoreCase(sha);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
