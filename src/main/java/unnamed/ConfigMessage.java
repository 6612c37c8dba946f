package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, MessageBuilder<ConfigMessage>> implements MessageLiteOrBuilder {
    public String name;
    public Internal.ProtobufList items;
    public ModeListMessage modes;
    public static final ConfigMessage DEFAULT_INSTANCE;
    public int type;

    private ConfigMessage() {
        this.name = "";
        this.items = emptyProtobufList();
    }

    // Answers the generated-message operation selected by the given code
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0208\u0002\u001b\u0003\u0009\u0004\u0004", new Object[]{"name", "items", StringPairMessage.class, "modes", "type"});
            case 3:
                return new ConfigMessage();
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
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }
}
