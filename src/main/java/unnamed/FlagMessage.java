package unnamed;

public final class FlagMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final FlagMessage DEFAULT_INSTANCE;
    public String name;
    public String description;
    public boolean enabled;

    private FlagMessage() {
        this.name = "";
        this.description = "";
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new FlagMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        FlagMessage defaultInstance = new FlagMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(FlagMessage.class, defaultInstance);
    }
}
