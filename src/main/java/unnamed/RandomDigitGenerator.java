/*
 * Ignores its argument and returns a random decimal digit, "0" to "9", as a string.
 */
package unnamed;

import java.util.Random;
import java.util.function.IntFunction;

public final class RandomDigitGenerator implements IntFunction<String> {
  @Override
  public final String apply(int i) {
    return String.valueOf(new Random().nextInt(10) % 10);
  }
}
