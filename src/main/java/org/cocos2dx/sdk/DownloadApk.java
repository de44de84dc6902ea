/*
 * Shows a dialog holding a horizontal progress bar and starts a worker thread that streams the URL
 * into update.apk in the app's files directory. Each chunk posts a progress update to the UI
 * thread. When the copy ends, one final UI runnable dismisses the dialog and then either starts
 * the package installer through a FileProvider URI or shows a failure toast. The cancel button
 * only sets a flag, which the copy loop checks before every read. showDownloadDialog must build
 * the dialog and bar before the thread starts, because download uses both.
 */
package org.cocos2dx.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Downloads a new APK with a progress dialog, then hands it to the system installer.
 */
public class DownloadApk {
    private final Cocos2dxActivity _activity;
    private final String _url;
    private AlertDialog _dialog;
    private ProgressBar _progressBar;
    /**
     * Written on the UI thread by the cancel button and read by the worker thread; volatile makes
     * the write visible to the loop.
     */
    private volatile boolean _cancelled = false;

    public DownloadApk(Cocos2dxActivity activity, String url) {
        _activity = activity;
        _url = url;
    }

    public void showDownloadDialog() {
        // Max 100 so the percentage computed in download can be set directly.
        _progressBar = new ProgressBar(_activity, null, android.R.attr.progressBarStyleHorizontal);
        _progressBar.setMax(100);
        _dialog = new AlertDialog.Builder(_activity)
                .setTitle("正在下载")
                .setView(_progressBar)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog button also closes the dialog itself. The flag stops the
                        // loop before its next read, and the final runnable then neither installs
                        // nor shows a toast.
                        _cancelled = true;
                    }
                })
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    // Runs off the UI thread; the dialog is only touched on it.
    private void download() {
        final File apkFile = new File(_activity.getFilesDir(), "update.apk");
        boolean done = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
            // Both streams are closed before disconnect runs in the finally block. For an error
            // status such as 404, getInputStream throws an IOException, which leads to the failure
            // path.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                // This is -1 when the server sends no length; progress then never moves, but the
                // download still completes.
                long total = connection.getContentLengthLong();
                long count = 0;
                byte[] buffer = new byte[8192];
                int read;
                while (!_cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    count += read;
                    if (total > 0) {
                        // The multiplication is done in long arithmetic, so large files don't
                        // overflow. Example: 50,000 of 200,000 bytes gives 5,000,000 / 200,000 =
                        // 25, and the last chunk gives 100.
                        final int progress = (int) (count * 100 / total);
                        _activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _progressBar.setProgress(progress);
                            }
                        });
                    }
                }
                // True only when the stream reached its end without a cancel. A cancel leaves a
                // partial file and false.
                done = !_cancelled;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copied to a final local so the anonymous runnable can capture it.
        final boolean success = done;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _dialog.dismiss();
                if (success) {
                    installApk(apkFile);
                } else if (!_cancelled) {
                    Toast.makeText(_activity, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void installApk(File apkFile) {
        // The authority is the package name plus .yz_file_provider. getUriForFile throws if no
        // provider with that authority exposes the files directory.
        Uri uri = FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".yz_file_provider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        _activity.startActivity(intent);
    }
}
