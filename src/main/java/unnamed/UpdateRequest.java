package unnamed;

public final class UpdateRequest extends ProtoMessage implements ProtoMessageType {
    private UpdateRequest() {
        super();
    }

    public static final UpdateRequest DEFAULT_INSTANCE = new UpdateRequest();

    static {
        ProtoMessage.registerDefaultInstance(UpdateRequest.class, DEFAULT_INSTANCE);
    }

    public int sequence;
    public ProtoList items_ = ProtoArrayList.EMPTY;
    public ChargeConfig chargeConfig;
    public DeviceInfo deviceInfo;

    @Override
    protected final Object dispatch(int i) {
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", RouteInfo2.class, "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new UpdateRequest();
            case 4:
                return new ProtoParser<>(UpdateRequest.DEFAULT_INSTANCE);
            case 5:
                return UpdateRequest.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
