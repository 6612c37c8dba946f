package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SubMessageC extends GeneratedMessageLite<SubMessageC, MessageBuilder<SubMessageC>> implements MessageLiteOrBuilder {
    public static final SubMessageC DEFAULT_INSTANCE;
    public Internal.ProtobufList entries = emptyProtobufList();

    static {
        SubMessageC subMessageC = new SubMessageC();
        DEFAULT_INSTANCE = subMessageC;
        GeneratedMessageLite.registerDefaultInstance(SubMessageC.class, subMessageC);
    }

    private SubMessageC() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"entries", SubMessageB.class});
            case 3:
                return new SubMessageC();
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
