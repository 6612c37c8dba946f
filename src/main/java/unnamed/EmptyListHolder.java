package unnamed;

import java.util.ArrayList;

public final class EmptyListHolder implements WindowCalculatorHolder {

  public EmptyListHolder() {
    // Builds an empty list and discards it.
    Integer[] values = {};
    new ArrayList<>(new ArrayCollection(values));
  }
}
