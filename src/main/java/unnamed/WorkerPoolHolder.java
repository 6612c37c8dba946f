package unnamed;

public final class WorkerPoolHolder {

    /**
     * One shared SwitchingProvider3, built with argument 2, exposed as a constant.
     */
    public static final SwitchingProvider3 DEFAULT_POOL = new SwitchingProvider3(2);

}
