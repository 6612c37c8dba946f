/*
 * ViewModel factory for one fragment that builds a FragmentRetainedComponent under the activity's
 * ScreenRetainedComponent and wraps it in a ViewModel. ViewModelProvider calls the extras-taking
 * create. That method makes a SavedStateHandleHolder from the CreationExtras and fetches the
 * parent component. It then feeds the holder and any retained extras into the child builder
 * obtained through the parent's entry point.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.components.FragmentRetainedComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;
import dagger.hilt.android.lifecycle.HiltCreationExtras;
import dagger.hilt.android.lifecycle.RetainedExtras;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.fragment.app.Fragment;
import kotlin.reflect.KClass;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.JvmClassMappingKt;

class FragmentRetainedComponentManager$1 implements ViewModelProvider.Factory {
  final Fragment fragment;

  public FragmentRetainedComponentManager$1(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Kotlin-class overload: converts to the Java class and takes the extras path below.
   */
  public ViewModel create(KClass kClass, CreationExtras creationExtras) {
    return create(JvmClassMappingKt.getJavaClass(kClass), creationExtras);
  }

  /**
   * Falls back to the interface default, which receives no CreationExtras to build the holder
   * from.
   */
  @Override
  public ViewModel create(Class modelClass) {
    return ViewModelProvider.Factory.super.create(modelClass);
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras creationExtras) {
    SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder(creationExtras);
    ScreenRetainedComponent screenRetainedComponent =
        FragmentRetainedComponentManager.getScreenRetainedComponent(fragment);
    // Absent extras become RetainedExtras.EMPTY, so the builder never receives null.
    RetainedExtras retainedExtras =
        creationExtras.get(HiltCreationExtras.FRAGMENT_RETAINED_EXTRAS_KEY);
    FragmentRetainedComponent component =
        EntryPoints.get(
                screenRetainedComponent,
                FragmentRetainedComponentManager$FragmentRetainedComponentBuilderEntryPoint.class)
            .retainedComponentBuilder()
            .savedStateHandleHolder(savedStateHandleHolder)
            .retainedExtras(retainedExtras == null ? RetainedExtras.EMPTY : retainedExtras)
            .build();
    // modelClass is not consulted; the cast matches because the manager only ever requests this
    // ViewModel class.
    return (T) new FragmentRetainedComponentManager$FragmentRetainedComponentViewModel(
        component, savedStateHandleHolder);
  }
}
