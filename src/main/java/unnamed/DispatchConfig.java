package unnamed;

/** The alert mode of thread monitoring. Nothing binds one in this app. */
public interface DispatchConfig {
}
