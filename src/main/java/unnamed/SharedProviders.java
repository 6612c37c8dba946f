package unnamed;

import com.google.common.base.Optional;

public final class SharedProviders {
    /**
     * Created once when this class is initialized and shared by every reader of the field. It
     * serves every optional binding that nothing fills, so it yields an absent Optional.
     */
    public static final DependencyProvider provider = InstanceProviders.of(Optional.absent());
}
