package unnamed;

public final class BooleanMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final BooleanMessage DEFAULT_INSTANCE;
    public boolean value;

    private BooleanMessage() {
        // this.value is 'false' by default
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
                return new BooleanMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        BooleanMessage defaultInstance = new BooleanMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(BooleanMessage.class, defaultInstance);
    }
}
