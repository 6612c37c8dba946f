package unnamed;

public final class ProtoLiteMessageThree extends GeneratedMessage implements MessageFactory {
  private ProtoLiteMessageThree() {}

  public ProtoLiteMessageThree(int i) {}

  public static final ProtoLiteMessageThree defaultInstance;

  static {
    defaultInstance = new ProtoLiteMessageThree();
    GeneratedMessage.registerDefaultInstance(ProtoLiteMessageThree.class, defaultInstance);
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
        return new ProtoLiteMessageThree();
      case 4:
        return new MessageBuilder<>(defaultInstance);
      case 5:
        return defaultInstance;
      case 0:
      default:
        break;
      case 6:
        return GeneratedMessage.getMemoizedIsInitialized(ProtoLiteMessageThree.class);
    }
    return null;
  }
}
