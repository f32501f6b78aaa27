/*
 * Shows a wifi signal icon with up to four bars, or a hotspot icon. With autoUpdate on, the
 * constructor injects the bus, schedulers and connector, subscribes to wifi-info and
 * hotspot-status replies, and only then sends both requests, so the subscription exists before any
 * reply can arrive. Replies are handled on the Android thread: a hotspot-enabled reply sets a flag
 * and the hotspot icon, and while that flag is set wifi updates leave the icon alone. Detaching
 * from the window clears the subscription.
 */
package com.milavan.knight.client.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.milavan.knight.client.R;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The boolean autoUpdate attribute decides whether this view injects dependencies, listens
 * for wifi and hotspot replies, and sends the initial requests. When it is false the injected
 * fields stay null and only updateState changes the icon.
 */
public class WifiView extends AppCompatImageView {
    @Inject
    RxBus rxBus;
    @Inject
    BaseSchedulerProvider schedulerProvider;
    @Inject
    DeviceConnector deviceConnector;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean isHotspotEnabled;

    public WifiView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The typed array is recycled in the finally block even if injection or sending throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WifiView, 0, 0);

        try {

            // Injection has to come first because the subscription and the requests below use the
            // injected fields.
            if (attributes.getBoolean(R.styleable.WifiView_autoUpdate, false)) {

                ((KnightApplication) context.getApplicationContext())
                        .getAppComponent().inject(this);

                registerWifiEventSubscription();

                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.HOTSPOT_STATUS));
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_GET_INFO));
            }
        } finally {
            attributes.recycle();
        }
    }

    private void registerWifiEventSubscription() {
        compositeDisposable.add(createWifiEventSubscription());
    }

    private Disposable createWifiEventSubscription() {
        // Bus work is subscribed on a background scheduler, but results are observed on the
        // Android thread because the handlers change the image.
        return rxBus.register(MessageEvent.class).subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .filter(messageEvent -> messageEvent.getCommand() == Id.Command.WIFI_GET_INFO
                        || messageEvent.getCommand() == Id.Command.HOTSPOT_STATUS)
                .subscribe(messageEvent -> {

                    // An error is logged with Timber and ends the subscription, so replies after
                    // it are not handled.
                    switch (messageEvent.getCommand()) {
                        case WIFI_GET_INFO:
                            onWifiStateUpdate(BriefWifiInfo.fromJson(messageEvent.getBody()));
                            break;
                        case HOTSPOT_STATUS:
                            // The reply body's "data" boolean carries the hotspot state.
                            setHotspotIcon(messageEvent.getBody().getBoolean("data"));
                            break;
                        default:
                            break;
                    }
                }, Timber::e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear disposes the subscription but leaves the container usable.
        compositeDisposable.clear();
        super.onDetachedFromWindow();
    }

    private void setHotspotIcon(boolean enabled) {
        // A disabled reply only clears the flag; the hotspot icon stays until the next wifi update
        // repaints it.
        isHotspotEnabled = enabled;
        if (enabled) {
            setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_hotspot));
        }
    }

    /**
     * Accepts either a dBm reading or an already scaled level; getResId tells them apart.
     */
    public void updateState(int rssi) {
        int resId = getResId(rssi);

        Drawable drawable = getContext().getResources().getDrawable(resId);

        setImageDrawable(drawable);
    }

    /**
     * Values below -1 are treated as dBm and converted to a level from 0 to 99; other values are
     * used as given. Zero or less gives zero bars, 1 to 25 one bar, 26 to 50 two, 51 to 75 three,
     * and above 75 four; for example 60 gives three bars, while -1 and 0 both give zero.
     */
    private int getResId(int rssi) {
        if (rssi < -1){
            rssi = WifiManager.calculateSignalLevel(rssi, 100);
        }

        if (rssi <= 0) {
            return R.drawable.signal_wifi_0_bar_white;
        } else if (rssi <= 25) {
            return R.drawable.signal_wifi_1_bar_white;
        } else if (rssi <= 50) {
            return R.drawable.signal_wifi_2_bar_white;
        } else if (rssi <= 75) {
            return R.drawable.signal_wifi_3_bar_white;
        } else {
            return R.drawable.signal_wifi_4_bar_white;
        }
    }

    public void onWifiStateUpdate(final BriefWifiInfo wifiState) {
        if (!isHotspotEnabled) {
            // Any state other than CONNECTED shows zero bars whatever rssi was reported.
            if (wifiState.getState() != NetworkInfo.DetailedState.CONNECTED) {
                updateState(0);
            } else {
                updateState(wifiState.getRssi());
            }
        }
    }
}
