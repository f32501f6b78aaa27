package com.milavan.knight.client.ui.connectivitytest;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Task that dummy downloads files for testing connectivity
 */
public class DummyDownloadTask extends AsyncTask<String, Void, Boolean> {

    private final CompleteListener completeListener;

    /**
     * Custom task runner that checks if the file exists at {@code urls[0]} and reads its content, discarding it.
     * <Br>
     * Returns {@code true} even if an error occurs while downloading
     *
     * @param urls params passed while creating the tasks
     * @return false if the server answered 404; true otherwise
     */
    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first URL is used; an empty array throws, and that is not caught below.
        String requestUrl = urls[0];
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Caching is off so each pass transfers the whole file again.
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Only 404 yields false; other error codes make getInputStream throw, which ends in
            // true.
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                return false;
            }

            InputStream inputStream = urlConnection.getInputStream();
            try {
                byte[] buffer = new byte[1024];
                // Bytes are read and discarded; only the transfer itself matters.
                while (inputStream.read(buffer) != -1) {
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            // Failure still returns true, so the listener retries the same URL.
            Timber.w("Error while downloading image.");
        }
        return true;
    }

    /**
     * Fired when a download finishes
     *
     * @param fileExists is false if the file doesn't exist; true otherwise
     */
    @Override
    protected void onPostExecute(Boolean fileExists) {
        // A null listener is allowed; the result is then dropped.
        if (completeListener != null) {
            completeListener.onDownloadComplete(fileExists);
        }
    }

    /**
     * On pre-excecute method filler
     */
    @Override
    protected void onPreExecute() {
        // for override
    }

    /**
     * @param completeListener listener for when the download has finished
     */
    public DummyDownloadTask(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Interface for when the download is completed.
     * It gives a Boolean that is false if the file doesn't exist.
     */
    public interface CompleteListener {
        void onDownloadComplete(Boolean fileExists);
    }
}
