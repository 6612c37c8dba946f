package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FactoryResetConfig extends GeneratedMessageLite<FactoryResetConfig, MessageBuilder<FactoryResetConfig>> implements MessageLiteOrBuilder {
    public static final FactoryResetConfig DEFAULT_INSTANCE;
    public boolean skipFactoryReset;

    static {
        FactoryResetConfig factoryResetConfig = new FactoryResetConfig();
        DEFAULT_INSTANCE = factoryResetConfig;
        GeneratedMessageLite.registerDefaultInstance(FactoryResetConfig.class, factoryResetConfig);
    }

    private FactoryResetConfig() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", new Object[]{"skipFactoryReset"});
            case 3:
                return new FactoryResetConfig();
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
