/*
 * Immutable pair that carries an activity retained component and a screen retained component
 * together as one value.
 */
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ScreenRetainedComponent;

// Tuple class to coordinate between GeneratedComponent instances.
final class ActivityAndScreenRetainedComponents {
  final ActivityRetainedComponent activityRetainedComponent;
  final ScreenRetainedComponent screenRetainedComponent;

  /**
   * Stores both arguments exactly as given; neither is checked for null here.
   */
  public ActivityAndScreenRetainedComponents(
      ActivityRetainedComponent activityRetainedComponent,
      ScreenRetainedComponent screenRetainedComponent) {
    this.activityRetainedComponent = activityRetainedComponent;
    this.screenRetainedComponent = screenRetainedComponent;
  }
}
