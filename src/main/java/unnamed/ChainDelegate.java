/*
 * Handles a result callback for a Chain. It marks every module of the chain's last link as
 * pending, makes that link the chain's currentLink and passes the records and flags to
 * Chain.processResults. It then notifies each listener once for each distinct entry collected from
 * the records. The return value is processResults' answer, or false when the chain has no links.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ChainDelegate implements ChainCallback {
    final Chain delegate;

    public ChainDelegate(Chain chain) {
        this.delegate = chain;
    }

    @Override
    public final boolean onResults(ArrayList records, ArrayList isPop) {
        Chain chain = this.delegate;
        if (Chain.isLoggable(2)) {
            Objects.toString(chain.owner);
        }
        boolean processResults;
        // With no links nothing is processed and the result is false, but listeners below are
        // still notified.
        if (chain.links.isEmpty()) {
            processResults = false;
        } else {
            ArrayList links = chain.links;
            // currentLink is set before processResults runs, so processing sees the last link as
            // current.
            chain.currentLink = (ChainLink) links.get(links.size() - 1);
            List entries = chain.currentLink.entries;
            int entryCount = entries.size();
            for (int i = 0; i < entryCount; i++) {
                Object module = ((LinkEntry) entries.get(i)).module;
                if (module != null) {
                    ((FragmentModule) module).pending = true;
                }
            }
            processResults = chain.processResults(records, isPop);
        }
        if (!chain.listeners.isEmpty() && records.size() > 0) {
            ((Boolean) isPop.get(records.size() - 1)).booleanValue();
            // The LinkedHashSet drops entries that several records share and keeps first-seen
            // order. For example, records yielding entries {A,B} and {B,C} notify each listener
            // three times.
            Set linkedHashSet = new LinkedHashSet();
            int size = records.size();
            for (int i = 0; i < size; i++) {
                linkedHashSet.addAll(Chain.collectEntries((ChainLink) records.get(i)));
            }
            List list = chain.listeners;
            int size2 = list.size();
            for (int i2 = 0; i2 < size2; i2++) {
                Listener listener = (Listener) list.get(i2);
                Iterator it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    FragmentModule fragmentModule = (FragmentModule) it.next();
                    listener.notifyListener();
                }
            }
        }
        return processResults;
    }
}
