package unnamed;

public final class ActionMessage extends LiteMessage implements LiteMessageOrBuilder {
    public String text;
    public RechargeMessage recharge;
    public int code;
    public ConfigMessage config;
    public UpdateRequest update;
    public static final ActionMessage DEFAULT_INSTANCE;

    private ActionMessage() {
        this.text = "";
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
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ActionMessage();
            case 4:
                return new InstanceParser<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ActionMessage defaultInstance = new ActionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ActionMessage.class, defaultInstance);
    }
}
