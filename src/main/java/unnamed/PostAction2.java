package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's post-action override (JSON, read by the generated configs adapters). PostActionImpl is
 * its value class and PostActionBuilder builds it.
 */
public abstract class PostAction2 {

    @SerializedName(value = "action_code")
    public abstract int actionCode();

    @SerializedName(value = "modes")
    public abstract List<String> modes();

    @SerializedName(value = "skip_bugreport")
    public abstract Boolean skipBugReport();

    @SerializedName(value = "recharge_spec")
    public abstract RechargeSpec rechargeSpec();
}
