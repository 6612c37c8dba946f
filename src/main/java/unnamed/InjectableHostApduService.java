/*
 * Base class for the HCE APDU service. It creates a Hilt service component manager lazily. On the
 * first onCreate, it asks the generated component to inject this service and only then runs the
 * platform's onCreate. onCreate casts this to HostCardEmulatorService, so only that subclass can
 * use it.
 */
package unnamed;

import android.nfc.cardemulation.HostApduService;

import com.google.android.factoryota.hce.HostCardEmulatorService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectableHostApduService extends HostApduService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check under the lock keeps two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one time per instance, even if onCreate runs again.
        if (!injected) {
            injected = true;
            ((HceServiceInjector) generatedComponent()).injectHostCardEmulatorService((HostCardEmulatorService) this);
        }
        super.onCreate();
    }
}
