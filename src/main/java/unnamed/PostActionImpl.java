/*
 * Holds an immutable post action: an action code, mode names, a bug-report flag and a recharge
 * spec, each exposed by an accessor that carries a snake_case serialized name. equals accepts any
 * PostAction2 and compares through the other object's accessors, and hashCode and toString cover
 * the same four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final class PostActionImpl extends PostAction2 {
    private final int actionCode;
    private final List modes;
    private final Boolean skipBugReport;
    private final RechargeSpec rechargeSpec;

    /**
     * The arguments are stored as given, so the modes list is held by reference and any later
     * change the caller makes to it shows through modes().
     */
    public PostActionImpl(int actionCode, List modes, Boolean skipBugReport, RechargeSpec rechargeSpec) {
        this.actionCode = actionCode;
        this.modes = modes;
        this.skipBugReport = skipBugReport;
        this.rechargeSpec = rechargeSpec;
    }

    @Override
    @SerializedName(value = "action_code")
    public int actionCode() {
        return this.actionCode;
    }

    @Override
    @SerializedName(value = "recharge_spec")
    public RechargeSpec rechargeSpec() {
        return this.rechargeSpec;
    }

    @Override
    @SerializedName(value = "skip_bugreport")
    public Boolean skipBugReport() {
        return this.skipBugReport;
    }

    @Override
    @SerializedName(value = "modes")
    public List<String> modes() {
        return this.modes;
    }

    @Override
    public final boolean equals(Object object) {
        // Compare object to this class type and field values
        if (object == this) {
            return true;
        } else if (object instanceof PostAction2) {
            PostAction2 that = (PostAction2) object;
            // Each nullable field counts as equal only when both sides are null or equals()
            // agrees, and the action code is compared as a plain int.
            return this.actionCode == that.actionCode() &&
                    (this.modes == null ? that.modes() == null : this.modes.equals(that.modes())) &&
                    (this.skipBugReport == null ? that.skipBugReport() == null : this.skipBugReport.equals(that.skipBugReport())) &&
                    (this.rechargeSpec == null ? that.rechargeSpec() == null : this.rechargeSpec.equals(that.rechargeSpec()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int modesHash = this.modes == null ? 0 : this.modes.hashCode();
        int actionCodeHash = this.actionCode;
        int skipBugReportHash = this.skipBugReport == null ? 0 : this.skipBugReport.hashCode();
        int rechargeSpecHash = this.rechargeSpec != null ? this.rechargeSpec.hashCode() : 0;
        // Starts from actionCode XOR 1000003 times 1000003, XORs in the modes hash, then
        // multiplies by 1000003 and XORs in each remaining hash. A null field counts as 0, and *
        // binds before ^.
        return ((modesHash ^ (actionCodeHash ^ 1000003) * 1000003) * 1000003 ^ skipBugReportHash) * 1000003 ^ rechargeSpecHash;
    }

    @Override
    public final String toString() {
        RechargeSpec rechargeSpec = this.rechargeSpec;
        String modesString = String.valueOf(this.modes);
        String rechargeSpecString = String.valueOf(rechargeSpec);
        // String.valueOf and string concatenation both print a null field as the text null.
        return "PostAction{" + "actionCode=" + this.actionCode + ", modes=" + modesString + ", skipBugReport=" + this.skipBugReport + ", rechargeSpec=" + rechargeSpecString + "}";
    }
}
