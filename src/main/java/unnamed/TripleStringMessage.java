package unnamed;

public final class TripleStringMessage extends GeneratedMessage implements MessageFactory {
    public static final TripleStringMessage DEFAULT_INSTANCE;
    public String value_ = "";
    public String start_ = "";
    public String end_ = "";

    static {
        TripleStringMessage tripleStringMessage = new TripleStringMessage();
        DEFAULT_INSTANCE = tripleStringMessage;
        GeneratedMessage.registerDefaultInstance(TripleStringMessage.class, tripleStringMessage);
    }

    private TripleStringMessage() {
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
                    return GeneratedMessage.parserFor(TripleStringMessage.class);
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder<>(DEFAULT_INSTANCE);
        }
        return new TripleStringMessage();
    }
}
