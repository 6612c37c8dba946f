package unnamed;

public final class StringPairMessage extends GeneratedMessage implements MessageFactory {
    public static final StringPairMessage DEFAULT_INSTANCE;
    public String value_ = "";
    public String field_ = "";

    static {
        StringPairMessage stringPairMessage = new StringPairMessage();
        DEFAULT_INSTANCE = stringPairMessage;
        GeneratedMessage.registerDefaultInstance(StringPairMessage.class, stringPairMessage);
    }

    private StringPairMessage() {
    }

    @Override
    public final Object dispatch(int i) {
        int i2 = i - 1;
        if (i2 == 2) {
            Object[] objects = {"", ""};
            return new FieldLayoutInfo(DEFAULT_INSTANCE, "", objects);
        }
        if (i2 != 3) {
            if (i2 != 4) {
                if (i2 != 5) {
                    if (i2 != 6) {
                        return null;
                    }
                    return GeneratedMessage.parserFor(StringPairMessage.class);
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder<>(DEFAULT_INSTANCE);
        }
        return new StringPairMessage();
    }
}
