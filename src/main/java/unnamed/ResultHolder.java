package unnamed;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

/**
 * Applies the optional executor decorator to each executor the graph builds; without one, the
 * executor is returned as it is.
 */
public final class ResultHolder {
    private final Optional decorator;

    public ResultHolder(Optional decorator) {
        this.decorator = decorator;
    }

    public final ListeningScheduledExecutorService wrap(ListeningScheduledExecutorService executor) {
        if (decorator.isPresent()) {
            return ((InternalExecutorDecorator) decorator.get()).decorate(executor);
        }
        return executor;
    }

    public final ListeningScheduledExecutorService attach(ListeningScheduledExecutorService executor) {
        return wrap(executor);
    }
}
