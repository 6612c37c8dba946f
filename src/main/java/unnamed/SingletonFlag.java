/*
 * Holds one shared instance whose public boolean flag starts false until set.
 */
package unnamed;

public final class SingletonFlag {
  public static final SingletonFlag INSTANCE = new SingletonFlag();
  public boolean enabled;
}
