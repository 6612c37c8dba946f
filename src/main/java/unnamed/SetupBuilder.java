package unnamed;

import android.content.Context;

/** Builds the factory OTA property control for a context, with the boot properties read. */
public final class SetupBuilder {
    private Context context;

    public SetupBuilder(int unused) {
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final FactoryOtaControl build() {
        FactoryOtaControl control = new FactoryOtaController(context);
        control.readProperties();
        return control;
    }
}
