/*
 * Supplies an InstallStatus's numeric statusCode as decimal text, used as the fallback error
 * message for failed installs.
 */
package unnamed;

import java.util.function.Supplier;

public final class StatusCodeSupplier implements Supplier {
  public final InstallStatus status;

  public StatusCodeSupplier(InstallStatus status) {
    this.status = status;
  }

  @Override
  public final Object get() {
    return Integer.toString(this.status.statusCode);
  }
}
