/*
 * Holds DEFAULT_ZERO; loading it also initializes DiagnosisCollectorApi and, through that,
 * TimeoutConstants.
 */
package unnamed;

public final class DiagnosisConstants {
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
        // Triggers initialization of DiagnosisCollectorApi.
        int defaultIndex = DiagnosisCollectorApi.DEFAULT_INDEX;
    }
}
