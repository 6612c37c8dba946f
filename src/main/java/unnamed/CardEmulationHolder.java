package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;

import java.util.Objects;

import javax.inject.Inject;

/** Holds the CardEmulation instance of the NFC adapter, or null if it could not be obtained. */
public final class CardEmulationHolder {
    public static final Logger LOG = Logger.forName("afg");
    public final CardEmulation cardEmulation;

    @Inject
    public CardEmulationHolder(NfcAdapter nfcAdapter) {
        Objects.requireNonNull(nfcAdapter);
        CardEmulation instance = null;
        try {
            instance = CardEmulation.getInstance(nfcAdapter);
        } catch (Exception e) {
            LOG.atError().atSite(353).log("An unexpected exception occurred while getting CardEmulation instance: %s",
                    e.getMessage());
        }
        this.cardEmulation = instance;
    }
}
