package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UpdateRequest extends GeneratedMessageLite<UpdateRequest, MessageBuilder<UpdateRequest>> implements MessageLiteOrBuilder {
    private UpdateRequest() {
        super();
    }

    public static final UpdateRequest DEFAULT_INSTANCE = new UpdateRequest();

    static {
        GeneratedMessageLite.registerDefaultInstance(UpdateRequest.class, DEFAULT_INSTANCE);
    }

    public int sequence;
    public Internal.ProtobufList items_ = emptyProtobufList();
    public ChargeConfig chargeConfig;
    public DeviceInfo deviceInfo;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0004\u0002\u001b\u0003\u0009\u0004\u0009", new Object[]{"sequence", "items_", RouteInfo2.class, "chargeConfig", "deviceInfo"});
            case 3:
                return new UpdateRequest();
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
