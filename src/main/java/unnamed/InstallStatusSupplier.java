/*
 * Supplies an install status's numeric code as a decimal string; for example, statusCode 7 yields
 * "7".
 */
package unnamed;

import java.util.function.Supplier;

/** Gets the status code when installs applications. */
public final class InstallStatusSupplier implements Supplier<String> {

  public final InstallStatus status;

  
  public InstallStatusSupplier(InstallStatus status) {
    this.status = status;
  }

  
  @Override
  public String get() {
    return Integer.toString(status.statusCode);
  }
}
