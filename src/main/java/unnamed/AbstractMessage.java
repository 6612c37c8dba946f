/*
 * Turns a message into bytes in one of two ways: into a byte array sized to its exact serialized
 * length, or into an output stream through a buffer. Both paths ask getSerializedSize first and
 * then pass an output to serializeTo. The array path wraps the filled buffer as a byte sequence,
 * and the stream path flushes whatever is still buffered.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractMessage<MessageType extends AbstractMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>> implements SerializableMessage {
    protected int memoizedSize = 0;

    public int computeSerializedSize(MessageSchema schema) {
        throw null;
    }

    @Override
    public final ByteSequence toBytes() {
        try {
            // Lets the compiler accept the IOException handler below
            if (false) {
                throw (IOException) null;
            }
            // The size fixes the array length, so serializeTo must write exactly this many bytes
            // into the buffer.
            int size = this.getSerializedSize();
            ByteSequence empty = ByteSequence.EMPTY;
            byte[] buffer = new byte[size];
            boolean enabled = CodedOutput.ENABLED;
            ArrayOutput output = new ArrayOutput(buffer, size);
            this.serializeTo(output);
            return ByteSequences.fromOutput(output, buffer);
        } catch (IOException e) {
            Class type = this.getClass();
            // The wrapped exception names the concrete message class, and the IOException is kept
            // as its cause.
            throw new RuntimeException("Serializing " + type.getName() + " to a ByteString threw an IOException (should never happen).", e);
        }
    }

    public final void writeTo(OutputStream output) {
        int serializedSize = this.getSerializedSize();
        boolean enabled = CodedOutput.ENABLED;
        // The buffer is capped at 4096 bytes, so a 10000-byte message goes through a 4096-byte
        // buffer and a 100-byte message gets a 100-byte one.
        int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
        StreamOutput codedOutputStream = new StreamOutput(output, bufferSize);
        this.serializeTo(codedOutputStream);
        // Bytes still held in the buffer are written out only when something is pending; an empty
        // buffer skips the call.
        if (codedOutputStream.position > 0) {
            codedOutputStream.flushBuffer();
        }
    }
}
