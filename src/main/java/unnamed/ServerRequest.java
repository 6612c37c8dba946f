package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ServerRequest extends GeneratedMessageLite<ServerRequest, MessageBuilder<ServerRequest>> implements MessageLiteOrBuilder {
    public static final ServerRequest DEFAULT_INSTANCE;
    public String csku = "";

    static {
        ServerRequest serverRequest = new ServerRequest();
        DEFAULT_INSTANCE = serverRequest;
        GeneratedMessageLite.registerDefaultInstance(ServerRequest.class, serverRequest);
    }

    private ServerRequest() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"csku"});
            case 3:
                return new ServerRequest();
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
