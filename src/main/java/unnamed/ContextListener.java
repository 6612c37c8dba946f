package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.google.android.factoryota.main.FactoryOtaActivity;

/**
 * Context-available callbacks of the activity base, one per id. Id 3 injects the activity's
 * fields from its component, once per activity instance.
 */
public final class ContextListener implements OnContextAvailableListener {
    private final Object target;
    private final int id;

    public ContextListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.id) {
            default:
                GeneratedComponentActivity activity = (GeneratedComponentActivity) this.target;
                if (!activity.injected) {
                    activity.injected = true;
                    ((FactoryOtaActivityInjector) activity.generatedComponent()).injectFactoryOtaActivity((FactoryOtaActivity) activity);
                }
                return;
        }
    }
}
