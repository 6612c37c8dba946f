/*
 * Concrete ByteSource that hands its bytes to the superclass and overrides emptyPayload with a
 * ByteUtil conversion.
 */
package unnamed;

final class EmptyBytesSourceA extends ByteSource {
    @Override
    protected final byte[] emptyPayload() {
        return ByteUtil.toBytes("");
    }

    public EmptyBytesSourceA(byte[] bytes) {
        super(bytes);
    }
}
