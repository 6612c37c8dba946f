package unnamed;

import java.util.Random;
import java.util.function.IntFunction;

public final class RandomDigitGenerator implements IntFunction {
  @Override
  public final Object apply(int i) {
    // Ignores the argument and returns a single digit from "0" to "9".
    return String.valueOf(new Random().nextInt(10) % 10);
  }
}
