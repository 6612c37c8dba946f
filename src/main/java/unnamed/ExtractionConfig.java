package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ExtractionConfig extends GeneratedMessageLite<ExtractionConfig, MessageBuilder<ExtractionConfig>> implements MessageLiteOrBuilder {
    public static final ExtractionConfig DEFAULT_INSTANCE;
    public int bitField;
    public String name = "";
    public Internal.ProtobufList packages = emptyProtobufList();
    public ApkList apkList;

    static {
        ExtractionConfig extractionConfig = new ExtractionConfig();
        DEFAULT_INSTANCE = extractionConfig;
        GeneratedMessageLite.registerDefaultInstance(ExtractionConfig.class, extractionConfig);
    }

    private ExtractionConfig() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u001b\u0003\u1009\u0001", new Object[]{"bitField", "name", "packages", StringPairMessage.class, "apkList"});
            case 3:
                return new ExtractionConfig();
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
