package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

/** Optional hook that wraps every executor the graph builds. Nothing binds one in this app. */
public interface InternalExecutorDecorator {
    ListeningScheduledExecutorService decorate(ListeningScheduledExecutorService executor);
}
