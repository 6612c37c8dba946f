/*
 * Per-thread 8192-char scratch array, allocated on a thread's first get and reused afterward.
 */
package unnamed;

final class ThreadLocalCharBuffer extends ThreadLocal {

    public ThreadLocalCharBuffer() {}

    @Override
    protected final Object initialValue() {
        int DEFAULT_INDEX = IoConstants.DEFAULT_INDEX;
        char[] buffer = new char[8192];
        return buffer;
    }
}
