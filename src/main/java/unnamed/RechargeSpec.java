package unnamed;

public abstract class RechargeSpec {

    @JsonKey(value = "minimum_soc")
    public abstract Integer minimumSoc();

    @JsonKey(value = "target_soc")
    public abstract Integer targetSoc();

    @JsonKey(value = "timeout_minutes")
    public abstract Integer timeoutMinutes();

    @JsonKey(value = "workable_soc")
    public abstract Integer workableSoc();
}
