package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ApkList extends GeneratedMessageLite<ApkList, MessageBuilder<ApkList>> implements MessageLiteOrBuilder {
    public static final ApkList DEFAULT_INSTANCE;
    public Internal.ProtobufList apkNames = emptyProtobufList();

    static {
        ApkList apkList = new ApkList();
        DEFAULT_INSTANCE = apkList;
        GeneratedMessageLite.registerDefaultInstance(ApkList.class, apkList);
    }

    private ApkList() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", new Object[]{"apkNames"});
            case 3:
                return new ApkList();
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
