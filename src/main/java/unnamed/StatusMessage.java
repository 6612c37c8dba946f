package unnamed;

public final class StatusMessage extends LiteMessage implements LiteMessageOrBuilder {
    public String label;
    public BooleanMessage flag;
    public DetailsMessage details;
    public ConfigMessage config;
    public ModeMessage mode;
    public int count;
    private int version;
    public static final StatusMessage DEFAULT_INSTANCE;

    private StatusMessage() {
        this.label = "";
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new StatusMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        StatusMessage defaultInstance = new StatusMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(StatusMessage.class, defaultInstance);
    }
}
