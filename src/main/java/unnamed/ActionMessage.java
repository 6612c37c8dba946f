package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ActionMessage extends GeneratedMessageLite<ActionMessage, MessageBuilder<ActionMessage>> implements MessageLiteOrBuilder {
    public String text;
    public RechargeMessage recharge;
    public int code;
    public ConfigMessage config;
    public UpdateRequest update;
    public static final ActionMessage DEFAULT_INSTANCE;

    private ActionMessage() {
        this.text = "";
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0009\u0003\u0004\u0004\u0009\u0005\u0009", new Object[]{"text", "recharge", "code", "config", "update"});
            case 3:
                return new ActionMessage();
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
        ActionMessage defaultInstance = new ActionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ActionMessage.class, defaultInstance);
    }
}
