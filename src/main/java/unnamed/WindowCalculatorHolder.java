package unnamed;

/** Holds the shared {@link WindowBoundsCalculator}. */
public interface WindowCalculatorHolder {
  WindowBoundsCalculator calculator = WindowBoundsCalculator.INSTANCE;
}
