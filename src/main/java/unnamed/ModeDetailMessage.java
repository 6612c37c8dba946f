package unnamed;

public final class ModeDetailMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final ModeDetailMessage DEFAULT_INSTANCE;
    public String first;
    public String second;

    private ModeDetailMessage() {
        this.first = "";
        this.second = "";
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ModeDetailMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ModeDetailMessage defaultInstance = new ModeDetailMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ModeDetailMessage.class, defaultInstance);
    }
}
