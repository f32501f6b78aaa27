/*
 * Server side of the local TCP link. An accepting thread opens a ServerSocket on a port, accepts
 * connections in a loop and wraps each one in a CommunicationThread. Each connection gets a
 * listener that admits it only while fewer than maxClients are registered and relays events to
 * serverSocketListener. When the loop stops, every registered client is force-stopped and the
 * server socket is closed.
 */
package jalrorio;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

public class LocalServerSocket extends LocalSocket {
  private ServerSocketEventListener serverSocketListener;
  private ServerSocket serverSocket;

  // Each client's own thread adds and removes it, so the list is safe for many threads at once.
  private final List<CommunicationThread> clients = new CopyOnWriteArrayList<>();
  /**
   * Connections arriving while this many clients are registered get the busy marker and are
   * closed.
   */
  private int maxClients;

  private class ServerAcceptingThread extends Thread {
    private volatile boolean stopServerThread;
    private int port;

    @Override
    public void run() {

      try {
        // A failure to bind throws and ends the accepting thread before any client is accepted.
        serverSocket = new ServerSocket(port);
      } catch (IOException e) {
        e.printStackTrace();
        throw new RuntimeException("Error in creating server socket");
      }

      while (!stopServerThread) {
        try {
          Timber.d("Server : accepting socket request");
          // Blocks until a client connects or the server socket is closed.
          Socket socket = serverSocket.accept();

          final CommunicationThread communicationThread = new CommunicationThread(socket);
          communicationThread.setSocketEventListener(new SocketEventListener() {
            @Override
            public void onSocketConnect(SocketAddress socketAddress) {
              // The check and the add are one step, so clients connecting at once cannot pass maxClients.
              synchronized (clients) {
                Timber.d("Clients size is %s", clients.size());
                if (clients.size() >= maxClients) {
                  // A rejected client is sent the busy marker, which its reader turns into
                  // onSocketHostBusy, and is closed once the write finishes. It was never added,
                  // so it is not counted.
                  communicationThread.getWriterThread().sendMessage(SocketConstants.BYE_BYE, new Ack() {
                    @Override
                    public void onAck(Object... args) {
                      Timber.d("Sent bye bye msg, closing socket");
                      communicationThread.forceStop();
                    }
                  });
                } else {
                  clients.add(communicationThread);
                  serverSocketListener.onSocketConnect(socketAddress);
                }
              }
            }

            @Override
            public void onSocketDisconnect(SocketAddress socketAddress, Exception e) {
              // remove is false for rejected clients, so only admitted clients produce a
              // disconnect event.
              boolean actuallyKilled = clients.remove(communicationThread);
              if (actuallyKilled) {
                serverSocketListener.onSocketDisconnect(socketAddress, e);
              }
            }

            @Override
            public void onSocketMessage(SocketAddress socketAddress, Object object) {
              serverSocketListener.onSocketMessage(socketAddress, object);
            }
          });
          communicationThread.start();

        } catch (IOException e) {
          Timber.e(e);
          // An accept failure is reported as a disconnect with no address, and the loop then tries
          // to accept again.
          serverSocketListener.onSocketDisconnect(null, e);
        }
      }

      closeServerSocket();
    }

    @Override
    public synchronized void start() {
      // Cleared before the thread starts, so run enters the accept loop.
      stopServerThread = false;
      super.start();
    }

    private void closeServerSocket() {
      // when closing, close clients as well
      for (CommunicationThread client : clients) {
        // Iterating the copy-on-write list is unaffected by clients removing themselves while they
        // are stopped.
        client.forceStop();
      }

      if (serverSocket != null && !serverSocket.isClosed()) {
        try {
          serverSocket.close();
        } catch (IOException e) {
          Timber.e(e);
        }
        serverSocket = null;
      }
    }
  }
}
