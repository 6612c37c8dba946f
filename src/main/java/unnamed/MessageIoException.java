/*
 * An IOException that carries only a message, with no cause.
 */
package unnamed;

import java.io.IOException;

public final class MessageIoException extends IOException {

  private static final long serialVersionUID = 1L;
  
public MessageIoException(String message) {
		super(message);
	}
  
  
}
