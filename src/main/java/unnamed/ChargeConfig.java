package unnamed;

public final class ChargeConfig extends ProtoMessage implements ProtoMessageType {
    private ChargeConfig() {
        super();
    }

    public static final ChargeConfig DEFAULT_INSTANCE = new ChargeConfig();

    static {
        ProtoMessage.registerDefaultInstance(ChargeConfig.class, DEFAULT_INSTANCE);
    }

    public boolean enabled;
    public boolean waitForCharger;
    public boolean reportOnChange;
    public boolean debugMode;
    public float threshold;
    public String name_ = "";

    @Override
    protected final Object dispatch(int i) {
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ChargeConfig();
            case 4:
                return new ProtoParser<>(ChargeConfig.DEFAULT_INSTANCE);
            case 5:
                return ChargeConfig.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
