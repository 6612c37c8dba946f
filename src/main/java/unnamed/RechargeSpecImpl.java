/*
 * Stores seven nullable recharge settings as an immutable RechargeSpec, with each accessor
 * returning its field unchanged. equals accepts any RechargeSpec and compares through the other
 * object's accessors, so a null value matches only null. hashCode folds the first four fields by
 * multiply-and-XOR and then XORs in Objects.hash of the last three, so specs that are equal hash
 * alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class RechargeSpecImpl extends RechargeSpec {
    private final Integer targetSoc;
    private final Integer workableSoc;
    private final Integer minimumSoc;
    private final Integer timeoutMinutes;
    private final Boolean enablePlugInAlertSound;
    private final Boolean enableRemovalAlertSound;
    private final Integer waitingForChargerTimeoutMinutes;

    /**
     * The parameter order differs from the order the accessors are declared in. Swapping two
     * Integer arguments still compiles, so callers must follow this order: target, workable,
     * minimum, timeout, plug-in sound, removal sound, waiting timeout.
     */
    public RechargeSpecImpl(Integer targetSoc, Integer workableSoc, Integer minimumSoc, Integer timeoutMinutes,
            Boolean enablePlugInAlertSound, Boolean enableRemovalAlertSound, Integer waitingForChargerTimeoutMinutes) {
        this.targetSoc = targetSoc;
        this.workableSoc = workableSoc;
        this.minimumSoc = minimumSoc;
        this.timeoutMinutes = timeoutMinutes;
        this.enablePlugInAlertSound = enablePlugInAlertSound;
        this.enableRemovalAlertSound = enableRemovalAlertSound;
        this.waitingForChargerTimeoutMinutes = waitingForChargerTimeoutMinutes;
    }

    @Override
    @SerializedName(value = "minimum_soc")
    public Integer minimumSoc() {
        return this.minimumSoc;
    }

    @Override
    @SerializedName(value = "target_soc")
    public Integer targetSoc() {
        return this.targetSoc;
    }

    @Override
    @SerializedName(value = "timeout_minutes")
    public Integer timeoutMinutes() {
        return this.timeoutMinutes;
    }

    @Override
    @SerializedName(value = "workable_soc")
    public Integer workableSoc() {
        return this.workableSoc;
    }

    @Override
    @SerializedName(value = "enable_plug_in_alert_sound")
    public Boolean enablePlugInAlertSound() {
        return this.enablePlugInAlertSound;
    }

    @Override
    @SerializedName(value = "enable_removal_alert_sound")
    public Boolean enableRemovalAlertSound() {
        return this.enableRemovalAlertSound;
    }

    @Override
    @SerializedName(value = "waiting_for_charger_timeout_minutes")
    public Integer waitingForChargerTimeoutMinutes() {
        return this.waitingForChargerTimeoutMinutes;
    }

    @Override
    public final boolean equals(Object object) {
        // Compare object to this class type and field values
        if (object == this) {
            return true;
        } else if (object instanceof RechargeSpec) {
            RechargeSpec that = (RechargeSpec) object;
            // The explicit null checks on the first four fields behave the same as Objects.equals
            // on the last three: both sides null counts as equal, and one null side does not.
            return (this.targetSoc == null ?
                    that.targetSoc() == null : this.targetSoc.equals(that.targetSoc())) &&
                    (this.workableSoc == null ? that.workableSoc() == null : this.workableSoc.equals(that.workableSoc())) &&
                    (this.minimumSoc == null ? that.minimumSoc() == null : this.minimumSoc.equals(that.minimumSoc())) &&
                    (this.timeoutMinutes == null ? that.timeoutMinutes() == null : this.timeoutMinutes.equals(that.timeoutMinutes())) &&
                    Objects.equals(this.enablePlugInAlertSound, that.enablePlugInAlertSound()) &&
                    Objects.equals(this.enableRemovalAlertSound, that.enableRemovalAlertSound()) &&
                    Objects.equals(this.waitingForChargerTimeoutMinutes, that.waitingForChargerTimeoutMinutes());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int targetSocHash = this.targetSoc == null ? 0 : this.targetSoc.hashCode();
        int workableSocHash = this.workableSoc == null ? 0 : this.workableSoc.hashCode();
        int minimumSocHash = this.minimumSoc == null ? 0 : this.minimumSoc.hashCode();
        // A null value contributes 0 here. Each stage XORs in one hash and then multiplies by
        // 1000003, with int overflow wrapping silently.
        int result = (((targetSocHash ^ 1000003) * 1000003 ^ workableSocHash) * 1000003 ^ minimumSocHash) * 1000003;
        // timeoutMinutes is folded in the same way, and the extra multiply leaves result ready for
        // the final XOR.
        result = (result ^ (this.timeoutMinutes != null ? this.timeoutMinutes.hashCode() : 0)) * 1000003;
        // Objects.hash runs 31 * acc + h from a start of 1, so three null values give 1, 31, 961
        // and then 29791, which is XORed with result.
        return Objects.hash(this.enablePlugInAlertSound, this.enableRemovalAlertSound, this.waitingForChargerTimeoutMinutes) ^ result;
    }

    @Override
    public final String toString() {
        // The timeoutMinutes value appears in this text under the key timeoutMin, not under its
        // accessor name.
        return "RechargeSpec{" + "targetSoc=" + this.targetSoc + ", workableSoc=" + this.workableSoc + ", minimumSoc=" + this.minimumSoc + ", timeoutMin=" + this.timeoutMinutes + ", enablePlugInAlertSound=" + this.enablePlugInAlertSound
                + ", enableRemovalAlertSound=" + this.enableRemovalAlertSound + ", waitingForChargerTimeoutMinutes=" + this.waitingForChargerTimeoutMinutes + "}";
    }
}
