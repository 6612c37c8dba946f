package unnamed;

/**
 * Told how a recharge hold ended: charged to the target, or failed (SoC too low, charger timeout).
 */
public interface PowerListener {
  void onChargeComplete();

  void onChargeFailed();
}
