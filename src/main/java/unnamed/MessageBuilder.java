package unnamed;

public abstract class MessageBuilder<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> implements LiteBuilder {
    @Override
    public abstract MessageBuilder clone();
}
