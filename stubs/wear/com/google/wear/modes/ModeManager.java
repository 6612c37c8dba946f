/* Stand-in for the Wear OS SDK's mode manager (see com.google.wear.Sdk). */
package com.google.wear.modes;

public final class ModeManager {
    private final AmbientMode ambientMode = new AmbientMode();

    public AmbientMode getAmbientMode() {
        return ambientMode;
    }
}
