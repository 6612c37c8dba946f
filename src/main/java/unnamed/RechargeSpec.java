/*
 * Declares a read-only view of recharge settings: charge levels, timeouts and two alert-sound
 * switches. Each value is boxed so it can be absent, and every accessor carries a snake_case
 * serialized name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public abstract class RechargeSpec {

    @SerializedName(value = "minimum_soc")
    public abstract Integer minimumSoc();

    @SerializedName(value = "target_soc")
    public abstract Integer targetSoc();

    @SerializedName(value = "timeout_minutes")
    public abstract Integer timeoutMinutes();

    @SerializedName(value = "workable_soc")
    public abstract Integer workableSoc();

    @SerializedName(value = "enable_plug_in_alert_sound")
    public abstract Boolean enablePlugInAlertSound();

    @SerializedName(value = "enable_removal_alert_sound")
    public abstract Boolean enableRemovalAlertSound();

    @SerializedName(value = "waiting_for_charger_timeout_minutes")
    public abstract Integer waitingForChargerTimeoutMinutes();
}
