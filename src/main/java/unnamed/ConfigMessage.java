package unnamed;

public final class ConfigMessage extends LiteMessage implements LiteMessageOrBuilder {
    public String name;
    public ProtoList items;
    public ModeListMessage modes;
    public static final ConfigMessage DEFAULT_INSTANCE;
    public int type;

    private ConfigMessage() {
        this.name = "";
        this.items = ArrayProtoList.EMPTY;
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", StringPairMessage.class, ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }
}
