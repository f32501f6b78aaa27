package com.milavan.knight.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.events.ConnectionEvent;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.IntentUtils;
import com.milavan.knight.client.utils.PreferencesUtil;

import dagger.android.support.DaggerAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Abstract activity that holds all common functionality.
 * Provides injection, camera connected state maintenance and some util methods (hide status bar, hide soft keyboard).
 */
public abstract class BaseActivity extends DaggerAppCompatActivity {

    /**
     * Public so injectors in other packages, such as the connectivity test one, can assign these
     * fields.
     */
    @Inject
    public PreferencesUtil preferencesUtil;
    @Inject
    public RxBus rxEventBus;
    @Inject
    public BaseSchedulerProvider schedulerProvider;
    @Inject
    public DeviceConnector deviceConnector;

    /**
     * Disposed in onDestroy, after which it rejects any further additions.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Made at a resume and kept until onDestroy, so later resumes add no second one; a resume
     * after a subclass's onPause has cleared compositeDisposable makes it again.
     */
    private Disposable connectionDroppedSubscription;

    /**
     * Empty constructor
     */
    public BaseActivity() {
        // empty constructor
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for every subclass while its window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("is_connected", deviceConnector.isDeviceModelAvailable());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean connected = savedInstanceState.getBoolean("is_connected");
        // Only a connection that was present before recreation and is gone after it shows the
        // lost-connection dialog; a state that was never connected does not.
        if (connected && !deviceConnector.isDeviceModelAvailable()) {
            cameraDisconnected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connectionDroppedSubscription == null || connectionDroppedSubscription.isDisposed()) {
            connectionDroppedSubscription = addConnectionDroppedSubscription();
            compositeDisposable.add(connectionDroppedSubscription);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no disconnection callback reaches the activity while it is
        // destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Subscribe to connection-related events
     *
     * @return the subscription to disconnection events, ignoring them while the activity is finishing
     */
    private Disposable addConnectionDroppedSubscription() {
        // The finishing check runs before observeOn and the disconnect check runs after it on the
        // Android thread; events seen while finishing are dropped.
        return deviceConnector.createConnectionObservable()
                .subscribeOn(schedulerProvider.io())
                .filter(event -> !isFinishing())
                .observeOn(schedulerProvider.androidThread())
                .filter(ConnectionEvent::isDisconnectedEvent)
                .subscribe(
                        response -> cameraDisconnected());
    }

    /**
     * Listener for Camera Connection lost, making it accessible by all the clients to avoid code replication.
     */
    protected void cameraDisconnected() {
        // Confirming the dialog returns to MenuActivity and finishes the other activities.
        new Dialogs(this).showLostConnectSocketDialog(
                args -> IntentUtils.startActivityAndFinishOthers(this, MenuActivity.class)
        );
    }


    /**
     * Item menu selection handler. On most cases it will be the Android's standard back button
     *
     * @param item menu item
     * @return {@link #onOptionsItemSelected(MenuItem)}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home triggers back navigation, yet the super result is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hide the status bar.
     */
    protected void hideStatusBar() {
        // setSystemUiVisibility replaces the whole flag set, so only FULLSCREEN stays set.
        View decorView = getWindow().getDecorView();
        // hide status bar
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Hides the soft keyboard.
     */
    protected void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view or no input service there is nothing to hide.
        if (getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
