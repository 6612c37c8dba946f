/*
 * Supplies three shared three-argument callbacks that do nothing but null-check their arguments
 * and return Unit; kind chooses how the second argument is cast.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class EmptyTriConsumer implements Function3 {
    public static final EmptyTriConsumer CONSUMER_2 = new EmptyTriConsumer(2);

    /**
     * ActivityResultCleaner passes this as the handler given to resume; it expects a Unit second
     * argument.
     */
    public static final EmptyTriConsumer CONSUMER_1 = new EmptyTriConsumer(1);

    public static final EmptyTriConsumer CONSUMER_0 = new EmptyTriConsumer(0);

    private final int kind;

    public EmptyTriConsumer(int kind) {
        this.kind = kind;
    }

    @Override
	public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            default:
                // Any kind other than 0 or 1 casts p2 to Boolean, so a non-Boolean second argument
                // throws ClassCastException.
                boolean flag = (Boolean) p2;

                // getClass throws NullPointerException on a null argument; that is the only effect
                // of these calls.
                p1.getClass();
                p3.getClass();

                return Unit.INSTANCE;
            case 1:
                Unit unit = (Unit) p2;

                p1.getClass();
                unit.getClass();
                p3.getClass();

                return Unit.INSTANCE;
            case 0:
                Unit unitArg = (Unit) p2;

                p1.getClass();
                unitArg.getClass();
                p3.getClass();

                return Unit.INSTANCE;
        }
    }
}
