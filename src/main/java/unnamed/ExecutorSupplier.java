/*
 * Supplier whose get result depends on the kind given at construction. Kind 0 creates a new
 * single-thread executor and kind 1 returns an Optional wrapping a constant string. Kind 2 returns
 * ResponseKind.REJECTED, and any other kind creates a new single-thread scheduled executor. The
 * executor kinds create a new executor on every call.
 */
package unnamed;

import java.util.Optional;

import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ExecutorSupplier implements Supplier {
    private final int kind;

    public ExecutorSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return Executors.newSingleThreadExecutor();
            case 1:
                return Optional.of("");
            case 2:
                return ResponseKind.REJECTED;
            default:
                return Executors.newSingleThreadScheduledExecutor();
        }
    }
}
