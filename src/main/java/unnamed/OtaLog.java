/*
 * Holds a shared logger created under the tag acx.
 */
package unnamed;

public class OtaLog {
  public static final LoggerFactory logger = LoggerFactory.getLogger("acx");
}
