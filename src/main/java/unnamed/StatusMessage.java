package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StatusMessage extends GeneratedMessageLite<StatusMessage, MessageBuilder<StatusMessage>> implements MessageLiteOrBuilder {
    public String label;
    public BooleanMessage flag;
    public DetailsMessage details;
    public ConfigMessage config;
    public ModeMessage mode;
    public int count;
    private int version;
    public static final StatusMessage DEFAULT_INSTANCE;

    private StatusMessage() {
        this.label = "";
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0009\u0003\u0009\u0004\u0009\u0005\u0009\u0006\u0004\u0007\u0004", new Object[]{"label", "flag", "details", "config", "mode", "count", "version"});
            case 3:
                return new StatusMessage();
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
        StatusMessage defaultInstance = new StatusMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StatusMessage.class, defaultInstance);
    }
}
