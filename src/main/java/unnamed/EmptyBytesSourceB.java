/*
 * Concrete ByteSource that hands its bytes to the superclass and overrides emptyPayload with a
 * ByteUtil conversion.
 */
package unnamed;

final class EmptyBytesSourceB extends ByteSource {
    @Override
    protected final byte[] emptyPayload() {
        return ByteUtil.toBytes("");
    }

    public EmptyBytesSourceB(byte[] bytes) {
        super(bytes);
    }
}
