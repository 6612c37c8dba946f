package unnamed;

public final class QuadStringMessage extends LiteMessage implements LiteMessageOrBuilder {
    public static final QuadStringMessage DEFAULT_INSTANCE;
    public String first;
    public String second;
    public String third;
    public String fourth;

    private QuadStringMessage() {
        this.first = "";
        this.second = "";
        this.third = "";
        this.fourth = "";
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
                return new QuadStringMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        QuadStringMessage defaultInstance = new QuadStringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(QuadStringMessage.class, defaultInstance);
    }
}
