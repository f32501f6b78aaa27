package com.milavan.knight.client.app;

import com.evernote.android.job.JobManager;
import com.milavan.knight.client.analytics.AnalyticsHelper;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.dagger.AppComponent;
import com.milavan.knight.client.dagger.DaggerAppComponent;
import com.milavan.knight.client.tasks.KnightJobCreator;
import com.milavan.knight.client.utils.BasePath;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds the one AppComponent of the process. Activities are injected by dagger.android through
 * it, and views, fragments and jobs that the framework creates inject themselves through
 * getAppComponent().
 */
public class KnightApplication extends DaggerApplication {

    @Inject
    DeviceConnector deviceConnector;
    @Inject
    AnalyticsHelper analyticsHelper;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        // BasePath and the log tree are ready before injection builds the connector stacks.
        Timber.plant(new Timber.DebugTree());
        BasePath.context = this;
        super.onCreate();

        // FtpService and UpgradePresenter schedule their jobs by tag through this manager.
        JobManager.create(this).addJobCreator(new KnightJobCreator());
    }

    @Override
    protected AndroidInjector<KnightApplication> applicationInjector() {
        return getAppComponent();
    }

    /**
     * Built on first use, so the same component serves the application and every later caller.
     */
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().application(this).build();
        }
        return appComponent;
    }

    /**
     * Creates the app's base folder and its ota folder. Per-device folders are made when their
     * paths are first asked for.
     */
    public static void createDirs() throws IOException {
        for (File folder : new File[]{BasePath.getBaseFolder(), BasePath.getOtaFolder()}) {
            if (!folder.isDirectory()) {
                throw new IOException("Unable to create folder " + folder.getAbsolutePath());
            }
        }
    }
}
