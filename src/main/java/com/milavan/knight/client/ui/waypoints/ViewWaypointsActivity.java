/*
 * Shows the waypoints stored on the connected camera as a table and lets the user map, navigate
 * to, rename, delete or import them. On each resume it subscribes to message and download events
 * and asks the device for the waypoint list and camera mode. On pause it drops those
 * subscriptions. Device replies arrive as MessageEvents on the Android thread; they rebuild the
 * table from the waypoints list, cache the camera mode or open a stream display. Rename and delete
 * remember the long-pressed waypoint in waypointSelected so the later success reply can patch the
 * local list. An import reply starts an FTP download whose progress events drive the status layout
 * and dialogs.
 */
package com.milavan.knight.client.ui.waypoints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.core.models.waypoint.Waypoint;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.events.TransferEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.network.WDUtils;
import com.milavan.knight.client.network.wifi.WifiConnector;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.tasks.FtpService;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.ui.menu.MenuContract;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.BasePath;
import com.milavan.knight.client.utils.JsonUtils;
import com.milavan.knight.client.utils.MoshiUtils;
import com.milavan.knight.client.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import timber.log.Timber;

public class ViewWaypointsActivity extends BaseActivity implements MenuContract.View
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled by setUpTableLayout, which only appends, so every rebuild clears it first.
     */
    @BindView(R.id.table)
    TableLayout table;

    /**
     * Visible only while a KML download runs; COMPLETED and FAILED hide it again.
     */
    @BindView(R.id.llStatus)
    LinearLayout statusLayout;

    /**
     * Hidden once a non-empty list arrives and shown again when the last waypoint is deleted; a
     * list that arrives empty leaves it as it is.
     */
    @BindView(R.id.noDataTextView)
    TextView noDataTextView;

    /**
     * These three fields are assigned by ViewWaypointsActivity_MembersInjector, so they must stay
     * non-private.
     */
    @Inject
    DeviceConnector deviceConnector;

    @Inject
    RxBus rxBus;

    @Inject
    FtpService ftpService;

    /**
     * Set to this in onCreate; the row click listeners use it for the network check and the toast.
     */
    private Context context;

    /**
     * Filled in onResume and emptied in onPause. clear() keeps the container usable, so the next
     * onResume can add to it again, which dispose() would not allow.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * onCameraMode disposes it when a camera mode reply arrives; it is null-checked because it may
     * never have been assigned.
     */
    private Disposable timeoutDisposable;

    Dialogs dialogs;

    /**
     * The long-pressed waypoint; the WAYPOINT_UPDATE and WAYPOINT_DELETE reply handlers read it
     * and reset it to null after a success.
     */
    Waypoint waypointSelected;

    /**
     * Null until the first WAYPOINT_LIST reply, then replaced by each later reply.
     */
    private List<Waypoint> waypoints;

    /**
     * Trimmed name from the last rename request; applied to waypointSelected only when the success
     * reply arrives.
     */
    String waypointNewName = "";

    /**
     * Null until a CAMERA_MODE reply arrives; until then viewCameraStream sends no stream request.
     */
    private CameraMode cameraMode = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_waypoints);

        // Must run after setContentView so the ids resolve, and before setUpActionBar, which reads
        // toolbar.
        ButterKnife.bind(this);

        setUpActionBar();

        context = this;

        dialogs = new Dialogs(this);
    }


    private void setUpActionBar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gps_waypoints_title);
    }


    /**
     * Appends one row per entry in waypoints, wiring map, navigate and long-press actions that
     * each capture that row's waypoint. It needs waypoints to be non-null and does not remove
     * existing rows.
     */
    private void setUpTableLayout()
    {
        for (final Waypoint waypoint : waypoints)
        {
            TableRow tr = new TableRow(this);

            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(lp);

            // The row, the map button and the navigate button all take the waypoint's id as their
            // view id.
            tr.setId(waypoint.getId());

            // Inflated without a parent; tr.addView below attaches it to the row.
            View convertView = getLayoutInflater().inflate(R.layout.waypoint_row, null);
            TextView waypointNameTextView = convertView.findViewById(R.id.waypointNameTextView);
            // Upper-cases only the first letter, e.g. "bridge" becomes "Bridge". An empty name
            // stays empty.
            waypointNameTextView.setText(waypoint.getName().isEmpty() ? "" : waypoint.getName().substring(0, 1).toUpperCase() + waypoint.getName().substring(1));

            LinearLayout btnLayout = convertView.findViewById(R.id.btnLayout);

            Button mapBtn = btnLayout.findViewById(R.id.mapButton);
            mapBtn.setId(waypoint.getId());

            Button navigateBtn = btnLayout.findViewById(R.id.navigateButton);
            navigateBtn.setId(waypoint.getId());

            // Opens MapActivity showing only this waypoint, titled with its name. Without a
            // network connection only a toast appears.
            mapBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (Utils.isNetworkAvailable(context))
                        {
                            Bundle extras = new Bundle();
                            extras.putBoolean("showSingleWaypointOnMap", true);
                            extras.putParcelable("waypoint", waypoint);
                            extras.putString("title", waypoint.getName());

                            Intent intent = new Intent(ViewWaypointsActivity.this, MapActivity.class);
                            intent.putExtras(extras);

                            startActivity(intent);
                        }
                        else
                            Toast.makeText(context, "Internet is required to load Google Maps", Toast.LENGTH_SHORT).show();
                    }
                });

            // Asks the device to navigate to this waypoint, then requests a stream so the camera
            // view opens. No stream is requested if cameraMode has not arrived yet.
            navigateBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.NAVIGATE_TO_WAYPOINT,
                            waypoint.getName(), waypoint.getLatitude(), waypoint.getLongitude()));

                    viewCameraStream();
                }
            });

            tr.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Stored first so the update or delete reply, which arrives later, knows which
                    // entry to change.
                    waypointSelected = waypoint;

                    // The first callback opens a text field prefilled with the current name for
                    // renaming; the second asks for confirmation and then sends a delete request
                    // by id.
                    dialogs.showWaypointDialog(
                        getString(R.string.waypoint) + " : " + waypoint.getName(),
                        (bundle) ->
                            dialogs.showDialogWithTextfield(
                                getString(R.string.dialog_waypoint_update_title),
                                waypoint.getName(),
                                (bundle1 ->
                                {
                                    // Trimmed, so "  Bridge " is sent as "Bridge". Input that is
                                    // blank after trimming only shows a toast and sends nothing.
                                    waypointNewName = bundle1.getString("inputText").trim();

                                    if (!waypointNewName.isEmpty())
                                    {
                                        deviceConnector.sendMessage(
                                            RequestMessages.createRequest(Id.Command.WAYPOINT_UPDATE, waypoint.getId(), waypointNewName));
                                    }
                                    else
                                        Toast.makeText(ViewWaypointsActivity.this, getString(R.string.empty_name_field_error), Toast.LENGTH_SHORT).show();
                                })),
                        (bundle) ->
                            dialogs.showYesNoDialog(
                                getString(R.string.dialog_waypoint_delete_title),
                                getString(R.string.dialog_waypoint_delete_content_1) + " " + waypoint.getName() + " " + getString(R.string.dialog_waypoint_delete_content_2),
                                (bundle1 ->
                                    deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WAYPOINT_DELETE, waypoint.getId())))));

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });


            tr.addView(convertView);
            table.addView(tr);
        }
    }


    /**
     * Shows the status layout and queues a download of /kml/<fileName> from the device to the
     * local KML path that BasePath derives from the device name; progress is reported through
     * subscribeDownloadEvents.
     */
    private void downloadKmlFromCamera(String fileName)
    {
        statusLayout.setVisibility(View.VISIBLE);

        ftpService.transferFile(
            TransferEvent.Type.DOWNLOAD,
            BasePath.getKMLFile(deviceConnector.getDevice().getName()).getPath(),
            "/kml/" + fileName, -1L);
    }


    /**
     * Handles device replies on the Android thread so the handlers can touch views. An error is
     * logged by Timber::e and, as with any RxJava subscriber, ends this subscription until the
     * next onResume.
     */
    private Disposable subscribeMessageEvents()
    {
        return rxBus.register(MessageEvent.class)
            .observeOn(schedulerProvider.androidThread())
            .subscribe(event -> {
                JSONObject body = event.getBody();
                switch (event.getCommand())
                {
                    case CAMERA_MODE:
                        // The integer camera_mode from the reply is mapped to a CameraMode and
                        // cached.
                        onCameraMode(CameraMode.get(JsonUtils.getInt(body, "camera_mode")));
                        break;

                    case START_RTP_STREAM:
                        dialogs.dismissLoadingDialog();
                        // Success means the reply status equals Status.OK; the status message is
                        // shown if it fails.
                        onRtpStartStream(event.getResponse().getStatus() == Status.OK, event.getResponse().getStatusMsg());
                        break;

                    case START_RTSP_STREAM:
                        dialogs.dismissLoadingDialog();
                        //Search through all possible URLs in order to find valid non-empty one.
                        for (String key : new String[]{"url_wifi", "url_hotspot", "url_ethernet", "url_p2p"})
                        {
                            // Keys are tried in array order and the first non-empty URL wins. For
                            // example, an empty url_wifi and a set url_hotspot open the hotspot
                            // URL.
                            String url = JsonUtils.getString(body, key);
                            if (!url.isEmpty())
                            {
                                onRtspStreamStarted(url, event.getResponse().getStatusMsg());
                                // This return leaves only this event's handler, skipping the null
                                // call below; the subscription stays active.
                                return;
                            }
                        }
                        //At that point there was no valid URL.
                        onRtspStreamStarted(null, event.getResponse().getStatusMsg());
                        break;

                    case STOP_RTP_STREAM:
                    case STOP_RTSP_STREAM:
                        onStopStream();
                        break;

                    case WAYPOINT_LIST:
                        // Replaces the whole list with the parsed "data" array.
                        waypoints = MoshiUtils.toList(event.getBody().getJSONArray("data").toString(), Waypoint.class);
                        if (!waypoints.isEmpty())
                            noDataTextView.setVisibility(View.GONE);
                        // Cleared before the rebuild because setUpTableLayout only appends rows.
                        table.removeAllViewsInLayout();
                        this.setUpTableLayout();
                        break;

                    case WAYPOINT_UPDATE:
                        boolean isSuccess = event.getBody().getBoolean("success");
                        String toastMsg = this.getString(R.string.dialog_waypoint_update_failed_message);

                        if (isSuccess)
                        {
                            toastMsg = this.getString(R.string.dialog_waypoint_update_success_message);

                            // If the selected waypoint is not found (-1), the list and table stay
                            // as they were, but the success toast still shows.
                            int positionIndex = waypoints.indexOf(this.waypointSelected);
                            if (positionIndex > -1)
                            {
                                // The selected object is renamed in place, so the entry at
                                // positionIndex already reflects the new name before set() runs.
                                this.waypointSelected.setName(this.waypointNewName);
                                waypoints.set(positionIndex, this.waypointSelected);
                                this.waypointSelected = null;
                                table.removeAllViewsInLayout();
                                this.setUpTableLayout();
                            }
                        }

                        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                        break;

                    case WAYPOINT_DELETE:
                        boolean isSuccessDelete = event.getBody().getBoolean("success");
                        String toastMsgDelete = this.getString(R.string.dialog_waypoint_delete_failed_message);

                        if (isSuccessDelete)
                        {
                            toastMsgDelete = this.getString(R.string.dialog_waypoint_delete_success_message);

                            // Removes nothing if waypointSelected is not in the list; the table is
                            // rebuilt either way.
                            waypoints.remove(this.waypointSelected);
                            this.waypointSelected = null;

                            if (waypoints.isEmpty())
                                noDataTextView.setVisibility(View.VISIBLE);

                            table.removeAllViewsInLayout();
                            this.setUpTableLayout();
                        }

                        Toast.makeText(this, toastMsgDelete, Toast.LENGTH_SHORT).show();

                        break;

                    case WAYPOINT_IMPORT:
                        String fileName = event.getBody().getString("file_name");
                        // An empty file_name means there is nothing to download, so no transfer
                        // starts.
                        if (!fileName.isEmpty())
                            this.downloadKmlFromCamera(fileName);
                        break;

                    default:
                        break;
                }
            }, Timber::e);
    }


    /**
     * Tracks only DOWNLOAD transfers and updates the dialogs on the Android thread.
     */
    private Disposable subscribeDownloadEvents()
    {
        return rxEventBus.register(TransferEvent.class)
            .filter(event -> event.getType() == TransferEvent.Type.DOWNLOAD)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.androidThread())
            .subscribe(event ->
            {
                switch (event.getStatus())
                {
                    case QUEUED:
                        dialogs.dismissLoadingDialog();
                        break;

                    case TRANSFERRING:
                        // Multiplies before dividing so integer division keeps the value: progress
                        // 512 of 2048 gives 51200 / 2048 = 25.
                        long percent = event.getProgress() * 100L / event.getTotalSize();

                        dialogs.showProgressDialog(getString(R.string.importing_kml), (int) percent);
                        break;

                    case COMPLETED:
                        statusLayout.setVisibility(View.GONE);

                        dialogs.dismissProgressDialog();
                        dialogs.showKmlDialog(getString(R.string.importing_kml_success));
                        break;

                    case FAILED:
                        statusLayout.setVisibility(View.GONE);

                        dialogs.dismissTitledDialog();
                        dialogs.showKmlDialog(getString(R.string.importing_kml_failed));
                        break;

                    default:
                        break;
                }
            });
    }


    /**
     * Chooses the stream request by camera mode. PRIVATE and HOTSPOT ask for an RTP stream sent to
     * this phone on port 8554, using the local IP or the active Wi-Fi connection's IP. LOCAL asks
     * for RTSP, and the device answers with URLs. Other modes send nothing.
     */
    private void viewCameraStream()
    {
        if (cameraMode == null)
        {
            Timber.e("Camera mode is null");
            return;
        }

        // The START_RTP_STREAM and START_RTSP_STREAM reply handlers dismiss this dialog.
        dialogs.showLoadingDialog();

        switch (cameraMode)
        {
            case PRIVATE:
                String phoneIPAddress = WDUtils.getLocalIPAddress();
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTP_STREAM, phoneIPAddress, 8554));
                break;

            case LOCAL:
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTSP_STREAM));
                break;

            case HOTSPOT:
                String connectionActiveIp = new WifiConnector(getApplicationContext(), null).getActiveConnectionIp();
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTP_STREAM, connectionActiveIp, 8554));
                break;

            default:
                break;
        }
    }


    private void startDisplayActivity(String protocol, @Nullable String rtspAddress)
    {
        DisplayActivity.startActivity(this, protocol, rtspAddress);
    }


    /**
     * Called from the CAMERA_MODE reply; the cached mode decides which stream viewCameraStream
     * requests.
     */
    @Override
    public void onCameraMode(CameraMode mode)
    {
        //Response for request sent. Cancel the timeout.
        if (timeoutDisposable != null)
            timeoutDisposable.dispose();

        cameraMode = mode;
    }


    /**
     * On failure the dialog's callback sends STOP_RTP_STREAM, whose reply reaches onStopStream.
     */
    @Override
    public void onRtpStartStream(boolean success, String message)
    {
        dialogs.dismissLoadingDialog();
        if (success)
            startDisplayActivity("rtp", null);
        else
            dialogs.showUnableToStartStreamDialog(
                message,
                (bundle) -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.STOP_RTP_STREAM)));
    }


    @Override
    public void onStopStream()
    {
        dialogs.dismissLoadingDialog();
    }


    /**
     * The message is not used. A null address, which means no URL was found, opens nothing.
     */
    @Override
    public void onRtspStreamStarted(String defaultAddress, String message)
    {
        if (defaultAddress != null)
            startDisplayActivity("rtsp", defaultAddress);
    }


    @Override
    protected void onResume()
    {
        // Subscriptions are added before the requests below so their replies have a listener.
        // Because this runs on each resume, the list and camera mode are refreshed every time.
        compositeDisposable.add(subscribeMessageEvents());
        compositeDisposable.add(subscribeDownloadEvents());

        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WAYPOINT_LIST));
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.CAMERA_MODE));

        super.onResume();
    }


    @Override
    protected void onPause()
    {
        // Replies that arrive while the activity is paused are not handled.
        compositeDisposable.clear();

        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.waypoint_import_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The device's WAYPOINT_IMPORT reply carries the file name that starts the KML
            // download.
            case R.id.importBtn:
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WAYPOINT_IMPORT));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
