/*
 * Model factory that builds a KeepScreenOnViewModel from an application context, a window and a
 * handler captured at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import com.google.common.base.Preconditions;
import kotlin.reflect.KClass;

public final class ViewModelFactory implements ModelFactory {
    private final Context appContext;
    private final Window window;
    private final Handler handler;

    public ViewModelFactory(Context context, Window window, Handler handler2) {
        // Keeps the application context rather than the passed one; a null context throws
        // NullPointerException here.
        this.appContext = context.getApplicationContext();
        this.window = window;
        this.handler = handler2;
    }

    public final BaseModel create(KClass modelClass, CreationArgs args) {
        return StateChecks.createForKotlinClass(this, modelClass, args);
    }

    public final BaseModel create(Class cls, CreationArgs args) {
        return StateChecks.createForClass(this, cls, args);
    }

    /**
     * The requested class is not consulted. Every call returns a new KeepScreenOnViewModel,
     * unchecked-cast to T, and throws IllegalStateException first if the context or window is
     * null.
     */
    public final <T extends BaseModel> T create(Class<T> cls) {
        Context context = this.appContext;
        Preconditions.checkState(context != null, "context cannot be null.");
        Window window = this.window;
        Preconditions.checkState(window != null, "window cannot be null.");
        Preconditions.checkState(true, "handler cannot be null.");
        return (T) new KeepScreenOnViewModel(context, window, this.handler);
    }
}
