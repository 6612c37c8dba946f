package unnamed;

import kotlin.coroutines.Continuation;

/** Executes an eSIM provisioning operation for a given provision data. */
public interface EsimExecutor {

  /** Checks whether the executor is currently running. */
  boolean isRunning();

  /** Executes the eSIM provisioning operation using the provided provisioning data. */
  Object provision(ProvisionDataResponse request, Continuation<? super EsimResult> continuation);

  /** Cancels the ongoing eSIM provisioning operation if it is running. */
  void cancel();
}
