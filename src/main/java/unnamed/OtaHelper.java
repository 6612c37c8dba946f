/*
 * Exposes an OTA helper's result status and its cleanup step.
 */
package unnamed;

public interface OtaHelper {
  public OtaStatus2 getResult();

  public void cleanup();
}
