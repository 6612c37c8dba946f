package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimeoutSettings extends GeneratedMessageLite<TimeoutSettings, MessageBuilder<TimeoutSettings>> implements MessageLiteOrBuilder {
    public static final TimeoutSettings DEFAULT_INSTANCE;
    public int timeoutSeconds;

    static {
        TimeoutSettings timeoutSettings = new TimeoutSettings();
        DEFAULT_INSTANCE = timeoutSettings;
        GeneratedMessageLite.registerDefaultInstance(TimeoutSettings.class, timeoutSettings);
    }

    private TimeoutSettings() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"timeoutSeconds"});
            case 3:
                return new TimeoutSettings();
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
