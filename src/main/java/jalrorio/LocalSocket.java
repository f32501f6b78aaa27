/*
 * Empty package-private base for the client and server socket wrappers.
 */
package jalrorio;

abstract class LocalSocket {

  LocalSocket() {
  }
}
