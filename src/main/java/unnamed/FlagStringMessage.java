package unnamed;

public final class FlagStringMessage extends GeneratedMessage implements MessageFactory {
    public static final FlagStringMessage DEFAULT_INSTANCE;
    public boolean allow_;
    public String label_ = "";
    public String field_ = "";

    static {
        FlagStringMessage flagStringMessage = new FlagStringMessage();
        DEFAULT_INSTANCE = flagStringMessage;
        GeneratedMessage.registerDefaultInstance(FlagStringMessage.class, flagStringMessage);
    }

    private FlagStringMessage() {
    }

    @Override
    public final Object dispatch(int i) {
        int i2 = i - 1;
        if (i2 == 2) {
            Object[] objects = {"", "", ""};
            return new FieldLayoutInfo(DEFAULT_INSTANCE, "", objects);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    if (i2 != 6) {
                        return null;
                    }
                    return GeneratedMessage.parserFor(FlagStringMessage.class);
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder<>(DEFAULT_INSTANCE);
        }
        return new FlagStringMessage();
    }
}
