package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RouteInfo2 extends GeneratedMessageLite<RouteInfo2, MessageBuilder<RouteInfo2>> implements MessageLiteOrBuilder {
    private RouteInfo2() {
        super();
    }

    public static final RouteInfo2 DEFAULT_INSTANCE = new RouteInfo2();

    static {
        GeneratedMessageLite.registerDefaultInstance(RouteInfo2.class, DEFAULT_INSTANCE);
    }

    public int errorCode;
    public String routeUrl_ = "";
    public String routeMessage_ = "";

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208", new Object[]{"errorCode", "routeUrl_", "routeMessage_"});
            case 3:
                return new RouteInfo2();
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
