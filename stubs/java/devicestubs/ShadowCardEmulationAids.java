/*
 * Stand-in for the NFC service's dynamic AID table behind android.nfc.cardemulation.CardEmulation.
 * Robolectric's ShadowCardEmulation (kept here as the base class, with all it does) does not handle
 * registerAidsForService / removeAidsForService: they reach a stub service that answers false and keeps
 * nothing. This shadow keeps the dynamic AIDs per service and category the way the NFC service does
 * (a register replaces the service's list in that category; a remove drops it and answers whether there
 * was one) and lets tests read them.
 * Registered for the whole app in src/test/resources/robolectric.properties.
 */
package devicestubs;

import android.content.ComponentName;
import android.nfc.cardemulation.CardEmulation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCardEmulation;

@Implements(CardEmulation.class)
public class ShadowCardEmulationAids extends ShadowCardEmulation {
    private static final Map<String, List<String>> aids = new HashMap<>();

    private static String key(ComponentName service, String category) {
        return service.flattenToString() + "|" + category;
    }

    @Implementation
    protected boolean registerAidsForService(ComponentName service, String category, List<String> aidList) {
        synchronized (aids) {
            aids.put(key(service, category), new ArrayList<>(aidList));
        }
        return true;
    }

    @Implementation
    protected boolean removeAidsForService(ComponentName service, String category) {
        synchronized (aids) {
            return aids.remove(key(service, category)) != null;
        }
    }

    /** The dynamic AIDs a service holds in a category now (empty if none). */
    public static List<String> aidsFor(ComponentName service, String category) {
        synchronized (aids) {
            return new ArrayList<>(aids.getOrDefault(key(service, category), List.of()));
        }
    }

    @Resetter
    public static void reset() {
        ShadowCardEmulation.reset();
        synchronized (aids) {
            aids.clear();
        }
    }
}
