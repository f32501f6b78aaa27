/*
 * Shows the connected device's GPS state in a switch and lets the user turn it on or off, open the
 * waypoint list, or open the map to create waypoints. While the screen is resumed it listens on
 * the bus for TOGGLE_GPS and GPS_INFO replies, and it asks for the GPS state each time it resumes.
 * A tap on the switch sends the wanted state to the device, and the switch then moves only on the
 * replies, so it shows what the device has confirmed. Each of the two actions can be started from
 * a layout row or from a button.
 */
package com.milavan.knight.client.ui.waypoints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class GpsWaypointsActivity extends BaseActivity {

    @Inject
    RxBus rxBus;

    @Inject
    DeviceConnector deviceConnector;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.gpsToggleLayout)
    RelativeLayout gpsToggleLayout;

    @BindView(R.id.createWaypointsLayout)
    RelativeLayout createWaypointsLayout;

    @BindView(R.id.viewWaypointsLayout)
    RelativeLayout viewWaypointsLayout;

    @BindView(R.id.createWaypointBtn)
    Button createWaypointBtn;

    @BindView(R.id.viewWaypointBtn)
    Button viewWaypointBtn;

    @BindView(R.id.toogleGpsSubTextView)
    TextView toggleGpsSubTextView;

    @BindView(R.id.toogleGpsSwitch)
    Switch toggleGpsSwitch;

    /**
     * The activity itself, used for the toast in the event handler and for the network check; it
     * is set in onCreate, so it is null before that.
     */
    private Context context;

    /**
     * clear() in onPause disposes the current subscription but leaves the container usable, so
     * each onResume can add a new one.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // the action bar set-up needs the bound toolbar, so these three calls keep this order.
        setContentView(R.layout.activity_gps_waypoints);
        ButterKnife.bind(this);
        setUpActionBar();

        context = this;
    }

    private void setUpActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gps_waypoints_title);
    }

    /**
     * The subscription is made at once and events are delivered on the main thread, so views can
     * be changed here. Commands other than TOGGLE_GPS and GPS_INFO are ignored. An error goes to
     * Timber and ends this subscription until the next onResume.
     */
    private Disposable subscribeMessageEvents() {
        return rxBus.register(MessageEvent.class)
                .observeOn(schedulerProvider.androidThread())
                .subscribe(messageEvent -> {
                    switch (messageEvent.getCommand()) {
                        case TOGGLE_GPS:
                            if (messageEvent.getBody().getBoolean("success")) {
                                // This relies on toggleSwitch having put the switch back to its
                                // state before the tap. Example: the switch is off and the user
                                // taps it, so the request carries 1 and the switch returns to off;
                                // a successful reply toggles it on and the text says GPS is
                                // available.
                                toggleGpsSwitch.toggle();
                                toggleGpsSubTextView.setText(toggleGpsSwitch.isChecked() ? "GPS is currently available" : "GPS is currently unavailable");
                            } else {
                                Toast.makeText(context, "There was some error in toggling GPS", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case GPS_INFO:
                            // The switch and text default to off and unavailable, and only a
                            // successful reply turns the switch on.
                            toggleGpsSwitch.setChecked(false);
                            toggleGpsSubTextView.setText("GPS is currently unavailable");
                            if (messageEvent.getBody().getBoolean("success")) {
                                toggleGpsSwitch.setChecked(true);
                                toggleGpsSubTextView.setText("GPS is currently available");
                            }
                            // The toggle row is made visible here, after a state reply has set the
                            // switch and its text.
                            gpsToggleLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }, Timber::e);
    }

    // The switch is flipped back here; it only changes once the device confirms the toggle.
    @OnClick(R.id.toogleGpsSwitch)
    public void toggleSwitch(Switch gpsSwitch){
        // By the time the click handler runs the switch has already flipped, so isChecked gives
        // the state the user asked for: 1 for on, 0 for off.
        int setGpsSwitchTo = gpsSwitch.isChecked() ? 1 : 0;
        gpsSwitch.toggle();
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.TOGGLE_GPS, setGpsSwitchTo));
    }

    /**
     * The row and the button below both open the same waypoint list screen.
     */
    @OnClick(R.id.viewWaypointsLayout)
    public void openWaypointsListActivity(RelativeLayout layout){
        startActivity(new Intent(GpsWaypointsActivity.this ,ViewWaypointsActivity.class));
    }

    @OnClick(R.id.viewWaypointBtn)
    public void viewWaypointsBtnClicked(Button button){
        startActivity(new Intent(GpsWaypointsActivity.this ,ViewWaypointsActivity.class));
    }

    /**
     * Both routes to the map, the row and the button, go through the network check in
     * openCreateWaypointActivity.
     */
    @OnClick(R.id.createWaypointsLayout)
    public void createWaypointsLayoutClicked(RelativeLayout layout){
        openCreateWaypointActivity();
    }

    @OnClick(R.id.createWaypointBtn)
    public void createWaypointsBtnClicked(Button button){
        openCreateWaypointActivity();
    }

    public void openCreateWaypointActivity(){
        // Without a network connection the map screen is not opened, and a toast says the map
        // needs internet.
        if(Utils.isNetworkAvailable(context)) {
            startActivity(new Intent(GpsWaypointsActivity.this, MapActivity.class));
        } else {
            Toast.makeText(this,"Internet is required to load Google Maps", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // Subscribing before sending GPS_INFO means the reply is handled even if it comes back at
        // once.
        compositeDisposable.add(subscribeMessageEvents());
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.GPS_INFO));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Disposing the subscription stops event handling, so no views or toasts are touched while
        // the activity is paused; the next onResume subscribes again.
        compositeDisposable.clear();
        super.onPause();
    }
}
