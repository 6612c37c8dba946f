package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ClientLogDeviceInfo extends GeneratedMessageLite<ClientLogDeviceInfo, MessageBuilder<ClientLogDeviceInfo>> implements MessageLiteOrBuilder {
  public static final ClientLogDeviceInfo DEFAULT_INSTANCE;
  public String firmwareVersion_;
  public String countryCode_;
  public long wakeUpSeconds_;
  public String deviceModel_;
  public String serialNumber_;
  public boolean wifiOnly_;
  public boolean mobileData_;
  public boolean roaming_;
  public boolean autoUpdate_;
  public Internal.ProtobufList items_;
  public String wakeUpDateTime_;

  private ClientLogDeviceInfo() {
    this.deviceModel_ = "";
    this.serialNumber_ = "";
    this.firmwareVersion_ = "";
    this.countryCode_ = "";
    this.items_ = emptyProtobufList();
    this.wakeUpDateTime_ = "";
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0208\u0005\u0208\u0006\u0007\u0007\u0007\u0008\u0007\u0009\u0007\n\u021a\u000b\u0208", new Object[]{"firmwareVersion_", "countryCode_", "wakeUpSeconds_", "deviceModel_", "serialNumber_", "wifiOnly_", "mobileData_", "roaming_", "autoUpdate_", "items_", "wakeUpDateTime_"});
      case 3:
        return new ClientLogDeviceInfo();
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
    ClientLogDeviceInfo clientLogDeviceInfo = new ClientLogDeviceInfo();
    DEFAULT_INSTANCE = clientLogDeviceInfo;
    GeneratedMessageLite.registerDefaultInstance(ClientLogDeviceInfo.class, clientLogDeviceInfo);
  }
}
