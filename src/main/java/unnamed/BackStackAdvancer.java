/*
 * Applies the newest back-stack record held by the owning BackStack. It marks that record's
 * fragments as retained before delegating to backStackAds, then notifies every registered
 * StateListener for each distinct fragment found across the given records. The returned flag is
 * false whenever the owner has no records; otherwise it is whatever backStackAds reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class BackStackAdvancer implements ResultVisitor {
  final BackStack owner;

  public BackStackAdvancer(BackStack backStack) {
    this.owner = backStack;
  }

  @Override
  public final boolean applyPending(ArrayList records, ArrayList values) {
    BackStack backStack = this.owner;
    if (BackStack.isLoggingEnabled(2)) {
      Objects.toString(backStack.debugTag);
    }
    boolean result;
    if (backStack.records.isEmpty()) {
      result = false;
    } else {
      ArrayList arrayList3 = backStack.records;
      // The last record in the list becomes current. Its fragments are flagged as retained before
      // backStackAds is called, so that call already sees them flagged.
      backStack.current = (BackStackRecord) arrayList3.get(arrayList3.size() - 1);
      List entries = backStack.current.entries;
      int iSize = entries.size();
      for (int i = 0; i < iSize; i++) {
        Object fragment = ((BackStackEntry) entries.get(i)).fragment;
        if (fragment != null) {
          ((HostedFragment) fragment).retained = true;
        }
      }
      result = backStack.backStackAds(records, values);
    }
    if (!backStack.stateListeners.isEmpty() && records.size() > 0) {
      ((Boolean) values.get(records.size() - 1)).booleanValue();
      // The LinkedHashSet drops fragments shared by several records and keeps first-seen order.
      // For example, two records sharing one fragment give one entry, not two.
      Set linkedHashSet = new LinkedHashSet<>();
      int iSize = records.size();
      for (int i = 0; i < iSize; i++) {
        linkedHashSet.addAll(BackStack.fragmentsOf((BackStackRecord) records.get(i)));
      }
      List stateListeners = backStack.stateListeners;
      int listenerCount = stateListeners.size();
      for (int i = 0; i < listenerCount; i++) {
        StateListener stateListener = (StateListener) stateListeners.get(i);
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
          HostedFragment fragment = (HostedFragment) it.next();
          // onReset takes no fragment, so each listener receives as many identical calls as there
          // are distinct fragments.
          stateListener.onReset();
        }
      }
    }
    return result;
  }
}
