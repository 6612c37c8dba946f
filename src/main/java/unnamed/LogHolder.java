/*
 * Holds one static logger obtained under the tag yb.
 */
package unnamed;

public class LogHolder {
  public static final LoggerFactory logger = LoggerFactory.getLogger("yb");
}
