/*
 * Works as a started service. onStartCommand enqueues one download and keeps its id, and the
 * receiver registered in onCreate listens for download-complete broadcasts. The receiver acts only
 * on the kept id, then stops the service, and onDestroy unregisters the receiver. A later start
 * replaces the kept id, so only the newest download opens the installer.
 */
package com.ralrorix.common.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

/**
 * Downloads an apk through the platform's DownloadManager (extras "download_url",
 * "download_file_name", "title") and, when that download completes, opens the package installer
 * on the file.
 */
public class DownloadAPKService extends Service {

    private DownloadManager downloadManager;
    /**
     * Holds the id of the download this service enqueued; it is -1 before any.
     */
    private long downloadId = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion broadcast can be for some other download, so only the one enqueued here
            // goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Null unless the download succeeded.
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a service. The read grant lets
                // the installer open the content Uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }
            // The service stops once its download has ended, whether or not the installer was
            // started.
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The download service is another process.
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a url enqueues nothing and leaves any earlier download id in place.
        if (intent != null && intent.getStringExtra("download_url") != null) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("download_url")));
            request.setTitle(intent.getStringExtra("title"));
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                    intent.getStringExtra("download_file_name"));
            downloadId = downloadManager.enqueue(request);
        }
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
