/*
 * Client-side wrapper that runs one CommunicationThread to a fixed address and port. start makes a
 * fresh thread when none exists or the old one has ended, and restarts a live one. sendMessage
 * hands text to that thread's writer once it is connected and drops it otherwise.
 */
package jalrorio;

import timber.log.Timber;

public class LocalClientSocket extends LocalSocket {
  private static final String TAG = "LocalClientSocket";
  private final String address;
  private final int port;
  private CommunicationThread thread;
  private ClientSocketEventListener listener;
  private boolean isRunning = false;

  public LocalClientSocket(String address, int port, ClientSocketEventListener listener) {
    super();
    this.address = address;
    this.port = port;
    this.listener = listener;
  }

  public void start() {
    // A thread that has ended cannot start again, so a new one takes its place.
    if (thread == null || thread.getState() == Thread.State.TERMINATED) {
      thread = new CommunicationThread(address, port);
      thread.setSocketEventListener(listener);
    }

    // A live thread is stopped first; stop nulls thread, so the recursive start builds and starts
    // a new one.
    if (!thread.isAlive()) {
      thread.start();
      isRunning = true;
    } else {
      Timber.e("Requesting to start client socket when it has already started. Killing previous, and calling start again.");
      stop();
      start();
    }
  }

  public void stop() {
    if (thread != null && thread.isAlive()) {
      thread.forceStop();
      isRunning = false;
    } else {
      Timber.e("Requesting to stop, but thread already stopped");
    }
    // Cleared even when nothing was running, so the next start always creates a new thread.
    thread = null;
  }

  public void sendMessage(String message) {
    if (thread == null || !thread.isAlive()) {
      Timber.e("Not sending message, either thread or writer thread is null");
      return;
    }

    // The writer thread is only created after the socket connects, so messages sent earlier are
    // logged and dropped.
    CommunicationThread.WriterThread writerThread = thread.getWriterThread();

    if (writerThread == null || !writerThread.isAlive()) {
      Timber.e("Not sending message, either thread or writer thread is null");
      return;
    }
    writerThread.sendMessage(message);
  }

  public boolean isConnected() {
    return (thread != null && thread.isConnected());
  }
}
