/*
 * Shared ComponentFactory of type 0, which builds the installation-mode Handler.
 */
package unnamed;

public final class ProviderHolder {
  public static final ComponentFactory INSTALLATION_HANDLER_PROVIDER = new ComponentFactory(0);
}
