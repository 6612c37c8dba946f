package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ModeDetailMessage extends GeneratedMessageLite<ModeDetailMessage, MessageBuilder<ModeDetailMessage>> implements MessageLiteOrBuilder {
    public static final ModeDetailMessage DEFAULT_INSTANCE;
    public String first;
    public String second;

    private ModeDetailMessage() {
        this.first = "";
        this.second = "";
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"first", "second"});
            case 3:
                return new ModeDetailMessage();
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
        ModeDetailMessage defaultInstance = new ModeDetailMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ModeDetailMessage.class, defaultInstance);
    }
}
