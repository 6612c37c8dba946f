package unnamed;

/** Decodes hex strings. */
public interface HexDecoder {
  /**
   * Decodes a hex string into a byte array.
   *
   * @param data hex string that needs to be decoded.
   */
  byte[] decodeHex(String data);
}
