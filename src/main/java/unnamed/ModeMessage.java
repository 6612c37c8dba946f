package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ModeMessage extends GeneratedMessageLite<ModeMessage, MessageBuilder<ModeMessage>> implements MessageLiteOrBuilder {
    public Internal.ProtobufList details;
    public static final ModeMessage DEFAULT_INSTANCE;

    private ModeMessage() {
        this.details = emptyProtobufList();
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"details", ModeDetailMessage.class});
            case 3:
                return new ModeMessage();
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
        ModeMessage defaultInstance = new ModeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ModeMessage.class, defaultInstance);
    }
}
