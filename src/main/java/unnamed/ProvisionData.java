package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProvisionData extends GeneratedMessageLite<ProvisionData, MessageBuilder<ProvisionData>> implements MessageLiteOrBuilder {
    public static final ProvisionData DEFAULT_INSTANCE;

    static {
        ProvisionData provisionData = new ProvisionData();
        DEFAULT_INSTANCE = provisionData;
        GeneratedMessageLite.registerDefaultInstance(ProvisionData.class, provisionData);
    }

    private ProvisionData() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new ProvisionData();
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
