package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ChargeConfig extends GeneratedMessageLite<ChargeConfig, MessageBuilder<ChargeConfig>> implements MessageLiteOrBuilder {
    private ChargeConfig() {
        super();
    }

    public static final ChargeConfig DEFAULT_INSTANCE = new ChargeConfig();

    static {
        GeneratedMessageLite.registerDefaultInstance(ChargeConfig.class, DEFAULT_INSTANCE);
    }

    public boolean enabled;
    public boolean waitForCharger;
    public boolean reportOnChange;
    public boolean debugMode;
    public float threshold;
    public String name_ = "";

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0001\u0006\u0208", new Object[]{"enabled", "waitForCharger", "reportOnChange", "debugMode", "threshold", "name_"});
            case 3:
                return new ChargeConfig();
            case 4:
                return new MessageBuilder<>(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
