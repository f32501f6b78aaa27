/*
 * Callback told the outcome of a send; Serializable so a Bundle can carry it.
 */
package jalrorio;

import java.io.Serializable;

public interface Ack extends Serializable {
  void onAck(Object... args);
}
