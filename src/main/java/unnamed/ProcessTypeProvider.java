/*
 * Source of the OtaProcessType, which depends on a boot-up mode set first.
 */
package unnamed;

public abstract class ProcessTypeProvider {
    public abstract OtaProcessType getProcessType();

    public abstract void setBootUpMode(BootUpMode bootUpMode);
}
