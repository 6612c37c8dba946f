package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EsimResult extends GeneratedMessageLite<EsimResult, MessageBuilder<EsimResult>> implements MessageLiteOrBuilder {
    public static final EsimResult DEFAULT_INSTANCE;
    public int bitField;
    public int outcome;
    public String message = "";
    public ProtoLiteMessageTwo provisionResult;
    public ClientLog clientLog;

    static {
        EsimResult esimResult = new EsimResult();
        DEFAULT_INSTANCE = esimResult;
        GeneratedMessageLite.registerDefaultInstance(EsimResult.class, esimResult);
    }

    private EsimResult() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u1208\u0001\u0003\u1009\u0000\u0004\u1009\u0002", new Object[]{"bitField", "outcome", "message", "provisionResult", "clientLog"});
            case 3:
                return new EsimResult();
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
