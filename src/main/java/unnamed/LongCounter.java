/*
 * Plain mutable long counter with value-based equality and hashing, so its hash changes as it
 * counts. Updates are not synchronized and wrap on overflow; for example, Long.MAX_VALUE plus one
 * becomes Long.MIN_VALUE.
 */
package unnamed;

import java.util.Objects;

public final class LongCounter {

    public long value;

    public LongCounter() {
        super();
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else {
            if (!(other instanceof LongCounter)) {
                return false;
            }
            return this.value == ((LongCounter)other).value;
        }
    }

    public final int hashCode() {
        return Objects.hash(new Object[]{this.value});
    }

    public final void increment() {
        ++this.value;
    }

    public final void add(long amount) {
        this.value += amount;
    }

    public final String toString() {
        return Long.toString(this.value);
    }
}
