package com.milavan.knight.client.network;

import android.os.Handler;
import android.os.HandlerThread;

import com.milavan.knight.client.interfaces.ActionCallback;
import com.milavan.knight.client.utils.ProgressCall;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * One FTP session on its own looper thread. Call start() first; initialize, download and upload
 * then run in order on this thread, and each reports exactly one onSuccess or onFailure (and
 * transfers report progress before it) on this thread. destroyFtp closes the session and ends the
 * thread, so an instance serves one session.
 */
public class FtpThread extends HandlerThread {

    private static final String USER = "anonymous";
    private static final String PASSWORD = "";

    private Handler handler;
    private FTPClient ftpClient;

    public FtpThread(String name) {
        super(name);
    }

    private synchronized Handler getHandler() {
        if (handler == null) {
            // getLooper waits until the thread has started its looper.
            handler = new Handler(getLooper());
        }
        return handler;
    }

    /**
     * Connects and logs in; success means the session is ready for a transfer.
     */
    public void initialize(String host, int port, ActionCallback callback) {
        getHandler().post(() -> {
            ftpClient = new FTPClient();
            ftpClient.setConnectTimeout(5000);
            try {
                ftpClient.connect(host, port);
                if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login(USER, PASSWORD)) {
                    Timber.e("FTP connection refused: %s", ftpClient.getReplyString());
                    callback.onFailure(ftpClient.getReplyString());
                    return;
                }
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.enterLocalPassiveMode();
            } catch (IOException e) {
                Timber.e(e);
                callback.onFailure(e);
                return;
            }
            callback.onSuccess();
        });
    }

    /**
     * Copies remotePath into localPath. A remoteSize below 1 means unknown: the size is then asked
     * of the server, so progress always runs against the real total.
     */
    public void download(String localPath, String remotePath, long remoteSize, ActionCallback callback, ProgressCall progressCall) {
        getHandler().post(() -> {
            boolean success;
            try {
                long total = remoteSize > 0 ? remoteSize : getRemoteSize(remotePath);
                ftpClient.setCopyStreamListener(new ProgressListener(total, progressCall));
                try (OutputStream out = new FileOutputStream(localPath)) {
                    success = ftpClient.retrieveFile(remotePath, out);
                }
            } catch (IOException e) {
                Timber.e(e);
                success = false;
            }
            if (success) {
                callback.onSuccess(localPath);
            } else {
                Timber.e("FTP download of %s failed: %s", remotePath, ftpClient.getReplyString());
                new File(localPath).delete();
                callback.onFailure(remotePath);
            }
        });
    }

    public void upload(File file, String remotePath, ActionCallback callback, ProgressCall progressCall) {
        getHandler().post(() -> {
            boolean success;
            try {
                ftpClient.setCopyStreamListener(new ProgressListener(file.length(), progressCall));
                try (InputStream in = new FileInputStream(file)) {
                    success = ftpClient.storeFile(remotePath, in);
                }
            } catch (IOException e) {
                Timber.e(e);
                success = false;
            }
            if (success) {
                callback.onSuccess(remotePath);
            } else {
                Timber.e("FTP upload to %s failed: %s", remotePath, ftpClient.getReplyString());
                callback.onFailure(remotePath);
            }
        });
    }

    /**
     * Logs out, disconnects and ends the thread once the steps already posted have run.
     */
    public void destroyFtp() {
        getHandler().post(() -> {
            if (ftpClient != null && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                    ftpClient.disconnect();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
            ftpClient = null;
        });
        quitSafely();
    }

    private long getRemoteSize(String remotePath) throws IOException {
        FTPFile remoteFile = ftpClient.mlistFile(remotePath);
        if (remoteFile == null) {
            throw new IOException("No such remote file: " + remotePath);
        }
        return remoteFile.getSize();
    }

    /**
     * Forwards commons-net's byte count with the known total, once per whole percent.
     */
    private static class ProgressListener extends CopyStreamAdapter {
        private final long total;
        private final ProgressCall progressCall;
        private long lastPercent = -1;

        ProgressListener(long total, ProgressCall progressCall) {
            this.total = total;
            this.progressCall = progressCall;
        }

        @Override
        public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
            long percent = total > 0 ? totalBytesTransferred * 100L / total : 0;
            if (percent != lastPercent) {
                lastPercent = percent;
                progressCall.onProgress(totalBytesTransferred, total);
            }
        }
    }
}
