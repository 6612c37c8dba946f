/*
 * Declares the Hilt component for views attached to a fragment, adding only the component marker.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FactoryOtaApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
}
