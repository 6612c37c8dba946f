/*
 * Base ComponentActivity that lazily creates one Hilt ActivityComponentManager per activity and
 * exposes its generated component. The constructor registers a ContextListener of kind 3 to run
 * once a context is available. onCreate gives the manager's SavedStateHandleHolder the default
 * creation extras when the holder is invalid, and onDestroy clears the holder. The default
 * ViewModel factory is wrapped by Hilt's activity factory. The injected flag starts false.
 */
package unnamed;

import android.os.Bundle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public class GeneratedComponentActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile makes the unlocked first read in componentManager see a fully built manager once
     * another thread has set it.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    public boolean injected;

    public GeneratedComponentActivity() {
        this.injected = false;
        this.addOnContextAvailableListener(new ContextListener(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid, so an existing valid state is left in
        // place.
        if (holder.isInvalid()) {
            holder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.componentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // This double-checked locking means at most one manager is created even when threads race,
        // and later calls skip the lock.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
