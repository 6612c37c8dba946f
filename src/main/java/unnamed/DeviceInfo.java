package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, MessageBuilder<DeviceInfo>> implements MessageLiteOrBuilder {
    private DeviceInfo() {
        super();
    }

    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();

    static {
        GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    public boolean wifiConnected;
    public boolean httpConnected;
    public long timestamp;
    public boolean autoRetry;
    public boolean chargeRequired;
    public String deviceId_ = "";
    public String serialNumber_ = "";
    public String hardwareVersion_ = "";
    public String firmwareVersion_ = "";
    public Internal.ProtobufList extras_ = emptyProtobufList();
    public String token_ = "";

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0001\u0000\u0001\u0007\u0002\u0007\u0003\u0002\u0004\u0007\u0005\u0007\u0006\u0208\u0007\u0208\u0008\u0208\u0009\u0208\n\u021a\u000b\u0208", new Object[]{"wifiConnected", "httpConnected", "timestamp", "autoRetry", "chargeRequired", "deviceId_", "serialNumber_", "hardwareVersion_", "firmwareVersion_", "extras_", "token_"});
            case 3:
                return new DeviceInfo();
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
