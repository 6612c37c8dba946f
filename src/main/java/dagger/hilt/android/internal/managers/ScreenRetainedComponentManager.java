/*
 * Finds or creates the ScreenRetainedComponent kept in a ViewModel of the given store owner. Each
 * call builds a fresh ViewModelProvider over the store; the provider returns the existing
 * ScreenRetainedComponentViewModel if the store has one and otherwise runs the factory. The
 * factory builds the component from the activity retained component of a separate holder object,
 * passing a new SavedStateHandleHolder and any screen-retained extras. The ViewModel keeps both
 * the component and the holder, so the two stay paired for the store's lifetime.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.lifecycle.HiltCreationExtras;
import dagger.hilt.android.lifecycle.RetainedExtras;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.fragment.app.Fragment;
import unnamed.FragmentHost;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Manages the lifetime of the {@link ScreenRetainedComponent}.
 */
public class ScreenRetainedComponentManager
    implements GeneratedComponentManager<ScreenRetainedComponent> {

  /**
   * Store owner that holds the ViewModel: the activity, the fragment host, or the screen fragment
   * itself.
   */
  private final ViewModelStoreOwner viewModelStoreOwner;
  /**
   * Object from which the activity retained component is read; for a screen fragment this is the
   * host, captured at construction.
   */
  private final Object activityComponentManagerHolder;

  public ScreenRetainedComponentManager(
      ViewModelStoreOwner viewModelStoreOwner, Object activityComponentManagerHolder) {
    this.viewModelStoreOwner = viewModelStoreOwner;
    this.activityComponentManagerHolder = activityComponentManagerHolder;
  }

  public static ScreenRetainedComponentManager forActivity(ComponentActivity activityHost) {
    return new ScreenRetainedComponentManager(activityHost, activityHost);
  }

  public static ScreenRetainedComponentManager forFragmentHost(FragmentHost fragmentHost) {
    return new ScreenRetainedComponentManager(fragmentHost, fragmentHost);
  }

  public static ScreenRetainedComponentManager forScreenFragment(Fragment screenFragment) {
    return new ScreenRetainedComponentManager(screenFragment, screenFragment.getHost());
  }

  @Override
  public ScreenRetainedComponent generatedComponent() {
    // The ViewModel is found by class, so this call and getSavedStateHandleHolder reach the same
    // instance in the store.
    return getViewModelProvider(viewModelStoreOwner, activityComponentManagerHolder)
        .get(ScreenRetainedComponentManager$ScreenRetainedComponentViewModel.class)
        .getComponent();
  }

  public SavedStateHandleHolder getSavedStateHandleHolder() {
    return getViewModelProvider(viewModelStoreOwner, activityComponentManagerHolder)
        .get(ScreenRetainedComponentManager$ScreenRetainedComponentViewModel.class)
        .getSavedStateHandleHolder();
  }

  static ActivityRetainedComponent getActivityRetainedComponent(
      Object activityComponentManagerHolder) {
    // A null or non-holder object fails this check and falls through to the exception.
    if (activityComponentManagerHolder instanceof GeneratedComponentManagerHolder) {
      Object activityRetainedComponentManager =
          ((GeneratedComponentManagerHolder) activityComponentManagerHolder).componentManager();
      // The holder's componentManager must implement ActivityRetainedComponentAccessor, or this
      // cast fails.
      return ((ActivityRetainedComponentAccessor) activityRetainedComponentManager)
          .getActivityRetainedComponent();
    }

    throw new IllegalStateException(
        "ScreenRetainedComponent cannot be instantiated without a host");
  }

  private static ViewModelProvider getViewModelProvider(
      ViewModelStoreOwner viewModelStoreOwner, Object activityComponentManagerHolder) {
    return new ViewModelProvider(
        viewModelStoreOwner,
        new ViewModelProvider.Factory() {
          public ViewModel create(KClass modelClass, CreationExtras extras) {
            // This overload takes a Kotlin class, converts it to a Java class and delegates to the
            // two-argument create below.
            return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
          }

          @Override
          public ViewModel create(Class modelClass) {
            return ViewModelProvider.Factory.super.create(modelClass);
          }

          @Override
          @SuppressWarnings("unchecked")
          public <T extends ViewModel> T create(
              Class<T> modelClass,
              CreationExtras extras) {
            SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder(extras);

            // A missing SCREEN_RETAINED_EXTRAS_KEY yields null, which is replaced by
            // RetainedExtras.EMPTY below.
            RetainedExtras retainedExtras =
                extras.get(HiltCreationExtras.SCREEN_RETAINED_EXTRAS_KEY);

            ScreenRetainedComponent component =
                EntryPoints.get(
                        getActivityRetainedComponent(activityComponentManagerHolder),
                        ScreenRetainedComponentManager$ScreenRetainedComponentBuilderEntryPoint.class)
                    .retainedComponentBuilder()
                    .savedStateHandleHolder(savedStateHandleHolder)
                    .retainedExtras(retainedExtras != null ? retainedExtras : RetainedExtras.EMPTY)
                    .build();
            return (T)
                new ScreenRetainedComponentManager$ScreenRetainedComponentViewModel(
                    component, savedStateHandleHolder);
          }
        });
  }
}
