/*
 * Fetches the CardEmulation instance for the injected NfcAdapter once, at construction. Any
 * exception is logged and leaves cardEmulation null, so every reader has to handle null.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;

import javax.inject.Inject;

public final class CardEmulationProvider {
    public final CardEmulation cardEmulation;
    public static final LoggerFactory logger = LoggerFactory.create("za");

    @Inject
    public CardEmulationProvider(NfcAdapter nfcAdapter) {
        CardEmulation instance;
        try {
            instance = CardEmulation.getInstance(nfcAdapter);
        } catch (Exception e) {
            ((LogBuilder) logger.atSevere().withSiteId(257)).log("An unexpected exception occurred while getting CardEmulation instance: %s", e.getMessage());
            instance = null;
        }

        this.cardEmulation = instance;
    }
}
