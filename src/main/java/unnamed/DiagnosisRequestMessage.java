package unnamed;

public final class DiagnosisRequestMessage extends GeneratedMessage implements MessageFactory {
    public static final DiagnosisRequestMessage DEFAULT_INSTANCE;
    public int status_;
    public FinishResultInfo finishResult_;
    public int type_;
    public TimeoutSettings timeoutSettings_;
    public ExtractionConfig extractionConfig_;
    public ReportSettings reportSettings_;
    public String message_ = "";

    static {
        DiagnosisRequestMessage diagnosisRequestMessage = new DiagnosisRequestMessage();
        DEFAULT_INSTANCE = diagnosisRequestMessage;
        GeneratedMessage.registerDefaultInstance(DiagnosisRequestMessage.class, diagnosisRequestMessage);
    }

    private DiagnosisRequestMessage() {
    }

    @Override
    public final Object dispatch(int i) {
        int i2 = i - 1;
        if (i2 == 2) {
            Object[] objects = {"", "", "", "", "", "", ""};
            return new FieldLayoutInfo(DEFAULT_INSTANCE,
                    "",
                    objects);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    if (i2 != 6) {
                        return null;
                    }
                    return GeneratedMessage.parserFor(DiagnosisRequestMessage.class);
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder<>(DEFAULT_INSTANCE);
        }
        return new DiagnosisRequestMessage();
    }
}
