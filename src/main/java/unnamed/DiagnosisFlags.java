package unnamed;

/**
 * Holds a flag of 0. Loading this class also loads DiagnosisCollectable.
 */
public final class DiagnosisFlags {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        // Reading the field makes sure DiagnosisCollectable is initialized.
        int start = DiagnosisCollectable.startValue;
    }
}
