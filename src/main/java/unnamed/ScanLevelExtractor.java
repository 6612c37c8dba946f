package unnamed;

import android.net.wifi.ScanResult;

import java.util.function.ToIntFunction;

// Extracts the signal level from a ScanResult for the Comparator.
public final class ScanLevelExtractor implements ToIntFunction {

    public ScanLevelExtractor() {
        super();
    }

    /**
     * Level is signal strength in dBm, so a less negative value is stronger.
     */
    @Override
    public final int applyAsInt(Object scanResult) {
        return ((ScanResult) scanResult).level;
    }
}
