/*
 * Predicate whose test is chosen by an integer id given at construction, with expected holding the
 * value to compare against: id 0 matches a PostAction against a PostAction2's action code, id 1
 * matches a SubMessageB by key, and any other id matches a Wi-Fi ScanResult by SSID. The and,
 * negate and or overrides return the interface's default composition in every branch, so id only
 * changes test.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.function.Predicate;


public final class ConfigurablePredicate implements Predicate {

    private final int id;

    public final Object expected;

    public ConfigurablePredicate(Object expected, int id) {
        this.id = id;
        this.expected = expected;
    }

    public final Predicate and(Predicate predicate) {
        switch (id) {
            case 0:

                return Predicate.super.and(predicate);

            case 1:

                return Predicate.super.and(predicate);

            default:

                return Predicate.super.and(predicate);
        }

    }

    public final Predicate negate() {
        switch (id) {
            case 0:

                return Predicate.super.negate();

            case 1:

                return Predicate.super.negate();

            default:

                return Predicate.super.negate();
        }

    }

    public final Predicate or(Predicate predicate) {
        switch (id) {
            case 0:

                return Predicate.super.or(predicate);

            case 1:

                return Predicate.super.or(predicate);

            default:

                return Predicate.super.or(predicate);
        }

    }

    @Override
    public final boolean test(Object o) {
        switch (id) {
            case 0:
                // Id 0 compares a PostAction's code with the action code of the PostAction2 held
                // in expected.
                return ((PostAction) o).value == ((PostAction2) this.expected).actionCode();
            case 1:
                // A null key throws NullPointerException; a null expected just gives false.
                return ((SubMessageB) o).key.equals(this.expected);
            default: {
                ScanResult result = (ScanResult) o;
                // SSID is checked for null first, so a scan result without one returns false
                // instead of throwing.
                return result.SSID != null && result.SSID.equals(this.expected);
            }
        }
    }
}
