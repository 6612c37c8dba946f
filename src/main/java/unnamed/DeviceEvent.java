package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceEvent extends GeneratedMessageLite<DeviceEvent, MessageBuilder<DeviceEvent>> implements MessageLiteOrBuilder {
    public static final DeviceEvent DEFAULT_INSTANCE;
    public String type = "";
    public String csku = "";
    public String deviceId = "";
    public String signature = "";
    public String signature1 = "";
    public String signature2 = "";
    public String signature3 = "";

    static {
        DeviceEvent deviceEvent = new DeviceEvent();
        DEFAULT_INSTANCE = deviceEvent;
        GeneratedMessageLite.registerDefaultInstance(DeviceEvent.class, deviceEvent);
    }

    private DeviceEvent() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208", new Object[]{"type", "csku", "deviceId", "signature", "signature1", "signature2", "signature3"});
            case 3:
                return new DeviceEvent();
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
