package unnamed;

/** A factory to provide the implementation of {@link ApkProvider}. */
public final class ApkProviderHolder {
    /**
     * Type 2 yields a new ZipApkProvider on every get() call.
     */
    public static final ComponentFactory PROVIDER = new ComponentFactory(2);
}
