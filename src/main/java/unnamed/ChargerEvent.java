/*
 * The two charger events that AlertThread.playAlert accepts.
 */
package unnamed;

public enum ChargerEvent {
    PLUG_IN, REMOVE_CHARGER
}
