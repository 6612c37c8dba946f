package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FlagStringMessage extends GeneratedMessageLite<FlagStringMessage, MessageBuilder<FlagStringMessage>> implements MessageLiteOrBuilder {
    public static final FlagStringMessage DEFAULT_INSTANCE;
    public boolean enabled;
    public String title = "";
    public String summary = "";

    static {
        FlagStringMessage flagStringMessage = new FlagStringMessage();
        DEFAULT_INSTANCE = flagStringMessage;
        GeneratedMessageLite.registerDefaultInstance(FlagStringMessage.class, flagStringMessage);
    }

    private FlagStringMessage() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0208\u0003\u0208", new Object[]{"enabled", "title", "summary"});
            case 3:
                return new FlagStringMessage();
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
