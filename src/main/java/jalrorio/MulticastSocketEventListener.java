/*
 * Listener type for the multicast socket, with no callbacks beyond the base ones.
 */
package jalrorio;

public interface MulticastSocketEventListener extends SocketEventListener {
}
