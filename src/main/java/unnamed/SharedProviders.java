package unnamed;

import com.google.common.base.Optional;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SharedProviders {
    /**
     * Created once when this class is initialized and shared by every reader of the field. It
     * serves every optional binding that nothing fills, so it yields an absent Optional.
     */
    public static final Provider provider = InstanceFactory.create(Optional.absent());
}
