package dagger.hilt.android.internal.managers;

import dagger.hilt.android.components.ActivityRetainedComponent;

/** A component manager that can hand out the activity-retained component of its activity. */
public interface ActivityRetainedComponentAccessor {
  ActivityRetainedComponent getActivityRetainedComponent();
}
