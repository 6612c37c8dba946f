/*
 * Declares the Hilt component for views, adding nothing beyond the component marker.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FactoryOtaApplication_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
}
