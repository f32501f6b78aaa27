package jalrorio;

import java.net.SocketAddress;

/**
 * Base socket event listener; more specific listeners extend it and are
 * detected with instanceof checks
 */
interface SocketEventListener {

  void onSocketConnect(SocketAddress socketAddress);

  void onSocketDisconnect(SocketAddress socketAddress, Exception e);

  void onSocketMessage(SocketAddress socketAddress, Object message);
}
