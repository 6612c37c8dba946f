package unnamed;

public final class ModeMessage extends LiteMessage implements LiteMessageOrBuilder {
    public ProtoList details;
    public static final ModeMessage DEFAULT_INSTANCE;

    private ModeMessage() {
        this.details = ArrayProtoList.EMPTY;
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", ModeDetailMessage.class});
            case 3:
                return new ModeMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ModeMessage defaultInstance = new ModeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ModeMessage.class, defaultInstance);
    }
}
