package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LogEvent extends GeneratedMessageLite<LogEvent, MessageBuilder<LogEvent>> implements MessageLiteOrBuilder {
  public static final LogEvent DEFAULT_INSTANCE;
  public int eventCode_;
  public String sessionId_;
  public String detail_;

  private LogEvent() {
    this.sessionId_ = "";
    this.detail_ = "";
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208", new Object[]{"eventCode_", "sessionId_", "detail_"});
      case 3:
        return new LogEvent();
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
    LogEvent logEvent = new LogEvent();
    DEFAULT_INSTANCE = logEvent;
    GeneratedMessageLite.registerDefaultInstance(LogEvent.class, logEvent);
  }
}
