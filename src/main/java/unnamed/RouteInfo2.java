package unnamed;

public final class RouteInfo2 extends ProtoMessage implements ProtoMessageType {
    private RouteInfo2() {
        super();
    }

    public static final RouteInfo2 DEFAULT_INSTANCE = new RouteInfo2();

    static {
        ProtoMessage.registerDefaultInstance(RouteInfo2.class, DEFAULT_INSTANCE);
    }

    public int errorCode;
    public String routeUrl_ = "";
    public String routeMessage_ = "";

    @Override
    protected final Object dispatch(int i) {
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new RouteInfo2();
            case 4:
                return new ProtoParser<>(RouteInfo2.DEFAULT_INSTANCE);
            case 5:
                return RouteInfo2.DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
