package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RechargeMessage extends GeneratedMessageLite<RechargeMessage, MessageBuilder<RechargeMessage>> implements MessageLiteOrBuilder {
    public static final RechargeMessage DEFAULT_INSTANCE;
    public boolean enabled;
    public FlagMessage flags;
    public TripleStringMessage config;
    public int targetSoc;

    private RechargeMessage() {
        // this.enabled is 'false' by default
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u0009\u0003\u0009\u0004\u0004", new Object[]{"enabled", "flags", "config", "targetSoc"});
            case 3:
                return new RechargeMessage();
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

    static {
        RechargeMessage defaultInstance = new RechargeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RechargeMessage.class, defaultInstance);
    }
}
