package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DiagnosisRequestMessage extends GeneratedMessageLite<DiagnosisRequestMessage, MessageBuilder<DiagnosisRequestMessage>> implements MessageLiteOrBuilder {
    public static final DiagnosisRequestMessage DEFAULT_INSTANCE;
    public int count;
    public ExtractionConfig header;
    public String name = "";
    public int size;
    public TimeoutSettings payload;
    public FactoryResetConfig factoryResetConfig;
    public SubMessageC detail;
    public PostActionConfig postActionConfig;

    static {
        DiagnosisRequestMessage diagnosisRequestMessage = new DiagnosisRequestMessage();
        DEFAULT_INSTANCE = diagnosisRequestMessage;
        GeneratedMessageLite.registerDefaultInstance(DiagnosisRequestMessage.class, diagnosisRequestMessage);
    }

    private DiagnosisRequestMessage() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u0208\u0003\u0004\u0004\u0009\u0005\u0009\u0006\u0009\u0007\u0009", new Object[]{"count", "header", "name", "size", "payload", "factoryResetConfig", "detail", "postActionConfig"});
            case 3:
                return new DiagnosisRequestMessage();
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
