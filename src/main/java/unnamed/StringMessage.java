package unnamed;

public final class StringMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final StringMessage DEFAULT_INSTANCE;
    public String value;

    private StringMessage() {
        this.value = "";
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
                return new StringMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        StringMessage defaultInstance = new StringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(StringMessage.class, defaultInstance);
    }
}
