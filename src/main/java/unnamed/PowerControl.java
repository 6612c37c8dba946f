package unnamed;

/**
 * Powers the device off or reboots it.
 */
public interface PowerControl {
    void shutdown();

    void reboot();
}
