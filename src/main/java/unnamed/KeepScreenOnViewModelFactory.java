/*
 * ViewModelProvider factory that always builds a KeepScreenOnViewModel from the stored application
 * context, window and handler, whatever class is asked for. The CreationExtras overloads both end
 * in the one-argument create.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import com.google.common.base.Preconditions;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.JvmClassMappingKt;

public final class KeepScreenOnViewModelFactory implements ViewModelProvider.Factory {
    private final Context appContext;
    private final Window window;
    private final Handler handler;

    public KeepScreenOnViewModelFactory(Context context, Window window, Handler handler) {
        this.appContext = context.getApplicationContext();
        this.window = window;
        this.handler = handler;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Context context = this.appContext;
        boolean hasContext = true;
        if (context == null) {
            hasContext = false;
        }
        // Both checks throw IllegalArgumentException; the handler is not checked and may be null.
        Preconditions.checkArgument(hasContext, "context cannot be null.");
        Preconditions.checkArgument(this.window != null, "window cannot be null.");
        Handler handler = this.handler;
        // The cast is unchecked, so asking for any other ViewModel class fails with
        // ClassCastException at the caller.
        return (T) new KeepScreenOnViewModel(context, this.window, handler);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    public final ViewModel create(KClass modelClass, CreationExtras extras) {
        // Converts the Kotlin class to its Java class and reuses the CreationExtras overload.
        return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
