package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SubMessageB extends GeneratedMessageLite<SubMessageB, MessageBuilder<SubMessageB>> implements MessageLiteOrBuilder {
    public static final SubMessageB DEFAULT_INSTANCE;
    public String key = "";
    public String value = "";

    static {
        SubMessageB subMessageB = new SubMessageB();
        DEFAULT_INSTANCE = subMessageB;
        GeneratedMessageLite.registerDefaultInstance(SubMessageB.class, subMessageB);
    }

    private SubMessageB() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"key", "value"});
            case 3:
                return new SubMessageB();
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
