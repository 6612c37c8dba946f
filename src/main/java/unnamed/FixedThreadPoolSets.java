package unnamed;

import com.google.common.collect.ImmutableSet;

import dagger.internal.Provider;

/** The set of fixed pools for thread monitoring: nothing contributes one, so it is empty. */
public final class FixedThreadPoolSets implements Provider {
    public static final FixedThreadPoolSets INSTANCE = new FixedThreadPoolSets();

    @Override
    public final Object get() {
        return ImmutableSet.of();
    }
}
