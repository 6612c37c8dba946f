/* Stand-in for the Wear OS SDK's always-on display mode (see com.google.wear.Sdk): its state, in memory. */
package com.google.wear.modes;

public final class AmbientMode {
    private volatile boolean configured = true;

    public boolean isConfigured() {
        return configured;
    }

    /** The display is active while it is configured on; this stand-in has no display of its own. */
    public boolean isActive() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }
}
