package unnamed;

public final class RechargeMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final RechargeMessage DEFAULT_INSTANCE;
    public boolean enabled;
    public FlagMessage flags;
    public TripleStringMessage config;
    public int targetSoc;

    private RechargeMessage() {
        // this.enabled is 'false' by default
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                throw null;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new RechargeMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        RechargeMessage defaultInstance = new RechargeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(RechargeMessage.class, defaultInstance);
    }
}
