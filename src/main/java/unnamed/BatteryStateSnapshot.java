/*
 * Immutable snapshot of one battery reading, built by BatteryStatusRefresher and compared with the
 * previous reading to decide whether anything changed. Equality and hashing cover all six fields,
 * so equal snapshots also hash alike.
 */
package unnamed;

final class BatteryStateSnapshot {
    public final boolean pluggedIn;
    public final boolean charging;
    public final float batteryLevel;
    public final int rawStatus;
    public final int plugType;
    /**
     * Private but still part of equals and hashCode, so a temperature change alone makes two
     * snapshots unequal and counts as a change for the refresher's logging.
     */
    private final float temperature;

    public BatteryStateSnapshot(
            final boolean pluggedIn,
            final boolean charging,
            final float batteryLevel,
            final int rawStatus,
            final int plugType,
            final float temperature) {
        this.pluggedIn = pluggedIn;
        this.charging = charging;
        this.batteryLevel = batteryLevel;
        this.rawStatus = rawStatus;
        this.plugType = plugType;
        this.temperature = temperature;
    }

    /**
     * Floats are compared by their int bit patterns rather than with ==, so NaN equals NaN and
     * 0.0f differs from -0.0f, which keeps equals consistent with hashCode.
     */
    @Override
    public final boolean equals(final Object o) {
        return o == this || ((o instanceof BatteryStateSnapshot && pluggedIn == ((BatteryStateSnapshot)o).pluggedIn && charging == ((BatteryStateSnapshot)o).charging
                && Float.floatToIntBits(batteryLevel) == Float.floatToIntBits(((BatteryStateSnapshot)o).batteryLevel) && rawStatus == ((BatteryStateSnapshot) o).rawStatus) && plugType == ((BatteryStateSnapshot) o).plugType
                &&Float.floatToIntBits(temperature) == Float.floatToIntBits(((BatteryStateSnapshot)o).temperature));
    }

    /**
     * Maps each boolean to 1231 or 1237, the values Boolean.hashCode uses, then folds every field
     * in by multiplying by 1000003 and xoring.
     */
    @Override
    public final int hashCode() {
        int n;
        if (pluggedIn) {
            n = 1231;
        } else {
            n = 1237;
        }
        int n2;
        if (charging) {
            n2 = 1231;
        } else {
            n2 = 1237;
        }
        return (((((((n ^ 0xF4243) * 1000003 ^ n2) * 1000003 ^ Float.floatToIntBits(batteryLevel)) * 1000003 ^ rawStatus) * 1000003 ^ plugType) * 1000003
                ^ Float.floatToIntBits(temperature)));
    }

    @Override
    public final String toString() {
        return "BatteryStateSnapshot{isPluggedIn=" + pluggedIn + ", isCharging=" + charging + ", batteryLevel=" + batteryLevel + ", rawStatus=" + rawStatus + ", plugType=" + plugType + ", temperature=" + temperature + "}";
    }

    public BatteryStateSnapshot() {
        throw null;
    }
}
