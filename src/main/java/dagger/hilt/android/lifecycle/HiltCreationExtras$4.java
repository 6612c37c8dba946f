package dagger.hilt.android.lifecycle;

import unnamed.CreationExtrasKey;

/**
 * No equals override here, so this key matches only this instance.
 */
class HiltCreationExtras$4 implements CreationExtrasKey<RetainedExtras> {
  public HiltCreationExtras$4() {}
}
