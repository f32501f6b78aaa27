/*
 * Listener type for the server socket; it declares no extra callbacks.
 */
package jalrorio;

public interface ServerSocketEventListener extends SocketEventListener {
}
