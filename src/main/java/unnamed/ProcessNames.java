package unnamed;

/** The current process name, read once. */
public final class ProcessNames {
    public static String processName;

    private ProcessNames() {
    }
}
