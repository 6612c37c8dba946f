package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The one builder of the tree's messages: protobuf-lite's own builder, whose mutable instance the
 * callers fill field by field.
 */
public class MessageBuilder<MessageType extends GeneratedMessageLite<MessageType, MessageBuilder<MessageType>>> extends GeneratedMessageLite.Builder<MessageType, MessageBuilder<MessageType>> {
    public MessageBuilder(MessageType defaultInstance) {
        super(defaultInstance);
    }

    /** Copies the instance first if it was already built, so a built message never changes. */
    public final void ensureMutable() {
        copyOnWrite();
    }

    public final MessageType instance() {
        return instance;
    }
}
