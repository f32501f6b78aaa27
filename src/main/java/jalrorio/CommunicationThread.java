/*
 * Runs one TCP connection on its own thread, either dialing an address and port or taking a socket
 * a server has already accepted. run connects, starts a WriterThread for outgoing text, then
 * blocks reading. It joins reads until the last part ends with the EOF terminator and hands each
 * complete part to the listener. Sends go through the writer thread's handler, so all writes
 * happen on that one thread in the order queued. close is shared by the reader, the writer and
 * forceStop; closing the socket also ends a blocked read, and disconnectReported lets the listener
 * hear of a disconnect at most once.
 */
package jalrorio;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

class CommunicationThread extends Thread {
  private String address;
  private int port;
  /**
   * A single read returns at most 8096 bytes; longer messages are put together across reads by the
   * inner loop in run.
   */
  private byte[] incoming = new byte[8096];
  private SocketEventListener listener;
  private WriterThread writerThread;
  /**
   * Starts true and is cleared only once the connection is up; close and a failed read set it
   * again, which ends the read loop.
   */
  private volatile boolean stopActiveSocket = true;
  private Socket socket;
  private boolean isConnected = false;
  /**
   * Set by the first reportDisconnect, so later calls from the reader, the writer or the end of
   * run stay silent.
   */
  private final AtomicBoolean disconnectReported = new AtomicBoolean();

  private InputStream inputStream;
  private OutputStream outputStream;

  /**
   * Client socket thread to this address and port
   */
  CommunicationThread(String address, int port) {
    this.address = address;
    this.port = port;
  }

  /**
   * Server side: wraps an already accepted client socket
   */
  CommunicationThread(Socket socket) {
    // With the socket already present, run skips dialing and goes straight to opening the streams.
    this.socket = socket;
  }

  void setSocketEventListener(SocketEventListener listener) {
    this.listener = listener;
  }

  WriterThread getWriterThread() {
    return writerThread;
  }

  boolean isConnected() {
    return isConnected;
  }

  private SocketAddress getRemoteSocketAddress() {
    return socket == null ? null : socket.getRemoteSocketAddress();
  }

  public void run() {
    Timber.d("attempting to connect socket : " + address + "/" + port);
    try {
      if (socket == null) {
        InetSocketAddress socketAddress = new InetSocketAddress(address, port);
        this.socket = new Socket();
        // Gives up after 3000 ms, which lands in the IOException branch below as host unavailable.
        this.socket.connect(socketAddress, 3000);
      }

      // A timeout of 0 makes reads block until data arrives or the socket is closed.
      socket.setSoTimeout(0);

      outputStream = socket.getOutputStream();
      inputStream = socket.getInputStream();

      Timber.d("Socket: connected=" + socket.isConnected() + ", bound=" + socket.isBound());
    } catch (IOException e) {
      Timber.e(e);
      // Only client listeners hear of a failed connect. The address may be null because the socket
      // never connected. No onSocketDisconnect follows, since run returns before reaching the
      // connected state.
      if (listener instanceof ClientSocketEventListener) {
        ((ClientSocketEventListener) listener).onSocketHostUnavailable(getRemoteSocketAddress());
      }
      close();
      return;
    }

    //-- connected
    isConnected = true;

    stopActiveSocket = false;
    writerThread = new WriterThread("writer_thread");
    writerThread.start();

    // The listener must be set before start, because this call and reportDisconnect use it without
    // a null check.
    listener.onSocketConnect(getRemoteSocketAddress());

    // Keep listening to the InputStream while connected
    while (!stopActiveSocket) {
      try {
        int readLength = inputStream.read(incoming);

        if (readLength < 0) throw new IOException("Client readLength=-1");

        String received = new String(incoming, 0, readLength);
        // For example, "a<EOF>b<EOF>" gives ["a", "b"], since trailing empty strings are dropped,
        // and "a<EOF>b" also gives ["a", "b"].
        String[] splitMessage = splitMessage(received);

        // Keeps reading while the tail of the text is an unterminated fragment, so a part split
        // across reads is delivered whole.
        while (hasMoreIncoming(received, splitMessage)) {
          // Still waiting for the remaining of the message, so that we have
          // the complete data in 1 message
          Timber.d("Expecting more msgs coming in because no EOF");

          readLength = inputStream.read(incoming);
          if (readLength < 0) throw new IOException("Client readLength<0");

          received += new String(incoming, 0, readLength);
          splitMessage = splitMessage(received);
        }

        for (String msg : splitMessage) {
          Timber.d("Message from server is ");
          notifyMessageReceived(msg);
        }

      } catch (SocketTimeoutException e) {
      } catch (IOException e) {
        Timber.i("Client : IOE to read!");
        // A read fails after close is called from another thread as well, so forceStop usually
        // ends up here.
        reportDisconnect(e);
        stopActiveSocket = true;
        close();
      }
    }

    // Reached when the loop ends without a read error; if a disconnect was already reported, this
    // call does nothing.
    reportDisconnect(null);
    close();
  }

