/*
 * Implements HostCallback by keeping the HostTarget it was given.
 */
package unnamed;

public final class TargetHolder implements HostCallback {

    public final HostTarget target;
    public TargetHolder(HostTarget target) {
        this.target = target;
    }


}
