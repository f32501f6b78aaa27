/*
 * Broadcasts text as UDP datagrams from a HandlerThread and can collect replies. When the looper
 * is ready, it creates the handler, signals lock, resolves the target address, opens a
 * broadcast-enabled DatagramSocket and reports a connect. A message with what 1 and a String obj
 * is sent to address and port; while shouldWaitToReceivePackets is set, the same thread then
 * blocks receiving replies and reports each one as JSON. A setup failure closes the socket and
 * quits the looper.
 */
package jalrorio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

public class MulticastServerSocket extends HandlerThread {
    private static final String TAG = "MulticastServerSocket";

    /**
     * Both are set in onLooperPrepared to signal that the handler exists.
     */
    private boolean isHandlerReady;
    private final Object lock = new Object();

    private MulticastSocketEventListener socketEventListener;
    private MulticastServerHandler handler;

    /**
     * While true, each send leaves the handler thread blocked in receive, so later sends wait
     * behind it.
     */
    public boolean shouldWaitToReceivePackets;

    private DatagramSocket serverSocket;
    /**
     * Resolved once in onLooperPrepared, so it has to be set before the thread starts.
     */
    private String address;
    private int port;
    private InetAddress inetAddress;

    @Override
    protected void onLooperPrepared() {
        handler = new MulticastServerHandler(this);
        isHandlerReady = true;
        synchronized (lock) {
            lock.notify();
        }

        Log.d(TAG, "Multicast sever socket: Starting...");

        try {
            inetAddress = InetAddress.getByName(address);
            serverSocket = new DatagramSocket();
            serverSocket.setBroadcast(true);
            // The socket is never connected, so the reported address is null.
            socketEventListener.onSocketConnect(serverSocket.getRemoteSocketAddress());
        } catch (IOException e) {
            e.printStackTrace();
            // close() clears the socket, so take its address first
            SocketAddress remoteAddress = serverSocket == null ? null : serverSocket.getRemoteSocketAddress();
            close();
            socketEventListener.onSocketDisconnect(remoteAddress, e);
        }

    }

    private synchronized void close() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            serverSocket.close();
        }
        serverSocket = null;
        Log.d(TAG, "Multicast server socket: closed");

        // quit ends the looper, so no further sends are handled.
        boolean quitSuccess = quit();
        Log.d(TAG, "quit successfully: " + quitSuccess);
    }

    private void sendMessage(String message) {
        try {
            // Length comes from a second encoding of the same text, so it matches the bytes
            // passed.
            DatagramPacket datagramPacket = new DatagramPacket(
                    message.getBytes(),
                    message.getBytes().length,
                    inetAddress,
                    port);

            serverSocket.send(datagramPacket);
            Log.d(TAG, "message sent: " + message);

            while (shouldWaitToReceivePackets) {
                Log.d(TAG, "Waiting receive the response");
                // A reply longer than 256 bytes is cut to fit the buffer.
                byte[] buf = new byte[256];

                DatagramPacket receivedPacket = new DatagramPacket(buf, buf.length);
                serverSocket.receive(receivedPacket);

                InetAddress inetAddr = receivedPacket.getAddress();
                int inetPort = receivedPacket.getPort();

                // With a high byte of 0, each received byte becomes the char of the same value.
                String msgData = new String(buf, 0, 0, receivedPacket.getLength());

                JSONObject messageData = new JSONObject();
                messageData.put("message", msgData.trim());
                messageData.put("wifiIp", inetAddr.getHostAddress());
                // Each reply reaches the listener as JSON with its text, its sender's IP and its
                // port.
                messageData.put("port", inetPort);

                String msgLog = "Message "
                        + msgData.trim() + "\nFrom "
                        + inetAddr + " : "
                        + inetPort;

                Log.d(TAG, msgLog);
                socketEventListener.onSocketMessage(serverSocket.getRemoteSocketAddress(), messageData);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the socket thread weakly; once it has been collected, incoming messages are logged and
     * dropped.
     */
    public static class MulticastServerHandler extends Handler {
        private final WeakReference<MulticastServerSocket> weakReference;

        MulticastServerHandler(MulticastServerSocket multicastServerSocket) {
            weakReference = new WeakReference<>(multicastServerSocket);
        }

        @Override
        public void handleMessage(Message msg) {
            MulticastServerSocket multicastServerSocket = weakReference.get();

            if (multicastServerSocket == null) {
                Log.d(TAG, "handleMessage: multicast server socket reference is null");
                return;
            }

            // Only what 1 is handled, and its obj must be a String.
            if (msg.what == 1) {
                String message = (String) msg.obj;
                multicastServerSocket.sendMessage(message);
            }
        }
    }

    protected MulticastServerSocket() {
        // The thread is named with TAG, which also tags its log lines.
        super(TAG);
    }
}
