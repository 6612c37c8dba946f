package unnamed;

public final class ProtoLiteMessageFour extends GeneratedMessage implements MessageFactory {

  private ProtoLiteMessageFour() {}

  public ProtoLiteMessageFour(int i) {}

  private int flags_;
  public int revision_;

  public static final ProtoLiteMessageFour defaultInstance;

  static {
    defaultInstance = new ProtoLiteMessageFour();
    GeneratedMessage.registerDefaultInstance(ProtoLiteMessageFour.class, defaultInstance);
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    int protoMethodToInvoke = methodToInvoke - 1;
    switch (protoMethodToInvoke) {
      case 2:
        Object[] objects = new Object[] {"", ""};
        return new RawMessageInfo(
            defaultInstance,
            "",
            objects);
      case 3:
        return new ProtoLiteMessageFour();
      case 4:
        return new MessageBuilder<>(defaultInstance);
      case 5:
        return defaultInstance;
      case 0:
      default:
        break;
      case 6:
        return GeneratedMessage.getMemoizedIsInitialized(ProtoLiteMessageFour.class);
    }
    return null;
  }
}
