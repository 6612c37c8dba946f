package unnamed;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SharedProviders {
    /**
     * Created once when this class is initialized and shared by every reader of the field.
     */
    public static final Provider provider = InstanceFactory.create(DefaultProvider.INSTANCE);
}
