/*
 * Builds or recovers a ScreenRetainedComponent for an activity without a ViewModel store's
 * creation extras, caching it in a volatile field behind a double-checked lock. On first use it
 * reuses the component carried in the activity's last non-configuration instance, if there is one.
 * Otherwise it builds one from the activity retained component, with a holder given null and with
 * empty retained extras.
 */
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.lifecycle.RetainedExtras;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A fallback component manager that creates the component without creation extras.
 */
public final class ScreenRetainedComponentManager$Fallback implements GeneratedComponentManager<ScreenRetainedComponent> {
  private final Activity activity;

  private volatile ScreenRetainedComponent component;
  private final Object componentLock = new Object();

  public ScreenRetainedComponentManager$Fallback(Activity activity) {
    this.activity = activity;
  }

  @Override
  public ScreenRetainedComponent generatedComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  private ScreenRetainedComponent createComponent() {
    if (component == null) {
      Object lastInstance = activity.getLastNonConfigurationInstance();
      if (lastInstance != null) {
        // The last non-configuration instance must be an ActivityAndScreenRetainedComponents; any
        // other non-null object fails with ClassCastException.
        component = ((ActivityAndScreenRetainedComponents) lastInstance).screenRetainedComponent;
      } else {
        component = EntryPoints.get(
                ScreenRetainedComponentManager.getActivityRetainedComponent(activity),
                ScreenRetainedComponentManager$ScreenRetainedComponentBuilderEntryPoint.class)
            .retainedComponentBuilder()
            .savedStateHandleHolder(new SavedStateHandleHolder(null))
            .retainedExtras(RetainedExtras.EMPTY)
            .build();
      }
    }
    return component;
  }
}
