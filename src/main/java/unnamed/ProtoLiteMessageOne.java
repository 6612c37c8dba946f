package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoLiteMessageOne extends GeneratedMessageLite<ProtoLiteMessageOne, MessageBuilder<ProtoLiteMessageOne>> implements MessageLiteOrBuilder {
  private ProtoLiteMessageOne() {}

  public ProtoLiteMessageOne(int i) {}

  public static final ProtoLiteMessageOne DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ProtoLiteMessageOne();
    GeneratedMessageLite.registerDefaultInstance(ProtoLiteMessageOne.class, DEFAULT_INSTANCE);
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      case 3:
        return new ProtoLiteMessageOne();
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
