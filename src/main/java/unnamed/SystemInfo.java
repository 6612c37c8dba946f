package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SystemInfo extends GeneratedMessageLite<SystemInfo, MessageBuilder<SystemInfo>> implements MessageLiteOrBuilder {
  public static final SystemInfo DEFAULT_INSTANCE;
  public String label_;
  public String value_;

  private SystemInfo() {
    this.label_ = "";
    this.value_ = "";
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", new Object[]{"label_", "value_"});
      case 3:
        return new SystemInfo();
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
    SystemInfo systemInfo = new SystemInfo();
    DEFAULT_INSTANCE = systemInfo;
    GeneratedMessageLite.registerDefaultInstance(SystemInfo.class, systemInfo);
  }
}
