package unnamed;

public final class ProtoLiteMessageOne extends GeneratedMessage implements MessageFactory {
  private ProtoLiteMessageOne() {}

  public ProtoLiteMessageOne(int i) {}

  public static final ProtoLiteMessageOne defaultInstance;

  static {
    defaultInstance = new ProtoLiteMessageOne();
    GeneratedMessage.registerDefaultInstance(ProtoLiteMessageOne.class, defaultInstance);
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    int protoMethodToInvoke = methodToInvoke - 1;
    switch (protoMethodToInvoke) {
      case 2:
        return new RawMessageInfo(
            defaultInstance,
            "",
            null);
      case 3:
        return new ProtoLiteMessageOne();
      case 4:
        return new MessageBuilder<>(defaultInstance);
      case 5:
        return defaultInstance;
      case 0:
      default:
        break;
      case 6:
        return GeneratedMessage.getMemoizedIsInitialized(ProtoLiteMessageOne.class);
    }
    return null;
  }
}
