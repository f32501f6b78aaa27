/*
 * Client-side listener that adds callbacks for a server that reports busy or cannot be reached.
 */
package jalrorio;

import java.net.SocketAddress;

public interface ClientSocketEventListener extends SocketEventListener {
  void onSocketHostBusy(SocketAddress socketAddress);

  void onSocketHostUnavailable(SocketAddress socketAddress);
}
