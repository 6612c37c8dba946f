package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientLog extends GeneratedMessageLite<ClientLog, MessageBuilder<ClientLog>> implements MessageLiteOrBuilder {
  public static final ClientLog DEFAULT_INSTANCE;
  public int bitField0_;
  public Internal.ProtobufList events_;
  public ClientLogSettings settings_;
  public ClientLogDeviceInfo deviceInfo_;
  public SystemInfo systemInfo_;

  private ClientLog()
  {
    this.events_ = emptyProtobufList();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u001b\u0002\u1009\u0000\u0003\u1009\u0001\u0004\u1009\u0002", new Object[]{"bitField0_", "events_", LogEvent.class, "settings_", "deviceInfo_", "systemInfo_"});
      case 3:
        return new ClientLog();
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

  static
  {
    ClientLog clientLog = new ClientLog();
    DEFAULT_INSTANCE = clientLog;
    GeneratedMessageLite.registerDefaultInstance(ClientLog.class, clientLog);
  }
}
