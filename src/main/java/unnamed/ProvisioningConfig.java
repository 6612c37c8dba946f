package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProvisioningConfig extends GeneratedMessageLite<ProvisioningConfig, MessageBuilder<ProvisioningConfig>> implements MessageLiteOrBuilder {
    public static final ProvisioningConfig DEFAULT_INSTANCE;
    public com.google.protobuf.Duration timeout;

    static {
        ProvisioningConfig provisioningConfig = new ProvisioningConfig();
        DEFAULT_INSTANCE = provisioningConfig;
        GeneratedMessageLite.registerDefaultInstance(ProvisioningConfig.class, provisioningConfig);
    }

    private ProvisioningConfig() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009", new Object[]{"timeout"});
            case 3:
                return new ProvisioningConfig();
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
