package unnamed;

import android.view.View;

import com.google.android.factoryota.main.FactoryOtaActivity;

/**
 * Click callbacks of the activity's views, one per id. Id 3 is the collect-diagnosis button: it
 * starts a diagnosis collection with the collector's default timeout.
 */
public final class ClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default:
                FactoryOtaActivity activity = (FactoryOtaActivity) this.target;
                activity.dependency.startCollect(new BugreportCollectCallback(0), TimeoutConstants.DEFAULT_TIMEOUT);
                return;
        }
    }
}
