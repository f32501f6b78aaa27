/*
 * Connects to a socket.io server as a client identified by a device id and passes server events to
 * a GlobalEventListener. The constructor only builds the Manager from the address and turns a
 * malformed URI into a RuntimeException. startCommunication creates the socket, registers handlers
 * and connects; it must come before sendMessage or isConnected, which use the socket directly. On
 * each connect the client joins a room named by its device id before the listener hears of it.
 */
package jalrorio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.knight.client.utils.JsonUtils;

import io.socket.client.Manager;
import io.socket.client.Socket;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

import timber.log.Timber;

public class GlobalSocket {

    private static final String TAG = "GlobalSocket";
    private GlobalEventListener globalEventListener;
    private String deviceId;
    private Manager socketIOManager;
    @Nullable private Socket socket;

    public GlobalSocket(String serverAddress, GlobalEventListener globalEventListener) {
        this.globalEventListener = globalEventListener;

        try {
            // Building the Manager opens no connection; that waits for socket.connect in
            // startCommunication.
            socketIOManager = new Manager(new URI(serverAddress));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void joinRoom() {
        Timber.d("Trying to join room %s", deviceId);
        JSONObject data = new JSONObject();
        JsonUtils.put(data, "device_id", deviceId);
        JsonUtils.put(data, "device_type", "client");

        // Sends the device id with type "client"; the server's reply only logs.
        socket.emit("join_room", data, (io.socket.client.Ack) args -> Timber.d("Joined room successfully"));
    }

    public void startCommunication(@NonNull String deviceId) {
        this.deviceId = deviceId;
        // Uses the root namespace; the deviceId set above is read later by joinRoom on every
        // connect.
        this.socket = socketIOManager.socket("/");

        socket
            .on("connect", args -> {
                Timber.d("Connected");
                joinRoom();
                globalEventListener.onGlobalConnect();
            })
            .on("disconnect", args -> {
                Timber.d("Disconnected, %s", args.length);
                globalEventListener.onGlobalDisconnect();
            })
            .on("connect_error", args -> {
                Timber.d("Connect Error, %s", args.length);
                if (args.length > 0) {
                    Timber.d("Args = %s", args[0].toString());
                }
                globalEventListener.onConnectError();
                // After a failed or timed-out connect, the listener is told and the socket is
                // disconnected.
                socket.disconnect();
            })
            .on("connect_timeout", args -> {
                Timber.d("Connect Error, %s", args.length);
                if (args.length > 0) {
                    Timber.d("Args = %s", args[0].toString());
                }
                globalEventListener.onConnectError();
                socket.disconnect();
            })
            .on("event_client", args -> {
                Timber.d("on channel client");
                // The first argument is taken as the message object; an ack is passed only when
                // the server sent a callback as the last argument.
                JSONObject json = (JSONObject) args[0];

                io.socket.client.Ack ack = null;
                if (args[args.length - 1] instanceof io.socket.client.Ack) {
                    ack = (io.socket.client.Ack) args[args.length - 1];
                }

                globalEventListener.onGlobalMessage(json, ack);
            });
        socket.connect();
    }

    public void sendMessage(JSONObject msg) {
        Timber.d("sendMessage: %s", msg.toString());
        socket.emit(
                "event_client",
                msg,
                (io.socket.client.Ack) args -> Timber.d("message sent successfully"));
    }


    public boolean isConnected() {
        // socket stays null until startCommunication runs.
        return this.socket.connected();
    }

    public interface GlobalEventListener {

        void onGlobalConnect();

        void onConnectError();

        void onGlobalDisconnect();

        void onGlobalMessage(JSONObject message, io.socket.client.Ack ack);
    }
}
