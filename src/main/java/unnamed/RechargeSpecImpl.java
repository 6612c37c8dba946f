package unnamed;

public final class RechargeSpecImpl extends RechargeSpec {
    private final Integer targetSoc;
    private final Integer workableSoc;
    private final Integer minimumSoc;
    private final Integer timeoutMinutes;

    public RechargeSpecImpl(Integer targetSoc, Integer workableSoc, Integer minimumSoc, Integer timeoutMinutes) {
        this.targetSoc = targetSoc;
        this.workableSoc = workableSoc;
        this.minimumSoc = minimumSoc;
        this.timeoutMinutes = timeoutMinutes;
    }

    @Override
    @JsonKey(value = "minimum_soc")
    public Integer minimumSoc() {
        return this.minimumSoc;
    }

    @Override
    @JsonKey(value = "target_soc")
    public Integer targetSoc() {
        return this.targetSoc;
    }

    @Override
    @JsonKey(value = "timeout_minutes")
    public Integer timeoutMinutes() {
        return this.timeoutMinutes;
    }

    @Override
    @JsonKey(value = "workable_soc")
    public Integer workableSoc() {
        return this.workableSoc;
    }

    @Override
    public final boolean equals(Object object) {
        // Compare object to this class type and field values
        if (object == this) {
            return true;
        } else if (object instanceof RechargeSpec) {
            RechargeSpec that = (RechargeSpec) object;
            return (this.targetSoc == null ?
                    that.targetSoc() == null : this.targetSoc.equals(that.targetSoc())) &&
                    (this.workableSoc == null ? that.workableSoc() == null : this.workableSoc.equals(that.workableSoc())) &&
                    (this.minimumSoc == null ? that.minimumSoc() == null : this.minimumSoc.equals(that.minimumSoc())) &&
                    (this.timeoutMinutes == null ? that.timeoutMinutes() == null : this.timeoutMinutes.equals(that.timeoutMinutes()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int targetSocHash = this.targetSoc == null ? 0 : this.targetSoc.hashCode();
        int workableSocHash = this.workableSoc == null ? 0 : this.workableSoc.hashCode();
        int minimumSocHash = this.minimumSoc == null ? 0 : this.minimumSoc.hashCode();
        int result = (((targetSocHash ^ 1000003) * 1000003 ^ workableSocHash) * 1000003 ^ minimumSocHash) * 1000003;
        return result ^ (this.timeoutMinutes != null ? this.timeoutMinutes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RechargeSpec{" + "targetSoc=" + this.targetSoc + ", workableSoc=" + this.workableSoc + ", minimumSoc=" + this.minimumSoc + ", timeoutMin=" + this.timeoutMinutes + "}";
    }
}
