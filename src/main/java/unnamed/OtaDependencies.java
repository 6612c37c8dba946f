/*
 * Groups three collaborators so callers can fetch them from one object.
 */
package unnamed;

public interface OtaDependencies {
  ConfigAutoShutdown getConfigAutoShutdown();

  PowerControl getPowerManagerWrapper();

  FactoryOtaControl getZombieProperty();
}
