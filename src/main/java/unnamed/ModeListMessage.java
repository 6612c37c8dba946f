package unnamed;

public final class ModeListMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final ModeListMessage DEFAULT_INSTANCE;
    public ProtoList modes;

    private ModeListMessage() {
        this.modes = ArrayProtoList.EMPTY;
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new ModeListMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ModeListMessage defaultInstance = new ModeListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ModeListMessage.class, defaultInstance);
    }
}
