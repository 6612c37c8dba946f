package unnamed;

import kotlin.collections.CollectionsKt;

public final class EmptyListHolder implements WindowCalculatorHolder {

  public EmptyListHolder() {
    // Builds an empty list and discards it.
    Integer[] values = {};
    CollectionsKt.arrayListOf(values);
  }
}
