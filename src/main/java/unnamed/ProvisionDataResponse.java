package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProvisionDataResponse extends GeneratedMessageLite<ProvisionDataResponse, MessageBuilder<ProvisionDataResponse>> implements MessageLiteOrBuilder {
    public static final ProvisionDataResponse DEFAULT_INSTANCE;
    public ProvisionData provisionData;
    public ProvisioningConfig provisioningConfig;

    static {
        ProvisionDataResponse provisionDataResponse = new ProvisionDataResponse();
        DEFAULT_INSTANCE = provisionDataResponse;
        GeneratedMessageLite.registerDefaultInstance(ProvisionDataResponse.class, provisionDataResponse);
    }

    private ProvisionDataResponse() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0009\u0002\u0009", new Object[]{"provisionData", "provisioningConfig"});
            case 3:
                return new ProvisionDataResponse();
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
