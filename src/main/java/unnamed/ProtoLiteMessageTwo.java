package unnamed;

public final class ProtoLiteMessageTwo extends GeneratedMessage implements MessageFactory {

  private ProtoLiteMessageTwo() {}

  public ProtoLiteMessageTwo(int i) {}

  private int flags_;
  public int revision_;

  public static final ProtoLiteMessageTwo defaultInstance;

  static {
    defaultInstance = new ProtoLiteMessageTwo();
    GeneratedMessage.registerDefaultInstance(ProtoLiteMessageTwo.class, defaultInstance);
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
        return new ProtoLiteMessageTwo();
      case 4:
        return new MessageBuilder<>(defaultInstance);
      case 5:
        return defaultInstance;
      case 0:
      default:
        break;
      case 6:
        return GeneratedMessage.getMemoizedIsInitialized(ProtoLiteMessageTwo.class);
    }
    return null;
  }
}
