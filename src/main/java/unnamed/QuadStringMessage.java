package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class QuadStringMessage extends GeneratedMessageLite<QuadStringMessage, MessageBuilder<QuadStringMessage>> implements MessageLiteOrBuilder {
    public static final QuadStringMessage DEFAULT_INSTANCE;
    public String first;
    public String second;
    public String third;
    public String fourth;

    private QuadStringMessage() {
        this.first = "";
        this.second = "";
        this.third = "";
        this.fourth = "";
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", new Object[]{"first", "second", "third", "fourth"});
            case 3:
                return new QuadStringMessage();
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

    static {
        QuadStringMessage defaultInstance = new QuadStringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(QuadStringMessage.class, defaultInstance);
    }
}
