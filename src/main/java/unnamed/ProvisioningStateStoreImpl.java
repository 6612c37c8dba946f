/*
 * Stores the provisioning flags as booleans in the private SharedPreferences file "config",
 * looking the file up anew on every call. Each setter writes one key and commits at once; each
 * getter falls back to false for a key never written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public final class ProvisioningStateStoreImpl implements ProvisioningStateStore {

    private final Context context;

    @Inject
    public ProvisioningStateStoreImpl(Context context) {
        this.context = context;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private SharedPreferences shared() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public void setEsimProvisioned(boolean esimProvisioned) {
        // commit writes synchronously, so the calling thread waits until the value is saved.
        shared().edit().putBoolean("esim_provisioned", esimProvisioned).commit();
    }

    @Override
    public boolean isEsimProvisioned() {
        // False on a fresh install, before any call to setEsimProvisioned.
        return shared().getBoolean("esim_provisioned", false);
    }

    @Override
    public void setFinishResult(boolean finishResult) {
        shared().edit().putBoolean("finish_result", finishResult).commit();
    }

    @Override
    public boolean isFinishResult() {
        // False until setFinishResult has stored a value.
        return shared().getBoolean("finish_result", false);
    }

    @Override
    public void setPersistSkipFactoryReset(boolean persistSkipFactoryReset) {
        shared().edit().putBoolean("persist_skip_factory_reset", persistSkipFactoryReset).commit();
    }
}
