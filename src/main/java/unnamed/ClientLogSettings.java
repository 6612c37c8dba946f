package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientLogSettings extends GeneratedMessageLite<ClientLogSettings, MessageBuilder<ClientLogSettings>> implements MessageLiteOrBuilder {
  public static final ClientLogSettings DEFAULT_INSTANCE;
  public boolean screenOn_;
  public boolean charging_;
  public boolean enabled_;
  public boolean initialState_;
  public float level_;
  public String label_;

  private ClientLogSettings() {
    this.label_ = "";
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0001\u0006\u0208", new Object[]{"screenOn_", "charging_", "enabled_", "initialState_", "level_", "label_"});
      case 3:
        return new ClientLogSettings();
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
    ClientLogSettings clientLogSettings = new ClientLogSettings();
    DEFAULT_INSTANCE = clientLogSettings;
    GeneratedMessageLite.registerDefaultInstance(ClientLogSettings.class, clientLogSettings);
  }
}
