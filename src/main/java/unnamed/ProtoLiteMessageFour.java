package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoLiteMessageFour extends GeneratedMessageLite<ProtoLiteMessageFour, MessageBuilder<ProtoLiteMessageFour>> implements MessageLiteOrBuilder {

  private ProtoLiteMessageFour() {}

  public ProtoLiteMessageFour(int i) {}

  private int flags_;
  public int revision;

  public static final ProtoLiteMessageFour DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ProtoLiteMessageFour();
    GeneratedMessageLite.registerDefaultInstance(ProtoLiteMessageFour.class, DEFAULT_INSTANCE);
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[]{"flags_", "revision"});
      case 3:
        return new ProtoLiteMessageFour();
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
