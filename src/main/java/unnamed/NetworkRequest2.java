package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NetworkRequest2 extends GeneratedMessageLite<NetworkRequest2, MessageBuilder<NetworkRequest2>> implements MessageLiteOrBuilder {
    public static final NetworkRequest2 DEFAULT_INSTANCE;
    public int bitField0_;
    public String buildVersion = "";
    public ExtractionConfig appInfo;
    public ReportEnvelope envelope;
    public ClientLog clientLog;

    static {
        NetworkRequest2 networkRequest2 = new NetworkRequest2();
        DEFAULT_INSTANCE = networkRequest2;
        GeneratedMessageLite.registerDefaultInstance(NetworkRequest2.class, networkRequest2);
    }

    private NetworkRequest2() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u1009\u0000\u0003\u1009\u0001\u0004\u1009\u0002", new Object[]{"bitField0_", "buildVersion", "appInfo", "envelope", "clientLog"});
            case 3:
                return new NetworkRequest2();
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
