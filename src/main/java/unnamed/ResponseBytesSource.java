package unnamed;

/** Interface representing a mechanism for responding to requests with a byte array. */
public interface ResponseBytesSource {

  /** Returns the bytes to respond with. */
  byte[] getResponseBytes();
}
