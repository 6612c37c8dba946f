/*
 * Member-less RetainedExtras key whose default identity equality separates it from others.
 */
package dagger.hilt.android.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

class HiltCreationExtras$3 implements CreationExtras.Key<RetainedExtras> {
  public HiltCreationExtras$3() {}
}
