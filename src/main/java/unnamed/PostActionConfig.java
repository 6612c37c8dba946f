package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PostActionConfig extends GeneratedMessageLite<PostActionConfig, MessageBuilder<PostActionConfig>> implements MessageLiteOrBuilder {
    public static final PostActionConfig DEFAULT_INSTANCE;
    public int action;

    static {
        PostActionConfig postActionConfig = new PostActionConfig();
        DEFAULT_INSTANCE = postActionConfig;
        GeneratedMessageLite.registerDefaultInstance(PostActionConfig.class, postActionConfig);
    }

    private PostActionConfig() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004", new Object[]{"action"});
            case 3:
                return new PostActionConfig();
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
