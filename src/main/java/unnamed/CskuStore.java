/*
 * Declares reading the CSKU into a ServerRequest and writing DeviceEvent data, reporting success.
 */
package unnamed;

public interface CskuStore {
    ServerRequest readCsku();

    boolean writeCsku(DeviceEvent data);
}
