/*
 * Per-thread 8192-byte scratch array, allocated on a thread's first get and reused afterward.
 */
package unnamed;

final class ThreadLocalByteBuffer extends ThreadLocal {

    public ThreadLocalByteBuffer() {}

    @Override
    protected final Object initialValue() {
        int DEFAULT_INDEX = IoConstants.DEFAULT_INDEX;
        byte[] buffer = new byte[8192];
        return buffer;
    }
}
