/*
 * Abstract contract for view and lifecycle work, such as setting content views, theme, title and
 * features, and running onCreate through onPostResume. Static members hold state shared by every
 * delegate. This includes a registry of live delegates kept as weak references and guarded by
 * delegatesLock, locale configuration slots, and a flag read once from app metadata.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ViewDelegate {

    public static final int UNSET_MODE = -100;

    public static AppLocales defaultConfig = null;
    public static AppLocales appliedConfig = null;
    private static Boolean autoStoreLocales = null;

    public static boolean inProgress = false;

    static final SerialRunner defaultInstance = new SerialRunner(new ThreadRunner());

    public static final SmallSet activeDelegates = new SmallSet();
    public static final Object delegatesLock = new Object();
    public static final Object contextLock = new Object();

    /**
     * Removes the given delegate and, in the same pass, prunes entries whose referent has been
     * garbage collected, which read as null.
     */
    public static void removeDelegate(ViewDelegate delegate) {
        synchronized (ViewDelegate.delegatesLock) {
            SmallSet delegates = ViewDelegate.activeDelegates;
            Iterator iterator = new SmallSetIterator(delegates);
            while (iterator.hasNext()) {
                ViewDelegate item = (ViewDelegate) ((WeakReference) iterator.next()).get();
                if (item == delegate || item == null) {
                    iterator.remove();
                }
            }
        }
    }

    static boolean readAutoStoreLocales(Context context) {
        // The answer is cached after the first call, including the false given when the service
        // component is not found. The cache is not synchronized.
        if (ViewDelegate.autoStoreLocales == null) {
            try {
                PackageManager pm = context.getPackageManager();
                ServiceInfo info = pm.getServiceInfo(new ComponentName(context, LocalesMetadataService.class), 640);
                // Missing metadata, or a missing key, reads as false.
                ViewDelegate.autoStoreLocales = info.metaData != null && info.metaData.getBoolean("autoStoreLocales");
            } catch (PackageManager.NameNotFoundException e) {
                ViewDelegate.autoStoreLocales = false;
            }
        }
        return ViewDelegate.autoStoreLocales;
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void attachView(View view);

    public abstract View findViewById(int id);

    public abstract Helpers getActionBar();

    public Context getContext() {
        // The base getContext throws NullPointerException.
        throw null;
    }

    public abstract void invalidateOptionsMenu();

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPostResume();

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void requestFeature(int featureId);

    public abstract void setTheme(int resId);

    public abstract void setTitle(CharSequence title);
}
