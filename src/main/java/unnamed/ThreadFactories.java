package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

/** Thread factory helpers. */
public final class ThreadFactories {
    private ThreadFactories() {
    }

    /** Threads from the given factory, named "<name>-0", "<name>-1", ... */
    public static ThreadFactory named(String name, ThreadFactory factory) {
        return new ThreadFactoryBuilder().setNameFormat(name + "-%d").setThreadFactory(factory).build();
    }
}
