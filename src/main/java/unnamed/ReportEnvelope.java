package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ReportEnvelope extends GeneratedMessageLite<ReportEnvelope, MessageBuilder<ReportEnvelope>> implements MessageLiteOrBuilder {
    public static final ReportEnvelope DEFAULT_INSTANCE;
    public int bitField0_;
    public boolean finishResult;
    public TripleStringMessage record;
    public FlagStringMessage event;

    static {
        ReportEnvelope reportEnvelope = new ReportEnvelope();
        DEFAULT_INSTANCE = reportEnvelope;
        GeneratedMessageLite.registerDefaultInstance(ReportEnvelope.class, reportEnvelope);
    }

    private ReportEnvelope() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u1009\u0000\u0003\u1009\u0001", new Object[]{"bitField0_", "finishResult", "record", "event"});
            case 3:
                return new ReportEnvelope();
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
