/*
 * Supplies RechargeManager instances; RechargeManagerFactory builds them from injected providers.
 */
package unnamed;

public interface RechargeManagerProvider {
    RechargeManager create();
}
