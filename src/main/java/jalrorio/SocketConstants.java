/*
 * Markers shared by both ends: a message terminator and a busy signal.
 */
package jalrorio;

public class SocketConstants {

  static final String EOF = "<EOF>";
  static final String BYE_BYE = "server_busy_[]{}()-_-+";

}
