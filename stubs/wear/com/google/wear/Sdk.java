/*
 * Stand-in for the Wear OS SDK (an on-device library, not served by any registry): only the members the
 * app calls. It hands out one ModeManager per process, whose ambient mode keeps its state in memory.
 */
package com.google.wear;

import android.content.Context;
import com.google.wear.modes.ModeManager;

public final class Sdk {
    private static final ModeManager MODE_MANAGER = new ModeManager();

    private Sdk() {}

    /** The manager of the given class, or null when this device has none. */
    public static Object getWearManager(Context context, Class<?> managerClass) {
        return managerClass == ModeManager.class ? MODE_MANAGER : null;
    }
}