  /**
   * A connected socket reports its disconnect once, however it ended: a failed read or write, or
   * forceStop while a message was being handled.
   */
  private void reportDisconnect(Exception e) {
    if (!disconnectReported.getAndSet(true)) listener.onSocketDisconnect(getRemoteSocketAddress(), e);
  }


  private String[] splitMessage(String received) {
    // The escaped "<" matches itself, so this splits on the literal terminator.
    return received.split("\\<EOF>");
  }

  /**
   * Returns true when the received text does not end with the terminator. For example,
   * "hello<EOF>world" has the last part "world", and both tails are "world", so it reads more.
   * "hello<EOF>" has the tail "<EOF>" against the last part "hello", so it stops. When the split
   * leaves no parts, it also keeps reading.
   */
  private boolean hasMoreIncoming(String received, String[] splitMessage) {
    if (splitMessage.length == 0) return true;
    String lastPart = splitMessage[splitMessage.length - 1];
    if (received.length() < SocketConstants.EOF.length())
      return true;
    // a short last part cannot be compared by its tail, so check the terminator directly
    if (lastPart.length() < SocketConstants.EOF.length())
      return !received.endsWith(SocketConstants.EOF);
    String toCheck = received.substring(received.length() - SocketConstants.EOF.length());
    String last = lastPart.substring(lastPart.length() - SocketConstants.EOF.length());
    return toCheck.equals(last);
  }

  private void notifyMessageReceived(String msg) {
    // The busy marker becomes onSocketHostBusy for client listeners; any other listener drops it,
    // and it never reaches onSocketMessage.
    if (msg.contains(SocketConstants.BYE_BYE)) {
      if (listener instanceof ClientSocketEventListener) {
        ((ClientSocketEventListener) listener).onSocketHostBusy(getRemoteSocketAddress());
      }
    } else {
      listener.onSocketMessage(getRemoteSocketAddress(), msg);
    }
  }


  /**
   * Looper thread that owns all writes; its handler exists only after onLooperPrepared, so senders
   * wait for it.
   */
  class WriterThread extends HandlerThread {
    private Handler handler;
    private final Object waitLock = new Object();

    private WriterThread(String name) {
      super(name);
    }

    void sendMessage(String message) {
      sendMessage(message, null);
    }

    /**
     * Blocks the caller until the handler exists, then queues the text and ack under what 0 for
     * the writer looper.
     */
    void sendMessage(String message, Ack ack) {
      Message msg = Message.obtain(handler, 0);
      Bundle b = new Bundle();
      b.putString("msg", message);
      b.putSerializable("ack", ack);

      msg.setData(b);

      // Checked under the lock, so a notify from onLooperPrepared cannot be missed.
      try {
        synchronized (waitLock) {
          while (handler == null) {
            waitLock.wait();
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      handler.sendMessage(msg);
    }

    protected synchronized void onLooperPrepared() {
      handler = new Handler(this.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 0) {
            String message = msg.getData().getString("msg");
            Ack ack = (Ack) msg.getData().getSerializable("ack");
            // Runs on the writer looper, so writes never overlap and keep their queue order.
            CommunicationThread.this.sendMessage(message, ack);
          }
        }
      };

      synchronized (waitLock) {
        waitLock.notify();
      }
    }
  }

  void forceStop(){
    close();
  }
  private void closeWriter() {
    if(writerThread != null && writerThread.isAlive()) {
      // quit stops the looper, so queued but unhandled sends are dropped and their acks are never
      // called.
      writerThread.quit();
      writerThread = null;
    }
  }
  /**
   * Reports false through the ack instead of writing once the socket is gone, so callers always
   * get an answer.
   */
  private void sendMessage(String message, Ack ack) {
    if (socket == null || socket.isClosed() || outputStream == null ||
        socket.isOutputShutdown()) {
      if (ack != null) ack.onAck(false);
      return;
    }

    try {
      outputStream.write(message.getBytes());
      // The terminator after each message is what the reader on the other end splits on.
      outputStream.write(SocketConstants.EOF.getBytes());
      outputStream.flush();
      Timber.d("Sent msg = %s", message);
      if (ack != null) ack.onAck(true);
    } catch (Exception e) {
      Timber.e("Was unable to send message");
      e.printStackTrace();
      // A failed write is treated as a lost connection: the listener is told once and the reader
      // is stopped by close.
      reportDisconnect(e);
      close();
      if (ack != null) ack.onAck(false);
    }
  }

  /**
   * Synchronized because the reader, the writer and forceStop can all call it; nulling the fields
   * makes later sends fail the guard in sendMessage.
   */
  private synchronized void close() {
    isConnected = false;
    stopActiveSocket = true;

    closeWriter();

    try {
      if (inputStream != null) inputStream.close();
      if (outputStream != null) outputStream.close();
      if (socket != null && !socket.isClosed()) socket.close();
    } catch (IOException e) {
      Timber.e(e);
    }
    socket = null;
    inputStream = null;
    outputStream = null;
  }
}
