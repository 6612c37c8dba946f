package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Window;

/**
 * Every create call builds a new KeepScreenOnViewModel, whose constructor sets the keep-screen-on
 * flag and starts the service.
 */
public final class KeepScreenOnViewModelFactory implements ModelFactory {
    private final Context appContext;
    private final Window window;
    private final Handler handler;

    public KeepScreenOnViewModelFactory(Context context, Window window, Handler handler) {
        // Stores the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.window = window;
        this.handler = handler;
    }

    @Override
    public final <T extends ModelBase> T create(Class<T> modelClass) {
        Context context = this.appContext;
        boolean hasContext = true;
        if (context == null) {
            hasContext = false;
        }
        // modelClass is ignored and the handler is not checked for null; only the context and
        // window are required.
        Preconditions3.checkArgument(hasContext, "context cannot be null.");
        Preconditions3.checkArgument(this.window != null, "window cannot be null.");
        Handler handler = this.handler;
        return (T) new KeepScreenOnViewModel(context, this.window, handler);
    }

    @Override
    public final ModelBase create(Class modelClass, CreationParams extras) {
        return ModelFactoryDefaults.createWithParams(this, modelClass, extras);
    }

    @Override
    public final ModelBase create(ClassRef modelClass, CreationParams extras) {
        return ModelFactoryDefaults.createFromRef(this, modelClass, extras);
    }
}
