/*
 * Activity base that wires Hilt into the activity. It builds the component manager on first use
 * with double-checked locking. It takes a SavedStateHandleHolder in onCreate and clears it in
 * onDestroy, and it supplies the default ViewModel factory through Hilt's activity factory.
 */
package unnamed;

import android.os.Bundle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public class BaseFactoryOtaActivity extends BaseComponentActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so the unlocked null check in componentManager sees a fully built manager once
    * another thread has set it.
    */
   private volatile ActivityComponentManager activityComponentManager;
   private final Object lock = new Object();
   public boolean injected = false;
   private SavedStateHandleHolder savedStateHandleHolder;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      // An invalid holder is given the activity's default extras before anything reads it.
      if (holder.isInvalid()) {
         this.savedStateHandleHolder.setExtras(this.getDefaultExtras());
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      // Stays null if onCreate never stored a holder, so clearing is skipped.
      if (holder != null) {
         holder.clear();
      }
   }

   @Override
   public final ViewModelFactory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, (ViewModelFactory) DefaultFactoryHolder.getFactory());
   }

   @Override
   public final ActivityComponentManager componentManager() {
      if (this.activityComponentManager == null) {
         synchronized (this.lock) {
            if (this.activityComponentManager == null) {
               this.activityComponentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.activityComponentManager;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * Registers its listener in the constructor, before any lifecycle callback runs.
    */
   public BaseFactoryOtaActivity() {
      this.addContextListener(new ActivityListener(this, 3));
   }
}
