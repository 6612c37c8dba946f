package unnamed;

import javax.inject.Inject;

/** Injected into the HCE service, which makes its own single-thread executor. */
public final class SequentialExecutorFactory {
    @Inject
    public SequentialExecutorFactory() {
    }
}
