/*
 * Collects post-action properties and builds a PostActionImpl. Building fails until setActionCode
 * has been called, while the modes, flag and recharge spec may stay null.
 */
package unnamed;

import java.util.List;

public final class PostActionBuilder {
    private int actionCode;
    public List modes;
    public Boolean skipBugReport;
    public RechargeSpec rechargeSpec;

    /**
     * setActionCode sets this to 1, and build never clears it; 0 means the action code is still
     * missing.
     */
    private byte initBits;

    public final PostAction2 build() {
        // The action code is the only required property
        if (this.initBits == 1) {
            return new PostActionImpl(this.actionCode, this.modes, this.skipBugReport, this.rechargeSpec);
        }
        throw new IllegalStateException("Missing required properties: actionCode");
    }

    public final void setActionCode(int actionCode) {
        this.actionCode = actionCode;
        this.initBits = 1;
    }
}
