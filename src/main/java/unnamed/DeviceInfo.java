package unnamed;

public final class DeviceInfo extends ProtoMessage implements ProtoMessageType {
    private DeviceInfo() {
        super();
    }

    public static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();

    static {
        ProtoMessage.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    public boolean wifiConnected;
    public boolean httpConnected;
    public long timestamp;
    public boolean autoRetry;
    public boolean chargeRequired;
    public String deviceId_ = "";
    public String serialNumber_ = "";
    public String hardwareVersion_ = "";
    public String firmwareVersion_ = "";
    public ProtoList extras_ = ProtoArrayList.EMPTY;
    public String token_ = "";

    @Override
    protected final Object dispatch(int i) {
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DeviceInfo();
            case 4:
                return new ProtoParser<>(DeviceInfo.DEFAULT_INSTANCE);
            case 5:
                return DeviceInfo.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
