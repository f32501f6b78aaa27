package com.milavan.knight.client.ui.connectivitytest;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.network.bandwidth.BandwidthStats;
import com.milavan.knight.client.ui.BaseActivity;

import timber.log.Timber;

/**
 * Activity for testing connectivity
 * <p>
 * It uses {@link DummyDownloadTask} to repeatedly download a file from the camera, monitoring the bandwidth
 * transferred and plotting it.
 */
public class ConnectivityTestActivity extends BaseActivity implements BandwidthStats.BandwidthListener,
        DummyDownloadTask.CompleteListener {

    private BandwidthStats bandwidthStats;
    private DummyDownloadTask downloadTask;

    @BindView(R.id.tv_datarate)
    TextView tvDataRate;
    @BindView(R.id.graph)
    BandwidthGraph graph;

    private String url;
    /**
     * Fallback file, used once the large file answers 404.
     */
    private static String normalTestAddress = "static/knight_poe.png";
    private static String largeTestAddress = "static/large_data_rate_test_file.test";

    /**
     * Fill the {@link #url} attribute with the address of a downloadable file , and check if the defined mode is
     * hotspot.
     * <p>
     * It starts with the large data file on {@literal static/large_data_rate_test_file.test}
     * <p>
     * It show's a {@link Toast} if the camera is not set on hotspot
     *
     * @param savedInstanceState Bundle sent by Android
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectivity_test);
        ButterKnife.bind(this);

        bandwidthStats = new BandwidthStats(this);
        // download big file for datarate analysing.
        url = String.format("http://%s:8080/%s", deviceConnector.getDevice().getIp(), largeTestAddress);
        // Only a warning; the test still runs in other modes.
        if (deviceConnector.getDevice().getSelectedMode() != CameraMode.HOTSPOT) {
            Toast.makeText(getApplicationContext(), "Please note this test is most useful when the camera is on Hotspot", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Activity when resumed starts the downloading of data from the Camera file system
     */
    @Override
    protected void onResume() {
        super.onResume();
        bandwidthStats.start();
        // A new task on each resume, since an AsyncTask can execute only once.
        downloadTask = new DummyDownloadTask(this);
        downloadTask.execute(url);
    }

    /**
     * At the Activity Pause the downloading tasks gets cancelled and bandwidth stat's monitoring stops
     */
    @Override
    protected void onPause() {
        bandwidthStats.stop();
        if (downloadTask != null) {
            // A cancelled task skips onPostExecute, so the download loop stops here instead of
            // restarting.
            downloadTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Push update to the view with Instant Rate and Exponential Average Rate
     */
    @Override
    public void onBandwidthChanged(final double instantRate, final double exponentialMovingAverage) {
        // Posted to the main thread because views may only be changed there.
        runOnUiThread(() -> {
            // Both rates are divided by 8 and then by 1024; a rate of 8192 shows as 1.0.
            tvDataRate.setText(String.format("MB/S: %s", exponentialMovingAverage / 8 / 1024));
            graph.setValues(instantRate / 8 / 1024, exponentialMovingAverage / 8 / 1024);
        });
    }

    /**
     * Callback for when a certain {@link DummyDownloadTask} finishes.
     * <p> Restarts the download as soon as it finishes.
     * <p>
     * If the large test file doesn't exist, fall back to the {@link #normalTestAddress}
     *
     * @param fileExists is false if the file doesn't exist
     */
    @Override
    public void onDownloadComplete(Boolean fileExists) {
        // in case large data rate test file not exist.
        // fall back to normal test address.
        if (!fileExists) {
            // Once switched, url stays on the normal file for the rest of this activity's life.
            Timber.i("Original url %s doesn't exist on camera. Trying another url.", url);
            url = String.format("http://%s:8080/%s", deviceConnector.getDevice().getIp(), normalTestAddress);
        }
        downloadTask = null;
        // Chains the next download, so the transfer runs continuously until onPause.
        downloadTask = new DummyDownloadTask(this);
        downloadTask.execute(url);
    }
}
