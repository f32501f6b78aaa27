/*
 * Compound view that shows the device battery as an icon and a percentage. Building the view
 * inflates its layout, binds its views, injects the bus, schedulers and connector from the
 * application component, subscribes to BATTERY_INFO messages and then sends a BATTERY_INFO
 * request. Each matching reply body is turned into a BatteryModel, and updateState sets the icon
 * and text. Along the way the low-battery warning dialog is shown or dismissed. The subscription
 * is cleared when the view leaves the window.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.BatteryModel;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.MoshiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class BatteryView extends RelativeLayout {
    /**
     * Holds the battery-event subscription created during construction; onDetachedFromWindow
     * clears it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView textView;

    @Inject
    RxBus rxBus;

    @Inject
    BaseSchedulerProvider schedulerProvider;

    @Inject
    DeviceConnector deviceConnector;

    private Dialogs dialogs;

    /**
     * All three constructors end in initView, so code creation and XML inflation get the same
     * setup.
     */
    public BatteryView(final Context context) {
        super(context);
        initView();
    }

    public BatteryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this RelativeLayout
        // before binding.
        final View view = inflater.inflate(R.layout.battery_view, this, true);
        ButterKnife.bind(this, view);
        dialogs = new Dialogs(getContext());

        ((KnightApplication)getContext().getApplicationContext()).getAppComponent().inject(this);
        // The subscription is registered before the request goes out, so the reply finds a
        // listener already in place.
        compositeDisposable.add(createBatteryEventSubscription());

        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.BATTERY_INFO));
    }

    private Disposable createBatteryEventSubscription() {
        // Only BATTERY_INFO events pass the filter; each body is converted to a string and parsed
        // by Moshi into a BatteryModel. observeOn puts updateState on the Android thread so it can
        // touch views. Any error, such as a body that fails to parse, is logged and, as onError
        // does in Rx, ends this subscription.
        return rxBus.register(MessageEvent.class)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .filter(messageEvent -> messageEvent.getCommand() == Id.Command.BATTERY_INFO)
                .map(messageEvent -> MoshiUtils.toObject(messageEvent.getBody().toString(), BatteryModel.class))
                .subscribe(this::updateState, Timber::e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing disposes the battery subscription before the view is torn down, so no later
        // reply reaches detached views.
        compositeDisposable.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the icon first and then the text. Example: a percentage of 45 shows "45%", formatted
     * with the default locale.
     */
    public void updateState(BatteryModel batteryModel) {
        int resId = getResId(batteryModel.isBatteryPresent(), batteryModel.getBatteryPercentage(), batteryModel.isOnBattery());
        imageView.setImageResource(resId);
        textView.setText(String.format(Locale.getDefault(), "%d%%", batteryModel.getBatteryPercentage()));
    }

    /**
     * With no battery present, the result is the unknown icon whatever the other values are. On
     * battery power, 10 or less shows the alert icon and opens the warning dialog; higher values
     * round up to the next threshold (20, 30, 50, 60, 80, 90, full). While charging, the warning
     * dialog is dismissed and the charging icons use the same thresholds without an alert level.
     * Example: 35 on battery gives the 50 icon, and 15 while charging gives the charging-20 icon.
     */
    private int getResId(boolean batteryPresent, int batteryPercentage, boolean onBattery) {
        if (batteryPresent) {
            if (onBattery) {
                if (batteryPercentage <= 10) {
                    dialogs.showBatteryWarningDialog();
                    return R.drawable.ic_battery_alert_white_24dp;
                } else if (batteryPercentage <= 20) {
                    return R.drawable.ic_battery_20_white_24dp;
                } else if (batteryPercentage <= 30) {
                    return R.drawable.ic_battery_30_white_24dp;
                } else if (batteryPercentage <= 50) {
                    return R.drawable.ic_battery_50_white_24dp;
                } else if (batteryPercentage <= 60) {
                    return R.drawable.ic_battery_60_white_24dp;
                } else if (batteryPercentage <= 80) {
                    return R.drawable.ic_battery_80_white_24dp;
                } else if (batteryPercentage <= 90) {
                    return R.drawable.ic_battery_90_white_24dp;
                } else {
                    return R.drawable.ic_battery_full_white_24dp;
                }
            } else {
                dialogs.dismissBatteryWarningDialog();
                if (batteryPercentage <= 20) {
                    return R.drawable.ic_battery_charging_20_white_24dp;
                } else if (batteryPercentage <= 30) {
                    return R.drawable.ic_battery_charging_30_white_24dp;
                } else if (batteryPercentage <= 50) {
                    return R.drawable.ic_battery_charging_50_white_24dp;
                } else if (batteryPercentage <= 60) {
                    return R.drawable.ic_battery_charging_60_white_24dp;
                } else if (batteryPercentage <= 80) {
                    return R.drawable.ic_battery_charging_80_white_24dp;
                } else if (batteryPercentage <= 90) {
                    return R.drawable.ic_battery_charging_90_white_24dp;
                } else {
                    return R.drawable.ic_battery_charging_full_white_24dp;
                }
            }
        }

        return R.drawable.ic_battery_unknown_white_24dp;
    }

}
