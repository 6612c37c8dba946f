package unnamed;

public final class SharedProviders {
    /**
     * Created once when this class is initialized and shared by every reader of the field.
     */
    public static final DependencyProvider provider = ScopedProvider.wrap(DefaultProvider.INSTANCE);
}
