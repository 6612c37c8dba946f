package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TripleStringMessage extends GeneratedMessageLite<TripleStringMessage, MessageBuilder<TripleStringMessage>> implements MessageLiteOrBuilder {
    public static final TripleStringMessage DEFAULT_INSTANCE;
    public String first = "";
    public String second = "";
    public String third = "";

    static {
        TripleStringMessage tripleStringMessage = new TripleStringMessage();
        DEFAULT_INSTANCE = tripleStringMessage;
        GeneratedMessageLite.registerDefaultInstance(TripleStringMessage.class, tripleStringMessage);
    }

    private TripleStringMessage() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"first", "second", "third"});
            case 3:
                return new TripleStringMessage();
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
