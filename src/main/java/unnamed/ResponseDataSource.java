package unnamed;

/** Builds the reply data of the HCE status command. */
public interface ResponseDataSource {
    /** Returns the device info TLV, prefixed by its two-byte total length. */
    byte[] buildDeviceInfo();
}
